package com.belranix.transaction;

import com.belranix.core.NameValuePair;
import com.belranix.core.type.AccountType;
import com.belranix.service.GeoLocationDTO;
import com.belranix.service.transaction.TransactionSnapshotDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

/**
 * This is a Data Transfer Object for PaymentTransaction Extras
 * 
 */
public class TransactionExtraDTO implements Serializable {

    /* static class variables: */

    private static final long serialVersionUID = 6310905287717498898L;

    /* instance variables */

    private String                  txReference;
    /**
     * Plain holder: no field is validated or computed from another. Every non-transient field,
     * secureCode included, is written when this object is serialized.
     */
    private String                  variant;
    /**
     * Kept as a String; nothing here parses or checks it as a locale.
     */
    private String                  locale;
    private Long                    posId;
    /**
     * Stored and returned by reference, so the caller's list and this field are the same object.
     * It may be null.
     */
    private List<NameValuePair>     nvps;

    private GeoLocationDTO          location;
    private String                  remoteIp;

    private String                  znapLabel;
    /**
     * A Character, so it can be null, unlike the primitive char txType in the payment DTOs.
     * Unboxing a null throws NullPointerException.
     */
    private Character               txTypeCode;

    /**
     * originalAmount, the discounts, the fees and the tax are stored independently. No total is
     * derived from them or checked against them here.
     */
    private BigDecimal              originalAmount;
    private BigDecimal              merchantDiscountAmount;
    private BigDecimal              znapDiscountAmount;
    private BigDecimal              handlingFee;
    /**
     * Separate from PaymentTransactionDTO's shippingFeeAmount; nothing here keeps the two equal.
     */
    private BigDecimal              shippingFeeAmount;
    private BigDecimal              taxAmount;
    /**
     * Three states: null means unset, which is distinct from false.
     */
    private Boolean                 taxInclusive;
    private Long                    puiCollectedId;

    /**
     * Currencies, exchange rates and commissions are independent values. Nothing here checks that
     * a rate matches its currency pair or applies a commission.
     */
    private Currency                payerCurrency;
    private Currency                receiverCurrency;
    private BigDecimal              payerToNominalExchangeRate;
    private BigDecimal              payerExchangeCommission;
    private BigDecimal              payerCommission;
    private BigDecimal              nominalToReceiverExchangeRate;
    private BigDecimal              receiverExchangeCommission;
    private BigDecimal              receiverCommission;
    /**
     * Stored and returned by reference; may be null or empty.
     */
    private Map<AccountType, BigDecimal> acceptablePaymentOptions;
    private String exactorTaxReference;
    /**
     * A Boolean, so it may be null. Its getter is isScheduled() and its setter is setScheduled().
     */
    private Boolean isScheduled;

    private TransactionSnapshotDTO transactionSnapshotDTO;
    private String secureCode;

    /**
     * May return null. Using the result directly in an if condition unboxes it and throws
     * NullPointerException when unset.
     */
    public Boolean isScheduled() {
        return isScheduled;
    }

    public void setScheduled(Boolean scheduled) {
        isScheduled = scheduled;
    }

    /**
     * @return the location
     */
    public GeoLocationDTO getLocation() {
        return location;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(GeoLocationDTO location) {
        this.location = location;
    }

    /**
     * @return the remoteIp
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * @param remoteIp
     *            the remoteIp to set
     */
    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * @return the originalAmount
     */
    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    /**
     * @param originalAmount
     *            the originalAmount to set
     */
    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    /**
     * @return the znapDiscountAmount
     */
    public BigDecimal getZnapDiscountAmount() {
        return znapDiscountAmount;
    }

    /**
     * @param znapDiscountAmount
     *            the znapDiscountAmount to set
     */
    public void setZnapDiscountAmount(BigDecimal znapDiscountAmount) {
        this.znapDiscountAmount = znapDiscountAmount;
    }

    /**
     * @return the handlingFee
     */
    public BigDecimal getHandlingFee() {
        return handlingFee;
    }

    /**
     * @param handlingFee
     *            the handlingFee to set
     */
    public void setHandlingFee(BigDecimal handlingFee) {
        this.handlingFee = handlingFee;
    }

    /**
     * @return the nvps
     */
    public List<NameValuePair> getNvps() {
        return nvps;
    }

    /**
     * @param nvps
     *            the nvps to set
     */
    public void setNvps(List<NameValuePair> nvps) {
        this.nvps = nvps;
    }

    /**
     * @return the merchantDiscountAmount
     */
    public BigDecimal getMerchantDiscountAmount() {
        return merchantDiscountAmount;
    }

    /**
     * @param merchantDiscountAmount
     *            the merchantDiscountAmount to set
     */
    public void setMerchantDiscountAmount(BigDecimal merchantDiscountAmount) {
        this.merchantDiscountAmount = merchantDiscountAmount;
    }

    /**
     * @return the payerToNominalExchangeRate
     */
    public BigDecimal getPayerToNominalExchangeRate() {
        return payerToNominalExchangeRate;
    }

    /**
     * @param payerToNominalExchangeRate
     *            the payerToNominalExchangeRate to set
     */
    public void setPayerToNominalExchangeRate(BigDecimal payerToNominalExchangeRate) {
        this.payerToNominalExchangeRate = payerToNominalExchangeRate;
    }

    /**
     * @return the payerExchangeCommission
     */
    public BigDecimal getPayerExchangeCommission() {
        return payerExchangeCommission;
    }

    /**
     * @param payerExchangeCommission
     *            the payerExchangeCommission to set
     */
    public void setPayerExchangeCommission(BigDecimal payerExchangeCommission) {
        this.payerExchangeCommission = payerExchangeCommission;
    }

    /**
     * @return the payerCommission
     */
    public BigDecimal getPayerCommission() {
        return payerCommission;
    }

    /**
     * @param payerCommission
     *            the payerCommission to set
     */
    public void setPayerCommission(BigDecimal payerCommission) {
        this.payerCommission = payerCommission;
    }

    /**
     * @return the nominalToReceiverExchangeRate
     */
    public BigDecimal getNominalToReceiverExchangeRate() {
        return nominalToReceiverExchangeRate;
    }

    /**
     * @param nominalToReceiverExchangeRate
     *            the nominalToReceiverExchangeRate to set
     */
    public void setNominalToReceiverExchangeRate(BigDecimal nominalToReceiverExchangeRate) {
        this.nominalToReceiverExchangeRate = nominalToReceiverExchangeRate;
    }

    /**
     * @return the receiverExchangeCommission
     */
    public BigDecimal getReceiverExchangeCommission() {
        return receiverExchangeCommission;
    }

    /**
     * @param receiverExchangeCommission
     *            the receiverExchangeCommission to set
     */
    public void setReceiverExchangeCommission(BigDecimal receiverExchangeCommission) {
        this.receiverExchangeCommission = receiverExchangeCommission;
    }

    /**
     * @return the receiverCommission
     */
    public BigDecimal getReceiverCommission() {
        return receiverCommission;
    }

    /**
     * @param receiverCommission
     *            the receiverCommission to set
     */
    public void setReceiverCommission(BigDecimal receiverCommission) {
        this.receiverCommission = receiverCommission;
    }

    /**
     * @return the payerCurrency
     */
    public Currency getPayerCurrency() {
        return payerCurrency;
    }

    /**
     * @param payerCurrency
     *            the payerCurrency to set
     */
    public void setPayerCurrency(Currency payerCurrency) {
        this.payerCurrency = payerCurrency;
    }

    /**
     * @return the receiverCurrency
     */
    public Currency getReceiverCurrency() {
        return receiverCurrency;
    }

    /**
     * @param receiverCurrency
     *            the receiverCurrency to set
     */
    public void setReceiverCurrency(Currency receiverCurrency) {
        this.receiverCurrency = receiverCurrency;
    }

    /**
     * @return the znapLabel
     */
    public String getZnapLabel() {
        return znapLabel;
    }

    /**
     * @param znapLabel
     *            the znapLabel to set
     */
    public void setZnapLabel(String znapLabel) {
        this.znapLabel = znapLabel;
    }

    /**
     * @return the txTypeCode
     */
    public Character getTxTypeCode() {
        return txTypeCode;
    }

    /**
     * @param txTypeCode
     *            the txTypeCode to set
     */
    public void setTxTypeCode(Character txTypeCode) {
        this.txTypeCode = txTypeCode;
    }

    /**
     * @return the posId
     */
    public Long getPosId() {
        return posId;
    }

    /**
     * @param posId
     *            the posId to set
     */
    public void setPosId(Long posId) {
        this.posId = posId;
    }

    /**
     * @return the txReference
     */
    public String getTxReference() {
        return txReference;
    }

    /**
     * @param txReference
     *            the txReference to set
     */
    public void setTxReference(String txReference) {
        this.txReference = txReference;
    }

    /**
     * @return the locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @param locale
     *            the locale to set
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @return the variant
     */
    public String getVariant() {
        return variant;
    }

    /**
     * @param variant
     *            the variant to set
     */
    public void setVariant(String variant) {
        this.variant = variant;
    }

    /**
     * @return the taxAmount
     */
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    /**
     * @param taxAmount
     *            the taxAmount to set
     */
    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * @return the taxInclusive
     */
    public Boolean getTaxInclusive() {
        return taxInclusive;
    }

    /**
     * @param taxInclusive
     *            the taxInclusive to set
     */
    public void setTaxInclusive(Boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    /**
     * @return the acceptablePaymentOptions
     */
    public Map<AccountType, BigDecimal> getAcceptablePaymentOptions() {
        return acceptablePaymentOptions;
    }

    /**
     * @param acceptablePaymentOptions
     *            the acceptablePaymentOptions to set
     */
    public void setAcceptablePaymentOptions(Map<AccountType, BigDecimal> acceptablePaymentOptions) {
        this.acceptablePaymentOptions = acceptablePaymentOptions;
    }

	public String getExactorTaxReference() {
		return exactorTaxReference;
	}

	public void setExactorTaxReference(String exactorTaxReference) {
		this.exactorTaxReference = exactorTaxReference;
	}

    public TransactionSnapshotDTO getTransactionSnapshotDTO() {
        return transactionSnapshotDTO;
    }

    public void setTransactionSnapshotDTO(TransactionSnapshotDTO transactionSnapshotDTO) {
        this.transactionSnapshotDTO = transactionSnapshotDTO;
    }

    public BigDecimal getShippingFeeAmount() {
        return shippingFeeAmount;
    }

    public void setShippingFeeAmount(BigDecimal shippingFeeAmount) {
        this.shippingFeeAmount = shippingFeeAmount;
    }

    public Long getPuiCollectedId() {
        return puiCollectedId;
    }

    public void setPuiCollectedId(Long puiCollectedId) {
        this.puiCollectedId = puiCollectedId;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }
}
