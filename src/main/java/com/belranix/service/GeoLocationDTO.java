/*
 * Declares a serializable geolocation data type with no fields or behavior.
 */
package com.belranix.service;

import java.io.Serializable;

public class GeoLocationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
