/*
 * Declares the transaction operations offered to callers: lookups by reference, merchant or
 * account, payment processing in several overloads, callbacks, refunds and reversals, capture and
 * void, transaction requests, snapshots, report views, notes, logs and calculation caches.
 * Payment, capture, void, reversal and amount-based refund operations return a
 * TransactionResultDTO carrying the reference, the legacy and V2 statuses, the process status and
 * an expected UTC time with a merchant timezone id. Each signature lists its own exceptions, and
 * these differ between overloads and families, so a caller must check the exact method it calls.
 * Shorter overloads omit a type, amount or id, and the interface does not fix what an
 * implementation uses in their place.
 */
package com.belranix.transaction.api;

import com.belranix.core.exception.FailToSendMessageException;
import com.belranix.core.type.ACHStatus;
import com.belranix.core.type.ActivationStatus;
import com.belranix.core.type.CCStatus;
import com.belranix.core.type.ProcessStatus;
import com.belranix.core.type.RefundType;
import com.belranix.core.type.TransactionStatus;
import com.belranix.core.type.TransactionStatusV2;
import com.belranix.core.type.TransactionType;
import com.belranix.core.type.UnverifedPaymentRiskLevel;
import com.belranix.merchant.type.PaymentType;
import com.belranix.service.exception.AddressNotExistsException;
import com.belranix.service.exception.FailToCaptureException;
import com.belranix.service.exception.FailToRefundException;
import com.belranix.service.exception.FailToVoidException;
import com.belranix.service.exception.InvalidAccountException;
import com.belranix.service.exception.InvalidPayeeAccountException;
import com.belranix.service.exception.InvalidPayerAccountException;
import com.belranix.service.exception.InvalidUserException;
import com.belranix.service.exception.PayerFrozenOrSuspendedException;
import com.belranix.service.exception.RefundTransactedException;
import com.belranix.service.exception.TransactionNotExistsException;
import com.belranix.service.transaction.BillingTransactionReportViewDTO;
import com.belranix.service.transaction.Calculation;
import com.belranix.service.transaction.PosTransactionReportViewDTO;
import com.belranix.service.transaction.ProcessTransactionType;
import com.belranix.service.transaction.TransactionReportViewDTO;
import com.belranix.service.transaction.TransactionSnapshotDTO;
import com.belranix.transaction.CreditCardDTO;
import com.belranix.transaction.GatewayModeAccountDTO;
import com.belranix.transaction.MerchantTxStatusDTO;
import com.belranix.transaction.PaymentQueryDTO;
import com.belranix.transaction.PaymentQueryResultDTO;
import com.belranix.transaction.PaymentTransactionDTO;
import com.belranix.transaction.PaymentTransactionMerchantDTO;
import com.belranix.transaction.ReviewerDTO;
import com.belranix.transaction.TransactionExtraDTO;
import com.belranix.transaction.TransactionLogDTO;
import com.belranix.transaction.TransactionNoteDTO;
import com.belranix.transaction.TransactionRequestDTO;
import com.belranix.transaction.TransactionRequestQueryDTO;
import com.belranix.transaction.TransactionRequestQueryResultDTO;
import com.belranix.transaction.TransactionResultDTO;
import com.belranix.transaction.exception.UnverifiedAccountPaymentLimitExceedException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public interface TransactionService {

	/**
	 * Gets the payment transaction by transaction reference
	 *
	 * @param transactionReference
	 */
	PaymentTransactionDTO getTransaction(String transactionReference);

	/**
	 * Creates a transaction status change history
	 *
	 * @param transactionReference
	 * @param merchantId
	 * @param userId
	 * @param txType
	 */
	void createTransactionStatusChangeHistory(final String transactionReference, final String merchantId,
			final String userId, final TransactionType txType);

	/**
	 * Updates payment transaction with the provided CC status
	 *
	 * @param transactionReference
	 * @param ccStatus
	 */
	void updatePaymentTransaction(String transactionReference, CCStatus ccStatus);

	/**
	 * Full-update overload: besides the CC status of the form above it takes currency, account,
	 * transaction type, ACH and V2 statuses, process status, gateway info and detail.
	 */
	void updatePaymentTransaction(String transactionReference, String currencyCode, String accountId,
			TransactionType transactionType, ACHStatus achStatus, CCStatus ccStatus, TransactionStatusV2 status,
			ProcessStatus processStatus, String gatewayInfo, String detail);

	/**
	 * Gets merchant payment transactions
	 *
	 * @param merchantId
	 */
	List<PaymentTransactionMerchantDTO> getMerchantTransaction(String merchantId);

	/**
	 * Keyed by an originating transaction reference rather than a merchant id, yet returns the
	 * same PaymentTransactionMerchantDTO list type as getMerchantTransaction.
	 */
	List<PaymentTransactionMerchantDTO> getMerchantTransactionsByOriginalReference(String originTransactionReference);

	/**
	 * Takes a Long account id, whereas the filter and report methods below take account ids as
	 * Strings; stage is a further Long argument.
	 */
	List<TransactionResultDTO> getTransactedTx(Long accountId, String merchantId, Long stage);

	/**
	 * Gets merchant's latest payment transaction
	 *
	 * @param merchantId
	 */
	PaymentTransactionMerchantDTO getLatestMerchantTransaction(String merchantId);

	/**
	 * Overload adding a reference number to the latest-transaction lookup; it declares no
	 * exception, so a miss is not signalled through a throws clause.
	 */
	PaymentTransactionMerchantDTO getLatestMerchantTransaction(String merchantId, String referenceNo);

	/**
	 * Processes payment transaction
	 *
	 * @param payerId
	 * @param payeeId
	 * @param reference
	 * @param amount
	 * @param currency
	 * @param extra
	 * @throws InvalidUserException
	 * @throws PayerFrozenOrSuspendedException
	 * @throws InvalidPayeeAccountException
	 * @throws InvalidPayerAccountException
	 * @throws FailToSendMessageException
	 */
	@Deprecated
	TransactionResultDTO processTransactionAsync(final Long payerId, final Long payeeId, final String reference,
			BigDecimal amount, Currency currency, TransactionExtraDTO extra) throws InvalidPayerAccountException,
					InvalidPayeeAccountException, PayerFrozenOrSuspendedException, InvalidUserException,
					FailToSendMessageException, AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

	/**
	 * Processes payment transaction
	 *
	 * @param merchantId
	 * @param payeeAccountId
	 * @param reference
	 * @param amount
	 * @param currencyCode
	 * @param extra
	 * @throws InvalidUserException
	 * @throws PayerFrozenOrSuspendedException
	 * @throws InvalidPayeeAccountException
	 * @throws InvalidPayerAccountException
	 * @throws FailToSendMessageException
	 */
	TransactionResultDTO processTransactionAsync(final String merchantId, final Long payeeAccountId,
			final String reference, BigDecimal amount, String currencyCode, TransactionExtraDTO extra)
					throws InvalidPayerAccountException, InvalidPayeeAccountException,
					PayerFrozenOrSuspendedException, InvalidUserException, FailToSendMessageException,
					AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

	/**
	 * Same arguments and exception list as the merchant-id form above, plus a
	 * ProcessTransactionType.
	 */
	TransactionResultDTO processTransactionAsync(final String payeeMerchantId, final Long payeeAccountId,
			final String reference, BigDecimal amount, String currencyCode, TransactionExtraDTO extra,
			ProcessTransactionType processType) throws InvalidPayerAccountException, InvalidPayeeAccountException,
					PayerFrozenOrSuspendedException, InvalidUserException, FailToSendMessageException,
					AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

	/**
	 * Processes payment transaction
	 *
	 * @param payerAccountId
	 * @param payeeAccountId
	 * @param amount
	 * @param currency
	 * @param extra
	 * @throws InvalidUserException
	 * @throws PayerFrozenOrSuspendedException
	 * @throws InvalidPayeeAccountException
	 * @throws InvalidPayerAccountException
	 * @throws FailToSendMessageException
	 * @throws AddressNotExistsException
	 */
	TransactionResultDTO processTransaction(Long payerAccountId, Long payeeAccountId, BigDecimal amount,
			Currency currency, TransactionExtraDTO extra) throws InvalidPayerAccountException,
					InvalidPayeeAccountException, PayerFrozenOrSuspendedException, InvalidUserException,
					FailToSendMessageException, AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

	/**
	 * Processes payment transaction
	 *
	 * @param merchantId
	 * @param payeeAccountId
	 * @param amount
	 * @param currencyCode
	 * @param extra
	 * @throws InvalidUserException
	 * @throws PayerFrozenOrSuspendedException
	 * @throws InvalidPayeeAccountException
	 * @throws InvalidPayerAccountException
	 * @throws FailToSendMessageException
	 * @throws AddressNotExistsException
	 */
	TransactionResultDTO processTransaction(final String merchantId, final Long payeeAccountId, BigDecimal amount,
			String currencyCode, TransactionExtraDTO extra) throws InvalidPayerAccountException,
					InvalidPayeeAccountException, PayerFrozenOrSuspendedException, InvalidUserException,
					FailToSendMessageException, AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

	/**
	 * Processes a merchant transaction of the given type
	 * 
	 * @param merchantId
	 * @param payerId
	 * @param payeeId
	 * @param transactionType
	 */
	TransactionResultDTO processMerchantTransaction(String merchantId, String payerId, String payeeId,
			TransactionType transactionType);

	/**
	 * Processes transaction call back
	 *
	 * @param sessionId
	 * @param refNo
	 * @param transactionStatus
	 * @param processStatus
	 * @param callbackData
	 * @throws TransactionNotExistsException
	 */
	void processCallback(String sessionId, String refNo, TransactionStatusV2 transactionStatus,
			ProcessStatus processStatus, String callbackData) throws TransactionNotExistsException;

	/**
	 * Retrieves list of payment transaction based on the provided data
	 *
	 * @param accountId
	 * @param paymentTransactionQueryDTO
	 * @param gatewayMode
	 * @throws InvalidAccountException
	 */
	PaymentQueryResultDTO getFilterTxList(String accountId, PaymentQueryDTO paymentTransactionQueryDTO,
			boolean gatewayMode) throws InvalidAccountException;

	/**
	 * Refund transaction
	 *
	 * @param requestFrom
	 * @param transactionReference
	 * @param refundReference
	 * @param merchantId
	 * @throws FailToSendMessageException
	 * @throws InvalidPayeeAccountException
	 * @throws InvalidPayerAccountException
	 * @throws RefundTransactedException
	 * @throws TransactionNotExistsException
	 * @throws InvalidUserException
	 * @throws FailToRefundException
	 */
	String refund(String requestFrom, String transactionReference, String refundReference, String merchantId)
			throws InvalidUserException, TransactionNotExistsException, RefundTransactedException,
			InvalidPayerAccountException, InvalidPayeeAccountException, FailToRefundException,
			FailToSendMessageException;

	/**
	 * Adds a RefundType to the four-argument refund; both return a String and declare the same
	 * seven exceptions.
	 */
	String refund(String requestFrom, String transactionReference, String refundReference, String merchantId,
			RefundType type) throws InvalidUserException, TransactionNotExistsException, RefundTransactedException,
			InvalidPayerAccountException, InvalidPayeeAccountException, FailToRefundException,
			FailToSendMessageException;

	/**
	 * Adds an amount and returns a TransactionResultDTO instead of a String, so the caller
	 * receives reference, status and process-status fields.
	 */
	TransactionResultDTO refund(String requestFrom, String transactionReference, String refundReference,
			String merchantId, RefundType type, BigDecimal amount) throws InvalidUserException,
					TransactionNotExistsException, RefundTransactedException, InvalidPayerAccountException,
					InvalidPayeeAccountException, FailToRefundException, FailToSendMessageException;

	/**
	 * Takes only a reference and declares only TransactionNotExistsException, the same shape as
	 * getRefundedAmount below.
	 */
	BigDecimal getRefundableAmount(String transactionReference) throws TransactionNotExistsException;

	BigDecimal getRefundedAmount(String transactionReference) throws TransactionNotExistsException;

	/**
	 * Batch lookup: one merchant id and many references go in, and a String-keyed map of the
	 * legacy TransactionStatus, not the V2 status, comes out.
	 */
	Map<String, TransactionStatus> getTransactionResults(String merchantId, List<String> transactionReferences);

	/**
	 * Accepts any Serializable payload with string parameters; FailToSendMessageException is its
	 * only declared exception.
	 */
	void sendMessage(Serializable message, Map<String, String> params) throws FailToSendMessageException;

	/**
	 * Takes the acting user id, a jsonParams string, notes, a fee and a PaymentType; failure is
	 * declared as FailToCaptureException or TransactionNotExistsException.
	 */
	TransactionResultDTO captureTransaction(String userId, String transactionReference, String jsonParams, String notes,
			BigDecimal transactionFee, PaymentType paymentType) throws TransactionNotExistsException,
					FailToCaptureException;

	/**
	 * Same parameter shape as captureTransaction, except that a boxed Boolean force flag, which
	 * may be null, replaces the fee.
	 */
	TransactionResultDTO voidTransaction(String userId, String reference, String jsonParams, String notes, Boolean force,
			PaymentType paymentType) throws TransactionNotExistsException, FailToVoidException;

	/**
	 * Declares TransactionNotExistsException and InvalidUserException; getTxRequest below reads a
	 * request by its Long id and declares none.
	 */
	TransactionRequestDTO createTransactionRequest(TransactionRequestDTO requestDTO)
			throws TransactionNotExistsException, InvalidUserException;

	TransactionRequestDTO getTxRequest(Long reqId);

	/**
	 * Takes the same TransactionRequestDTO type, returns nothing and declares no exception.
	 */
	void sendRequestNotification(TransactionRequestDTO requestDTO);

	/**
	 * The query DTO carries status, request and review types, receiveCode, processedBy, from and
	 * to bounds, merchant, reference, currency and amount filters, paging through startIdxPaging
	 * and maxResult, and ordering through resultOrdering and column; the result holds contentList
	 * with contentCount and totalRecordCount.
	 */
	TransactionRequestQueryResultDTO getFilterTxRequestList(String userId,
			TransactionRequestQueryDTO paymentTransactionQueryDTO);

	/**
	 * Takes a merchant id with the request and, unlike createTransactionRequest, declares no
	 * exception.
	 */
	TransactionRequestDTO refundTransactionRequest(String merchantId, TransactionRequestDTO requestDTO);

	/**
	 * Stores a snapshot under a session id with an expires Timestamp; getTransactionSnapshot below
	 * takes a session id with a merchant id.
	 */
	void updateSnapshot(String sessionId, Timestamp expires, TransactionSnapshotDTO snapshot);

	/**
	 * Same batch shape as getTransactionResults: one merchant and many reference codes go in, and
	 * a String-to-String map comes out.
	 */
	Map<String, String> getTransactionAuthCodes(String merchantId, List<String> refCodes);

	/**
	 * Catalog view overload pair: this form adds a catalog id to the account and since-timestamp
	 * arguments of the form below.
	 */
	TransactionReportViewDTO getCatalogTxReportView(String accountId, Timestamp sinceDt, Long cataLogId);

	TransactionReportViewDTO getCatalogTxReportView(String accountId, Timestamp sinceDt);

	/**
	 * Product view overload pair, built the same way as the catalog pair but with a product id.
	 */
	TransactionReportViewDTO getProductTxReportView(String accountId, Timestamp sinceDt, Long productId);

	TransactionReportViewDTO getProductTxReportView(String accountId, Timestamp sinceDt);

	/**
	 * Billing and POS views return their own DTO types, while the e-checkout view reuses
	 * TransactionReportViewDTO.
	 */
	BillingTransactionReportViewDTO getBillingTxReportView(String accountId, Timestamp sinceDt);

	TransactionReportViewDTO getEcheckoutTxReportView(String accountId, Timestamp sinceDt);

	PosTransactionReportViewDTO getPosTxReportView(String accountId, Timestamp sinceDt);

	/**
	 * Declares TransactionNotExistsException, unlike updateSnapshot, which declares no exception.
	 */
	TransactionSnapshotDTO getTransactionSnapshot(String sessionId, String merchantId)
			throws TransactionNotExistsException;

	/**
	 * Returns a primitive int, so the result is never null, for one reference checked against a
	 * MerchantTxStatusDTO.
	 */
	int countStatusChangeHist(String transactionReference, MerchantTxStatusDTO statusDTO);

	/**
	 * Each side is named by a field string and an account id string; unlike refund, no
	 * InvalidUserException is declared.
	 */
	TransactionResultDTO reverseTransaction(String payerField, String payerAccountId, String payeeField,
			String payeeAccountId, RefundType refundType) throws TransactionNotExistsException,
					RefundTransactedException, InvalidPayerAccountException, InvalidPayeeAccountException,
					FailToRefundException, FailToSendMessageException;

	/**
	 * Adds a BigDecimal amount to the reversal above; the six declared exceptions are identical.
	 */
	TransactionResultDTO reverseTransaction(String payerField, String payerAccountId, String payeeField,
			String payeeAccountId, RefundType paymentType, BigDecimal amount) throws TransactionNotExistsException,
					RefundTransactedException, InvalidPayerAccountException, InvalidPayeeAccountException,
					FailToRefundException, FailToSendMessageException;

	/**
	 * Gateway processing with a CreditCardDTO and a ProcessTransactionType; unlike
	 * processTransaction it declares neither AddressNotExistsException nor
	 * UnverifiedAccountPaymentLimitExceedException.
	 */
	TransactionResultDTO processGatewayTransaction(String payerId, CreditCardDTO creditCard, Long payeeId,
			BigDecimal amount, Currency currency, TransactionExtraDTO extra, ProcessTransactionType processTransactionType)
					throws InvalidPayerAccountException, InvalidPayeeAccountException,
					PayerFrozenOrSuspendedException, InvalidUserException, FailToSendMessageException;

	/**
	 * Looks up a GatewayModeAccountDTO by a Long gateway id and declares no exception.
	 */
	GatewayModeAccountDTO getGatewayAccount(Long gatewayId);

	/**
	 * Each side is named by a source platform and a gateway account id; this form takes an amount
	 * and the one below does not, and both declare the same six exceptions as reverseTransaction.
	 */
	TransactionResultDTO reverseGatewayTransaction(String payerSourcePlatform, String payerGatewayAccountId,
												   String payeeSourcePlatform, String payeeGatewayAccountId, RefundType refundType, BigDecimal amount)
			throws TransactionNotExistsException, RefundTransactedException, InvalidPayerAccountException, InvalidPayeeAccountException, FailToRefundException, FailToSendMessageException;

	TransactionResultDTO reverseGatewayTransaction(String payerSourcePlatform, String payerGatewayAccountId,
            String payeeSourcePlatform, String payeeGatewayAccountId, RefundType refundType)
            throws TransactionNotExistsException, RefundTransactedException, InvalidPayerAccountException,
            InvalidPayeeAccountException, FailToRefundException, FailToSendMessageException ;

  /**
   * Returns a boxed Boolean, which may be null; unboxing it straight into a boolean would then
   * throw NullPointerException.
   */
  Boolean isDuplicateTransaction(String merchantId,  Timestamp msgDt);

	/**
	 * Setting a note takes no Timestamp, while getTransactionNote below also takes a msgDt
	 * Timestamp.
	 */
	Boolean setTransactionNote(String merchantId,  String transactionRef, String notes);
	TransactionNoteDTO getTransactionNote(String merchantId, String transactionRef, Timestamp msgDt);
	/**
	 * The summary is keyed by merchant and account id, and the daily log below by merchant and a
	 * date given as a String whose format the type does not enforce.
	 */
	TransactionLogDTO getTransactionSummary(String merchantId,  String accountId);
	TransactionLogDTO getDailyTransactionLog(String merchantId,  String logDateStr);
    /**
     * Returns a Long for a reference number; getCalculationCache takes a Long cache id, the same
     * type, and returns a Calculation.
     */
    Long saveCalculationCache(String refNo);
    Calculation getCalculationCache(Long cacheId);
	/**
	 * Overload without a ProcessTransactionType, declaring the same five exceptions as the longer
	 * form above.
	 */
	TransactionResultDTO processGatewayTransaction(String payerId, CreditCardDTO creditCard, Long payeeId,
			BigDecimal amount, Currency currency, TransactionExtraDTO extra) throws InvalidPayerAccountException,
					InvalidPayeeAccountException, PayerFrozenOrSuspendedException, InvalidUserException,
					FailToSendMessageException;
	/**
	 * Returns the ReviewerDTO list for one merchant id and declares no exception.
	 */
	List<ReviewerDTO> getAllPaymentRequestReviewers(String merchantId);

  /**
   * Returns a BigDecimal and may throw UnverifiedAccountPaymentLimitExceedException, the exception
   * the processTransaction and processTransactionAsync methods declare but the gateway methods do
   * not.
   */
  BigDecimal validateUnverifedAccountPaymentLimit(String merchantId,  String accountId, String gatewayType,
                                                  PaymentType paymentType,  BigDecimal amount,
                                                  Currency currency, UnverifedPaymentRiskLevel riskLevel,
                                                  ActivationStatus activationStatus)
          throws InvalidUserException,
          AddressNotExistsException, UnverifiedAccountPaymentLimitExceedException;

}
