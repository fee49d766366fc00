/*
 * Serializable set of payment search criteria: reference and code lookups, time and amount ranges,
 * paging, sorting, account, user, channel, type and status filters. It only stores values: every
 * accessor reads or writes one field, with no validation or defaults, so the code that consumes it
 * decides what a null or unset field means. Boxed fields start as null, while the primitive
 * channel and paymentType start as the zero char and summaryOnly starts as false.
 */
package com.belranix.transaction;

import com.belranix.core.type.RefundType;
import com.belranix.core.type.TransactionType;
import com.belranix.core.type.TxOrderType;
import com.belranix.util.pagination.SortingOrder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class PaymentQueryDTO implements Serializable {
    /**
     * Serialization writes every non-null field, so each stored list, enum and Currency value must
     * itself be serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -3213712922117583106L;

    private String       txReference;
    private String       receiveCode;
    /**
     * Both bounds are Long and either may be null; nothing here checks that from is not greater
     * than to.
     */
    private Long         from;
    private Long         to;
    /**
     * Amount bounds are BigDecimal; compare them with compareTo, because equals also compares
     * scale and treats 10.0 and 10.00 as different.
     */
    private BigDecimal   fromAmt;
    private BigDecimal   toAmt;
    /**
     * Paging inputs are boxed, so an unset value reads as null rather than zero, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer      startIdxPaging;
    private Integer      maxResult;
    private Currency     currency;
    /**
     * A primitive char, so an unset channel reads as the zero char and cannot be told apart from a
     * channel set to that char.
     */
    private char         channel;
    private TxOrderType  column;
    /**
     * Deprecated single-value filter kept beside the paymentTypes list; both can be set at once,
     * and nothing here reconciles them.
     */
    @Deprecated
    private char         paymentType;
    private String       merchantName;
    private List<Character>         paymentTypes;
    private List<Long> acctId;
    private String userId;
    private List<TransactionType>   txTypeList;
    private Long         posId;
    
    /**
     * Deprecated status list kept beside the consumer and merchant status lists; all three are
     * independent fields.
     */
    @Deprecated
    private List<com.belranix.core.type.TransactionStatus> txStatusList;
    
    private List<ConsumerTxStatusDTO>  consumerTxStatusList;
    private List<MerchantTxStatusDTO>  merchantTxStatusList;
    private String identifier;
    /**
     * A boxed Boolean has three states: null, true and false.
     */
    private Boolean  isMerchant;
    private BigDecimal totalNominalAmt;
    private RefundType refundType;
    
    private Currency defaultCurrency;
    
    private SortingOrder resultOrdering;
    
    /**
     * Primitive flag, false until it is set.
     */
    private boolean summaryOnly;
    
    
    private String cardNumber;
    

    public String getTxReference() {
        return txReference;
    }

    public void setTxReference(String txReference) {
        this.txReference = txReference;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public BigDecimal getFromAmt() {
        return fromAmt;
    }

    public void setFromAmt(BigDecimal fromAmt) {
        this.fromAmt = fromAmt;
    }

    public BigDecimal getToAmt() {
        return toAmt;
    }

    public void setToAmt(BigDecimal toAmt) {
        this.toAmt = toAmt;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public char getChannel()
    {
            return this.channel;
    }

    public void setChannel(char channel) {
        this.channel = channel;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Integer getStartIdxPaging() {
        return startIdxPaging;
    }

    public void setStartIdxPaging(Integer startIdxPaging) {
        this.startIdxPaging = startIdxPaging;
    }

    public Integer getMaxResult() {
        return maxResult;
    }

    public void setMaxResult(Integer maxResult) {
        this.maxResult = maxResult;
    }
    public BigDecimal getTotalNominalAmt() {
        return totalNominalAmt;
    }
    public void setTotalNominalAmt(BigDecimal totalNominalAmt) {
        this.totalNominalAmt = totalNominalAmt;
    }

    public TxOrderType getColumn() {
        return column;
    }

    public void setColumn(TxOrderType column) {
        this.column = column;
    }

    @Deprecated
    public char getPaymentType() {
        return paymentType;
    }

    @Deprecated
    public void setPaymentType(char paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * query; every list getter and setter here shares its list the same way.
     */
    public List<Character> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<Character> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TransactionType> getTxTypeList() {
        return txTypeList;
    }

    public void setTxTypeList(List<TransactionType> txTypeList) {
        this.txTypeList = txTypeList;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    @Deprecated
    public List<com.belranix.core.type.TransactionStatus> getTxStatusList() {
        return txStatusList;
    }

    @Deprecated
    public void setTxStatusList(List<com.belranix.core.type.TransactionStatus> txStatusList) {
        this.txStatusList = txStatusList;
    }

    public List<ConsumerTxStatusDTO> getConsumerTxStatusList() {
        return consumerTxStatusList;
    }

    public void setConsumerTxStatusList(List<ConsumerTxStatusDTO> consumerTxStatusList) {
        this.consumerTxStatusList = consumerTxStatusList;
    }

    public List<MerchantTxStatusDTO> getMerchantTxStatusList() {
        return merchantTxStatusList;
    }

    public void setMerchantTxStatusList(List<MerchantTxStatusDTO> merchantTxStatusList) {
        this.merchantTxStatusList = merchantTxStatusList;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(Currency defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    /**
     * JavaBeans accepts the is-prefix only for a primitive boolean, so this Boolean uses
     * getIsMerchant. Unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(Boolean isMerchant) {
        this.isMerchant = isMerchant;
    }

    public List<Long> getAcctId() {
        return acctId;
    }

    public void setAcctId(List<Long> acctId) {
        this.acctId = acctId;
    }

    public SortingOrder getResultOrdering() {
        return resultOrdering;
    }

    public void setResultOrdering(SortingOrder resultOrdering) {
        this.resultOrdering = resultOrdering;
    }

    /**
     * The primitive type lets the is-prefix work, and introspection names the property
     * summaryOnly.
     */
    public boolean isSummaryOnly() {
        return summaryOnly;
    }

    public void setSummaryOnly(boolean summaryOnly) {
        this.summaryOnly = summaryOnly;
    }

    /**
     * Stored and returned exactly as given, with no masking or format checks, and written out
     * whenever the object is serialized.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
