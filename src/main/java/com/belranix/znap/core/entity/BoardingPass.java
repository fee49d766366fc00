/*
 * Holds the passenger and flight details of a boarding pass as strings and checks that four
 * required ones are filled. isInfoFilled and getErrorMessage test full name, flight destination,
 * flight number and seat number in the same order. The message returned therefore names the first
 * missing field, and it is empty exactly when isInfoFilled is true.
 */
package com.belranix.znap.core.entity;

import android.content.Context;

import com.belranix.znap.core.R;

import java.io.Serializable;

public class BoardingPass implements Serializable{
	
	private static final long serialVersionUID = -9211838538810419971L;
	
	
	String fullName;
	String flightDestination;
	String flightNumber;
	String seatNumber;
	String flightFrom;
	String passengerStatus;
	String compartmentCode;
	String dateOfFlight;
	/**
	 * Boxed Boolean set to false by the constructor; the setter accepts null, which the getter
	 * then returns as is.
	 */
	Boolean isFinalDestination;
	
	public BoardingPass (String fullname, String flightDestination, String flightNumber, String seatNumber, String flightFrom, String passengerStatus, String compartmentCode, String dateOfflight) {
		this.fullName = fullname;
		this.flightDestination = flightDestination;
		this.flightNumber = flightNumber;
		this.seatNumber = seatNumber;
		this.flightFrom = flightFrom;
		this.passengerStatus = passengerStatus;
		this.compartmentCode = compartmentCode;
		this.dateOfFlight = dateOfflight;
		this.isFinalDestination = false;
	}
	
	public String getFlightFrom() {
		return flightFrom;
	}
	
	public void setFlightFrom(String flightFrom) {
		this.flightFrom = flightFrom;
	}
	
	public String getPassengerStatus() {
		return passengerStatus;
	}
	
	public void setPassengerStatus(String passengerStatus) {
		this.passengerStatus = passengerStatus;
	}
	
	public String getCompartmentCode() {
		return compartmentCode;
	}
	
	public void setCompartmentCode(String compartmentCode) {
		this.compartmentCode = compartmentCode;
	}
	
	public String getDateOfFlight() {
		return dateOfFlight;
	}
	
	public void setDateOfFlight(String dateOfFlight) {
		this.dateOfFlight = dateOfFlight;
	}
	
	public String getFullName() {  
		return fullName;
	}
	
	public void setFullName(String fullname) {
		this.fullName = fullname;
	}
	public String getFlightDestination() {
		return flightDestination;
	}
	
	public void setFlightDestination(String flightDestination) {
		this.flightDestination = flightDestination;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	
	public Boolean getIsFinalDestination() {
		return isFinalDestination;
	}
	public void setIsFinalDestination(Boolean isFinalDestination) {
		this.isFinalDestination = isFinalDestination;
	}
	
	/**
	 * Each of the four fields must be non-null, since isEmpty is called directly; a null field
	 * throws NullPointerException instead of counting as empty.
	 */
	public boolean isInfoFilled() {
		return !getFullName().isEmpty() &&
				!getFlightDestination().isEmpty() &&
				!getFlightNumber().isEmpty() &&
				!getSeatNumber().isEmpty();
	}
	
    /**
     * Returns a localized string resource for the first empty field only; for example, with full
     * name "A", destination "" and seat "", the destination message is returned and the seat is
     * not reported.
     */
    public String getErrorMessage(Context context) {
        return getFullName().isEmpty() ?
        		context.getResources().getString(R.string.boardingpass_alert_txt_full_name_empty) :
        			getFlightDestination().isEmpty() ?
        				context.getResources().getString(R.string.boardingpass_alert_txt_flight_destination_empty) :
        					getFlightNumber().isEmpty() ?
        						context.getResources().getString(R.string.boardingpass_alert_txt_flight_number_empty) :
        							getSeatNumber().isEmpty() ?
        								context.getResources().getString(R.string.boardingpass_alert_txt_seat_number_empty) :
        								""; 
    }
	

}
