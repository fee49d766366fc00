/*
 * Describes a merchant by id, name and logo URL, together with following and push-notification
 * flags, as a Jackson-mapped, Serializable value object that ignores unknown keys and omits nulls.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FollowedMerchant implements Serializable {

	private static final long serialVersionUID = -7628516868572802790L;
	
	/**
	 * The id is a String here, while Coupon and Catalogue use Long ids, so values cannot pass
	 * between them without conversion.
	 */
	@JsonProperty("folmid")
	private String id;
	
	@JsonProperty("mn")
	private String merchantName;
	
	/**
	 * Boolean wrappers let both flags be null, meaning not set; a null flag is left out of the
	 * JSON rather than sent as false.
	 */
	@JsonProperty("fol")
	private Boolean following;
	
	@JsonProperty("pn")
	private Boolean pushNotification;

	@JsonProperty("lu")
	private String logoUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public Boolean getFollowing() {
		return following;
	}

	public void setFollowing(Boolean following) {
		this.following = following;
	}

	public Boolean getPushNotification() {
		return pushNotification;
	}

	public void setPushNotification(Boolean pushNotification) {
		this.pushNotification = pushNotification;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	
}
