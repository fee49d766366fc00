package com.belranix.service.transaction;

import java.io.Serializable;

/**
 * BoardingPassDTO
 * 
 *
 */
public class BoardingPassDTO implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7591402464864408435L;

	private String passengerName;

	private String fromCityAirportCode;

	private String toCityAirportCode;

	private String flightNumber;

	/**
	 * Held as plain text. No date parsing or format check happens here.
	 */
	private String dateOfFlight;

	private String passengerStatus;
	
	private String compartmentCode;
	
	private String seatNumber;
	
	/**
	 * Every field is a String that starts null, and each setter stores its value without trimming
	 * or validating.
	 */
	private String finalDestinationDeclaration;
		
	/**
	 * @return the passengerName
	 */
	public String getPassengerName() {
		return passengerName;
	}
	/**
	 * @param passengerName the passengerName to set
	 */
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	/**
	 * @return the toCityAirportCode
	 */
	public String getToCityAirportCode() {
		return toCityAirportCode;
	}
	/**
	 * @param toCityAirportCode the toCityAirportCode to set
	 */
	public void setToCityAirportCode(String toCityAirportCode) {
		this.toCityAirportCode = toCityAirportCode;
	}
	/**
	 * @return the flightNumber
	 */
	public String getFlightNumber() {
		return flightNumber;
	}
	/**
	 * @param flightNumber the flightNumber to set
	 */
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	/**
	 * @return the seatNumber
	 */
	public String getSeatNumber() {
		return seatNumber;
	}
	/**
	 * @param seatNumber the seatNumber to set
	 */
	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	/**
	 * @return the passengerStatus
	 */
	public String getPassengerStatus() {
		return passengerStatus;
	}
	/**
	 * @param passengerStatus the passengerStatus to set
	 */
	public void setPassengerStatus(String passengerStatus) {
		this.passengerStatus = passengerStatus;
	}
	/**
	 * @return the compartmentCode
	 */
	public String getCompartmentCode() {
		return compartmentCode;
	}
	/**
	 * @param compartmentCode the compartmentCode to set
	 */
	public void setCompartmentCode(String compartmentCode) {
		this.compartmentCode = compartmentCode;
	}
	/**
	 * @return the fromCityAirportCode
	 */
	public String getFromCityAirportCode() {
		return fromCityAirportCode;
	}
	/**
	 * @param fromCityAirportCode the fromCityAirportCode to set
	 */
	public void setFromCityAirportCode(String fromCityAirportCode) {
		this.fromCityAirportCode = fromCityAirportCode;
	}
	/**
	 * @return the dateOfFlight
	 */
	public String getDateOfFlight() {
		return dateOfFlight;
	}
	/**
	 * @param dateOfFlight the dateOfFlight to set
	 */
	public void setDateOfFlight(String dateOfFlight) {
		// Stored as given, so an empty or badly formed date is kept unchanged.
		this.dateOfFlight = dateOfFlight;
	}
	/**
	 * @return the finalDestinationDeclaration
	 */
	public String getFinalDestinationDeclaration() {
		return finalDestinationDeclaration;
	}
	/**
	 * @param finalDestinationDeclaration the finalDestinationDeclaration to set
	 */
	public void setFinalDestinationDeclaration(String finalDestinationDeclaration) {
		this.finalDestinationDeclaration = finalDestinationDeclaration;
	}
	
	
}
