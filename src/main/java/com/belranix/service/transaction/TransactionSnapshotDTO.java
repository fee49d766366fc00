package com.belranix.service.transaction;

import com.belranix.core.type.RefundType;
import com.belranix.merchant.type.PaymentType;
import com.belranix.service.AddressDTO;
import com.belranix.service.EnquiryMethodDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable record of a transaction's details. Every field is optional and stored by reference,
 * and only getDiscounts does any work.
 */
public class TransactionSnapshotDTO implements Serializable {

	/**
	 * Fixed stream version. Changing it, or changing fields incompatibly, stops previously
	 * serialized snapshots from deserializing.
	 */
	private static final long serialVersionUID = 4104727743124609043L;

	/**
	 * Payer User ID
	 */
	private String payerUserID;
	
	/**
	 * Payee User ID
	 */
	private String payeeUserID;
	
	/**
	 * Tran Reference : business generated "unique transaction id"
	 */
	private String txReference;

	/**
	 * Date of the transaction
	 */
	private Date txDate;

	/**
	 * Transaction Currency Code.
	 */
	private String currencyCode;

	/**
	 * Merchant Name.
	 */
	private String merchantName;

	/**
	 * Merchant Line1
	 */
	private String name;

	/**
	 * Merchant Line2
	 */
	private String identifier;

	/**
	 * The list of items in the purchase
	 */
	private List<TransactionSnapshotItemDTO> items;

	/**
	 * The delivery details
	 */
	private TransactionSnapshotDeliveryDTO delivery;

	/**
	 * The transaction sub total
	 */
	@Deprecated
	private BigDecimal subTotal;

	/**
	 * Item Discounts: Required only if discounts applied.
	 */
	@Deprecated
	private Map<String, BigDecimal> itemDiscounts;

	/**
	 * Invoice Discounts: Required only if discounts applied.
	 */
	@Deprecated
	private Map<String, BigDecimal> invoiceDiscounts;

	/**
	 * Transaction Fees: Required only if fees applied.
	 */
	@Deprecated
	private Map<String, BigDecimal> fees;

	/**
	 * The transaction total
	 */
	@Deprecated
	private BigDecimal total;

	/**
	 * The enquiry channel
	 */
	private EnquiryMethodDTO enquiryChannel;

	/**
	 * The enquiry detail
	 */
	private String enquiryDetail;

	/**
	 * The authorization code.
	 */
	private String authCode;

	/**
	 * The merchant address.
	 */
	private AddressDTO merchantAddress;

	/**
	 * Whether the tax is included in the item's prices.
	 */
	@Deprecated
	private Boolean taxInclusive;

	/**
	 * The note
	 */
	private String txNote;

	/**
	 * The custom field external ref ID
	 */
	private String customFieldExtRefId;

	/**
	 * The custom field label
	 */
	private String customFieldLabel;

	/**
	 * The custom field reply
	 */
	private String customFieldReply;

	/**
	 * PUI
	 */
	private PaymentType paymentType;

	/**
	 * Tax Amount
	 */
	@Deprecated
	private BigDecimal taxAmount;

	/**
	 * Long Interactive Question
	 */
	private String longInteractiveQuestion;

	/**
	 * To view the answer of Long IQ
	 */
	private Boolean iqAnswer;

	/**
	 * Shipping Tier Name
	 */
	private String shippingTierName;

	/**
	 * Shipping Fee
	 */
	@Deprecated
	private BigDecimal shippingFee;

	/**
	 * Application Version No
	 */
	private String appVer;

	/**
	 * Stored by reference. The deprecated subTotal, total, taxAmount and shippingFee fields are
	 * not derived from it in this class.
	 */
	private Calculation calculation;

	/**
	 * for visit based transaction to indicate the product state
	 */
	private String productType;

	/**
	 * for visit based transaction to persist the variant based on product
	 */
	private String variant;

	/**
	 * for table base transaction
	 */
	private String gearId;

	/**
	 * Gear reference
	 */
	private Long pairedGearId;

	/**
	 * Gear Event Id
	 */
	private Long gearEventId;

	/**
	 * original transaction reference
	 */
	private String originalTxRef;

	/**
	 * payment option ID
	 */
	private Long paymentOptionId;

	/**
	 * number of installment
	 */
	private Integer numberOfInstallment;

	private RefundType refundType;

	/**
	 * order ID
	 */
	private String orderId;

	/**
	 * token for added card
	 */
	private String token;

	private ReceiptSpecDTO receiptSpec;

	private ConsumerSnapshotDTO consumer;

	/**
	 * @return the payerUserID
	 */
	public String getPayerUserID() {
		return payerUserID;
	}

	/**
	 * @param payerUserID the payerUserID to set
	 */
	public void setPayerUserID(String payerUserID) {
		this.payerUserID = payerUserID;
	}

	/**
	 * @return the payeeUserID
	 */
	public String getPayeeUserID() {
		return payeeUserID;
	}

	/**
	 * @param payeeUserID the payeeUserID to set
	 */
	public void setPayeeUserID(String payeeUserID) {
		this.payeeUserID = payeeUserID;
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
	 * @return the txDate
	 */
	public Date getTxDate() {
		// java.util.Date is mutable and this returns the stored instance, so changing it changes
		// the snapshot.
		return txDate;
	}

	/**
	 * @param txDate
	 *            the txDate to set
	 */
	public void setTxDate(Date txDate) {
		this.txDate = txDate;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * @param merchantName
	 *            the merchantName to set
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the items
	 */
	public List<TransactionSnapshotItemDTO> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<TransactionSnapshotItemDTO> items) {
		// Keeps the caller's list itself, so later changes to that list show up here. A null list
		// stays null.
		this.items = items;
	}

	/**
	 * @return the delivery
	 */
	public TransactionSnapshotDeliveryDTO getDelivery() {
		return delivery;
	}

	/**
	 * @param delivery
	 *            the delivery to set
	 */
	public void setDelivery(TransactionSnapshotDeliveryDTO delivery) {
		this.delivery = delivery;
	}

	/**
	 * @return the subTotal
	 */
	public BigDecimal getSubTotal() {
		// The field is deprecated, but these accessors carry no annotation and give callers no
		// warning. The same holds for getTotal and setTotal.
		return subTotal;
	}

	/**
	 * @param subTotal
	 *            the subTotal to set
	 */
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	/**
	 * Combines item and invoice discounts into one map keyed by the same names. It never returns
	 * null; if both sources are null the result is empty.
	 */
	@Deprecated
	public Map<String, BigDecimal> getDiscounts() {
		// A fresh map on each call, so callers may change it without touching either source map.
		// The BigDecimal values are shared, which is harmless because BigDecimal is immutable.
		Map<String, BigDecimal> retVal = new HashMap<String, BigDecimal>();
		if (this.itemDiscounts != null) {
			retVal.putAll(this.itemDiscounts);
		}
		// Invoice discounts are copied last, so on a duplicate key the invoice value replaces the
		// item value rather than being added to it. Example: item {A=1.00} and invoice {A=0.50,
		// B=2.00} give {A=0.50, B=2.00}. Iteration order follows HashMap and is unspecified.
		if (this.invoiceDiscounts != null) {
			retVal.putAll(this.invoiceDiscounts);
		}
		return retVal;
	}

	/**
	 * @return the itemDiscounts
	 */
	@Deprecated
	public Map<String, BigDecimal> getItemDiscounts() {
		// Returns the stored map itself, which may be null, unlike getDiscounts.
		return itemDiscounts;
	}

	/**
	 * @param itemDiscounts
	 *            the itemDiscounts to set
	 */
	public void setItemDiscounts(Map<String, BigDecimal> itemDiscounts) {
		// Not marked deprecated, although the field and its getter are.
		this.itemDiscounts = itemDiscounts;
	}

	/**
	 * @return the invoiceDiscounts
	 */
	@Deprecated
	public Map<String, BigDecimal> getInvoiceDiscounts() {
		return invoiceDiscounts;
	}

	/**
	 * @param invoiceDiscounts the invoiceDiscounts to set
	 */
	@Deprecated
	public void setInvoiceDiscounts(Map<String, BigDecimal> invoiceDiscounts) {
		this.invoiceDiscounts = invoiceDiscounts;
	}

	/**
	 * @return the fees
	 */
	@Deprecated
	public Map<String, BigDecimal> getFees() {
		// May return null when no fees were set. No empty-map default is applied here.
		return fees;
	}

	/**
	 * @param fees
	 *            the fees to set
	 */
	@Deprecated
	public void setFees(Map<String, BigDecimal> fees) {
		this.fees = fees;
	}

	/**
	 * @return the total
	 */
	public BigDecimal getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	/**
	 * @return the enquiryChannel
	 */
	public EnquiryMethodDTO getEnquiryChannel() {
		return enquiryChannel;
	}

	/**
	 * @param enquiryChannel
	 *            the enquiryChannel to set
	 */
	public void setEnquiryChannel(EnquiryMethodDTO enquiryChannel) {
		this.enquiryChannel = enquiryChannel;
	}

	/**
	 * @return the enquiryDetail
	 */
	public String getEnquiryDetail() {
		return enquiryDetail;
	}

	/**
	 * @param enquiryDetail the enquiryDetail to set
	 */
	public void setEnquiryDetail(String enquiryDetail) {
		this.enquiryDetail = enquiryDetail;
	}

	/**
	 * @return the authCode
	 */
	public String getAuthCode() {
		return authCode;
	}

	/**
	 * @param authCode
	 *            the authCode to set
	 */
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * @return the merchantAddress
	 */
	public AddressDTO getMerchantAddress() {
		return merchantAddress;
	}

	/**
	 * @param merchantAddress
	 *            the merchantAddress to set
	 */
	public void setMerchantAddress(AddressDTO merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	/**
	 * @return the taxInclusive
	 */
	@Deprecated
	public Boolean getTaxInclusive() {
		// Boolean wrapper, so three states: true, false and null for not set. Unboxing a null
		// throws NullPointerException.
		return taxInclusive;
	}

	/**
	 * @param taxInclusive
	 *            the taxInclusive to set
	 */
	@Deprecated
	public void setTaxInclusive(Boolean taxInclusive) {
		this.taxInclusive = taxInclusive;
	}

	/**
	 * @return the txNote
	 */
	public String getTxNote() {
		return txNote;
	}

	/**
	 * @param txNote
	 *            the txNote to set
	 */
	public void setTxNote(String txNote) {
		this.txNote = txNote;
	}

	/**
	 * @return the customFieldExtRefId
	 */
	public String getCustomFieldExtRefId() {
		return customFieldExtRefId;
	}

	/**
	 * @param customFieldExtRefId
	 *            the customFieldExtRefId to set
	 */
	public void setCustomFieldExtRefId(String customFieldExtRefId) {
		this.customFieldExtRefId = customFieldExtRefId;
	}

	/**
	 * @return the customFieldLabel
	 */
	public String getCustomFieldLabel() {
		return customFieldLabel;
	}

	/**
	 * @param customFieldLabel
	 *            the customFieldLabel to set
	 */
	public void setCustomFieldLabel(String customFieldLabel) {
		this.customFieldLabel = customFieldLabel;
	}

	/**
	 * @return the customFieldReply
	 */
	public String getCustomFieldReply() {
		return customFieldReply;
	}

	/**
	 * @param customFieldReply
	 *            the customFieldReply to set
	 */
	public void setCustomFieldReply(String customFieldReply) {
		this.customFieldReply = customFieldReply;
	}

	/**
	 * @return the paymentType
	 */
	public PaymentType getPaymentType() {
		return paymentType;
	}

	/**
	 * @param paymentType
	 *            the paymentType to set
	 */
	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * @return the taxAmount
	 */
	@Deprecated
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	/**
	 * @param taxAmount the taxAmount to set
	 */
	@Deprecated
	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	/**
	 * @return the longInteractiveQuestion
	 */
	public String getLongInteractiveQuestion() {
		return longInteractiveQuestion;
	}

	/**
	 * @param longInteractiveQuestion
	 *            the longInteractiveQuestion to set
	 */
	public void setLongInteractiveQuestion(String longInteractiveQuestion) {
		this.longInteractiveQuestion = longInteractiveQuestion;
	}

	/**
	 * @return the iqAnswer
	 */
	public Boolean getIqAnswer() {
		// Also a three-state wrapper. Null means no answer was recorded, which is different from
		// false.
		return iqAnswer;
	}

	/**
	 * @param iqAnswer
	 *            the iqAnswer to set
	 */
	public void setIqAnswer(Boolean iqAnswer) {
		this.iqAnswer = iqAnswer;
	}

	/**
	 * @return the shippingTierName
	 */
	public String getShippingTierName() {
		return shippingTierName;
	}

	/**
	 * @param shippingTierName
	 *            the shippingTierName to set
	 */
	public void setShippingTierName(String shippingTierName) {
		this.shippingTierName = shippingTierName;
	}

	/**
	 * @return the shippingFee
	 */
	@Deprecated
	public BigDecimal getShippingFee() {
		return shippingFee;
	}

	/**
	 * @param shippingFee the shippingFee to set
	 */
	@Deprecated
	public void setShippingFee(BigDecimal shippingFee) {
		this.shippingFee = shippingFee;
	}

	/**
	 * @return the appVer
	 */
	public String getAppVer() {
		return appVer;
	}

	/**
	 * @param appVer
	 *            the appVer to set
	 */
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	/**
	 * @return the calculation
	 */
	public Calculation getCalculation() {
		return calculation;
	}

	/**
	 * @param calculation
	 *            the calculation to set
	 */
	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
	}

	/**
	 * @return the productType
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * @param productType
	 *            the productType to set
	 */
	public void setProductType(String productType) {
		this.productType = productType;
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
	 * @return the gearId
	 */
	public String getGearId() {
		return gearId;
	}

	/**
	 * @param gearId
	 *            the gearId to set
	 */
	public void setGearId(String gearId) {
		this.gearId = gearId;
	}

	/**
	 * @return the pairedGearId
	 */
	public Long getPairedGearId() {
		return pairedGearId;
	}

	/**
	 * @param pairedGearId
	 *            the pairedGearId to set
	 */
	public void setPairedGearId(Long pairedGearId) {
		this.pairedGearId = pairedGearId;
	}

	/**
	 * @return the gearEventId
	 */
	public Long getGearEventId() {
		return gearEventId;
	}

	/**
	 * @param gearEventId
	 *            the gearEventId to set
	 */
	public void setGearEventId(Long gearEventId) {
		this.gearEventId = gearEventId;
	}

	/**
	 * @return the originalTxRef
	 */
	public String getOriginalTxRef() {
		return originalTxRef;
	}

	/**
	 * @param originalTxRef
	 *            the originalTxRef to set
	 */
	public void setOriginalTxRef(String originalTxRef) {
		this.originalTxRef = originalTxRef;
	}

	/**
	 * @return the paymentOptionId
	 */
	public Long getPaymentOptionId() {
		return paymentOptionId;
	}

	/**
	 * @param paymentOptionId
	 *            the paymentOptionId to set
	 */
	public void setPaymentOptionId(Long paymentOptionId) {
		this.paymentOptionId = paymentOptionId;
	}

	/**
	 * @return the numberOfInstallment
	 */
	public Integer getNumberOfInstallment() {
		// Null when no installment count was set. Nothing here checks that the count is positive.
		return numberOfInstallment;
	}

	/**
	 * @param numberOfInstallment
	 *            the numberOfInstallment to set
	 */
	public void setNumberOfInstallment(Integer numberOfInstallment) {
		this.numberOfInstallment = numberOfInstallment;
	}

	/**
	 * @return the refundType
	 */
	public RefundType getRefundType() {
		return refundType;
	}

	/**
	 * @param refundType
	 *            the refundType to set
	 */
	public void setRefundType(RefundType refundType) {
		this.refundType = refundType;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the receiptSpec
	 */
	public ReceiptSpecDTO getReceiptSpec() {
		return receiptSpec;
	}

	/**
	 * @param receiptSpec
	 *            the receiptSpec to set
	 */
	public void setReceiptSpec(ReceiptSpecDTO receiptSpec) {
		this.receiptSpec = receiptSpec;
	}

	/**
	 * @return the consumer
	 */
	public ConsumerSnapshotDTO getConsumer() {
		return consumer;
	}

	/**
	 * @param consumer
	 *            the consumer to set
	 */
	public void setConsumer(ConsumerSnapshotDTO consumer) {
		this.consumer = consumer;
	}

}
