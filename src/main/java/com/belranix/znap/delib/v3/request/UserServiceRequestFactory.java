/*
 * Builds the POST requests for user-account operations: currency, locale, mobile, email, security
 * questions, password, settings, country list, addresses and the marketing opt-in. Every public
 * method follows one path: it logs the request type with some of its arguments, builds a
 * JSONObject body keyed by ServiceKeyName constants, serializes it, and hands the string to the
 * inherited createPostUserRequest with a ServiceRequestType and an endpoint sub-path. The only
 * state the methods touch is the context inherited from the superclass, which the PIN-bearing
 * address calls use to reach DelibManager. Shorter overloads delegate to fuller ones with nulls,
 * and a null JSON value leaves that key out of the body.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own besides constants, so the methods can be called in any order and each
 * call returns a new, independent request.
 */
public class UserServiceRequestFactory
	extends UserBaseServiceRequestFactory
{
	/**
	 * SERVICE_PATH and SERVICE_TYPE go to the superclass constructor once, and each method then
	 * supplies only its own sub-path, such as "/currency/update".
	 */
	private static final String
					TAG = UserServiceRequestFactory.class.getSimpleName(),
					SERVICE_PATH = "/znap/mobileapi",
					SERVICE_TYPE = "/user";

	public UserServiceRequestFactory(Context context)
	{
		super(context, SERVICE_PATH, SERVICE_TYPE);
	}

	/**
	 * The body has one key, the ID name, whose value is currencyId; a null currencyId makes put
	 * drop the key, leaving an empty object.
	 */
	public ServiceRequest updateDefaultCurrency(String currencyId)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_DEF_CURRENCY + "] " + currencyId);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ID.toString(), currencyId);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_DEF_CURRENCY,
										"/currency/update",
										obj.toString());
	}

	public ServiceRequest updateLocale(String locale)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_LOCALE + "] " + locale);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.LOCALE.toString(), locale);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_LOCALE,
										"/locale/update",
										obj.toString());
	}

	/**
	 * The activation code sits at the top level, while country code and number are nested under a
	 * VALUES object, so the body is two levels deep.
	 */
	public ServiceRequest updateMobile(String activationCode,
									String countryCode,
									String number)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_MOBILE + "] " + activationCode
				+ "," + countryCode + "," + number);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACTIVATION_CODE.toString(), activationCode);

		JSONObject valuesObj = new JSONObject();
		valuesObj.put(ServiceKeyName.COUNTRY_CODE.toString(), countryCode);
		valuesObj.put(ServiceKeyName.NUMBER.toString(), number);

		obj.put(ServiceKeyName.VALUES.toString(), valuesObj);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_MOBILE,
										"/mobile/update",
										obj.toString());
	}

	public ServiceRequest getSecurityQuestionList(String locale)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_GET_SQ_LIST + "] " + locale);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.LOCALE.toString(), locale);

		return createPostUserRequest(	ServiceRequestType.USER_GET_SQ_LIST,
										"/listSecurityChallenge",
										obj.toString());
	}

	public ServiceRequest getSecurityChallenge(String locale)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_GET_SECURITY_CHAL + "] " + locale);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.LOCALE.toString(), locale);

		return createPostUserRequest(	ServiceRequestType.USER_GET_SECURITY_CHAL,
										"/promptsecurityquestion/get",
										obj.toString());
	}

	/**
	 * Question and answer are sent as given, in one flat object; only the question goes into the
	 * log line.
	 */
	public ServiceRequest verifySecurityChallenge(	String questionOne,
													String answerOne)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_VERIFY_SECURITY_CHAL + "] "
				+ questionOne);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.QUESTION_ONE.toString(), questionOne);
		obj.put(ServiceKeyName.ANSWER_ONE.toString(), answerOne);

		return createPostUserRequest(	ServiceRequestType.USER_VERIFY_SECURITY_CHAL,
										"/answersecuritychallenge/verify",
										obj.toString());
	}

	/**
	 * Mirrors updateMobile: the activation code stays at the top level and the email is nested
	 * alone under VALUES.
	 */
	public ServiceRequest updateEmail(	String activationCode,
										String email)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_EMAIL + "] "
				+ activationCode + "," + email);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACTIVATION_CODE.toString(), activationCode);

		JSONObject valuesObj = new JSONObject();
		valuesObj.put(ServiceKeyName.EMAIL.toString(), email);

		obj.put(ServiceKeyName.VALUES.toString(), valuesObj);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_EMAIL,
										"/email/update",
										obj.toString());
	}

	/**
	 * Unlike the mobile, email and password updates, all five fields sit flat at the top level
	 * with no VALUES wrapper.
	 */
	public ServiceRequest updateSecurityQuestions(	String activationCode,
													String questionOne,
													String answerOne,
													String questionTwo,
													String answerTwo)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_SQ + "] "
				+ activationCode + "," + questionOne + ","
				+ questionTwo);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACTIVATION_CODE.toString(), activationCode);
		obj.put(ServiceKeyName.QUESTION_ONE.toString(), questionOne);
		obj.put(ServiceKeyName.ANSWER_ONE.toString(), answerOne);
		obj.put(ServiceKeyName.QUESTION_TWO.toString(), questionTwo);
		obj.put(ServiceKeyName.ANSWER_TWO.toString(), answerTwo);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_SQ,
										"/securityquestion/update",
										obj.toString());
	}

	/**
	 * Question and answer go into VALUES as given, but the new password is replaced by
	 * DataSecurityUtils.hash before it is stored; a NoSuchAlgorithmException from that call
	 * propagates and no request is built.
	 */
	public ServiceRequest updatePassword(	String activationCode,
											String question,
											String answer,
											String newPassword)
		throws JSONException, NoSuchAlgorithmException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_PW + "] " + activationCode
				+ "," + question);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ACTIVATION_CODE.toString(), activationCode);

		JSONObject valuesObj = new JSONObject();
		valuesObj.put(ServiceKeyName.QUESTION.toString(), question);
		valuesObj.put(ServiceKeyName.ANSWER.toString(), answer);
		valuesObj.put(ServiceKeyName.NEW_PASSWORD.toString(),
						DataSecurityUtils.hash(newPassword));

		obj.put(ServiceKeyName.VALUES.toString(), valuesObj);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_PW,
										"/changepassword",
										obj.toString());
	}

	/**
	 * Takes no parameters, so the body serializes to "{}"; getCountryList and getAllAddresses work
	 * the same way.
	 */
	public ServiceRequest getUserSettings()
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_GET_SETTINGS + "]");

		JSONObject obj = new JSONObject();

		return createPostUserRequest(	ServiceRequestType.USER_GET_SETTINGS,
										"/usersettings/get",
										obj.toString());
	}

	/**
	 * Both flags are stored as JSON booleans, true or false, unlike updateMarketingOptIn, which
	 * sends "Y" or "N" strings.
	 */
	public ServiceRequest setUserSettings(	boolean receiveSmsNotify,
											boolean paySmsNotify)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_SET_SETTINGS + "]");

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.IS_ON_RECEIVE_SMS_ON.toString(), receiveSmsNotify);
		obj.put(ServiceKeyName.IS_ON_PAY_SMS_ON.toString(), paySmsNotify);

		return createPostUserRequest(	ServiceRequestType.USER_SET_SETTINGS,
										"/usersettings/set",
										obj.toString());
	}

	public ServiceRequest getCountryList()
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_GET_COUNTRY_LIST + "]");

		JSONObject obj = new JSONObject();

		return createPostUserRequest(	ServiceRequestType.USER_GET_COUNTRY_LIST,
										"/listCountries",
										obj.toString());
	}

	public ServiceRequest getAllAddresses()
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_GET_ALL_ADDRESSES + "]");

		JSONObject obj = new JSONObject();

		return createPostUserRequest(	ServiceRequestType.USER_GET_ALL_ADDRESSES,
										"/address/list",
										obj.toString());
	}

	/**
	 * Delegates with null state and postalCode; put removes keys whose value is null, so those two
	 * keys are absent from the body.
	 */
	public ServiceRequest addAddress(String alias,
									 String addressLine,
									 String countryId)
			throws JSONException, NoSuchAlgorithmException
	{
		return addAddress(alias, addressLine, null, countryId, null);
	}

	public ServiceRequest addAddress(String alias,
									String addressLine,
									String state,
									String countryId,
									String postalCode)
		throws JSONException, NoSuchAlgorithmException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_ADD_ADDRESS + "] "
				+ alias + "," + addressLine + "," + countryId + ","
				+ postalCode);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ALIAS.toString(), alias);
		obj.put(ServiceKeyName.ADDRESS_LINE.toString(), addressLine);
		// Every address added here is sent with TYPE "U"; updateAddress sends no TYPE at all.
		obj.put(ServiceKeyName.TYPE.toString(), "U");
		obj.put(ServiceKeyName.STATE.toString(), state);
		obj.put(ServiceKeyName.COUNTRY_ID.toString(), countryId);
		obj.put(ServiceKeyName.POSTAL_CODE.toString(), postalCode);

		return createPostUserRequest(	ServiceRequestType.USER_ADD_ADDRESS,
										"/address/add",
										obj.toString());
	}

	/**
	 * Passes null for state, postalCode and alias, so the update body carries only PIN,
	 * ADDRESS_ID, ADDRESS_LINE and COUNTRY_ID.
	 */
	public ServiceRequest updateAddress(String pin,
								 long addressId,
								 String addressLine,
								 String country)
			throws JSONException, NoSuchAlgorithmException

	{
		return updateAddress(pin, addressId, addressLine, null, country, null, null);
	}

	public ServiceRequest updateAddress(String pin,
									long addressId,
									String addressLine,
									String state,
									String countryId,
									String postalCode,
									String alias)
		throws JSONException, NoSuchAlgorithmException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_ADDRESS + "] " + addressId + "," + addressLine + "," + countryId + "," + postalCode + "," + alias);
		
		JSONObject obj = new JSONObject();
		// The PIN is hashed through the DelibManager instance for the inherited context before any
		// other field is added; if hashing throws, the method ends without a request.
		obj.put(ServiceKeyName.PIN.toString(),
				DelibManager.getInstance(context).generatePaymentHash(pin));
		// addressId is a primitive long here, so this key is always present, unlike the nullable
		// Long ids in deleteAddress.
		obj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);
		obj.put(ServiceKeyName.ADDRESS_LINE.toString(), addressLine);
		obj.put(ServiceKeyName.COUNTRY_ID.toString(), countryId);
		obj.put(ServiceKeyName.STATE.toString(), state);
		obj.put(ServiceKeyName.POSTAL_CODE.toString(), postalCode);
		obj.put(ServiceKeyName.ALIAS.toString(), alias);

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_ADDRESS,
										"/address/update",
										obj.toString());
	}

	/**
	 * Delegates with both target address ids null, so neither TO_ key appears in the body.
	 */
	public ServiceRequest deleteAddress(String pin,
										Long addressId)
		throws JSONException, NoSuchAlgorithmException
	{
		return deleteAddress(pin, addressId, null, null);
	}

	public ServiceRequest deleteAddress(String pin,
										Long addressId,
										Long toPrimaryAddressId,
										Long toAccountAddressId)
			throws JSONException, NoSuchAlgorithmException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_DELETE_ADDRESS + "] "
				+ addressId);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PIN.toString(),
				DelibManager.getInstance(context).generatePaymentHash(pin));
		// Long arguments resolve to put(String, Object), so a null id removes its key and a
		// non-null one is stored as a number.
		obj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);
		obj.put(ServiceKeyName.TO_PRIMARY_ADDRESS_ID.toString(), toPrimaryAddressId);
		obj.put(ServiceKeyName.TO_ACCOUNT_ADDRESS_ID.toString(), toAccountAddressId);

		return createPostUserRequest(	ServiceRequestType.USER_DELETE_ADDRESS,
										"/address/delete",
										obj.toString());
	}

	/**
	 * Each map in relations becomes one JSON object in a RELATION array, with the PIN hashed as in
	 * updateAddress.
	 */
	public ServiceRequest updateAddressRelatedAccount(String pin,
									 long addressId,
									 Map<String, String>[] relations)
			throws JSONException, NoSuchAlgorithmException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_UPDATE_ADDR_ACC + "] "
				+ addressId + "," + relations);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.PIN.toString(),
				DelibManager.getInstance(context).generatePaymentHash(pin));
		obj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);

		// A null relations array leaves RELATION out entirely, while an empty array still sends
		// RELATION as [].
		if(relations != null)
		{
			JSONArray array = new JSONArray();
			for (Map<String, String> relation : relations)
			{
				// The map's entries are copied into a new JSON object, so two maps such as {a=1}
				// and {b=2} give the array [{"a":"1"},{"b":"2"}] in that order.
				JSONObject relationObj = new JSONObject(relation);
				array.put(relationObj);
			}

			obj.put(ServiceKeyName.RELATION.toString(), array);
		}

		return createPostUserRequest(	ServiceRequestType.USER_UPDATE_ADDR_ACC,
										"/address/relation/update",
										obj.toString());
	}

	/**
	 * Needs no PIN, unlike the other address changes, and sends just the address id.
	 */
	public ServiceRequest setAddressPrimary(long addressId)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_SET_ACC_PRI + "] " + addressId);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.ADDRESS_ID.toString(), addressId);

		return createPostUserRequest(	ServiceRequestType.USER_SET_ACC_PRI,
										"/address/primary/update",
										obj.toString());
	}

	/**
	 * isMarketOptIn must not be null, because the ternary unboxes it and a null Boolean throws
	 * NullPointerException; true maps to "Y", false to "N".
	 */
	public ServiceRequest updateMarketingOptIn(Boolean isMarketOptIn)
		throws JSONException
	{
		Log.v(	TAG,
				"[" + ServiceRequestType.USER_SET_MARKETING_OPT_IN + "] " + isMarketOptIn);

		JSONObject obj = new JSONObject();
		obj.put(ServiceKeyName.MARKETING_OPT_IN.toString(), (isMarketOptIn) ? "Y" : "N");

		return createPostUserRequest(	ServiceRequestType.USER_SET_MARKETING_OPT_IN,
								"/marketingOptIn/update",
								obj.toString());
	}
}
