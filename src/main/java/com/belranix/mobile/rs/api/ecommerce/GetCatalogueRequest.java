package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Requests one catalogue by id, with a flag asking for account information to be included.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class GetCatalogueRequest extends ZnapRequest {

	private static final long serialVersionUID = -6368141311107511431L;
	@JsonProperty("cataid")
	private Long catalogueID;
	// A Boolean wrapper rather than a primitive boolean, so there are three states. Null omits
	// "ai" from the JSON altogether, while true or false is sent explicitly.
	@JsonProperty("ai")
	private Boolean withAccountInformation;
	
	public Long getCatalogueID() {
		return catalogueID;
	}
	public void setCatalogueID(Long catalogueID) {
		this.catalogueID = catalogueID;
	}
	public Boolean getWithAccountInformation() {
		return withAccountInformation;
	}
	public void setWithAccountInformation(Boolean withAccountInformation) {
		this.withAccountInformation = withAccountInformation;
	}
	
}
