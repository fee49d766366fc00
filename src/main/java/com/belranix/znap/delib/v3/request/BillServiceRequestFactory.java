/*
 * Builds user requests for the bill service under "/znap/mobileapi/v1/bill". Each method puts its
 * arguments into a JSON object, adds a payment hash derived from the caller's tag, and hands the
 * serialised body to createPostUserRequest with a request type and an endpoint name.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class BillServiceRequestFactory extends UserBaseServiceRequestFactory {
    private static final String TAG = BillServiceRequestFactory.class.getSimpleName();

    private static final String SERVICE_PATH = "/znap/mobileapi";
    private static final String SERVICE_TYPE = "/bill";

    public BillServiceRequestFactory(Context context) {
        super(context, SERVICE_PATH, SERVICE_TYPE);
    }

    public ServiceRequest updateBillSchedule(String tag, long billId, String billingAcctNum, long schedule) throws JSONException, NoSuchAlgorithmException {
        // Passing a null answer leaves the ANSWER key out of the body entirely.
        return updateBillSchedule(tag, billId, billingAcctNum, schedule, null);
    }

    public ServiceRequest updateBillSchedule(String tag, long billId, String billingAcctNum, long schedule, Boolean answer) throws JSONException, NoSuchAlgorithmException {
        Log.v(TAG, "[" + ServiceRequestType.BILL_UPDATE_SCHEDULE + "] " + billId + "," + billingAcctNum + "," + schedule);

        JSONObject serviceMessage = new JSONObject();
        // The tag itself is never sent; only the hash generated from it goes into the body.
        serviceMessage.put(ServiceKeyName.PAYMENT_HASH.toString(), DelibManager.getInstance(context).generatePaymentHash(tag));
        serviceMessage.put(ServiceKeyName.BILL_ID.toString(), billId);
        serviceMessage.put(ServiceKeyName.PAY_CODE.toString(), billingAcctNum);
        serviceMessage.put(ServiceKeyName.SCHEDULE.toString(), schedule);
        // The optional answer is sent as a string flag, "Y" for true and "N" for false, rather
        // than as a JSON boolean.
        if (answer != null) {
            serviceMessage.put(ServiceKeyName.ANSWER.toString(), answer ? "Y" : "N");
        }

        return createPostUserRequest(ServiceRequestType.BILL_UPDATE_SCHEDULE, "/schedule", serviceMessage.toString());
    }

    public ServiceRequest removeBillSchedule(String tag, long billId) throws JSONException, NoSuchAlgorithmException {
        Log.v(TAG, "[" + ServiceRequestType.BILL_REMOVE_SCHEDULE + "] " + billId);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.PAYMENT_HASH.toString(), DelibManager.getInstance(context).generatePaymentHash(tag));
        serviceMessage.put(ServiceKeyName.BILL_ID.toString(), billId);

        // The body carries only the hash and the bill id, and the endpoint resolves to
        // "/znap/mobileapi/v1/bill/removeschedule" after the provider base.
        return createPostUserRequest(ServiceRequestType.BILL_REMOVE_SCHEDULE, "/removeschedule", serviceMessage.toString());
    }
}
