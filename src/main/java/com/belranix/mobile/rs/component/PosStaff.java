/*
 * Decodes a nested JSON object while dropping every key through ignoreUnknown; the class defines
 * only serialVersionUID.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Carries no fields the app reads or sets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosStaff implements Serializable {

    private static final long serialVersionUID = -4090161341978693170L;
}
