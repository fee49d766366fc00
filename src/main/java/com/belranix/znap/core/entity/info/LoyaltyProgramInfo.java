/*
 * Reads four loyalty-program values from a JSON string into final fields. Any failure, such as bad
 * JSON, a missing key or a value of the wrong type, is rethrown as IllegalArgumentException
 * wrapping the cause, so an instance only exists when all four values were read.
 */
package com.belranix.znap.core.entity.info;

import com.belranix.znap.delib.v3.ServiceKeyName;

import java.io.Serializable;

import org.json.JSONObject;

public class LoyaltyProgramInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public final double pointRemains;
	public final double pointAdjust;
	public final double discount;
	public final Boolean percentage;

	LoyaltyProgramInfo(String dataString) {
		try {
			JSONObject obj = new JSONObject(dataString);
			pointRemains = obj.getDouble(ServiceKeyName.POINT_REMAINS.toString());
			pointAdjust = obj.getDouble(ServiceKeyName.POINT_ADJUST.toString());
			discount = obj.getDouble(ServiceKeyName.DISCOUNT.toString());
			percentage = obj.getBoolean(ServiceKeyName.PERCENTAGE.toString());
		} catch (Exception e) {
			// Wrapping turns the checked JSONException into an unchecked one. Because the
			// constructor ends by throwing, the final fields never need defaults.
			throw new IllegalArgumentException(e);
		}
	}

}
