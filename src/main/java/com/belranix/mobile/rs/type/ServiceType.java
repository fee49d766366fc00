/*
 * Kind of merchant service with two-letter codes: dining, intangible, service or shopping; the
 * aliases are declared in a different order but match them.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ServiceType {
    DI, // Dining
    IN, // Intangible
    SE, // Service
    SH; // Shopping
	
	public static final ServiceType INTANGIBLE = IN;
	public static final ServiceType DINING = DI;
	public static final ServiceType SERVICE = SE;
	public static final ServiceType SHOPPING = SH;
}
