/*
 * Carries one transaction's detail as a bean that Jackson writes to JSON and Java can serialize.
 * Its fields are filled through the setters, and Jackson writes each one under a short key, leaves
 * out any that are null, and skips keys it does not know when reading. Nested parts such as items,
 * delivery, billing, coupons and the calculation are held as references to other component types,
 * and the last manage request fields use the two enums of this package. No method checks or
 * derives a value, and every getter returns the stored object itself, so lists and maps are shared
 * with the caller.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.ACHStatus;
import com.belranix.core.type.RefundType;
import com.belranix.core.type.TransactionStatus;
import com.belranix.transaction.ConsumerTxStatusDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Unknown keys are dropped on read, so a payload carrying keys this class lacks still parses.
 * NON_NULL leaves an unset field out of the output entirely, so a reader must treat a missing key
 * as null rather than expect an explicit null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class TransactionDetail implements Serializable {

    /**
     * Fixed so that Java serialization matches across builds; changing it makes streams written
     * with the old value fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = -5058688523713352282L;

    /**
     * Each field appears in JSON only under its annotated key, r here, not under its Java name, so
     * changing any key changes the wire format for every reader of this payload.
     */
    @JsonProperty("r")
    private String txReference;

    /**
     * A boxed Long so that an unset date is null and omitted; this class does not fix its unit or
     * range.
     */
    @JsonProperty("txdate")
    private Long txDate;

    @JsonProperty("mn")
    private String merchantName;

    @JsonProperty("pn")
    private String posName;

    @JsonProperty("n")
    private String name;

    @JsonProperty("ccy")
    private String currencyCode;

    /**
     * Each entry becomes a nested object in a JSON array; an empty list is still written as []
     * because NON_NULL drops only null, not empty.
     */
    @JsonProperty("txdi-l")
    private List<TransactionDetailItem> items;

    @JsonProperty("del")
    private Delivery delivery;

    @JsonProperty("d")
    @Deprecated
    private Map<String, BigDecimal> discounts;

    /**
     * Same shape as discounts, a string key mapped to an amount, and likewise still on the wire
     * while marked deprecated.
     */
    @JsonProperty("f")
    @Deprecated
    private Map<String, BigDecimal> fees;

    /**
     * BigDecimal keeps decimal amounts such as 10.05 exact, where a double could not hold them
     * exactly. No relation between st, t, ta and sf is enforced here; each is written exactly as
     * the setter received it.
     */
    @JsonProperty("st")
    private BigDecimal subTotal;

    /**
     * Not computed from the items, tax or shipping fields; a caller that changes those must set
     * the total again itself.
     */
    @JsonProperty("t")
    private BigDecimal total;

    @JsonProperty("fb")
    private Feedback feedback;

    /**
     * Boolean rather than boolean so that an unset flag is null and omitted; a primitive would
     * always be written, as false when never set.
     */
    @JsonProperty("ti")
    private Boolean taxInclusive;

    @JsonProperty("tn")
    private String txNote;

    @JsonProperty("ta")
    private BigDecimal taxAmount;

    @JsonProperty("stn")
    private String shippingTierName;

    @JsonProperty("sf")
    private BigDecimal shippingFeeAmount;

    /**
     * The nested calculation sits beside the flat amount fields, and nothing here keeps the two in
     * agreement.
     */
    @JsonProperty("calc")
    private Calculation calculation;

    @JsonProperty("mcc")
    private String merchantCountryCode;

    @JsonProperty("ml-url")
    private String merchantLogoUrl;

    @JsonProperty("mlb-url")
    private String merchantLogoBlackUrl;

    @JsonProperty("ac")
    private String authCode;

    /**
     * otr is the same key that TxManagementRequestRecordDetail uses for its originalTxRef field.
     */
    @JsonProperty("otr")
    private String originalTxRef;

    @JsonProperty("rt")
    private RefundType refundType;

    /**
     * Unlike the other fields, its key is the full field name rather than a short code.
     */
    @JsonProperty("txStatus")
    private TransactionStatus txStatus;

    @JsonProperty("eaca")
    private String extAcctCardAlias;

    @JsonProperty("ealfn")
    private String extAcctLastFourNum;

    @JsonProperty("ract")
    private String refundAcctCardType;

    @JsonProperty("ralfn")
    private String refundAcctLastFourNum;

    @JsonProperty("eact")
    private String extAcctCardType;

    /**
     * rtx, rts, rr and rt are separate keys for the refund flag, time, reason and type; none is
     * derived from another.
     */
    @JsonProperty("rtx")
    private Boolean refundTx;

    @JsonProperty("pc")
    private String payCode;

    /**
     * Jackson writes a Character as a one-character JSON string; being boxed, it can also be null
     * and then omitted.
     */
    @JsonProperty("txt")
    private Character txType;

    /**
     * Like txdate, buts and lrvt, this timestamp is a bare Long whose unit this class does not
     * define.
     */
    @JsonProperty("rts")
    private Long refundTs;

    @JsonProperty("rr")
    private String refundReason;

    @JsonProperty("bfr")
    private String bankFailReason;

    @JsonProperty("bs")
    private ACHStatus bankStatus;

    @JsonProperty("buts")
    private Long bankUpdateTs;

    @JsonProperty("noi")
    private Integer numberOfInstallment;

    @JsonProperty("bill")
    private Billing billing;

    @JsonProperty("g-loc")
    private GeoLocation geoLocation;

    @JsonProperty("pui-a")
    private List<String> puiAlias;

    @JsonProperty("ctxs")
    private ConsumerTxStatusDTO consumerTxStatus;

    @JsonProperty("uc-l")
    private List<Coupon> usedInvoiceCoupon;

    /**
     * pc holds payCode while pc-l holds this product coupon list, and uc-l the invoice coupons;
     * the keys differ only by suffix, so check for clashes when adding one.
     */
    @JsonProperty("pc-l")
    private List<Coupon> usedProductCoupon;

    /**
     * Set independently of rtx and refundType; this class does not work it out from them.
     */
    @JsonProperty("fr")
    private Boolean fullyRefunded;

    @JsonProperty("m")
    private Boolean manageable;

    /**
     * Uses this package's enum, which Jackson writes as the constant name, such as C or A, not the
     * label returned by getName.
     */
    @JsonProperty("lmrt")
    private TransactionManageRequestType lastManageRequestType;

    @JsonProperty("lmrs")
    private TransactionManageRequestStatus lastManageRequestStatus;

    @JsonProperty("lrvt")
    private Long lastReviewedTime;

    @JsonProperty("rs")
    private ReceiptSpec receiptSpec;

    /**
     * mcw, mcem, mch and mcoh use the same keys as in TxManagementRequestRecordDetail, so both
     * payloads carry merchant contacts in one shape.
     */
    @JsonProperty("mcw")
    private String merchantContactWebsite;

    @JsonProperty("mcem")
    private String merchantContactEmail;

    @JsonProperty("mch")
    private String merchantContactHotline;

    @JsonProperty("mcoh")
    private String merchantContactOperatingHours;

    /**
     * Its key is cbtwm; like the other flags it is boxed and left out when null.
     */
    @JsonProperty("cbtwm")
    private Boolean collectByTWM;

    /**
     * None of the accessors validates its input, so null is accepted everywhere and simply removes
     * that key from the JSON output.
     */
    public String getTxReference() {
        return txReference;
    }

    public void setTxReference(String txReference) {
        this.txReference = txReference;
    }

    public Long getTxDate() {
        return txDate;
    }

    public void setTxDate(Long txDate) {
        this.txDate = txDate;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * its next serialization.
     */
    public List<TransactionDetailItem> getItems() {
        return items;
    }

    /**
     * Stores the reference without copying; passing null removes txdi-l from the output.
     */
    public void setItems(List<TransactionDetailItem> items) {
        this.items = items;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    /**
     * Still a public getter, so Jackson writes d whenever this map is non-null, deprecated or not.
     */
    public Map<String, BigDecimal> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(Map<String, BigDecimal> discounts) {
        this.discounts = discounts;
    }

    public Map<String, BigDecimal> getFees() {
        return fees;
    }

    public void setFees(Map<String, BigDecimal> fees) {
        this.fees = fees;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public Boolean getTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(Boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    public String getTxNote() {
        return txNote;
    }

    public void setTxNote(String txNote) {
        this.txNote = txNote;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getShippingTierName() {
        return shippingTierName;
    }

    public void setShippingTierName(String shippingTierName) {
        this.shippingTierName = shippingTierName;
    }

    public BigDecimal getShippingFeeAmount() {
        return shippingFeeAmount;
    }

    public void setShippingFeeAmount(BigDecimal shippingFeeAmount) {
        this.shippingFeeAmount = shippingFeeAmount;
    }

    public Calculation getCalculation() {
        return calculation;
    }

    public void setCalculation(Calculation calculation) {
        this.calculation = calculation;
    }

    public String getMerchantCountryCode() {
        return merchantCountryCode;
    }

    public void setMerchantCountryCode(String merchantCountryCode) {
        this.merchantCountryCode = merchantCountryCode;
    }

    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }

    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public String getMerchantLogoBlackUrl() {
        return merchantLogoBlackUrl;
    }

    public void setMerchantLogoBlackUrl(String merchantLogoBlackUrl) {
        this.merchantLogoBlackUrl = merchantLogoBlackUrl;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOriginalTxRef() {
        return originalTxRef;
    }

    public void setOriginalTxRef(String originalTxRef) {
        this.originalTxRef = originalTxRef;
    }

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(TransactionStatus txStatus) {
        this.txStatus = txStatus;
    }

    public String getExtAcctCardAlias() {
        return extAcctCardAlias;
    }

    public void setExtAcctCardAlias(String extAcctCardAlias) {
        this.extAcctCardAlias = extAcctCardAlias;
    }

    public String getExtAcctLastFourNum() {
        return extAcctLastFourNum;
    }

    public void setExtAcctLastFourNum(String extAcctLastFourNum) {
        this.extAcctLastFourNum = extAcctLastFourNum;
    }

    public String getRefundAcctLastFourNum() {
        return refundAcctLastFourNum;
    }

    public void setRefundAcctLastFourNum(String refundAcctLastFourNum) {
        this.refundAcctLastFourNum = refundAcctLastFourNum;
    }

    public String getExtAcctCardType() {
        return extAcctCardType;
    }

    public void setExtAcctCardType(String extAcctCardType) {
        this.extAcctCardType = extAcctCardType;
    }

    public String getRefundAcctCardType() {
        return refundAcctCardType;
    }

    public void setRefundAcctCardType(String refundAcctCardType) {
        this.refundAcctCardType = refundAcctCardType;
    }

    public Boolean getRefundTx() {
        return refundTx;
    }

    public void setRefundTx(Boolean refundTx) {
        this.refundTx = refundTx;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    /**
     * May return null; unboxing it straight into a char throws NullPointerException.
     */
    public Character getTxType() {
        return txType;
    }

    public void setTxType(Character txType) {
        this.txType = txType;
    }

    public Long getRefundTs() {
        return refundTs;
    }

    public void setRefundTs(Long refundTs) {
        this.refundTs = refundTs;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getBankFailReason() {
        return bankFailReason;
    }

    public void setBankFailReason(String bankFailReason) {
        this.bankFailReason = bankFailReason;
    }

    public Long getBankUpdateTs() {
        return bankUpdateTs;
    }

    public void setBankUpdateTs(Long bankUpdateTs) {
        this.bankUpdateTs = bankUpdateTs;
    }

    public ACHStatus getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(ACHStatus bankStatus) {
        this.bankStatus = bankStatus;
    }

    /**
     * Null when no installment count was set; unboxing it to int would then throw.
     */
    public Integer getNumberOfInstallment() {
        return numberOfInstallment;
    }

    public void setNumberOfInstallment(Integer numberOfInstallment) {
        this.numberOfInstallment = numberOfInstallment;
    }

    public Billing getBilling() {
        return billing;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public List<String> getPuiAlias() {
        return puiAlias;
    }

    public void setPuiAlias(List<String> puiAlias) {
        this.puiAlias = puiAlias;
    }

    public ConsumerTxStatusDTO getConsumerTxStatus() {
        return consumerTxStatus;
    }

    public void setConsumerTxStatus(ConsumerTxStatusDTO consumerTxStatus) {
        this.consumerTxStatus = consumerTxStatus;
    }

    public List<Coupon> getUsedInvoiceCoupon() {
        return usedInvoiceCoupon;
    }

    public void setUsedInvoiceCoupon(List<Coupon> usedInvoiceCoupon) {
        this.usedInvoiceCoupon = usedInvoiceCoupon;
    }

    public List<Coupon> getUsedProductCoupon() {
        return usedProductCoupon;
    }

    public void setUsedProductCoupon(List<Coupon> usedProductCoupon) {
        this.usedProductCoupon = usedProductCoupon;
    }

    public Boolean getFullyRefunded() {
        return fullyRefunded;
    }

    public void setFullyRefunded(Boolean fullyRefunded) {
        this.fullyRefunded = fullyRefunded;
    }

    public Boolean getManageable() {
        return manageable;
    }

    public void setManageable(Boolean manageable) {
        this.manageable = manageable;
    }

    public TransactionManageRequestType getLastManageRequestType() {
        return lastManageRequestType;
    }

    public void setLastManageRequestType(TransactionManageRequestType lastManageRequestType) {
        this.lastManageRequestType = lastManageRequestType;
    }

    public TransactionManageRequestStatus getLastManageRequestStatus() {
        return lastManageRequestStatus;
    }

    public void setLastManageRequestStatus(TransactionManageRequestStatus lastManageRequestStatus) {
        this.lastManageRequestStatus = lastManageRequestStatus;
    }

    public Long getLastReviewedTime() {
        return lastReviewedTime;
    }

    public void setLastReviewedTime(Long lastReviewedTime) {
        this.lastReviewedTime = lastReviewedTime;
    }

    public ReceiptSpec getReceiptSpec() {
        return receiptSpec;
    }

    public void setReceiptSpec(ReceiptSpec receiptSpec) {
        this.receiptSpec = receiptSpec;
    }

    public String getMerchantContactWebsite() {
        return merchantContactWebsite;
    }

    public void setMerchantContactWebsite(String merchantContactWebsite) {
        this.merchantContactWebsite = merchantContactWebsite;
    }

    public String getMerchantContactEmail() {
        return merchantContactEmail;
    }

    public void setMerchantContactEmail(String merchantContactEmail) {
        this.merchantContactEmail = merchantContactEmail;
    }

    public String getMerchantContactHotline() {
        return merchantContactHotline;
    }

    public void setMerchantContactHotline(String merchantContactHotline) {
        this.merchantContactHotline = merchantContactHotline;
    }

    public String getMerchantContactOperatingHours() {
        return merchantContactOperatingHours;
    }

    public void setMerchantContactOperatingHours(String merchantContactOperatingHours) {
        this.merchantContactOperatingHours = merchantContactOperatingHours;
    }

    public Boolean getCollectByTWM() {
        return collectByTWM;
    }

    public void setCollectByTWM(Boolean collectByTWM) {
        this.collectByTWM = collectByTWM;
    }
}
