/*
 * Holds a response with a user id and a device id alongside the one-time token and key and a
 * SecurityData block. The one-time accessors implement OneTimeSecuredData and the security
 * accessors implement AdhocSecuredResponseData, so shared code can populate them. The two ids are
 * plain strings set and read without checks.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;

/**
 * Ignores unknown keys on read and omits null fields on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestOTPResponse extends ZnapResponse implements OneTimeSecuredData, AdhocSecuredResponseData {
	private static final long serialVersionUID = 3001574338628573819L;

	@JsonProperty(value = "oneTimeToken")
	private String oneTimeToken;

	@JsonProperty(value = "oneTimeKey")
	private String oneTimeKey;

	/**
	 * Keys "u" and "d" match the same fields in ConfirmPairingResponse, so code reading either
	 * response finds the ids under the same names.
	 */
	@JsonProperty(value = "u")
	private String userId;

	@JsonProperty(value = "d")
	private String deviceId;

	@JsonProperty(value = "s")
	private SecurityData securityData;

	@Override
	public SecurityData getSecurityData() {
		return securityData;
	}

	@Override
	public void setSecurityData(SecurityData securityData) {
		this.securityData = securityData;
	}

	@Override
	public String getOneTimeToken() {
		return oneTimeToken;
	}

	@Override
	public void setOneTimeToken(String oneTimeToken) {
		this.oneTimeToken = oneTimeToken;
	}

	@Override
	public String getOneTimeKey() {
		return oneTimeKey;
	}

	@Override
	public void setOneTimeKey(String oneTimeKey) {
		this.oneTimeKey = oneTimeKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
// vim:ts=4:sw=4:noet:ai
