/*
 * Lists user versions; PT1_0 is the only constant, and SELLATIA_1_0 is an alias for it.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown =true)
@JsonInclude(Include.NON_NULL)
public enum UserVersion
{
    PT1_0;

    /**
     * A static field, not a constant: values() has one entry, and valueOf("SELLATIA_1_0") throws
     * IllegalArgumentException.
     */
    public final static UserVersion SELLATIA_1_0 = PT1_0;
}
