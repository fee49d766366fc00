/*
 * Builds ServiceRequest objects for the user-account endpoints: account lookup, funding sources,
 * daily limit, external-account verification, 3DS enrollment and the default account. Each public
 * method logs, fills a JSONObject with ServiceKeyName keys, and passes a request type, a sub-path
 * and the JSON text to createPostUserRequest from the superclass. The constructor hands the
 * superclass the base path and service type that those sub-paths extend. Overloads without a
 * filter flag send filterExpired true, and methods taking a PIN send DelibManager's payment hash
 * of it instead of the raw value. org.json drops a key whose value is null, so null arguments are
 * left out of the body.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; request building relies on the context and createPostUserRequest
 * inherited from UserBaseServiceRequestFactory.
 */
public class AccountServiceRequestFactory extends UserBaseServiceRequestFactory
{
	private static final String SERVICE_PATH = "/znap/mobileapi";
	private static final String SERVICE_TYPE = "/userAccount";

	private static final String TAG = AccountServiceRequestFactory.class.getSimpleName();
	
	/**
	 * SERVICE_PATH and SERVICE_TYPE are fixed for every request this factory creates; only the
	 * sub-path varies per method.
	 */
	public AccountServiceRequestFactory(Context context)
	{
		super(context, SERVICE_PATH, SERVICE_TYPE);
	}

	/**
	 * Delegates with true, so expired accounts are filtered unless a caller asks otherwise. The
	 * same default applies to the address and pay/receive-code lookups.
	 */
	public ServiceRequest getAllAccount() throws JSONException
	{
		return getAllAccount(true);
	}

	public ServiceRequest getAllAccount(boolean filterExpired) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GET_ALL_ACCOUNTS + "] " + filterExpired);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.FILTER_EXPIRED.toString(), filterExpired);
		// The body always carries a filter flag. For example, a call with false sends a single
		// field whose value is false.
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GET_ALL_ACCOUNTS, "/allAccount", obj.toString());
	}

	public ServiceRequest getAllAccountAddress() throws JSONException
	{
		return getAllAccountAddress(true);
	}

	public ServiceRequest getAllAccountAddress(boolean filterExpired) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GET_ALL_ACC_ADDR + "] " + filterExpired);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.FILTER_EXPIRED.toString(), filterExpired);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GET_ALL_ACC_ADDR, "/allAccount/address", obj.toString());
	}

	public ServiceRequest getAccountByPayCode(String payCode) throws JSONException
	{
		return getAccountByPayCode(payCode, true);
	}

	/**
	 * Shares its request type and "/account" path with the receive-code lookup; the two differ
	 * only in which code key the body carries.
	 */
	public ServiceRequest getAccountByPayCode(String payCode, boolean filterExpired) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GET_ACCOUNT + "] pay:" + payCode + "," + filterExpired);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		obj.put(ServiceKeyName.FILTER_EXPIRED.toString(), filterExpired);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GET_ACCOUNT, "/account", obj.toString());
	}

	public ServiceRequest getAccountByReceiveCode(String receiveCode) throws JSONException
	{
		return getAccountByReceiveCode(receiveCode, true);
	}

	public ServiceRequest getAccountByReceiveCode(String receiveCode, boolean filterExpired) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GET_ACCOUNT + "] receive:" + receiveCode + "," + filterExpired);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.RECEIVE_CODE.toString(), receiveCode);
		obj.put(ServiceKeyName.FILTER_EXPIRED.toString(), filterExpired);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GET_ACCOUNT, "/account", obj.toString());
	}

	/**
	 * Bank-account (ACH) variant of adding a funding source. It posts to the same path and request
	 * type as the card-style addFundingSource, but with bank fields and a fixed TYPE value.
	 */
	public ServiceRequest addFundingSourceAch(String bankName, String accountHolderName, String bankAccountType,
			String businessName, String routingNumber,
			String accountNumber, String alias)
			throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_ADD_FUND_SRC + "] "
				+ accountNumber + ","
				+ accountHolderName + ","
				+ bankName + ","
				+ bankAccountType + ","
				+ businessName + ","
				+ routingNumber + ","
				+ accountNumber + ","
				+ alias);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACCOUNT_NUMBER.toString(), accountNumber);
		obj.put(ServiceKeyName.ACCOUNT_HOLDER_NAME.toString(), accountHolderName);
		// Business name is sent only when it is neither null nor empty; the other fields are
		// always put and are dropped only when null.
		if (!TextUtils.isEmpty(businessName))
			obj.put(ServiceKeyName.BUSINESS_NAME.toString(), businessName);
		obj.put(ServiceKeyName.ROUTING_NUMBER.toString(), routingNumber);
		// TYPE is hard-coded to "C" and is not taken from a parameter.
		obj.put(ServiceKeyName.TYPE.toString(), "C");
		obj.put(ServiceKeyName.BANK_ACCOUNT_TYPE.toString(), bankAccountType);
		obj.put(ServiceKeyName.BANK_NAME.toString(), bankName);

		obj.put(ServiceKeyName.ALIAS.toString(), alias);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_ADD_FUND_SRC, "/fundingSource/add", obj.toString());
	}

	/**
	 * The five address parameters go into a nested object under ADDRESS, not at the top level of
	 * the body.
	 */
	public ServiceRequest addFundingSource(String accountNumber,
			String accountHolderName, String accountCountryCode,
			String accountExpiryDate, String alias, String currency,
			String secureCode,
			String addressId, String addressAlias, String addressLine, String postalCode, String countryId)
			throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_ADD_FUND_SRC + "] "
				+ accountNumber + ","
				+ accountHolderName + ","
				+ accountCountryCode + ","
				+ accountExpiryDate + ","
				+ alias + ","
				+ currency + ","
				+ addressId + ","
				+ addressAlias + ","
				+ addressLine + ","
				+ postalCode + ","
				+ countryId);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACCOUNT_NUMBER.toString(), accountNumber);
		obj.put(ServiceKeyName.ACCOUNT_HOLDER_NAME.toString(), accountHolderName);
		obj.put(ServiceKeyName.ACCOUNT_COUNTRY_CODE.toString(), accountCountryCode);
		obj.put(ServiceKeyName.ACCOUNT_EXPIRY_DATE.toString(), accountExpiryDate);
		obj.put(ServiceKeyName.ALIAS.toString(), alias);
		obj.put(ServiceKeyName.CURRENCY.toString(), currency);
		obj.put(ServiceKeyName.SECURE_CODE.toString(), secureCode);

		JSONObject addressObj = new JSONObject();
		addressObj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);
		addressObj.put(ServiceKeyName.ALIAS.toString(), addressAlias);
		addressObj.put(ServiceKeyName.ADDRESS_LINE.toString(), addressLine);
		addressObj.put(ServiceKeyName.POSTAL_CODE.toString(), postalCode);
		addressObj.put(ServiceKeyName.COUNTRY_ID.toString(), countryId);
		// Because null values are not stored, the nested object is attached only if at least one
		// address argument is non-null. With all five null, the ADDRESS key is absent.
		if (addressObj.length() > 0)
		{
			obj.put(ServiceKeyName.ADDRESS.toString(), addressObj);
		}
		return createPostUserRequest(ServiceRequestType.ACCOUNT_ADD_FUND_SRC, "/fundingSource/add", obj.toString());
	}

	public ServiceRequest deleteFundingSource(String pin, String payCode) throws JSONException, NoSuchAlgorithmException
	{
		return deleteFundingSource(pin, payCode, null);
	}

	/**
	 * Passing null for toDefaultAccountPayCode, as the two-argument overload does, leaves that key
	 * out of the body.
	 */
	public ServiceRequest deleteFundingSource(String pin, String payCode, String toDefaultAccountPayCode) throws JSONException,
			NoSuchAlgorithmException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_DELETE_FUND_SRC + "] " + payCode);
		JSONObject obj = new JSONObject();
		// generatePaymentHash is what can raise NoSuchAlgorithmException, which the signature
		// passes on to the caller.
		obj.put(ServiceKeyName.PIN.toString(), DelibManager.getInstance(context).generatePaymentHash(pin));
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		obj.put(ServiceKeyName.TO_DEFAULT_ACCOUNT_PAY_CODE.toString(), toDefaultAccountPayCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_DELETE_FUND_SRC, "/fundingSource/delete", obj.toString());
	}

	public ServiceRequest updateFundingSourceAlias(String alias, String payCode) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_UPDATE_FUND_SRC_ALIAS + "] " + alias + "," + payCode);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ALIAS.toString(), alias);
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_UPDATE_FUND_SRC_ALIAS, "/fundingSource/updateAlias", obj.toString());
	}

	/**
	 * The long addressId is always put, so the nested address object always has one entry and is
	 * always attached.
	 */
	public ServiceRequest updateFundingSourceAddress(long addressId, String payCode) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_UPDATE_FUND_SRC_ADDR + "] " + addressId + "," + payCode);
		JSONObject obj = new JSONObject();
		JSONObject addressObj = new JSONObject();
		addressObj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);
		if (addressObj.length() > 0)
		{
			obj.put(ServiceKeyName.ADDRESS.toString(), addressObj);
		}
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_UPDATE_FUND_SRC_ADDR, "/fundingSource/address/update", obj.toString());
	}

	public ServiceRequest setDailyLimit(String pin, String payCode) throws JSONException, NoSuchAlgorithmException
	{
		return setDailyLimit(pin, payCode, null);
	}

	/**
	 * A null dailyLimit, as sent by the two-argument overload, omits DAILY_LIMIT, so the body
	 * holds only the hashed PIN and pay code.
	 */
	public ServiceRequest setDailyLimit(String pin, String payCode, String dailyLimit) throws JSONException, NoSuchAlgorithmException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_SET_DAILY_LIMIT + "] " + payCode + "," + dailyLimit);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PIN.toString(), DelibManager.getInstance(context).generatePaymentHash(pin));
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		obj.put(ServiceKeyName.DAILY_LIMIT.toString(), dailyLimit);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_SET_DAILY_LIMIT, "/setDailyLimit", obj.toString());
	}

	public ServiceRequest generateExternalAccountVerification() throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GENERATE_EXT_ACC_VERI + "]");
		JSONObject obj = new JSONObject();
		// Posts an empty JSON object ("{}"); the request carries no arguments of its own.
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GENERATE_EXT_ACC_VERI, "/verification/generate", obj.toString());
	}

	/**
	 * Sends the two values under VERIFICATION_AMOUNT and VERIFICATION_AMOUNT_2.
	 */
	public ServiceRequest confirmExternalAccountVerification(String payCode, String verificationCode1, String verificationCode2)
			throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_CONFIRM_EXT_ACC_VERI + "] "
				+ payCode + ","
				+ verificationCode1 + ","
				+ verificationCode2);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		obj.put(ServiceKeyName.VERIFICATION_AMOUNT.toString(), verificationCode1);
		obj.put(ServiceKeyName.VERIFICATION_AMOUNT_2.toString(), verificationCode2);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_CONFIRM_EXT_ACC_VERI, "/verification/confirm", obj.toString());
	}

	/**
	 * Uses the same path and request type as the two-value overload, but sends one value under
	 * VERIFICATION_CODE, so the body shape tells the two forms apart.
	 */
	public ServiceRequest confirmExternalAccountVerification(String payCode, String verificationCode1)
			throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_CONFIRM_EXT_ACC_VERI + "] "
				+ payCode + ","
				+ verificationCode1);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		obj.put(ServiceKeyName.VERIFICATION_CODE.toString(), verificationCode1);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_CONFIRM_EXT_ACC_VERI, "/verification/confirm", obj.toString());
	}

	public ServiceRequest check3dsEnroll(String receiveCode) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_CHECK_3DS_ENROLL + "] " + receiveCode);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.RECEIVE_CODE.toString(), receiveCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_CHECK_3DS_ENROLL, "/3ds/enroll", obj.toString());
	}

	/**
	 * Follows check3dsEnroll for the same receive code. paRes and the token are forwarded exactly
	 * as given.
	 */
	public ServiceRequest verify3dsEnroll(String receiveCode, String paRes, String token) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_VERIFY_3DS_ENROLL + "] " + receiveCode + "," + paRes + "," + token);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.RECEIVE_CODE.toString(), receiveCode);
		obj.put(ServiceKeyName.PA_RES.toString(), paRes);
		obj.put(ServiceKeyName.TOKEN.toString(), token);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_VERIFY_3DS_ENROLL, "/3ds/verifyResult", obj.toString());
	}
	
	/**
	 * Only the pay code is sent.
	 */
	public ServiceRequest setDefaultAccount(String payCode) throws JSONException
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_SET_DEF_ACC + "] " + payCode);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_SET_DEF_ACC, "/setDefault", obj.toString());
	}
	
	/**
	 * The pay code is the only body field.
	 */
	public ServiceRequest getVerificationType(String payCode) throws JSONException 
	{
		Log.v(TAG, "[" + ServiceRequestType.ACCOUNT_GET_VERI_TYPE + "]" + payCode);
		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PAY_CODE.toString(), payCode);
		return createPostUserRequest(ServiceRequestType.ACCOUNT_GET_VERI_TYPE, "/verification/getType", obj.toString());
	}

}
