/*
 * Response body that adds an id and a list of PUIMember entries to the ZnapResponse base, written
 * under keys pi and pui-l; nulls are omitted, so an unset list gives no pui-l key rather than an
 * empty array.
 */
package com.belranix.mobile.rs.api.pui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.PUIMember;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PUIResponse extends ZnapResponse {

	private static final long serialVersionUID = 8768452612382600065L;

	public PUIResponse() {
		super();
	}

	/**
	 * Key pi holds a Long here, whereas PUIRequest uses the same pi key for a PUIMember object.
	 */
	@JsonProperty("pi")
	private Long puiId;

	@JsonProperty("pui-l")
	private List<PUIMember> members;

	public Long getPuiId() {
		return puiId;
	}

	public void setPuiId(Long puiId) {
		this.puiId = puiId;
	}

	public List<PUIMember> getMembers() {
		return members;
	}

	public void setMembers(List<PUIMember> members) {
		this.members = members;
	}

}
