/*
 * Parses a JSON response string into final fields, choosing long or short key names by whether the
 * long-form error-code key reads as an int. Error codes 0 and 10 take the success path and fill
 * result from the result or data key. Any other code leaves result empty and, in long form only,
 * reads the error message and optional name-value pairs.
 */
package com.belranix.znap.delib.v3;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    public final int errorCode;
    public final long timestamp;
    public final Map<String, String> nameValuePairs;
    public final String result;
    public final String errorMessage;

    public ServiceResponse(String content) throws JSONException {

        JSONObject obj = new JSONObject(content);

        Boolean isLongVersion = false;
        String errCodeKey,timestampKey,reKey;

        try {
            // This is only a probe: if the key is missing or not an int, getInt throws and the
            // short key names are used instead.
            obj.getInt(ServiceKeyName.ERROR_CODE.toString());
            isLongVersion = true;
        } catch (JSONException e) {
            // no long-form error code: the response uses the short key names
        }

        if (isLongVersion) {
            errCodeKey = ServiceKeyName.ERROR_CODE.toString();
            timestampKey = ServiceKeyName.TIMESTAMP.toString();
            reKey = ServiceKeyName.RESULT.toString();
        } else {
            errCodeKey = ShortServiceKeyName.ERROR_CODE.toString();
            timestampKey = ShortServiceKeyName.TIMESTAMP.toString();
            reKey = ShortServiceKeyName.DATA.toString();
        }

        this.errorCode = obj.getInt(errCodeKey);
        this.timestamp = obj.getLong(timestampKey);
        nameValuePairs = new HashMap<String, String>();

        // Example: errorCode 10 takes the else branch, so reKey must be present or getString
        // throws JSONException out of the constructor.
        if (0 != this.errorCode && 10 != this.errorCode) {
            this.result = new String("");
			String nameValuePairsJson;

            // Short-form error responses never carry a message or name-value pairs, so both stay
            // empty.
            this.errorMessage = isLongVersion?obj.getString(ServiceKeyName.ERROR_MESSAGE.toString()):"";

            // optString gives an empty string when the key is absent, which the length check below
            // uses to skip parsing.
            if (isLongVersion)
              nameValuePairsJson = obj.optString(ServiceKeyName.NAME_VALUE_PAIR.toString());
            else
              nameValuePairsJson = "";

            if (nameValuePairsJson.length() > 0) {
                JSONObject nvp = new JSONObject(nameValuePairsJson);
                for (Iterator<?> iter = nvp.keys(); iter.hasNext();) {
                    String key = (String) iter.next();
                    this.nameValuePairs.put(key, nvp.getString(key));
                }
            }

        } else {
            this.result = obj.getString(reKey);
            this.errorMessage = new String("");
        }
    }
}
