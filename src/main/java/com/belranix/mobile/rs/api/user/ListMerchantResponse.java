/*
 * Response returning two Merchant lists, merchants under key m-l and invitedMechants under key
 * im-l, on top of the ZnapResponse base.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Merchant;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListMerchantResponse extends ZnapResponse {
	private static final long serialVersionUID = 4596658853174293436L;

	public ListMerchantResponse() {
	}

	@JsonProperty("m-l")
	private List<Merchant> merchants;

	/**
	 * This list is held apart from merchants; nothing here merges the two, and a null list is
	 * omitted from the JSON instead of written as empty.
	 */
	@JsonProperty("im-l")
	private List<Merchant> invitedMechants;

	public List<Merchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<Merchant> merchants) {
		this.merchants = merchants;
	}

	public List<Merchant> getInvitedMechants() {
		return invitedMechants;
	}

	public void setInvitedMechants(List<Merchant> invitedMechants) {
		this.invitedMechants = invitedMechants;
	}

}
