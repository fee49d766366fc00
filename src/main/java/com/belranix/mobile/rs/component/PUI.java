package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ServiceType;
import com.belranix.mobile.rs.type.TableInputMethodType;

import java.io.Serializable;
import java.util.List;

/**
 * The PUI settings.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PUI implements Serializable
{

	/**
	 * Keep fixed so serialized instances written earlier can still be read. Every field below is
	 * an object type, so each one is left out of the output while null.
	 */
	private static final long serialVersionUID = 5215766113964326446L;

	/**
	 * The keys are one- to three-character codes, and changing any annotation string changes the
	 * wire format. Under Jackson defaults, an unknown ServiceType constant in "t" fails
	 * deserialization.
	 */
	@JsonProperty("t")
	private ServiceType serviceType;
	@JsonProperty("s")
	private Boolean shipping;
	@JsonProperty("d")
	private Boolean delivery;
	@JsonProperty("p")
	private Boolean pickUp;
	@JsonProperty("b")
	private Boolean billing;
	/**
	 * Under Jackson defaults, a "mt" value naming no TableInputMethodType constant also fails
	 * deserialization.
	 */
	@JsonProperty("mt")
	private TableInputMethodType tableInputMethod;
	@JsonProperty("a")
	private Boolean askForTable;
	/**
	 * Integer, so the bound can be absent and omitted from the output. Unboxing a null into int
	 * throws NullPointerException.
	 */
	@JsonProperty("fn")
	private Integer fromTableNumber;
	/**
	 * The other end of the table number pair started by "fn". Either bound may be null
	 * independently.
	 */
	@JsonProperty("tn")
	private Integer toTableNumber;
	/**
	 * A hyphen is legal in a JSON key but not in a Java name, so "k-l" exists only in this
	 * annotation. The list is stored and returned as the same instance, and an empty list is still
	 * written.
	 */
	@JsonProperty("k-l")
	private List<String> puiKeys;
	/**
	 * Held separately from "k-l". Neither list is derived from the other in this class.
	 */
	@JsonProperty("y-l")
	private List<String> myPuiKeys;
	/**
	 * Held on its own and not computed from either key list here.
	 */
	@JsonProperty("c")
	private Integer puiCount;
	@JsonProperty("inm")
	private String invitationMessage;
	@JsonProperty("idm")
	private String identificationMessage;
	/**
	 * Null leaves "rd" out of the output, and unboxing a null throws NullPointerException. "bp"
	 * behaves the same way.
	 */
	@JsonProperty("rd")
	private Boolean receiveDate;
	@JsonProperty("bp")
	private Boolean needBoardingPass;

	/**
	 * Gets the service type.
	 *
	 * @return the serviceType
	 */
	public ServiceType getServiceType()
	{
		return serviceType;
	}

	/**
	 * Sets the service type.
	 *
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(ServiceType serviceType)
	{
		this.serviceType = serviceType;
	}

	/**
	 * Gets the delivery.
	 * 
	 * @return the delivery
	 */
	public Boolean getDelivery()
	{
		return delivery;
	}

	/**
	 * Sets the delivery.
	 * 
	 * @param delivery the delivery
	 */
	public void setDelivery(Boolean delivery)
	{
		this.delivery = delivery;
	}

	/**
	 * Gets the shipping.
	 * 
	 * @return the shipping
	 */
	public Boolean getShipping()
	{
		return shipping;
	}

	/**
	 * Sets the shipping.
	 * 
	 * @param shipping the shipping
	 */
	public void setShipping(Boolean shipping)
	{
		this.shipping = shipping;
	}

	/**
	 * Gets the pick up.
	 * 
	 * @return the pick up
	 */
	public Boolean getPickUp()
	{
		return pickUp;
	}

	/**
	 * Sets the pick up.
	 * 
	 * @param pickUp the pick up
	 */
	public void setPickUp(Boolean pickUp)
	{
		this.pickUp = pickUp;
	}

	/**
	 * Gets the billing.
	 * 
	 * @return the billing
	 */
	public Boolean getBilling()
	{
		return billing;
	}

	/**
	 * Sets the billing.
	 * 
	 * @param billing the billing
	 */
	public void setBilling(Boolean billing)
	{
		this.billing = billing;
	}

	/**
	 * Gets the ask for table.
	 * 
	 * @return the ask for table
	 */
	public Boolean getAskForTable()
	{
		return askForTable;
	}

	/**
	 * Sets the ask for table.
	 * 
	 * @param askForTable the ask for table to set
	 */
	public void setAskForTable(Boolean askForTable)
	{
		this.askForTable = askForTable;
	}

	/**
	 * Gets the ask for table method.
	 * 
	 * @return the ask for table method
	 */
	public TableInputMethodType getTableInputMethod()
	{
		return tableInputMethod;
	}

	/**
	 * Sets the ask for table method.
	 * 
	 * @param tableInputMethod the ask for table method to set
	 */
	public void setTableInputMethod(TableInputMethodType tableInputMethod)
	{
		this.tableInputMethod = tableInputMethod;
	}

	/**
	 * Gets the from tableNumber.
	 *
	 * @return the fromTableNumber
	 */
	public Integer getFromTableNumber()
	{
		return fromTableNumber;
	}

	/**
	 * Sets the from tableNumber.
	 *
	 * @param fromTableNumber the fromTableNumber to set
	 */
	public void setFromTableNumber(Integer fromTableNumber)
	{
		this.fromTableNumber = fromTableNumber;
	}

	/**
	 * Gets the to tableNumber.
	 *
	 * @return the toTableNumber
	 */
	public Integer getToTableNumber()
	{
		return toTableNumber;
	}

	/**
	 * Sets the to tableNumber.
	 *
	 * @param toTableNumber the toTableNumber to set
	 */
	public void setToTableNumber(Integer toTableNumber)
	{
		this.toTableNumber = toTableNumber;
	}

	/**
	 * Gets the PUI count.
	 *
	 * @return the puiCount
	 */
	public Integer getPuiCount()
	{
		return puiCount;
	}

	/**
	 * Sets the PUI count.
	 *
	 * @param puiCount the puiCount to set
	 */
	public void setPuiCount(Integer puiCount)
	{
		this.puiCount = puiCount;
	}

	/**
	 * Gets the PUI keys.
	 *
	 * @return the puiKeys
	 */
	public List<String> getPuiKeys()
	{
		return puiKeys;
	}

	/**
	 * Sets the PUI keys.
	 *
	 * @param puiKeys the puiKeys to set
	 */
	public void setPuiKeys(List<String> puiKeys)
	{
		this.puiKeys = puiKeys;
	}

	/**
	 * Gets the my PUI keys.
	 *
	 * @return the myPuiKeys
	 */
	public List<String> getMyPuiKeys()
	{
		return myPuiKeys;
	}

	/**
	 * Sets the my PUI keys.
	 *
	 * @param myPuiKeys the myPuiKeys to set
	 */
	public void setMyPuiKeys(List<String> myPuiKeys)
	{
		this.myPuiKeys = myPuiKeys;
	}

	/**
	 * Gets the invitation message.
	 *
	 * @return the invitationMessage
	 */
	public String getInvitationMessage()
	{
		return invitationMessage;
	}

	/**
	 * Sets the invitation message.
	 *
	 * @param invitationMessage the invitationMessage to set
	 */
	public void setInvitationMessage(String invitationMessage)
	{
		this.invitationMessage = invitationMessage;
	}

	/**
	 * Gets the identification message.
	 *
	 * @return the identificationMessage
	 */
	public String getIdentificationMessage()
	{
		return identificationMessage;
	}

	/**
	 * Sets the identification message.
	 *
	 * @param identificationMessage the identificationMessage to set
	 */
	public void setIdentificationMessage(String identificationMessage)
	{
		this.identificationMessage = identificationMessage;
	}

	/**
	 * Gets the flag whether requesting calendar date.
	 * 
	 * @return the receiveDate flag
	 */
	public Boolean getReceiveDate()
	{
		return receiveDate;
	}

	/**
	 * Sets the request calendar date.
	 * 
	 * @param receiveDate to indicate whether requesting calendar date
	 */
	public void setReceiveDate(Boolean receiveDate)
	{
		this.receiveDate = receiveDate;
	}

	/**
	 * Gets the flag whether requesting boarding pass.
	 * 
	 * @return the needBoardingPass flag
	 */
	public Boolean getNeedBoardingPass()
	{
		return needBoardingPass;
	}

	/**
	 * Sets the request boarding pass.
	 * 
	 * @param needBoardingPass to indicate whether requesting boarding pass
	 */
	public void setNeedBoardingPass(Boolean needBoardingPass)
	{
		this.needBoardingPass = needBoardingPass;
	}

}
