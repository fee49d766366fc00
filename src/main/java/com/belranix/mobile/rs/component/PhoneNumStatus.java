/*
 * Two phone-number states, written to and read from JSON by their short constant names, V and UV.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum PhoneNumStatus {
    V, UV;

    public static final PhoneNumStatus VERIFIED = V;
    public static final PhoneNumStatus UNVERIFIED = UV;
}
