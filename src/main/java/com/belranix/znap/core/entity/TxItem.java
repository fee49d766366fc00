/*
 * Holds one transaction as a HashMap keyed by the private tx_item_ constants, with typed getters
 * that cast each value back out, and public key arrays that expose some of those keys to callers.
 * Four constructors fill the map from different sources: a JSON list entry with an optional detail
 * response, a BillingSchedule for scheduled payments, a copy of another map, or a detail response
 * alone. Each constructor sets a different subset of keys, and a getter returns null for any key
 * that was never put. The two display strings KEY_AMOUNT_IN_LIST and KEY_STATUS_IN_LIST are built
 * from other getters, so they must be put after the values they read. Items sort by getTimestamp,
 * earliest first.
 */
package com.belranix.znap.core.entity;

import android.text.TextUtils;

import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.util.Lists;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.delib.v3.ServiceKeyName;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TxItem extends HashMap<String, Object> implements Comparable<TxItem> {

    private static final long serialVersionUID = 1L;

    /**
     * Map keys, each naming one entry; the getters cast the stored value to a fixed type, so any
     * put under these keys must keep that type or the getter throws ClassCastException.
     */
    private static final String KEY_ITEM_DATE = "tx_item_date";
    private static final String KEY_AMOUNT_IN_LIST = "tx_item_amount_in_list";
    private static final String KEY_AMOUNT = "tx_item_amount";
    private static final String KEY_ORIGINAL_AMOUNT = "tx_item_original_amount";
    private static final String KEY_TAX_AMOUNT = "tx_item_tax_amount";
    private static final String KEY_TAX_INCLUSIVE = "tx_item_tax_inclusive";
    private static final String KEY_CURRENCY = "tx_item_currency";
    private static final String KEY_CARD_ALIAS = "tx_item_card_alias";
    private static final String KEY_CARD_LAST_FOUR = "tx_item_card_last_four";
    private static final String KEY_CARD_TYPE = "tx_item_card_type";
    private static final String KEY_STATUS_IN_LIST = "tx_item_status_in_list";
    private static final String KEY_STATUS = "tx_item_status";
    private static final String KEY_DUE_DATE = "tx_item_due_date";
    private static final String KEY_BILL_ID = "tx_item_bill_id";
    private static final String KEY_PAY_CODE = "tx_item_pay_code";
    private static final String KEY_PAYMENT_TYPE = "tx_item_payment_type";
    private static final String KEY_NAME = "tx_item_name";
    private static final String KEY_REF = "tx_item_ref";
    private static final String KEY_AUTH_CODE = "tx_item_auth_code";
    private static final String KEY_ORIGINAL_TX_REF = "tx_item_original_tx_ref";
    private static final String KEY_REFUND_TS = "tx_item_refund_ts";
    private static final String KEY_REFUND_TX = "tx_item_refund_tx";
    private static final String KEY_BANK_STATUS = "tx_item_bank_status";
    private static final String KEY_BANK_UPDATE_TS = "tx_item_bank_update_ts";
    private static final String KEY_DISOUNTS = "tx_item_discounts";
    private static final String KEY_LABEL = "tx_item_label";
    private static final String KEY_SCHEDULED = "tx_item_scheduled";
    private static final String KEY_MERCHANT_NAME = "tx_item_merchant_name";
    private static final String KEY_BILLING_ACCOUNT_NUMBER = "tx_item_bill_account_number";
    private static final String KEY_BILLING_NUMBER = "tx_item_bill_number";
    private static final String KEY_REFUND_TYPE = "tx_refund_type";
    private static final String KEY_NUM_OF_INSTALLMENT = "tx_num_of_installment";

    /**
     * Fifteen keys exposed for list display, including the precomputed amount and status strings
     * rather than the raw values.
     */
    public static final String[] columnNames = { KEY_REFUND_TS, KEY_REFUND_TX, KEY_ITEM_DATE, KEY_STATUS_IN_LIST, KEY_CURRENCY,
            KEY_AMOUNT_IN_LIST, KEY_CARD_ALIAS, KEY_CARD_LAST_FOUR, KEY_CARD_TYPE, KEY_NAME, KEY_AUTH_CODE, KEY_ORIGINAL_TX_REF, KEY_REFUND_TYPE, KEY_NUM_OF_INSTALLMENT, KEY_MERCHANT_NAME };

    /**
     * Ten keys, like columnNames but ending in KEY_REF and leaving out name, auth code, original
     * reference, refund type, installments and merchant name.
     */
    public static final String[] merchantColumnNames = { KEY_REFUND_TS, KEY_REFUND_TX, KEY_ITEM_DATE, KEY_STATUS_IN_LIST, KEY_CURRENCY,
            KEY_AMOUNT_IN_LIST, KEY_CARD_ALIAS, KEY_CARD_LAST_FOUR, KEY_CARD_TYPE, KEY_REF };

    /**
     * Ten layout view ids, the same count as merchantColumnNames.
     */
    public static final int[] resourceIds = { R.id.list_item_tx_main_amount, R.id.list_item_tx_main_card, R.id.list_item_tx_date,
            R.id.list_item_tx_status, R.id.list_item_tx_currency, R.id.list_item_tx_amount, R.id.list_item_tx_card_alias,
            R.id.list_item_tx_card_last_four, R.id.list_item_tx_card_type, R.id.list_item_tx_name, };

    /**
     * No detail response is given, so the discounts entry falls back to an empty Calculation.
     */
    public TxItem(JSONObject txObj) {
        this(txObj, null);
    }

    /**
     * Required fields are read with getX, which throw JSONException when the key is absent;
     * optional ones use optX defaults. Any JSONException is rethrown as IllegalArgumentException,
     * so callers get an unchecked failure and the partly filled item is never returned.
     */
    public TxItem(JSONObject txObj, GetTransactionDetailResponse detail) {

        try {
            // List entries are never scheduled; only the BillingSchedule constructor stores true.
            put(KEY_SCHEDULED, false);
            put(KEY_ITEM_DATE, txObj.getLong(ServiceKeyName.RECORD_TS.toString()));
            put(KEY_STATUS, txObj.getString(ServiceKeyName.CTX_STATUS.toString()));
            put(KEY_CURRENCY, txObj.getString(ServiceKeyName.CURRENCY.toString()));
            put(KEY_AMOUNT, txObj.getDouble(ServiceKeyName.AMOUNT.toString()));
            // Concatenates currency and amount, so both must already be put; currency EUR and
            // amount 12.5 give EUR12.5.
            put(KEY_AMOUNT_IN_LIST, getCurrency() + getAmount());
            put(KEY_CARD_ALIAS, txObj.optString(ServiceKeyName.EXT_ACC_CARD_ALIAS.toString(), ""));

            // Fall back to the refund account when no external card type is given
            if (txObj.optString(ServiceKeyName.EXT_ACC_CARD_TYPE.toString()).equals("")) {
                // optString yields an empty string for a missing key, so this branch runs for both
                // a missing and an empty card type, and getString then requires the refund-account
                // fields to exist.
                put(KEY_CARD_TYPE, txObj.getString(ServiceKeyName.REFUND_ACCT_CARD_TYPE.toString()));
                put(KEY_CARD_LAST_FOUR, txObj.getString(ServiceKeyName.REFUND_ACCT_LAST_FOUR_NUM.toString()));
            } else {
                put(KEY_CARD_TYPE, txObj.getString(ServiceKeyName.EXT_ACC_CARD_TYPE.toString()));
                put(KEY_CARD_LAST_FOUR, txObj.getString(ServiceKeyName.EXT_ACC_LAST_FOUR.toString()));
            }

            // A due-date timestamp marks a bill payment, which stores bill id and pay code and is
            // typed PAYMENT_BILLING; other entries must carry the refund flag, reference and type
            // instead.
            if (txObj.has(ServiceKeyName.DUE_DATE_TS.toString())) {
                put(KEY_NAME, txObj.optString(ServiceKeyName.MERCHANT_NAME.toString()));
                // The raw due date is converted with getServerUseDateInLong before storage;
                // getDueTimestamp applies the reverse helper on read.
                put(KEY_DUE_DATE, DateTimeHelper.getInstance().getServerUseDateInLong(txObj.getLong(ServiceKeyName.DUE_DATE_TS.toString())));
                put(KEY_BILL_ID, txObj.getLong(ServiceKeyName.BILLING_ID.toString()));
                put(KEY_PAY_CODE, txObj.getString(ServiceKeyName.PAY_CODE.toString()));
                put(KEY_PAYMENT_TYPE, ZnapLabelType.PAYMENT_BILLING.toString());
            } else {
                // getBoolean makes the refund flag mandatory for non-bill entries, while the
                // refund time below is stored only when present.
                Boolean isRefundTx = txObj.getBoolean(ServiceKeyName.REFUND_TX.toString());
                put(KEY_REFUND_TX, isRefundTx);
                if (txObj.has(ServiceKeyName.REFUND_TS.toString())) {
                    put(KEY_REFUND_TS, txObj.getLong(ServiceKeyName.REFUND_TS.toString()));
                }
                put(KEY_NAME, txObj.optString(ServiceKeyName.MERCHANT_NAME.toString()));
                put(KEY_REF, txObj.getString(ServiceKeyName.TX_REF.toString()));
                put(KEY_PAYMENT_TYPE, txObj.getString(ServiceKeyName.TX_TYPE.toString()));
            }

            put(KEY_ORIGINAL_AMOUNT, txObj.getDouble(ServiceKeyName.ORIGINAL_AMOUNT.toString()));
            // A missing bank status is stored as an empty string and a missing update time as 0,
            // both of which getBankStatus and getBankUpdateTs treat as not set.
            put(KEY_BANK_STATUS, txObj.optString(ServiceKeyName.BANK_STATUS.toString()));
            put(KEY_BANK_UPDATE_TS, txObj.optLong(ServiceKeyName.BANK_UPDATE_TS.toString()));
            // Must follow the bank status put; card type A, status B and no bank status give ABS,
            // because an empty status reads as the default S.
            put(KEY_STATUS_IN_LIST, getCardType() + getStatus() + getBankStatus());

            // optDouble yields NaN when the tax is missing, so getTaxAmount can return NaN rather
            // than null for list items.
            put(KEY_TAX_AMOUNT, txObj.optDouble(ServiceKeyName.TAX_AMOUNT.toString()));
            put(KEY_TAX_INCLUSIVE, txObj.optBoolean(ServiceKeyName.TAX_INCLUSIVE.toString()));

            // detail.getTxDetail() must be non-null here; a null calculation from it is stored as
            // is, and getDiscounts then returns an empty list.
            if (detail != null) {
                put(KEY_DISOUNTS, detail.getTxDetail().getCalculation());
            } else {
                put(KEY_DISOUNTS, new Calculation());
            }

        } catch (JSONException je) {
            throw new IllegalArgumentException(je);
        }
    }

    /**
     * Builds a scheduled item; any exception, including a null field being dereferenced, is
     * rethrown as IllegalArgumentException. No bank status is put, so the status string always
     * ends in the default S, and KEY_REF and KEY_REFUND_TX stay absent.
     */
    public TxItem(BillingSchedule billSchedule) {
        try {
            put(KEY_SCHEDULED, true);
            put(KEY_ITEM_DATE, DateTimeHelper.getInstance().getServerUseDateFromString(billSchedule.getScheduleDate()));
            // The schedule status is decoded with PaymentStatus before storage, whereas the JSON
            // constructor stores the status string as received.
            put(KEY_STATUS, PaymentStatus.decodeStatus(billSchedule.getTxStatus().toString()).toString());
            put(KEY_CURRENCY, billSchedule.getCurrencyCode());
            put(KEY_AMOUNT, billSchedule.getAmount().doubleValue());
            put(KEY_AMOUNT_IN_LIST, getCurrency() + getAmount());
            put(KEY_CARD_ALIAS, billSchedule.getAccountAlias());
            put(KEY_CARD_TYPE, billSchedule.getAccountType().name());
            put(KEY_CARD_LAST_FOUR, billSchedule.getAccountNumber());
            put(KEY_NAME, billSchedule.getMerchantName());

            // The due date is optional here: a null or empty string leaves KEY_DUE_DATE absent, so
            // getDueTimestamp returns absent.
            if (!TextUtils.isEmpty(billSchedule.getDueDate())) {
                put(KEY_DUE_DATE, DateTimeHelper.getInstance().getServerUseDateFromString(billSchedule.getDueDate()));
            }

            put(KEY_BILL_ID, billSchedule.getBillNumber());
            put(KEY_PAYMENT_TYPE, ZnapLabelType.PAYMENT_BILLING.toString());

            // A schedule has no separate original amount, so the scheduled amount fills both
            // amount entries.
            put(KEY_ORIGINAL_AMOUNT, billSchedule.getAmount().doubleValue());
            put(KEY_STATUS_IN_LIST, getCardType() + getStatus() + getBankStatus());

            put(KEY_LABEL, billSchedule.getLabel());

            put(KEY_BILLING_ACCOUNT_NUMBER, billSchedule.getBillAccountNumber());
            put(KEY_BILLING_NUMBER, billSchedule.getBillNumber());

        } catch (Exception je) {
            throw new IllegalArgumentException(je);
        }
    }

    /**
     * HashMap's copy constructor copies the entries but shares the value objects, such as the
     * Calculation, with the source map.
     */
    public TxItem(HashMap<String, Object> original) {
        super(original);
    }

    /**
     * Only non-null detail fields are put, so every other key stays absent; its getter returns
     * null, and isRefundTx and isScheduled return false. No display strings are built, and
     * response.getTxDetail() is passed to Preconditions.checkNotNull before any field is read.
     */
    public TxItem(GetTransactionDetailResponse response) {
        Preconditions.checkNotNull(response.getTxDetail());

        if (response != null && response.getTxDetail().getCalculation() != null)
            put(KEY_DISOUNTS, response.getTxDetail().getCalculation());
        else
            put(KEY_DISOUNTS, new Calculation());

        if (response.getTxDetail().getAuthCode() != null)
            put(KEY_AUTH_CODE, response.getTxDetail().getAuthCode());
        if (response.getTxDetail().getOriginalTxRef() != null)
            put(KEY_ORIGINAL_TX_REF, response.getTxDetail().getOriginalTxRef());
        if (response.getTxDetail().getTxReference() != null)
            put(KEY_REF, response.getTxDetail().getTxReference());
        if (response.getTxDetail().getTxType() != null)
            put(KEY_PAYMENT_TYPE, String.valueOf(response.getTxDetail().getTxType()));
        if (response.getTxDetail().getConsumerTxStatus() != null)
            put(KEY_STATUS, String.valueOf(response.getTxDetail().getConsumerTxStatus()));
        // The date is stored as returned; getTimestamp casts it to Long.
        if (response.getTxDetail().getTxDate() != null)
            put(KEY_ITEM_DATE, response.getTxDetail().getTxDate());
        if (response.getTxDetail().getName() != null)
            put(KEY_NAME, response.getTxDetail().getName());
        if (response.getTxDetail().getMerchantName() != null)
            put(KEY_MERCHANT_NAME, response.getTxDetail().getMerchantName());
        if (response.getTxDetail().getRefundTs() != null)
            put(KEY_REFUND_TS, response.getTxDetail().getRefundTs());
        if (response.getTxDetail().getExtAcctCardType() != null)
            put(KEY_CARD_TYPE, response.getTxDetail().getExtAcctCardType());
        if (response.getTxDetail().getBankStatus() != null)
            put(KEY_BANK_STATUS, String.valueOf(response.getTxDetail().getBankStatus()));
        if (response.getTxDetail().getRefundTx() != null)
            put(KEY_REFUND_TX, response.getTxDetail().getRefundTx());
        if (response.getTxDetail().getBankUpdateTs() != null)
            put(KEY_BANK_UPDATE_TS, response.getTxDetail().getBankUpdateTs());
        if (response.getTxDetail().getExtAcctCardAlias() != null)
            put(KEY_CARD_ALIAS, response.getTxDetail().getExtAcctCardAlias());
        if (response.getTxDetail().getExtAcctLastFourNum() != null)
            put(KEY_CARD_LAST_FOUR, response.getTxDetail().getExtAcctLastFourNum());
        // Amounts and currency come from the calculation, not from the detail itself, and each
        // needs both the calculation and its own field to be present.
        if (response.getTxDetail().getCalculation() != null && response.getTxDetail().getCalculation().getOriginalAmount() != null)
            put(KEY_ORIGINAL_AMOUNT, response.getTxDetail().getCalculation().getOriginalAmount().doubleValue());
        if (response.getTxDetail().getCalculation() != null && response.getTxDetail().getCalculation().getFinalAmount() != null)
            put(KEY_AMOUNT, response.getTxDetail().getCalculation().getFinalAmount().doubleValue());
        if (response.getTxDetail().getTaxAmount() != null)
            put(KEY_TAX_AMOUNT, response.getTxDetail().getTaxAmount().doubleValue());
        if (response.getTxDetail().getTaxInclusive() != null)
            put(KEY_TAX_INCLUSIVE, response.getTxDetail().getTaxInclusive());
        if (response.getTxDetail().getCalculation() != null && response.getTxDetail().getCalculation().getCurrencyCode() != null)
            put(KEY_CURRENCY, response.getTxDetail().getCalculation().getCurrencyCode());
        if (response.getTxDetail().getRefundType() != null)
            put(KEY_REFUND_TYPE, String.valueOf(response.getTxDetail().getRefundType()));
        // Stored as its toString form to match the String cast in getNumOfInstallment.
        if (response.getTxDetail().getNumberOfInstallment() != null)
            put(KEY_NUM_OF_INSTALLMENT, response.getTxDetail().getNumberOfInstallment().toString());
        if (response.getTxDetail().getBilling() != null && response.getTxDetail().getBilling().getAccountNumber() != null)
            put(KEY_BILLING_ACCOUNT_NUMBER, response.getTxDetail().getBilling().getAccountNumber().toString());
        if (response.getTxDetail().getBilling() != null && response.getTxDetail().getBilling().getBillNumber() != null)
            put(KEY_BILLING_NUMBER, response.getTxDetail().getBilling().getBillNumber().toString());
    }

    /**
     * Reads the stored date through getMobileUseDateInLong; the cast and unboxing need
     * KEY_ITEM_DATE to hold a Long, so call this only on items whose date was set.
     */
    public long getTimestamp() {
        return DateTimeHelper.getInstance().getMobileUseDateInLong((Long) this.get(KEY_ITEM_DATE));
    }

    /**
     * Stores the time converted with getServerUseDate, the write-side counterpart of the
     * conversion getTimestamp applies on read.
     */
    public void setTimestamp(long milliecond) {
        this.put(KEY_ITEM_DATE, DateTimeHelper.getInstance().getServerUseDate(milliecond));
    }

    public Double getAmount() {
        return (Double) this.get(KEY_AMOUNT);
    }

    public String getStatus() {
        return (String) this.get(KEY_STATUS);
    }

    public String getCardAlias() {
        return (String) this.get(KEY_CARD_ALIAS);
    }

    public String getCardLastFourNum() {
        return (String) this.get(KEY_CARD_LAST_FOUR);
    }

    public String getCardType() {
        return (String) this.get(KEY_CARD_TYPE);
    }

    public String getCurrency() {
        return (String) this.get(KEY_CURRENCY);
    }

    public String getRef() {
        return (String) this.get(KEY_REF);
    }

    /**
     * Unboxes the stored value, so KEY_BILL_ID must be present as a Long.
     */
    public long getBillId() {
        return (Long) this.get(KEY_BILL_ID);
    }

    public String getPayCode() {
        return (String) this.get(KEY_PAY_CODE);
    }

    public String getPaymentType() {
        return (String) this.get(KEY_PAYMENT_TYPE);
    }

    /**
     * Absent when no due date was stored, otherwise the stored value converted with
     * getMobileUseDateInLong.
     */
    public Optional<Long> getDueTimestamp() {
        return this.get(KEY_DUE_DATE) == null ? Optional.<Long> absent() : Optional.<Long> fromNullable(DateTimeHelper.getInstance().getMobileUseDateInLong(((Long) this.get(KEY_DUE_DATE))));
    }

    public String getName() {
        return (String) this.get(KEY_NAME);
    }

    public String getMerchantName() {
        return (String) this.get(KEY_MERCHANT_NAME);
    }

    public Double getOriginalAmount() {
        return (Double) this.get(KEY_ORIGINAL_AMOUNT);
    }

    public Double getTaxAmount() {
        return (Double) this.get(KEY_TAX_AMOUNT);
    }

    public Boolean isTaxInclusive() {
        return (Boolean) this.get(KEY_TAX_INCLUSIVE);
    }

    public String getAuthCode() {
        return (String) this.get(KEY_AUTH_CODE);
    }

    public String getOriginalTxRef() {
        return (String) this.get(KEY_ORIGINAL_TX_REF);
    }

    public String getRefundType() {
        return (String) this.get(KEY_REFUND_TYPE);
    }
    
    public String getNumOfInstallment() {
        return (String) this.get(KEY_NUM_OF_INSTALLMENT);
    }
    
    /**
     * An item with no Calculation, or a null one, gets a fresh empty list instead of null.
     */
    public List<CalculationDetail> getDiscounts(){
        Calculation cc = (Calculation) this.get(KEY_DISOUNTS);
        return cc == null ? Lists.<CalculationDetail>newArrayList() : cc.getBreakdowns();
    }
    
    /**
     * A missing flag counts as not refunded, for example on scheduled items, which never set it.
     */
    public Boolean isRefundTx(){
        Boolean isRefundTx = (Boolean) this.get(KEY_REFUND_TX);
        if (isRefundTx == null) isRefundTx = false;
        
        return isRefundTx;
    }
    
    /**
     * The stored refund time is multiplied by 1000 on read, so a stored 1700 returns 1700000;
     * returns null when none is stored.
     */
    public Long getRefundTimestamp(){
        Long refundTs = (Long) this.get(KEY_REFUND_TS);
        return refundTs != null ? refundTs * 1000L : null;
    }

    @Override
    public int compareTo(TxItem another) {
        // Ascending by timestamp: an item at 100 compared with one at 200 gives -1, and equal
        // times give 0.
        return getTimestamp() > another.getTimestamp() ? 1 : getTimestamp() == another.getTimestamp() ? 0 : -1;
    }

    public void setIsRefunded(Boolean refunded) {
        put(KEY_REFUND_TX, refunded);
    }
    
    /**
     * Stores the value unscaled, so pass it in the stored unit, because getRefundTimestamp
     * multiplies by 1000 when reading.
     */
    public void setRefundTimestamp(Long time) {
        put(KEY_REFUND_TS, time);
    }

    /**
     * True only for a non-null string ending in REFUND, such as X_REFUND; the match is
     * case-sensitive.
     */
    public static boolean isRefundTx(String refundTx) {
        if (refundTx == null) return false;

        return refundTx.endsWith("REFUND") ? true : false;
    }

    /**
     * True when a refund time exists and, once scaled by 1000, differs from the converted item
     * time; equal times count as not refunded.
     */
    public boolean isRefundedTransaction() {
        return getRefundTimestamp() != null && getRefundTimestamp().compareTo(getTimestamp()) != 0;
    }

    /**
     * Null and empty both read as S, the same default that ends KEY_STATUS_IN_LIST.
     */
    public String getBankStatus() {
        return TextUtils.isEmpty((String) this.get(KEY_BANK_STATUS)) ? "S" : (String) this.get(KEY_BANK_STATUS);
    }

    /**
     * Null and 0 both give absent; 0 is what optLong stores when the JSON has no bank update time.
     */
    public Optional<Date> getBankUpdateTs() {
        Long d = (Long) this.get(KEY_BANK_UPDATE_TS);
        return (d != null && d != 0) ? Optional.<Date> fromNullable(DateTimeHelper.getInstance().getMobileUseDate(d)) : Optional.<Date> absent();
    }
    
    public String getLabel() {
        return (String) this.get(KEY_LABEL);
    }
    
    /**
     * A missing flag reads as false; only the BillingSchedule constructor sets it true.
     */
    public boolean isScheduled() {
        Boolean scheduled = (Boolean) this.get(KEY_SCHEDULED);
        
        if (scheduled == null) scheduled = false;
        
        return scheduled;
    }
    
    public String getBillingAccountNumber() {
        return (String) this.get(KEY_BILLING_ACCOUNT_NUMBER);
    }
    
    public String getBillingNumber() {
        return (String) this.get(KEY_BILLING_NUMBER);
    }
}
