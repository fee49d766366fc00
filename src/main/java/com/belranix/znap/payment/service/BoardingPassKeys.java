/*
 * Short key strings for boarding pass fields, covering passenger, airports, flight, seat,
 * compartment and status.
 */
package com.belranix.znap.payment.service;

public interface BoardingPassKeys {

	String PASSENGER_NAME = "pn";

	String FROM_CITY_AIRPORT_CODE = "fcac";
	String TO_CITY_AIRPORT_CODE = "tcac";
	String FLIGHT_NUMBER = "fn";

	String SEAT_NUMBER = "sn";
	String DATE_OF_FLIGHT = "dof";
	String COMPARTMENT_CODE = "cc";

	String BOARDING_PASS = "bp";
	String PASSENGER_STATUS = "ps";
	String FINAL_DESTINATION_DECLARATION = "fdd";

}
