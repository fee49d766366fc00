/*
 * Passenger list and optional customer identity for a passenger cell; getCellClass names
 * PassengerCell_.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.znap.core.entity.Passenger;

import java.util.ArrayList;

public class PassengerCellData implements ZnapListCell.ZnapListCellData {

	private ArrayList<Passenger> passengerList;
	/**
	 * Null when the one-argument constructor is used, and PassengerCell then leaves its label
	 * unchanged.
	 */
	private final String customerIdentity;

	public PassengerCellData(ArrayList<Passenger> passengerList) {
		this(passengerList, null);
	}

	public PassengerCellData(ArrayList<Passenger> passengerList,
			String customerIdentity) {
		this.customerIdentity = customerIdentity;
		this.passengerList = passengerList;
	}

	public String getCustomerIdentity() {
		return this.customerIdentity;
	}

	@Override
	public Class<?> getCellClass() {
		return PassengerCell_.class;
	}

	/**
	 * Returns the stored list itself, so changes to it show up in the cell on its next refresh.
	 */
	public ArrayList<Passenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(ArrayList<Passenger> passengerList) {
		this.passengerList = passengerList;
	}

}
