/*
 * Chooses custom, no, or highlight categorization; the letters C, N and H are the serialized
 * values and the long names only alias them.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum CategorizationModeType {
    C, // Custom category
    N, // No Categorization 
    H; // Highlight category
 
    public static final CategorizationModeType CUSTOM_CATEGORY = C; 
    public static final CategorizationModeType NO_CATEGORIZATION = N; 
    public static final CategorizationModeType HIGHLIGHT_CATEGORY = H; 
}
