/*
 * Holds one personal profile, either read from a server JSON object or built from explicit values,
 * with its legal documents and loyalty programs kept as arrays of string maps. The JSON
 * constructor keeps the source object, and merge writes each changed field both into this object
 * and into that JSON, so getJSONObject and getFieldByKey see the updates. addLegalDoc grows the
 * legal document array by copying, and removeMyselfFromList filters a profile list by PUI id.
 */
package com.belranix.znap.entity;

import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PUIPersonalData implements Serializable {
	
	/**
	 * Serial number
	 */
	private static final long serialVersionUID = 5134763914633705992L;
	
	private static final String TAG = PUIPersonalData.class.getSimpleName();
	
	private long userId, puiId;
	private String alias;
	private String lastname;
	private String firstname;
	private String emergencyContactNumber;
	private String emergencyContactPerson;
	private String dateOfBirth;
	private boolean isMale;
	private String emailAddr;
	private String contactNumber;
	/**
	 * The source JSON; only the JSON constructor sets it, so getFieldByKey and merge need an
	 * instance built that way.
	 */
	private JSONObject obj;
	/**
	 * Each map holds one array item's keys and string values; an empty array means no items, and
	 * null means conversion failed or the explicit constructor was used.
	 */
	private HashMap<String, String>[] legalDocArray, loyaltyProgArray;
	
	
	public PUIPersonalData(JSONObject obj) {
		
		// The opt getters return 0 or an empty string for absent keys instead of throwing, so a
		// sparse object still yields an instance.
		this.userId = obj.optLong(ServiceKeyName.USER_ID.toString());
		this.puiId = obj.optLong(ServiceKeyName.PUI_ID.toString());
		this.alias = obj.optString(ServiceKeyName.ALIAS.toString());
		this.lastname = obj.optString(ServiceKeyName.PUI_LAST_NAME.toString());
		this.firstname = obj.optString(ServiceKeyName.PUI_FIRST_NAME.toString());
		// Any value other than "M", including an absent key read as "", makes isMale false, so
		// getGendar then returns "F".
		this.isMale = obj.optString(ServiceKeyName.PUI_GENDER.toString()).equals("M") ? true : false;
		this.emailAddr = obj.optString(ServiceKeyName.PUI_EMAIL_ADDRESS.toString());
		this.contactNumber = obj.optString(ServiceKeyName.PUI_PHONE.toString());
		this.emergencyContactPerson = obj.optString(ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString());
		this.emergencyContactNumber = obj.optString(ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString());
		this.dateOfBirth = obj.optString(ServiceKeyName.PUI_DOB.toString());
		this.obj = obj;
		
		// Both arrays are reset to null if either conversion fails, so a bad loyalty list also
		// discards a legal document list that was already converted.
		try {
			this.legalDocArray = convertJSONArrayToMap(obj.optJSONArray(ServiceKeyName.LEGAL_DOCS.toString()));
			this.loyaltyProgArray = convertJSONArrayToMap(obj.optJSONArray(ServiceKeyName.LOYALTY_PROGRAMS.toString()));
		} catch (JSONException e) {
			legalDocArray = null;
			loyaltyProgArray = null;
			Log.e(TAG, e.toString());
		}

	}
	
	

	/**
	 * Leaves obj and both document arrays unset, so getJSONObject, getLegalDocArray and
	 * getLoyaltyProgArray return null for such an instance.
	 */
	public PUIPersonalData(long userId, long puiId, String alias, String email, String contactNumber,
						   String lastname, String firstname, String emergencyContactPerson,
						   String emergencyContactNumber, String dateOfBirth, boolean isMale) {
		
		this.userId = userId;
		this.puiId = puiId;
		this.alias = alias;
		this.lastname = lastname;
		this.firstname = firstname;
		this.emailAddr = email;
		this.contactNumber = contactNumber;
		this.emergencyContactNumber = emergencyContactNumber;
		this.emergencyContactPerson = emergencyContactPerson;
		this.dateOfBirth = dateOfBirth;
		this.isMale = isMale;
	}
	
	/**
	 * @return the userId
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * @return the puiId
	 */
	public long getPuiId() {
		return puiId;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}


	/**
	 * @return the lastname
	 */
	public String getLastname() {
		return lastname;
	}


	/**
	 * @return the firstname
	 */
	public String getFirstname() {
		return firstname;
	}


	/**
	 * @return the emergencyContactNumber
	 */
	public String getEmergencyContactNumber() {
		return emergencyContactNumber;
	}


	/**
	 * @return the emergencyContactPerson
	 */
	public String getEmergencyContactPerson() {
		return emergencyContactPerson;
	}


	/**
	 * @return the dateOfBirth
	 */
	public String getDateOfBirth() {
		return dateOfBirth;
	}


	/**
	 * @return the gender, "M" or "F"
	 */
	public String getGendar() {
		return isMale ? "M" :  "F";
	}
	
	/**
	 * @return e-mail address
	 */
	public String getEmailAddr(){
		return emailAddr;
	}
	/**
	 * @return contact number
	 */
	public String getContactNumber(){
		return contactNumber;
	}
	
	/**
	 * @return Legal Doc Array
	 */
	public HashMap<String, String>[] getLegalDocArray(){
		return legalDocArray;
	}
	
	/**
	 * @return Loyalty Program Array
	 */
	public HashMap<String, String>[] getLoyaltyProgArray(){
		return loyaltyProgArray;
	}
	
	public JSONObject getJSONObject(){
		return this.obj;
	}
	
	@Override
	public String toString(){
		return "<b>"+alias+"</b>";
	}
	
	/**
	 * Appends by allocating an array one slot longer, copying the old entries and putting map
	 * last; when the array is null a one-slot placeholder gives the copy loop a length to read.
	 * Example: two existing maps give a three-slot array with map at index 2.
	 */
	public void addLegalDoc(HashMap<String, String> map){
		HashMap<String, String>[] mapArray;
		
		if(this.legalDocArray == null){
			this.legalDocArray = new HashMap[1];
			mapArray = new HashMap[1];
		}else{
			mapArray = new HashMap[this.legalDocArray.length + 1];
		}
		for(int i = 0; i < this.legalDocArray.length; i++){
			mapArray[i] = this.legalDocArray[i];
		}
		mapArray[mapArray.length - 1] = map;
		
		this.legalDocArray = mapArray;
		
	}
	
	/**
	 * Reads from the stored JSON and returns an empty string when the key is absent; values
	 * written by merge are included.
	 */
	public String getFieldByKey(String key) {
		return this.obj.optString(key);
	}
	
	/**
	 * Only keys present with a non-null value are applied, each updating both the field and the
	 * stored JSON; other keys in map are ignored. Example: a map with a first name and gender "F"
	 * updates two fields and logs 2.
	 */
	public void merge(HashMap<String, String> map) throws JSONException {
		int count = 0;

		if(map.get(ServiceKeyName.PUI_LAST_NAME.toString()) != null) {
			this.lastname = map.get(ServiceKeyName.PUI_LAST_NAME.toString());
			obj.put(ServiceKeyName.PUI_LAST_NAME.toString(), lastname);
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_FIRST_NAME.toString()) != null) {
			this.firstname = map.get(ServiceKeyName.PUI_FIRST_NAME.toString());
			obj.put(ServiceKeyName.PUI_FIRST_NAME.toString(), firstname);
			count++;
		}
		
		// Any gender value other than "M" is stored as "F", so after a merge the JSON holds one of
		// those two codes.
		if(map.get(ServiceKeyName.PUI_GENDER.toString()) != null) {
			if(map.get(ServiceKeyName.PUI_GENDER.toString()).equals("M")) {
				this.isMale = true;
			}else {
				this.isMale = false;
			}
			obj.put(ServiceKeyName.PUI_GENDER.toString(), isMale ? "M" : "F");
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_EMAIL_ADDRESS.toString()) != null) {
			this.emailAddr = map.get(ServiceKeyName.PUI_EMAIL_ADDRESS.toString());
			obj.put(ServiceKeyName.PUI_EMAIL_ADDRESS.toString(), emailAddr);
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_PHONE.toString()) != null) {
			this.contactNumber = map.get(ServiceKeyName.PUI_PHONE.toString());
			obj.put(ServiceKeyName.PUI_PHONE.toString(), contactNumber);
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString()) != null) {
			this.emergencyContactPerson = map.get(ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString());
			obj.put(ServiceKeyName.PUI_EMERGENCY_CONTACT_PERSON.toString(), emergencyContactPerson);
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString()) != null) {
			this.emergencyContactNumber = map.get(ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString()); 
			obj.put(ServiceKeyName.PUI_EMERGENCY_CONTACT_NUMBER.toString(), emergencyContactNumber);
			count++;
		}
		
		if(map.get(ServiceKeyName.PUI_DOB.toString()) != null) {
			this.dateOfBirth = map.get(ServiceKeyName.PUI_DOB.toString());
			obj.put(ServiceKeyName.PUI_DOB.toString(), dateOfBirth);
			count++;
		}
		
		Log.d(TAG, "Merged Personal Data: " +count+ " record(s) is updated.");
	}
	
	private HashMap<String,String>[] convertJSONArrayToMap(JSONArray jsonArrayy) throws JSONException  {
		
		HashMap<String, String>[] mapArray;
		HashMap<String, String> map;
		String key;
		String value;
		
		//Treat the array as empty when it is missing or its first item is missing or empty
		if(null == jsonArrayy || jsonArrayy.optJSONObject(0)== null || jsonArrayy.optJSONObject(0).length() == 0 ) {
			Log.d(TAG, "Legal Doc Empty");
			mapArray = new HashMap[0];
			return mapArray;
		}else {
			// Output slots match input indexes one to one; getJSONObject throws JSONException on a
			// non-object item, which the constructor catches.
			mapArray = new HashMap[jsonArrayy.length()];
			for(int i = 0; i < jsonArrayy.length(); i++){
				map = new HashMap<String, String>();
				//Copy every key/value pair of the item into the map
				for(int j = 0; j < jsonArrayy.getJSONObject(i).length(); j++){
					// names() lists the item's keys, and j walks them up to the item's key count.
					key = jsonArrayy.getJSONObject(i).names().getString(j);
					value = jsonArrayy.getJSONObject(i).getString(key);
					map.put(key, value);
				}
				mapArray[i] = map;
			}
			return mapArray;
		}
		
		
	}

    /**
     * Works on a shallow clone, so the caller's list keeps its entries while the returned list has
     * the entries it finds with a matching PUI id removed.
     */
    public static ArrayList<PUIPersonalData> removeMyselfFromList(ArrayList<PUIPersonalData> list, long puiId) {
       ArrayList<PUIPersonalData> listWithoutMyself = new ArrayList<PUIPersonalData>();
       listWithoutMyself = (ArrayList<PUIPersonalData>) list.clone();

        for(int i = 0; i < listWithoutMyself.size(); i++) {
            if(listWithoutMyself.get(i).getPuiId() == puiId)
            listWithoutMyself.remove(i);
        }
        return listWithoutMyself;
    }

}
