/*
 * Builds ServiceRequest objects for member-profile and reference-data calls, using one service
 * path and type that the constructor hands to the parent factory. Every request ends the same way:
 * the arguments are packed into a JSONObject, the request type is logged at verbose level, and the
 * serialized JSON goes to createPostUserRequest with an endpoint suffix and a ServiceRequestType.
 * The add and update overloads all lead into the thirteen-argument updateMember, where a null or
 * non-null member id chooses between the add and update endpoints. Where a PIN is taken, only the
 * value returned by DelibManager's generatePaymentHash enters the payload.
 */
package com.belranix.znap.delib.v3.request;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuiServiceRequestFactory extends UserBaseServiceRequestFactory {

  private static final String TAG = PuiServiceRequestFactory.class.getSimpleName();
  private static final String SERVICE_PATH = "/znap/mobileapi";
  private static final String SERVICE_TYPE = "/pui";

  public PuiServiceRequestFactory(final Context context) {
    super(context, SERVICE_PATH, SERVICE_TYPE);
  }

  @Deprecated
  public ServiceRequest getDataList(final String type, final String locale)
      throws JSONException {
    // Passes a null symbol, so the SYMBOL key is left out of the body.
    return getDataList(type, locale, null);
  }

  @Deprecated
  public ServiceRequest getDataList(final String type, final String locale, String symbol)
      throws JSONException {
    Log.v(TAG, "[" + ServiceRequestType.PUI_GET_DATA_LIST + "] " + type + "," + locale);
    final JSONObject obj = new JSONObject();
    obj.put(ServiceKeyName.TYPE.toString(), type);
    obj.put(ServiceKeyName.LOCALE.toString(), locale);
    // org.json's put removes the key when the value is null, so a null symbol (or locale or type)
    // is omitted from the body rather than sent as a JSON null.
    obj.put(ServiceKeyName.SYMBOL.toString(), symbol);
    return createPostUserRequest(ServiceRequestType.PUI_GET_DATA_LIST, "/getDataList",
        obj.toString());
  }

  public ServiceRequest getStaticData(final String locale)
      throws JSONException {
    Log.v(TAG, "[" + ServiceRequestType.PUI_GET_STATIC_DATA + "] " + locale);
    final JSONObject obj = new JSONObject();
    obj.put(ServiceKeyName.LOCALE.toString(), locale);
    return createPostUserRequest(ServiceRequestType.PUI_GET_STATIC_DATA, "/getStaticDataTree",
        obj.toString());
  }

  public ServiceRequest deleteMember(final String pin, final String puiId)
      throws JSONException, NoSuchAlgorithmException {
    Log.v(TAG, "[" + ServiceRequestType.PUI_DELETE_MEMBER + "] " + puiId);
    final JSONObject obj = new JSONObject();
    // The raw PIN never reaches the JSON, only its hash; hashing is why NoSuchAlgorithmException
    // is declared.
    obj.put(ServiceKeyName.PIN.toString(),
        DelibManager.getInstance(context).generatePaymentHash(pin));
    obj.put(ServiceKeyName.PUI_ID.toString(), puiId);
    return createPostUserRequest(ServiceRequestType.PUI_DELETE_MEMBER, "/removeMember",
        obj.toString());
  }

  public ServiceRequest getAllMembers()
      throws JSONException {
    Log.v(TAG, "[" + ServiceRequestType.PUI_GET_ALL_MEMBERS + "]");
    final JSONObject obj = new JSONObject();
    // No parameters are needed, but an empty object is still serialized, so the body sent is "{}".
    return createPostUserRequest(ServiceRequestType.PUI_GET_ALL_MEMBERS, "/allMembers",
        obj.toString());
  }

  public ServiceRequest addMember(final String alias, final String dateOfBirth, final String email,
      final String contactNo, final String emergencyContact, final String emergencyContactNo,
      final String firstName, final String lastName, final String gender,
      final Map<String, String>[] legalDocs, final Map<String, String>[] loyaltyPrograms)
      throws JSONException, NoSuchAlgorithmException {
    // A null puiId makes updateMember choose /addMember and PUI_ADD_MEMBER; the null pin still
    // goes through generatePaymentHash there.
    return updateMember(null, null, alias, dateOfBirth, email, contactNo, emergencyContact,
        emergencyContactNo, firstName, lastName, gender, legalDocs, loyaltyPrograms);
  }

  public ServiceRequest addMember(final String alias, final String dateOfBirth, final String email,
      final String contactNo, final String emergencyContact, final String emergencyContactNo,
      final String firstName, final String lastName, final String gender)
      throws JSONException, NoSuchAlgorithmException {
    // Same as the add above but with both arrays null, so neither LEGAL_DOCS nor LOYALTY_PROGRAMS
    // appears in the body.
    return updateMember(null, null, alias, dateOfBirth, email, contactNo, emergencyContact,
        emergencyContactNo, firstName, lastName, gender, null, null);
  }

  public ServiceRequest updateMember(final String puiId, final String pin, final String alias,
      final String dateOfBirth, final String email, final String contactNo,
      final String emergencyContact, final String emergencyContactNo, final String firstName,
      final String lastName, final String gender)
      throws JSONException, NoSuchAlgorithmException {
    // Update without arrays: the two array keys are omitted from the body, not sent as empty
    // lists.
    return updateMember(puiId, pin, alias, dateOfBirth, email, contactNo, emergencyContact,
        emergencyContactNo, firstName, lastName, gender, null, null);
  }

  /**
   * puiId selects the mode: non-null updates that member, null adds a new one. Every other null
   * argument is dropped from the body by put, so callers can leave unknown fields null.
   */
  public ServiceRequest updateMember(final String puiId, final String pin, final String alias,
      final String dateOfBirth, final String email, final String contactNo,
      final String emergencyContact, final String emergencyContactNo, final String firstName,
      final String lastName, final String gender, final Map<String, String>[] legalDocs,
      final Map<String, String>[] loyaltyPrograms)
      throws JSONException, NoSuchAlgorithmException {
    final String apiName;
    if (puiId != null) {
      Log.v(TAG, "[" + ServiceRequestType.PUI_UPDATE_MEMBER + "] " + puiId + "," + alias
          + "," + dateOfBirth + "," + email + "," + contactNo + "," + emergencyContact + ","
          + firstName + "," + lastName + "," + gender + "," + legalDocs + ","
          + loyaltyPrograms);
      apiName = "/updateMember";
    } else {
      Log.v(TAG, "[" + ServiceRequestType.PUI_ADD_MEMBER + "] " + alias + ","
          + dateOfBirth + "," + email + "," + contactNo + "," + emergencyContact + "," + firstName
          + "," + lastName + "," + gender + "," + legalDocs + ","
          + loyaltyPrograms);
      apiName = "/addMember";
    }
    final JSONObject obj = new JSONObject();
    obj.put(ServiceKeyName.PIN.toString(),
        DelibManager.getInstance(context).generatePaymentHash(pin));
    // On the add path puiId is null, so this leaves PUI_ID absent.
    obj.put(ServiceKeyName.PUI_ID.toString(), puiId);
    obj.put(ServiceKeyName.ALIAS.toString(), alias);
    obj.put(ServiceKeyName.PUI_DOB.toString(), dateOfBirth);
    obj.put(ServiceKeyName.PUI_EMAIL_ADDRESS.toString(), email);
    obj.put(ServiceKeyName.PUI_PHONE.toString(), contactNo);
    obj.put(ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString(), emergencyContact);
    obj.put(ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString(), emergencyContactNo);
    obj.put(ServiceKeyName.PUI_FIRST_NAME.toString(), firstName);
    obj.put(ServiceKeyName.PUI_LAST_NAME.toString(), lastName);
    obj.put(ServiceKeyName.PUI_GENDER.toString(), gender);
    // A null array omits the key, while an empty array sends an empty list; each map becomes one
    // JSON object of its string pairs, so two maps give a two-element array.
    if (legalDocs != null) {
      final JSONArray array = new JSONArray();
      for (final Map<String, String> legalDoc : legalDocs) {
        final JSONObject legalDocObj = new JSONObject(legalDoc);
        array.put(legalDocObj);
      }
      obj.put(ServiceKeyName.LEGAL_DOCS.toString(), array);
    }
    // Same rule as legal documents: null omits LOYALTY_PROGRAMS, an empty array sends [].
    if (loyaltyPrograms != null) {
      final JSONArray array = new JSONArray();
      for (final Map<String, String> loyaltyProgram : loyaltyPrograms) {
        final JSONObject loyaltyProgramsObj = new JSONObject(loyaltyProgram);
        array.put(loyaltyProgramsObj);
      }
      obj.put(ServiceKeyName.LOYALTY_PROGRAMS.toString(), array);
    }
    // Repeats the null test from the top so the request type matches the endpoint chosen there:
    // puiId "abc" gives PUI_UPDATE_MEMBER with /updateMember, null gives PUI_ADD_MEMBER with
    // /addMember.
    return createPostUserRequest(puiId != null ? ServiceRequestType.PUI_UPDATE_MEMBER
        : ServiceRequestType.PUI_ADD_MEMBER, apiName, obj.toString());
  }
}
