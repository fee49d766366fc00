/*
 * Day-or-hour unit, with DAY and HOUR as aliases of the one-letter constants D and H.
 */
package com.belranix.service;

public enum TimeUnitDTO {
	D, H;
	public static final TimeUnitDTO DAY = TimeUnitDTO.D;
	public static final TimeUnitDTO HOUR = TimeUnitDTO.H;
}
