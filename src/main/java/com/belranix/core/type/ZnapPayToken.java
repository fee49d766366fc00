/*
 * Serializable bean holding the data of one pay token: amount, currency, references, tax values,
 * coupon and shipping maps, and Boolean askFor flags. Jackson maps each field to the short JSON
 * key given by its @JsonProperty, and Java serialization checks the fixed serialVersionUID, so
 * those keys and that number decide whether stored or transmitted tokens can still be read. Every
 * instance field is an object type, so null means not provided; getPasscodeRequired is the one
 * getter that folds null into false. Getters and setters store and return references as they are,
 * with no copying or validation.
 */
package com.belranix.core.type;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ZnapPayToken implements Serializable {

    /**
     * Changing this value makes tokens written earlier by Java serialization fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -5099691748803678840L;

    /**
     * The JSON key comes from the annotation, not the field name, so a field can be renamed
     * freely, but editing a key breaks reading payloads written with the old key; keys must also
     * stay unique within the class.
     */
    @JsonProperty("u")
    private String userId;

    @JsonProperty("l")
    private String label;

    /**
     * No unit or range check is applied, so a zero or negative value is stored as given.
     */
    @JsonProperty("t")
    private Long timeOut;

    /**
     * BigDecimal keeps decimal amounts exact; compare values with compareTo, since equals also
     * compares scale, so 10.0 and 10.00 are not equal.
     */
    @JsonProperty("a")
    private BigDecimal amount;

    @JsonProperty("c")
    private String currency;

    @JsonProperty("p")
    private String payCode;

    @JsonProperty("r")
    private String txReference;

    /**
     * JSON object keys are strings, so the Long keys are written as text such as "42" and parsed
     * back to Long when read; a key that is not a number fails on read.
     */
    @JsonProperty("cp")
    private Map<Long, BigDecimal> coupons;

    @JsonProperty("v")
    private String variant;

    /**
     * Maps each String key to a list of Long values, and JSON keeps the list order.
     */
    @JsonProperty("ca")
    private Map<String, List<Long>> accountCouponMap;

    @JsonProperty("uc")
    private Map<Long, Long> useCoupons; // use coupons

    @JsonProperty("zd")
    private Map<String, BigDecimal> znapDiscounts;

    /**
     * These Boolean flags are null when their key is absent, and their getters return the raw
     * Boolean, so unboxing an unset flag, as in if (getAskForTable()), throws
     * NullPointerException.
     */
    @JsonProperty("aft")
    private Boolean askForTable;

    @JsonProperty("afa")
    private Boolean askForAddress;

    /**
     * taxAmount, taxInclusive and originalAmount are stored independently; nothing in this class
     * derives amount from them or checks them against it.
     */
    @JsonProperty("ta")
    private BigDecimal taxAmount;

    @JsonProperty("ti")
    private Boolean taxInclusive;

    @JsonProperty("oa")
    private BigDecimal originalAmount;

    @JsonProperty("afbp")
    private Boolean askForBoardingPass;

    @JsonProperty("aps")
    private Map<AccountType, BigDecimal> acceptablePaymentOptions; //value => charge or discount amount

    @JsonProperty("etr")
    private String exactorTaxReference;
    
    /**
     * Both shipping maps use Long keys, and nothing in this class ties their key sets together or
     * checks that a fee has a tier name.
     */
    @JsonProperty("sf")
    private Map<Long, BigDecimal> shippingFees; //values => shipping fee
    
    @JsonProperty("stn")
    private Map<Long, String> shippingTierNames; //shipping tier names
    
    @JsonProperty("ccid")
    private Long calculationCacheID;
    
    @JsonProperty("gwmd")
    private Boolean gatewayMode;
    
    @JsonProperty("npa")
    private Boolean noPaymentAction;
    
    @JsonProperty("poid")
    private Long paymentOptionId;
    
    @JsonProperty("ps")
    private ProcessStatus processStatus;
    
    /**
     * Kept as a boxed Boolean, so an absent "pr" key leaves it null; the setter takes a primitive,
     * so once it is set through the setter the value is never null again.
     */
    @JsonProperty("pr")
    private Boolean passcodeRequired;
    
    @JsonProperty("pcpv-id")
    private String preCalculatedProductVariantId;
    
    @JsonProperty("scver")
    private Long shoppingCartVersion;

    @JsonProperty("posr-ref")
    private String posRecordPowaReference;
    
    @JsonProperty("afst")
    private Boolean askForShippingTier;
    
    @JsonProperty("fr")
    private String failedtxReference;
    
    @JsonProperty("wi")
    private String webIdentifier;
    
    @JsonProperty("or")
    private String orderReference;
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Long timeOut) {
        this.timeOut = timeOut;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTxReference() {
        return txReference;
    }

    public void setTxReference(String txReference) {
        this.txReference = txReference;
    }

    /**
     * Returns the stored map itself, so a caller that edits it changes this token; setCoupons
     * likewise keeps the caller's map, and later edits to that map show up here.
     */
    public Map<Long, BigDecimal> getCoupons() {
        return coupons;
    }

    public void setCoupons(Map<Long, BigDecimal> coupons) {
        this.coupons = coupons;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public Map<String, List<Long>> getAccountCouponMap() {
        return accountCouponMap;
    }

    public void setAccountCouponMap(Map<String, List<Long>> accountCouponMap) {
        this.accountCouponMap = accountCouponMap;
    }

    public Map<Long, Long> getUseCoupons() {
        return useCoupons;
    }

    public void setUseCoupons(Map<Long, Long> useCoupons) {
        this.useCoupons = useCoupons;
    }

    public Map<String, BigDecimal> getZnapDiscounts() {
        return znapDiscounts;
    }

    public void setZnapDiscounts(Map<String, BigDecimal> znapDiscounts) {
        this.znapDiscounts = znapDiscounts;
    }

    public Boolean getAskForTable() {
        return askForTable;
    }

    public void setAskForTable(Boolean askForTable) {
        this.askForTable = askForTable;
    }

    public Boolean getAskForAddress() {
        return askForAddress;
    }

    public void setAskForAddress(Boolean askForAddress) {
        this.askForAddress = askForAddress;
    }

    public Boolean getAskForBoardingPass() {
        return askForBoardingPass;
    }

    public void setAskForBoardingPass(Boolean askForBoardingPass) {
        this.askForBoardingPass = askForBoardingPass;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Boolean getTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(Boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    /**
     * Values are BigDecimal amounts keyed by AccountType; an absent entry and a null value both
     * come back as null from get.
     */
    public Map<AccountType, BigDecimal> getAcceptablePaymentOptions() {
        return acceptablePaymentOptions;
    }

    public void setAcceptablePaymentOptions(
            Map<AccountType, BigDecimal> acceptablePaymentOptions) {
        this.acceptablePaymentOptions = acceptablePaymentOptions;
    }

    public String getExactorTaxReference() {
        return exactorTaxReference;
    }

    public void setExactorTaxReference(String exactorTaxReference) {
        this.exactorTaxReference = exactorTaxReference;
    }

    public Map<Long, BigDecimal> getShippingFees() {
        return shippingFees;
    }

    public void setShippingFees(Map<Long, BigDecimal> shippingFees) {
        this.shippingFees = shippingFees;
    }

    public Map<Long, String> getShippingTierNames() {
        return shippingTierNames;
    }

    public void setShippingTierNames(Map<Long, String> shippingTierNames) {
        this.shippingTierNames = shippingTierNames;
    }

    public Long getCalculationCacheID() {
        return calculationCacheID;
    }

    public void setCalculationCacheID(Long calculationCacheID) {
        this.calculationCacheID = calculationCacheID;
    }

    public Boolean getGatewayMode() {
        return gatewayMode;
    }

    public void setGatewayMode(Boolean gatewayMode) {
        this.gatewayMode = gatewayMode;
    }

    public Boolean getNoPaymentAction() {
        return noPaymentAction;
    }

    public void setNoPaymentAction(Boolean noPaymentAction) {
        this.noPaymentAction = noPaymentAction;
    }

    public Long getPaymentOptionId() {
        return paymentOptionId;
    }

    public void setPaymentOptionId(Long paymentOptionId) {
        this.paymentOptionId = paymentOptionId;
    }

    public ProcessStatus getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(ProcessStatus processStatus) {
        this.processStatus = processStatus;
    }

    /**
     * Unlike the other Boolean getters, this one returns a primitive boolean, so callers cannot
     * tell an unset flag from an explicit false.
     */
    public boolean getPasscodeRequired() {
        // an unset flag counts as not required
        return passcodeRequired != null && passcodeRequired;
    }

    public void setPasscodeRequired(boolean passcodeRequired) {
        this.passcodeRequired = passcodeRequired;
    }

    public String getPreCalculatedProductVariantId() {
        return preCalculatedProductVariantId;
    }

    public void setPreCalculatedProductVariantId(String preCalculatedProductVariantId) {
        this.preCalculatedProductVariantId = preCalculatedProductVariantId;
    }

    public Long getShoppingCartVersion() {
        return shoppingCartVersion;
    }

    public void setShoppingCartVersion(Long shoppingCartVersion) {
        this.shoppingCartVersion = shoppingCartVersion;
    }

    public String getPosRecordPowaReference() {
        return posRecordPowaReference;
    }

    public void setPosRecordPowaReference(String posRecordPowaReference) {
        this.posRecordPowaReference = posRecordPowaReference;
    }

    public Boolean getAskForShippingTier() {
        return askForShippingTier;
    }

    public void setAskForShippingTier(Boolean askForShippingTier) {
        this.askForShippingTier = askForShippingTier;
    }

    public String getFailedtxReference() {
        return failedtxReference;
    }

    public void setFailedtxReference(String failedtxReference) {
        this.failedtxReference = failedtxReference;
    }

    public String getWebIdentifier() {
        return webIdentifier;
    }

    public void setWebIdentifier(String webIdentifier) {
        this.webIdentifier = webIdentifier;
    }

    public String getOrderReference() {
        return orderReference;
    }

    public void setOrderReference(String orderReference) {
        this.orderReference = orderReference;
    }
}
