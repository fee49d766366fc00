/*
 * Keeps the PUI field keys and answers two kinds of question about them. The first is whether a
 * member has filled a field. This can be checked in raw opt-in JSON, by looking at a top-level key
 * of the first member or at the unique_key of its legal documents. It can also be checked on a
 * PuiMember, by going through PuiKeyHelper. The second is which label string resource to show for
 * a filled field or for an empty one. The two label maps are filled once in the static block and
 * only read afterwards. Label lookups return null for keys that have no label, so callers must
 * handle null.
 */
package com.belranix.znap.util;

import android.content.Context;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PuiUtils {
    private static final String TAG = PuiUtils.class.getSimpleName();
    
    /**
     * The four DOC keys have a label in both maps, while the BASIC keys have only a filled-field
     * label.
     */
    public static final String KEY_ID = "ROOT.DOC.TYPE.ID";
    public static final String KEY_PASSPORT = "ROOT.DOC.TYPE.PASSPORT";
    public static final String KEY_LICENSE = "ROOT.DOC.TYPE.LICENSE";
    public static final String KEY_VISA = "ROOT.DOC.TYPE.VISA";
    public static final String KEY_FIRSTNAME = "ROOT.BASIC.TYPE.FIRSTNAME";
    public static final String KEY_LASTNAME = "ROOT.BASIC.TYPE.LASTNAME";
    public static final String KEY_DOB = "ROOT.BASIC.TYPE.DOB";
    public static final String KEY_GENDER = "ROOT.BASIC.TYPE.GENDER";  
    public static final String KEY_PHONE = "ROOT.BASIC.TYPE.PHONE";  
    public static final String KEY_EMERGENCY_CONTACT_PERSON = "ROOT.BASIC.TYPE.EMERGENCY_CONTACT_PERSON";
    public static final String KEY_EMERGENCY_CONTACT_NUMBER = "ROOT.BASIC.TYPE.EMERGENCY_CONTACT_NUMBER";
    public static final String KEY_EMAIL = "ROOT.BASIC.TYPE.EMAIL_ADDRESS";
    
    /**
     * The response JSON tag for a name/value pair list from PUI.
     */
    public static final String KEY_NAME_VALUE_PAIR = "pui0_id_idx";
    
    /**
     * The field to identify any pui info.
     */
    private static final String KEY_UNIQUE_KEY = "unique_key";
    
    /**
     * Address type: delivery address
     */
    public static final String KEY_DELIVERY_ADDRESS = "da";
    
    /**
     * Address type: billing address
     */
    public static final String KEY_BILLING_ADDRESS = "ba";
    
    /**
     * Hashtable accepts no null keys, so a lookup with a null key throws a NullPointerException
     * instead of returning null.
     */
    private static Map<String, Integer> mapPuiLabels = 
            new Hashtable<String, Integer>();
    /**
     * Only the four document keys are given an empty-field label, so getEmptyPuiLabel returns null
     * for every BASIC key.
     */
    private static Map<String, Integer> mapEmptyPuiLabels = 
            new Hashtable<String, Integer>();
    
    static {
        mapPuiLabels.put(KEY_DOB, R.string.panel_pui_opt_in_optionlabel_dob);
        mapPuiLabels.put(KEY_EMAIL, R.string.panel_pui_opt_in_optionlabel_email);
        mapPuiLabels.put(KEY_EMERGENCY_CONTACT_NUMBER, R.string.panel_pui_opt_in_optionlabel_emergency_phone_no);
        mapPuiLabels.put(KEY_EMERGENCY_CONTACT_PERSON, R.string.panel_pui_opt_in_optionlabel_emergency_contact);
        mapPuiLabels.put(KEY_FIRSTNAME, R.string.setting_pui_new_input_firstname);
        mapPuiLabels.put(KEY_GENDER, R.string.panel_pui_opt_in_optionlabel_gender);
        mapPuiLabels.put(KEY_LASTNAME, R.string.setting_pui_new_input_lastname);
        mapPuiLabels.put(KEY_PHONE, R.string.panel_pui_opt_in_optionlabel_phone_no);
        mapPuiLabels.put(KEY_ID, R.string.panel_pui_opt_in_optionlabel_travel_docs);
        mapPuiLabels.put(KEY_LICENSE, R.string.checkin_label_driver);
        mapPuiLabels.put(KEY_PASSPORT, R.string.checkin_label_passport);
        mapPuiLabels.put(KEY_VISA, R.string.checkin_label_visapermit);
        
        mapEmptyPuiLabels.put(KEY_ID, R.string.tag27_pui_add_a_citizenship_nationalid);
        mapEmptyPuiLabels.put(KEY_LICENSE, R.string.tag27_pui_add_a_driving_license);
        mapEmptyPuiLabels.put(KEY_PASSPORT, R.string.tag27_pui_add_a_passport);
        mapEmptyPuiLabels.put(KEY_VISA, R.string.tag27_pui_add_a_visa_permit);
        
    }
    
    
    /**
     * Check if PUI info is provided in the optInInfo.
     * @param optInInfo the opt-in info holding the member list
     * @param key the specific PUI field key
     * @return true if it's in optInInfo, false if cannot find it
     */
    public static boolean checkifMemberInfoExists(JSONObject optInInfo, String key) {
        // Only JSONException is caught. A missing "members" array, an empty one, or a member
        // without "legalDocs" when the key is not a direct field all end in false. A null
        // optInInfo is not caught.
        try {
            // Only the first member in the array is examined.
            JSONObject member = optInInfo.getJSONArray("members").getJSONObject(0);
            if (member.has(key)) {
                return true;
            } else {
                // Reached only when the key is not a direct field of the member.
                JSONArray legalDocs = member.getJSONArray("legalDocs");
                for (int i = 0; i < legalDocs.length(); i++) {
                    // get throws when a legal document has no unique_key, and that ends the whole
                    // search with false even if a later document would match.
                    if (key.equals(legalDocs.getJSONObject(i).get(KEY_UNIQUE_KEY))) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "cannot get PUI info: " + key);
        }
        return false;
    }
    
    /**
     * A null value gives false, and so does an empty list. Any other value counts as provided,
     * including an empty string.
     */
    public static boolean isInfoProvided(PuiMember puiMember, String key) {
        Object value = PuiKeyHelper.get(puiMember, key);
        if (value == null) {
            return false;
        } else if (value instanceof List) {
            List<?> values = (List<?>) value;
            return values.size() > 0;
        }
        return true;
    }
    
    /**
     * Returns null when the key has no label, so callers must handle a missing label.
     */
    public static String getPuiLabel(Context context, String key) {
        Integer resId = mapPuiLabels.get(key);
        return resId != null ? context.getString(resId) : null;
    }

    public static String getEmptyPuiLabel(Context context, String key) {
        Integer resId = mapEmptyPuiLabels.get(key);
        return resId != null ? context.getString(resId) : null;
    }
}
