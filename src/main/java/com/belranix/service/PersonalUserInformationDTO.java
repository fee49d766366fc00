/*
 * Serializable holder of personal-user-information settings: a service-type string, Boolean flags
 * for delivery, shipping, pick-up, billing and receive date, identification and invitation
 * messages, a count, and two lists of PersonalUserInformationKeyDTO entries. Each getter returns
 * its field as stored and each setter replaces it, with no validation and no copying of lists.
 * Only puiCount starts non-null; every other field stays null until set.
 */
package com.belranix.service;

import java.io.Serializable;
import java.util.List;

public class PersonalUserInformationDTO implements Serializable {
	private static final long serialVersionUID = 1079508954186191328L;
	private String serviceType;
	/**
	 * Boolean wrappers give each flag three states (true, false, or null when never set), and
	 * auto-unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean delivery;
	private Boolean shipping;
	private Boolean pickUp;
	/**
	 * Starts at 0 rather than null, but nothing here ties it to the size of either key list, and
	 * the setter accepts any value, including null.
	 */
	private Integer puiCount = 0;
	/**
	 * The getter hands back the same list reference that was set, so changes made through it show
	 * up in this object.
	 */
	private List<PersonalUserInformationKeyDTO> puiKeys;
	private List<PersonalUserInformationKeyDTO> myPuiKeys;
	private Boolean billing;
	private String identificationMessage;
	private String invitationMessage;
	private Boolean receiveDate;
	
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public Boolean getDelivery() {
		return delivery;
	}
	public void setDelivery(Boolean delivery) {
		this.delivery = delivery;
	}
	public Boolean getShipping() {
		return shipping;
	}
	public void setShipping(Boolean shipping) {
		this.shipping = shipping;
	}
	public Boolean getPickUp() {
		return pickUp;
	}
	public void setPickUp(Boolean pickUp) {
		this.pickUp = pickUp;
	}
	public Integer getPuiCount() {
		return puiCount;
	}
	public void setPuiCount(Integer puiCount) {
		this.puiCount = puiCount;
	}
	public List<PersonalUserInformationKeyDTO> getPuiKeys() {
		return puiKeys;
	}
	public void setPuiKeys(List<PersonalUserInformationKeyDTO> puiKeys) {
		this.puiKeys = puiKeys;
	}
	public List<PersonalUserInformationKeyDTO> getMyPuiKeys() {
		return myPuiKeys;
	}
	public void setMyPuiKeys(List<PersonalUserInformationKeyDTO> myPuiKeys) {
		this.myPuiKeys = myPuiKeys;
	}
	public Boolean getBilling() {
		return billing;
	}
	public void setBilling(Boolean billing) {
		this.billing = billing;
	}
	public String getIdentificationMessage() {
		return identificationMessage;
	}
	public void setIdentificationMessage(String identificationMessage) {
		this.identificationMessage = identificationMessage;
	}
	public String getInvitationMessage() {
		return invitationMessage;
	}
	public void setInvitationMessage(String invitationMessage) {
		this.invitationMessage = invitationMessage;
	}
	public Boolean getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(Boolean receiveDate) {
		this.receiveDate = receiveDate;
	}
}
