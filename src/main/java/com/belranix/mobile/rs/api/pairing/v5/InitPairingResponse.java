/*
 * Holds a response carrying a nested User and Account, two Boolean flags, a UserVersion and a
 * PhoneNumStatus, each under a short wire key. Like the other responses it implements
 * OneTimeSecuredData and AdhocSecuredResponseData through the one-time token, key and SecurityData
 * accessors, letting shared code fill those parts without knowing this type. The class holds
 * values only, and no getter computes or checks anything.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.UserVersion;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.PhoneNumStatus;
import com.belranix.mobile.rs.component.User;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InitPairingResponse extends ZnapResponse implements OneTimeSecuredData, AdhocSecuredResponseData {

	private static final long serialVersionUID = -7091143763363949367L;

	@JsonProperty(value = "oneTimeToken")
	private String oneTimeToken;

	@JsonProperty(value = "oneTimeKey")
	private String oneTimeKey;

	/**
	 * The two flags in this class are Boolean wrappers, so each can be true, false or unset, and
	 * unset ones are left out of the JSON.
	 */
	@JsonProperty(value = "ireg")
	private Boolean incompleteRegistration;

	/**
	 * Nested objects such as User and Account are bound by Jackson as whole values and are omitted
	 * entirely when null.
	 */
	@JsonProperty(value = "user")
	private User user;

	/**
	 * Wire key "p" here names a Boolean, while ConfirmPairingRequest uses the same "p" for a
	 * string, so keys are only unique within one class.
	 */
	@JsonProperty(value = "p")
	private Boolean hasPaired;

	@JsonProperty(value = "uv")
	private UserVersion userVersion;

	@JsonProperty(value = "pns")
	private PhoneNumStatus phoneNumStatus;

	@JsonProperty(value="acct")
	private Account account;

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

	public Boolean getIncompleteRegistration() {
		return incompleteRegistration;
	}

	public void setIncompleteRegistration(Boolean incompleteRegistration) {
		this.incompleteRegistration = incompleteRegistration;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Boolean getHasPaired() {
		return hasPaired;
	}

	public void setHasPaired(Boolean hasPaired) {
		this.hasPaired = hasPaired;
	}

	public UserVersion getUserVersion() {
		return userVersion;
	}

	public void setUserVersion(UserVersion userVersion) {
		this.userVersion = userVersion;
	}

	public PhoneNumStatus getPhoneNumStatus() {
		return phoneNumStatus;
	}

	public void setPhoneNumStatus(PhoneNumStatus phoneNumStatus) {
		this.phoneNumStatus = phoneNumStatus;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}
}
