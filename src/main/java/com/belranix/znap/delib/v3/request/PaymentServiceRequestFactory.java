/*
 * Builds user requests for the mobile payment service under "/znap/mobileapi/v1/payment": pay code
 * lookup, sending a payment, fetching results for a list of references, and listing past or
 * scheduled transactions. Each public method serialises a JSON object and passes it to
 * createPostUserRequest with its own request type and endpoint name. Overloads fill missing
 * arguments with null or false and delegate to the fullest form. Null values drop out of the body
 * because org.json removes a key put with null.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.Log;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentServiceRequestFactory extends UserBaseServiceRequestFactory {
    private static final String TAG = PaymentServiceRequestFactory.class.getSimpleName();

    private static final String SERVICE_PATH = "/znap/mobileapi";
    private static final String SERVICE_TYPE = "/payment";

    /**
     * These one-letter codes are the wire values for the COLUMN and RESULT_ORDERING keys that
     * getTransactionList sends.
     */
    private static final String ORDERING_BY_TIME = "T";
    private static final String ORDERING_BY_CURRENCY = "C";

    private static final String ORDERING_ASCENDING = "A";
    private static final String ORDERING_DESCENDING = "D";

    public PaymentServiceRequestFactory(Context context) {
        super(context, SERVICE_PATH, SERVICE_TYPE);
    }

    public ServiceRequest getZnapInfo(String payCode) throws JSONException {
        // Defaults to no amount, no billing account and lookup disabled, so the body holds only
        // LABEL and WITH_ACCOUNT_INFO set to false.
        return getZnapInfo(payCode, null, null, false);
    }

    public ServiceRequest getZnapInfo(String payCode, boolean enableLookup) throws JSONException {
        return getZnapInfo(payCode, null, null, enableLookup);
    }

    public ServiceRequest getZnapInfo(String payCode, BigDecimal txAmt) throws JSONException {
        return getZnapInfo(payCode, txAmt, null, false);
    }

    public ServiceRequest getZnapInfo(String payCode, String billingAcctNum, boolean enableLookup) throws JSONException {
        return getZnapInfo(payCode, null, billingAcctNum, enableLookup);
    }

    public ServiceRequest getZnapInfo(String payCode, BigDecimal txAmt, String billingAcctNum, boolean enableLookup) throws JSONException {
        Log.v(TAG, "[" + ServiceRequestType.PAYMENT_ZNAP_INFO + "] " + payCode + "," + txAmt + "," + billingAcctNum + "," + enableLookup);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.LABEL.toString(), payCode);
        serviceMessage.put(ServiceKeyName.AMOUNT.toString(), txAmt);
        serviceMessage.put(ServiceKeyName.PAY_CODE.toString(), billingAcctNum);
        // WITH_ACCOUNT_INFO is a primitive boolean, so it is always present, unlike the nullable
        // amount and billing account number before it.
        serviceMessage.put(ServiceKeyName.WITH_ACCOUNT_INFO.toString(), enableLookup);

        // Posts to "/znapinfo2", not the "/znapinfo" endpoint that the gateway factory uses.
        return createPostUserRequest(ServiceRequestType.PAYMENT_ZNAP_INFO, "/znapinfo2", serviceMessage.toString());
    }

    public ServiceRequest sendPayment(
            String payCode,
            String tag,
            String payeePayCode,
            String memo,
            Map<String, Float> location,
            Map<String, String>[] nameValuePairs) throws JSONException, NoSuchAlgorithmException {
        // Delegates with a null amount, which omits AMOUNT from the body.
        return sendPayment(payCode, tag, payeePayCode, null, memo, location, nameValuePairs);
    }

    public ServiceRequest sendPayment(
            String payCode,
            String tag,
            String payeePayCode,
            BigDecimal txAmt,
            String memo,
            Map<String, Float> location,
            Map<String, String>[] nameValuePairs) throws JSONException, NoSuchAlgorithmException {
        // The tag is masked as "***" in the log line; only its hash goes into the body.
        Log.v(TAG, "[" + ServiceRequestType.PAYMENT_PAY + "] " + payCode + ",***," + payeePayCode + "," + txAmt + "," + memo + "," + location + "," + nameValuePairs);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.LABEL.toString(), payCode);
        serviceMessage.put(ServiceKeyName.TX_TIME.toString(), TimeManager.getInstance(context).getTimestamp());
        serviceMessage.put(ServiceKeyName.PAYMENT_HASH.toString(), DelibManager.getInstance(context).generatePaymentHash(tag));
        serviceMessage.put(ServiceKeyName.PAY_CODE.toString(), payeePayCode);
        serviceMessage.put(ServiceKeyName.AMOUNT.toString(), txAmt);
        serviceMessage.put(ServiceKeyName.NOTE.toString(), memo);

        if (location != null) {
            // The location map becomes a nested JSON object under LOCATION, one field per map
            // entry; a null map adds no key.
            JSONObject serviceLocationMessage = new JSONObject(location);
            serviceMessage.put(ServiceKeyName.LOCATION.toString(), serviceLocationMessage);
        }

        // Same filtering as the gateway pay request: empty maps are dropped, and NAME_VALUE_PAIRS
        // appears only when at least one map has entries.
        if (nameValuePairs != null && nameValuePairs.length > 0) {
            JSONArray array = new JSONArray();
            for (Map<String, String> nameValuePair : nameValuePairs) {
                if (nameValuePair.size() > 0) {
                    JSONObject nameValuePair2 = new JSONObject(nameValuePair);
                    array.put(nameValuePair2);
                }
            }
            if (array.length() > 0) {
                serviceMessage.put(ServiceKeyName.NAME_VALUE_PAIRS.toString(), array);
            }
        }

        return createPostUserRequest(ServiceRequestType.PAYMENT_PAY, "/pay", serviceMessage.toString());
    }

    public ServiceRequest getPaymentResult(ArrayList<String> txRefList) throws JSONException {
        Log.v(TAG, "[" + ServiceRequestType.PAYMENT_GET_PAYMENT_STATUS + "] " + txRefList);

        JSONObject serviceMessage = new JSONObject();

        // REFERENCES is always sent and keeps the list order; an empty list yields [] rather than
        // an absent key.
        JSONArray array = new JSONArray();
        for (String txRef : txRefList) {
            array.put(txRef);
        }
        serviceMessage.put(ServiceKeyName.REFERENCES.toString(), array);

        return createPostUserRequest(ServiceRequestType.PAYMENT_GET_PAYMENT_STATUS, "/txResults", serviceMessage.toString());
    }

    public ServiceRequest getTransactionList(String payCode,
                                             long from,
                                             long to,
                                             Double fromAmt,
                                             Double toAmt,
                                             String currency,
                                             Integer startIdx,
                                             Integer limit,
                                             boolean isAscending,
                                             boolean isOrderingByTime) throws JSONException {
        Log.v(TAG, "[" + ServiceRequestType.PAYMENT_GET_TX_LIST + "] " + payCode + "," + from + "," + to + "," + fromAmt + "," + toAmt + "," + currency + "," + startIdx + "," + limit + "," + isAscending + "," + isOrderingByTime);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.RECEIVE_CODE.toString(), payCode);
        // from and to are primitives and always sent, while the nullable amount bounds, paging
        // start and limit are omitted when null.
        serviceMessage.put(ServiceKeyName.FROM.toString(), from);
        serviceMessage.put(ServiceKeyName.TO.toString(), to);
        serviceMessage.put(ServiceKeyName.FROM_AMT.toString(), fromAmt);
        serviceMessage.put(ServiceKeyName.TO_AMT.toString(), toAmt);
        // Currency is added only when non-null, which gives the same body as a put with null.
        if (currency != null) {
            serviceMessage.put(ServiceKeyName.CURRENCY.toString(), currency);
        }
        serviceMessage.put(ServiceKeyName.START_IDX_PAGING.toString(), startIdx);
        serviceMessage.put(ServiceKeyName.MAX_RESULT.toString(), limit);

        // For example, isAscending false with isOrderingByTime true sends RESULT_ORDERING "D" and
        // COLUMN "T".
        if (isAscending) {
            serviceMessage.put(ServiceKeyName.RESULT_ORDERING.toString(), ORDERING_ASCENDING);
        } else {
            serviceMessage.put(ServiceKeyName.RESULT_ORDERING.toString(), ORDERING_DESCENDING);
        }

        if (isOrderingByTime) {
            serviceMessage.put(ServiceKeyName.COLUMN.toString(), ORDERING_BY_TIME);
        } else {
            serviceMessage.put(ServiceKeyName.COLUMN.toString(), ORDERING_BY_CURRENCY);
        }

        return createPostUserRequest(ServiceRequestType.PAYMENT_GET_TX_LIST, "/txList", serviceMessage.toString());
    }

    public ServiceRequest getScheduledPaymentList() throws JSONException {
        // With every filter null, the body serialises to "{}", since each put with null leaves no
        // key.
        return getScheduledPaymentList(null, null, null, null);
    }

    public ServiceRequest getScheduledPaymentList(String payCode,
                                                  Double fromAmt,
                                                  Double toAmt,
                                                  String currency) throws JSONException {
        Log.v(TAG, "[" + ServiceRequestType.PAYMENT_GET_SCHEDULED_LIST + "] " + payCode + "," + fromAmt + "," + toAmt + "," + currency);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.RECEIVE_CODE.toString(), payCode);
        serviceMessage.put(ServiceKeyName.FROM_AMT.toString(), fromAmt);
        serviceMessage.put(ServiceKeyName.TO_AMT.toString(), toAmt);
        serviceMessage.put(ServiceKeyName.CURRENCY.toString(), currency);

        // Posts to "/scheduledTxList"; unlike getTransactionList, it sends no time range, paging
        // or ordering.
        return createPostUserRequest(ServiceRequestType.PAYMENT_GET_SCHEDULED_LIST, "/scheduledTxList", serviceMessage.toString());
    }
}
