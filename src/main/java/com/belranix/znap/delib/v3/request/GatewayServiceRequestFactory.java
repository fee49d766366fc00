/*
 * Builds requests for the payment gateway under "/znap/gatewayapi/v1/payment" and calls
 * createPostRequest directly rather than a user-level factory. Each method fills a JSON object
 * with its arguments plus the public key from PKIManager as the one-time key, then posts the
 * serialised body. Arguments left null drop out of the body, because org.json removes a key when
 * put is given a null value. pay sends account fields, an optional list of name-value maps and a
 * one-time token, and getPaymentResult looks up an outcome by reference, again with a one-time
 * token.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.PKIManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayServiceRequestFactory extends BaseServiceRequestFactory {
    private static final String TAG = GatewayServiceRequestFactory.class.getSimpleName();

    private static final String SERVICE_PATH = "/znap/gatewayapi";
    private static final String SERVICE_TYPE = "/payment";

    public GatewayServiceRequestFactory(Context context) {
        super(context, SERVICE_PATH, SERVICE_TYPE);
    }

    public ServiceRequest getZnapInfo(String label) throws JSONException, NoSuchAlgorithmException {
        // Delegates with a null amount, so the AMOUNT key is omitted from the body.
        return getZnapInfo(label, null);
    }

    public ServiceRequest getZnapInfo(String label, BigDecimal amount) throws JSONException, NoSuchAlgorithmException {
        Log.v(TAG, "[" + ServiceRequestType.GATEWAY_ZNAP_INFO + "] " + label + "," + amount);

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.LABEL.toString(), label);
        serviceMessage.put(ServiceKeyName.AMOUNT.toString(), amount);
        // The one-time key is the public key from PKIManager.getPublicKey, not the server default
        // key that createPostRequest attaches to the request.
        serviceMessage.put(ServiceKeyName.ONE_TIME_KEY.toString(), DataSecurityUtils.toString(PKIManager.getInstance(context).getPublicKey()));

        return createPostRequest(ServiceRequestType.GATEWAY_ZNAP_INFO, "/znapinfo", serviceMessage.toString());
    }

    public ServiceRequest pay(
            String payCode,
            BigDecimal txAmt,
            String accountEmail,
            String accountMobileNum,
            String accountNum,
            String accountHolderName,
            String accountExpiryDate,
            String accountSecureCode,
            Map<String, String>[] nameValuePairs,
            String oneTimeToken) throws NoSuchAlgorithmException, JSONException {
        // The four address fields are passed as null, so they are absent from the body.
        return pay(payCode, txAmt, accountEmail, accountMobileNum, accountNum, accountHolderName, accountExpiryDate, accountSecureCode, null, null, null, null, nameValuePairs, oneTimeToken);
    }

    public ServiceRequest pay(
            String payCode,
            BigDecimal txAmt,
            String accountEmail,
            String accountMobileNum,
            String accountNum,
            String accountHolderName,
            String accountExpiryDate,
            String accountSecureCode,
            String accountAddress,
            String accountAddressCity,
            String accountPostalCode,
            String accountCountryCode,
            Map<String, String>[] nameValuePairs,
            String oneTimeToken) throws JSONException, NoSuchAlgorithmException {

        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.LABEL.toString(), payCode);
        serviceMessage.put(ServiceKeyName.AMOUNT.toString(), txAmt);
        serviceMessage.put(ServiceKeyName.EMAIL.toString(), accountEmail);
        serviceMessage.put(ServiceKeyName.PHONE.toString(), accountMobileNum);
        serviceMessage.put(ServiceKeyName.ACCOUNT_NUM.toString(), accountNum);
        serviceMessage.put(ServiceKeyName.ACCOUNT_NAME.toString(), accountHolderName);
        serviceMessage.put(ServiceKeyName.EXPIRY_DATE.toString(), accountExpiryDate);
        serviceMessage.put(ServiceKeyName.SECURE_CODE.toString(), accountSecureCode);
        serviceMessage.put(ServiceKeyName.ADDRESS.toString(), accountAddress);
        serviceMessage.put(ServiceKeyName.ADDRESS_CITY.toString(), accountAddressCity);
        serviceMessage.put(ServiceKeyName.POSTAL_CODE.toString(), accountPostalCode);
        // The account country code is always the constant "HK"; the accountCountryCode argument
        // fills only the address country code.
        serviceMessage.put(ServiceKeyName.ACCOUNT_COUNTRY_CODE.toString(), "HK");
        serviceMessage.put(ServiceKeyName.ADDRESS_COUNTRY_CODE.toString(), accountCountryCode);
        // The transaction time comes from TimeManager when the request is built, not from any
        // argument.
        serviceMessage.put(ServiceKeyName.TX_TIME.toString(), TimeManager.getInstance(context).getTimestamp());
        serviceMessage.put(ServiceKeyName.ONE_TIME_KEY.toString(), DataSecurityUtils.toString(PKIManager.getInstance(context).getPublicKey()));

        // Empty maps are skipped, and the array is attached only if at least one map survives:
        // [{}, {"k":"v"}] sends one element, while [{}] sends no NAME_VALUE_PAIRS key at all.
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

        serviceMessage.put(ServiceKeyName.ONE_TIME_TOKEN.toString(), oneTimeToken);

        return createPostRequest(ServiceRequestType.GATEWAY_PAY, "/pay", serviceMessage.toString());
    }

    public ServiceRequest getPaymentResult(String reference, String oneTimeToken) throws JSONException {
        JSONObject serviceMessage = new JSONObject();
        serviceMessage.put(ServiceKeyName.REFERENCE.toString(), reference);
        serviceMessage.put(ServiceKeyName.ONE_TIME_KEY.toString(), DataSecurityUtils.toString(PKIManager.getInstance(context).getPublicKey()));
        serviceMessage.put(ServiceKeyName.ONE_TIME_TOKEN.toString(), oneTimeToken);

        // This uses the same GATEWAY_PAY request type as pay; only the endpoint, "/txResult",
        // tells the two apart.
        return createPostRequest(ServiceRequestType.GATEWAY_PAY, "/txResult", serviceMessage.toString());
    }

}
