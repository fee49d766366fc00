/*
 * Names the kinds of reference data that can be requested, such as countries, administrative
 * levels, postcodes, currencies, reasons, locales and time zones.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum StaticDataType implements Serializable {
	COUNTRY, 
	ADMINLV1, 
	ADMINLV2,
	POSTCODE,
	RESIDENT_COUNTRY, 
	ALL_COUNTRY, // all countries
	CURRENCY, UNPAIR_REASON, SUSPEND_REASON, 	
	LOCALE, // language used	
	REFUND_REASON,
	FLY_PROG, HTL_PROG,
	PRODUCT_TYPE, // product category type
	TIMEZONE,
	CONTINENT,
	PUI;
}
