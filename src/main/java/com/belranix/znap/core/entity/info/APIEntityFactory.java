package com.belranix.znap.core.entity.info;

import org.json.JSONException;

/**
 * An interface whose implementations retrieve {@link T} from the given JSON string
 * @param <T> the JsonSerialized object evaluated individually
 */
public interface APIEntityFactory <T> {
	/**
	 * Retrieving an {@link T} object from the given JSON String
	 */
	T retrieveFromJSONString (String jsonString) throws JSONException;

}
