package com.belranix.service.transaction;

import com.belranix.service.AddressDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable delivery details inside a transaction snapshot. Fields are optional, not validated,
 * and stored by reference.
 */
public class TransactionSnapshotDeliveryDTO implements Serializable {

	/**
	 * Fixed stream version. Changing it breaks deserialization of previously serialized
	 * deliveries.
	 */
	private static final long serialVersionUID = 4139164758117338615L;
	private String recipientAlias;
	private AddressDTO address;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private Date deliveryDate;
	/**
	 * Held apart from the snapshot's own amounts. Nothing here adds it to any total.
	 */
	private BigDecimal deliveryFee;
	private DeliveryModeDTO deliveryMode;
	/**
	 * Lower-case "i" in the name. JavaBeans introspection therefore sees the property
	 * "pickupidentifier", so renaming the field and its accessors changes that property name for
	 * bean-based mappers.
	 */
	private String pickupidentifier;
	private String locationName;
	private String tableSeat;
	private BoardingPassDTO boardingPass;

	/**
	 * @return the deliveryDate
	 */
	public Date getDeliveryDate() {
		// Returns the stored mutable Date itself, so changes by the caller alter this object.
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getRecipientAlias() {
		return recipientAlias;
	}

	/**
	 * @param recipientAlias
	 *            the recipientAlias to set
	 */
	public void setRecipientAlias(String recipientAlias) {
		this.recipientAlias = recipientAlias;
	}

	/**
	 * @return the address
	 */
	public AddressDTO getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(AddressDTO address) {
		this.address = address;
	}

	/**
	 * @return the tableSeat
	 */
	public String getTableSeat() {
		return tableSeat;
	}

	/**
	 * @param tableSeat
	 *            the tableSeat to set
	 */
	public void setTableSeat(String tableSeat) {
		this.tableSeat = tableSeat;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the deliveryFee
	 */
	public BigDecimal getDeliveryFee() {
		return deliveryFee;
	}

	/**
	 * @param deliveryFee
	 *            the deliveryFee to set
	 */
	public void setDeliveryFee(BigDecimal deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	/**
	 * @return the deliveryMode
	 */
	public DeliveryModeDTO getDeliveryMode() {
		return deliveryMode;
	}

	/**
	 * @param deliveryMode
	 *            the deliveryMode to set
	 */
	public void setDeliveryMode(DeliveryModeDTO deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	/**
	 * @return the pickupidentifier
	 */
	public String getPickupidentifier() {
		return pickupidentifier;
	}

	/**
	 * @param pickupidentifier
	 *            the pickupidentifier to set
	 */
	public void setPickupidentifier(String pickupidentifier) {
		this.pickupidentifier = pickupidentifier;
	}

	/**
	 * @return the locationName
	 */
	public String getLocationName() {
		return locationName;
	}

	/**
	 * @param locationName
	 *            the locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * @return the boardingPass
	 */
	public BoardingPassDTO getBoardingPass() {
		return boardingPass;
	}

	/**
	 * @param boardingPass
	 *            the boardingPass to set
	 */
	public void setBoardingPass(BoardingPassDTO boardingPass) {
		this.boardingPass = boardingPass;
	}

}
