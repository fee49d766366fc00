package com.sellatia.api.mobile.model.payment.datatype;

import com.belranix.core.type.ConsumerTxStatus;
import com.sellatia.api.mobile.model.checkout.datatype.Calculation;
import com.sellatia.api.mobile.model.datatype.GeoLocation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 
 * TransactionDetails
 * Contains information on a particular transaction within a Pay token session
 *
 */
public class TransactionDetail implements Serializable {

	/**
	 * Serial Version Id.
	 */
	private static final long serialVersionUID = -7451315986811832154L;

	/**
	 * <p>The reference id associated with the transaction</p>.
	 */
	private String transactionReference;
	
	/**
	 * <p>The status of the transaction</p>.
	 */
	private ConsumerTxStatus transactionStatus;
	
	/**
	 * <p>The date time when the transaction is carried out</p>.
	 */
	private Date transactionDateTime;
	
	/**
	 * <p>The name of the merchant associated with the transaction</p>.
	 */
	private String merchantName;
	
	/**
	 * <p>The items of the transaction</p>.
	 */
	private List<TransactionItem> items;
	
	
	/**
	 * <p>The name of the account through which a transaction is carried out</p>.
	 */
	private String accountAlias;
	
	
	/**
	 * <p>The last four digits of the account (bank account / Credit Card) through which a transaction is carried out</p>.
	 */
	private String accountLastFourDigits;
	
	
	/**
	 * <p>The type of account through which a transaction is carried out</p>.
	 */
	private String accountType;

	

	/**
	 * <p>The currency code associated with the payment details</p>.
	 */
	private String currencyCode;

	
	/**
	 * <p>The Delivery information associated with the transaction</p>.
	 */
	private Delivery delivery;
	

	/**
	 * <p>The Calculation information associated with the transaction</p>.
	 */
	private Calculation calculation;
	
	
	/**
	 * <p>The Geo Location information associated with the transaction</p>.
	 */
	private GeoLocation geoLocation;  
	

	/**
	 * <p>Communication text from consumer to merchant about the transaction.</p>
	 */
	private String txNote;  
	
	/**
	 * <p>Name of the shipping tier chosen by consumer, if applicable</p>
	 */
	private String shippingTierName;  
	


	/**
	 * <p>Transaction type.</p>
	 */
	private String txType;  
	
    /**
     * Auth code from core pay
     */
    private String authCode;
	
	/**
	 * @return the transactionReference
	 */
	public String getTransactionReference() {
		// Null until set; nothing in this class enforces that the reference is unique or
		// non-empty.
		return transactionReference;
	}

	/**
	 * @param transactionReference the transactionReference to set
	 */
	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	/**
	 * @return the transactionStatus
	 */
	public ConsumerTxStatus getTransactionStatus() {
		// This uses ConsumerTxStatus from another package, not the TransactionStatus enum in this
		// package, so the single-letter codes and their aliases do not apply here.
		return transactionStatus;
	}

	/**
	 * @param transactionStatus the transactionStatus to set
	 */
	public void setTransactionStatus(ConsumerTxStatus transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * @return the transactionDateTime
	 */
	public Date getTransactionDateTime() {
		// The mutable Date is stored and returned as the same instance; altering it outside this
		// object changes the transaction time held here.
		return transactionDateTime;
	}

	/**
	 * @param transactionDateTime the transactionDateTime to set
	 */
	public void setTransactionDateTime(Date transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * @param merchantName the merchantName to set
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * @return the items
	 */
	public List<TransactionItem> getItems() {
		// The list is returned by reference and may be null. Adding or removing items through the
		// returned list changes this detail, and callers should not assume it is empty rather than
		// null.
		return items;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(List<TransactionItem> items) {
		this.items = items;
	}

	/**
	 * @return the accountAlias
	 */
	public String getAccountAlias() {
		return accountAlias;
	}

	/**
	 * @param accountAlias the accountAlias to set
	 */
	public void setAccountAlias(String accountAlias) {
		this.accountAlias = accountAlias;
	}

	/**
	 * @return the accountLastFourDigits
	 */
	public String getAccountLastFourDigits() {
		// This is a String, so leading zeros are kept, for example "0042"; nothing here enforces
		// exactly four characters or digits only.
		return accountLastFourDigits;
	}

	/**
	 * @param accountLastFourDigits the accountLastFourDigits to set
	 */
	public void setAccountLastFourDigits(String accountLastFourDigits) {
		this.accountLastFourDigits = accountLastFourDigits;
	}

	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return accountType;
	}

	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * @return the authCode
	 */
	public String getAuthCode() {
		// Stored exactly as given, with no format or length check in this class.
		return authCode;
	}

	/**
	 * @param authCode the authCode to set
	 */
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		// This is a free-form string that is not checked against any currency list, and it is not
		// linked to the calculation amounts by this class.
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the delivery
	 */
	public Delivery getDelivery() {
		return delivery;
	}

	/**
	 * @param delivery the delivery to set
	 */
	public void setDelivery(Delivery delivery) {
		this.delivery = delivery;
	}

	/**
	 * @return the calculation
	 */
	public Calculation getCalculation() {
		return calculation;
	}

	/**
	 * @param calculation the calculation to set
	 */
	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
	}

	/**
	 * @return the geoLocation
	 */
	public GeoLocation getGeoLocation() {
		return geoLocation;
	}

	/**
	 * @param geoLocation the geoLocation to set
	 */
	public void setGeoLocation(GeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}

    /**
     * @return the txNote
     */
    public String getTxNote() {
        // This mirrors PayRequest.txNote, but nothing in this class copies one into the other.
        return txNote;
    }

    /**
     * @param txNote the txNote to set
     */
    public void setTxNote(String txNote) {
        this.txNote = txNote;
    }

    /**
     * @return the shippingTierName
     */
    public String getShippingTierName() {
        // Null when no tier applies; no check ties it to the delivery set above.
        return shippingTierName;
    }

    /**
     * @param shippingTierName the shippingTierName to set
     */
    public void setShippingTierName(String shippingTierName) {
        this.shippingTierName = shippingTierName;
    }

	/**
	 * @return the txType
	 */
	public String getTxType() {
		// A free-form string rather than an enum, so any value is accepted and misspellings are
		// not caught here.
		return txType;
	}

	/**
	 * @param txType the txType to set
	 */
	public void setTxType(String txType) {
		this.txType = txType;
	}

}
