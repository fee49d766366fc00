/*
 * Carries five boarding-pass strings for JSON exchange; unknown incoming keys are ignored, and
 * null fields are left out of the output.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Boarding pass
 * fn -> Flight number
 * sn -> Seat number
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoardingPass implements Serializable {
    private static final long serialVersionUID = -3815839278896103039L;

    /**
     * All fields are strings, including flight and seat numbers, so a value such as seat 07A keeps
     * its leading zero and letter exactly as received.
     */
    @JsonProperty("pn")
    private String passengerName;

    /**
     * Holds a code string only; no format or length check is applied on set or on deserialization.
     */
    @JsonProperty("apc")
    private String toCityAirportCode;

    @JsonProperty("fn")
    private String flightNumber;

    @JsonProperty("sn")
    private String seatNumber;

    /**
     * Free string; no fixed set of values is enforced here.
     */
    @JsonProperty("fdd")
    private String finalDestinationDeclaration;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getToCityAirportCode() {
        return toCityAirportCode;
    }

    public void setToCityAirportCode(String toCityAirportCode) {
        this.toCityAirportCode = toCityAirportCode;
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

    public String getFinalDestinationDeclaration() {
        return finalDestinationDeclaration;
    }

    public void setFinalDestinationDeclaration(String finalDestinationDeclaration) {
        this.finalDestinationDeclaration = finalDestinationDeclaration;
    }
}
