package com.belranix.znap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Country class
 * <p />
 * stores Country information such as id and name
 */
public final class Country {

    private final String id;
    private final String name;

    /**
     * Both "id" and "name" are required. getString throws JSONException when either key is
     * missing.
     */
    public Country (JSONObject o) throws JSONException {
            this.id = o.getString("id");
            this.name = o.getString("name");
    }

    public String getId() {
            return id;
    }

    public String getName() {
            return name;
      
    }


}
