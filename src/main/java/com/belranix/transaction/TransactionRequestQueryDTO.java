package com.belranix.transaction;

import com.belranix.service.transaction.TxRequestOrderType;
import com.belranix.service.transaction.TxRequestStatus;
import com.belranix.service.transaction.TxRequestType;
import com.belranix.util.pagination.SortingOrder;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Filter, paging and sort settings for a transaction request query. Every field is a reference
 * type, so any field can be left null. No setter checks or cross-checks the values it is given.
 */
public class TransactionRequestQueryDTO implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from being deserialized.
	 */
	private static final long serialVersionUID = -3213712922117583106L;

	private TxRequestStatus status;

	private TxRequestType requestType;

	/**
	 * This has the same type as requestType but is a separate filter. Setting one never sets the
	 * other.
	 */
	private TxRequestType reviewRequestType;

	private String receiveCode;

	private Long processedBy;

	/**
	 * from and to are plain Longs, not dates. Nothing here keeps from at or below to.
	 */
	private Long from;

	private Long to;

	/**
	 * This and maxResult form the paging pair. Both are boxed, so one can be null while the other
	 * is set.
	 */
	private Integer startIdxPaging;

	private Integer maxResult;

	private SortingOrder resultOrdering;

	/**
	 * This is typed TxRequestOrderType and pairs by name with resultOrdering. The two are set
	 * independently of each other.
	 */
	private TxRequestOrderType column;

	private String merchantId;

	private String txReference;

	private String currencyCode;

	/**
	 * minAmount and maxAmount are BigDecimal. No scale and no order between them is enforced here.
	 * BigDecimal.equals treats 1.0 and 1.00 as different values, though compareTo treats them as
	 * equal.
	 */
	private BigDecimal minAmount;

	private BigDecimal maxAmount;

	/**
	 * @return the status
	 */
	public TxRequestStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(TxRequestStatus status) {
		this.status = status;
	}

	/**
	 * @return the requestType
	 */
	public TxRequestType getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType the requestType to set
	 */
	public void setRequestType(TxRequestType requestType) {
		this.requestType = requestType;
	}

	/**
	 * @return the processedBy
	 */
	public Long getProcessedBy() {
		return processedBy;
	}

	/**
	 * @param processedBy the processedBy to set
	 */
	public void setProcessedBy(Long processedBy) {
		this.processedBy = processedBy;
	}

	/**
	 * @return the txReference
	 */
	public String getTxReference() {
		return txReference;
	}

	/**
	 * @param txReference the txReference to set
	 */
	public void setTxReference(String txReference) {
		this.txReference = txReference;
	}

	/**
	 * @return the from
	 */
	public Long getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(Long from) {
		this.from = from;
	}

	/**
	 * @return the to
	 */
	public Long getTo() {
		return to;
	}

	/**
	 * @param to the to to set
	 */
	public void setTo(Long to) {
		this.to = to;
	}

	/**
	 * @return the startIdxPaging
	 */
	public Integer getStartIdxPaging() {
		return startIdxPaging;
	}

	/**
	 * @param startIdxPaging the startIdxPaging to set
	 */
	public void setStartIdxPaging(Integer startIdxPaging) {
		this.startIdxPaging = startIdxPaging;
	}

	/**
	 * @return the maxResult
	 */
	public Integer getMaxResult() {
		return maxResult;
	}

	/**
	 * @param maxResult the maxResult to set
	 */
	public void setMaxResult(Integer maxResult) {
		this.maxResult = maxResult;
	}

	/**
	 * @return the resultOrdering
	 */
	public SortingOrder getResultOrdering() {
		return resultOrdering;
	}

	/**
	 * @param resultOrdering the resultOrdering to set
	 */
	public void setResultOrdering(SortingOrder resultOrdering) {
		this.resultOrdering = resultOrdering;
	}

	/**
	 * @return the column
	 */
	public TxRequestOrderType getColumn() {
		return column;
	}

	/**
	 * @param column the column to set
	 */
	public void setColumn(TxRequestOrderType column) {
		this.column = column;
	}

	/**
	 * @return the receiveCode
	 */
	public String getReceiveCode() {
		return receiveCode;
	}

	/**
	 * @param receiveCode the receiveCode to set
	 */
	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the minAmount
	 */
	public BigDecimal getMinAmount() {
		return minAmount;
	}

	/**
	 * @param minAmount the minAmount to set
	 */
	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = minAmount;
	}

	/**
	 * @return the maxAmount
	 */
	public BigDecimal getMaxAmount() {
		return maxAmount;
	}

	/**
	 * @param maxAmount the maxAmount to set
	 */
	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = maxAmount;
	}

	/**
	 * @return the reviewRequestType
	 */
	public TxRequestType getReviewRequestType() {
		return reviewRequestType;
	}

	/**
	 * @param reviewRequestType the reviewRequestType to set
	 */
	public void setReviewRequestType(TxRequestType reviewRequestType) {
		this.reviewRequestType = reviewRequestType;
	}

	/**
	 * @return the merchantId
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

}
