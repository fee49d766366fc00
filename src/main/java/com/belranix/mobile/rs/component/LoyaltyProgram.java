package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;

import java.io.Serializable;

/**
 * The Loyalty Program details.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoyaltyProgram implements Serializable
{

	/**
	 * Keep fixed so serialized instances written earlier can still be read. The JSON key strings,
	 * not the field names, are the wire format.
	 */
	private static final long serialVersionUID = -3360540691174355573L;

	/** The Loyalty ID (Identifier). */
	@JsonProperty("loypid")
	private Long id;

	/** The Merchant ID. */
	@JsonProperty("mid")
	private String merchantId;
	/** The Merchant name (Identifier). */
	@JsonProperty("mn")
	private String merchantName;
	/** The membership number. */
	@JsonProperty("loypno")
	private String membershipNumber;
	/** The Loyalty Program name. */
	@JsonProperty("n")
	private String name;
	/** The status of Loyalty Program. */
	@JsonProperty("s")
	private LoyaltyProgramStatus status;
	/**
	 * The fields from here down carry no notes. Each travels under the short key in its annotation
	 * and is left out of the output while null.
	 */
	@JsonProperty("pn")
	private Boolean pushNotification;
	/**
	 * "bg" and "fg" reuse the keys of Merchant's colours. Keys only need to be unique within one
	 * class.
	 */
	@JsonProperty("bg")
	private String bgColour;
	@JsonProperty("fg")
	private String fgColour;
	@JsonProperty("ciu")
	private String cardImageUrl;
	@JsonProperty("ltok")
	private String loyaltyToken;
	@JsonProperty("dlt")
	private String dataListType;
	@JsonProperty("dls")
	private String dataListSymbol;

	/**
	 * Default Constructor.
	 */
	public LoyaltyProgram()
	{
		// Jackson creates instances through a no-argument constructor and then fills the fields.
		// Keep this constructor if other constructors are added, since declaring one removes the
		// implicit default.
		super();
	}

	/**
	 * Gets the card image url.
	 * 
	 * @return the card image url
	 */
	public String getCardImageUrl()
	{
		return cardImageUrl;
	}

	/**
	 * Sets the card image url.
	 * 
	 * @param cardImageUrl the new card image url
	 */
	public void setCardImageUrl(String cardImageUrl)
	{
		this.cardImageUrl = cardImageUrl;
	}

	/**
	 * Gets the bg colour.
	 * 
	 * @return the bg colour
	 */
	public String getBgColour()
	{
		return bgColour;
	}

	/**
	 * Sets the bg colour.
	 * 
	 * @param bgColour the new bg colour
	 */
	public void setBgColour(String bgColour)
	{
		this.bgColour = bgColour;
	}

	/**
	 * Gets the fg colour.
	 * 
	 * @return the fg colour
	 */
	public String getFgColour()
	{
		return fgColour;
	}

	/**
	 * Sets the fg colour.
	 * 
	 * @param fgColour the new fg colour
	 */
	public void setFgColour(String fgColour)
	{
		this.fgColour = fgColour;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId()
	{
		// The id travels under "loypid", not "id", while the merchant id uses "mid".
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * Gets the merchant name.
	 * 
	 * @return the merchant name
	 */
	public String getMerchantName()
	{
		return merchantName;
	}

	/**
	 * Sets the merchant name.
	 * 
	 * @param merchantName the merchant name
	 */
	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name the name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the membership number.
	 * 
	 * @return the membership number
	 */
	public String getMembershipNumber()
	{
		return membershipNumber;
	}

	/**
	 * Sets the membership number.
	 * 
	 * @param membershipNumber the membership number
	 */
	public void setMembershipNumber(String membershipNumber)
	{
		this.membershipNumber = membershipNumber;
	}

	/**
	 * Gets the push notification.
	 * 
	 * @return the push notification
	 */
	public Boolean getPushNotification()
	{
		// Null when "pn" was absent. Unboxing it to boolean throws NullPointerException.
		return pushNotification;
	}

	/**
	 * Sets the push notification.
	 * 
	 * @param pushNotification the push notification
	 */
	public void setPushNotification(Boolean pushNotification)
	{
		this.pushNotification = pushNotification;
	}

	/**
	 * Gets the status.
	 * 
	 * @return the status
	 */
	public LoyaltyProgramStatus getStatus()
	{
		// ignoreUnknown covers unknown keys only. Under Jackson defaults, an "s" value that names
		// no LoyaltyProgramStatus constant still fails deserialization.
		return status;
	}

	/**
	 * Sets the status.
	 * 
	 * @param status the status
	 */
	public void setStatus(LoyaltyProgramStatus status)
	{
		this.status = status;
	}

	/**
	 * Gets the merchant id.
	 * 
	 * @return the merchant id
	 */
	public String getMerchantId()
	{
		return merchantId;
	}

	/**
	 * Sets the merchant id.
	 * 
	 * @param merchantId the merchant id
	 */
	public void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}

	/**
	 * Gets the data list type.
	 * 
	 * @return the dataListType
	 */
	public String getDataListType()
	{
		return dataListType;
	}

	/**
	 * Sets the data list type.
	 * 
	 * @param dataListType the dataListType to set
	 */
	public void setDataListType(String dataListType)
	{
		this.dataListType = dataListType;
	}

	/**
	 * Gets the datalist symbol.
	 * 
	 * @return the dataListSymbol
	 */
	public String getDataListSymbol()
	{
		return dataListSymbol;
	}

	/**
	 * Sets the data list symbol.
	 * 
	 * @param dataListSymbol the dataListSymbol to set
	 */
	public void setDataListSymbol(String dataListSymbol)
	{
		this.dataListSymbol = dataListSymbol;
	}

	/**
	 * Gets the loyalty token.
	 * 
	 * @return the loyaltyToken
	 */
	public String getLoyaltyToken()
	{
		return loyaltyToken;
	}

	/**
	 * Sets the loyalty token.
	 * 
	 * @param loyaltyToken the loyaltyToken to set
	 */
	public void setLoyaltyToken(String loyaltyToken)
	{
		this.loyaltyToken = loyaltyToken;
	}

}
