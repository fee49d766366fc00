package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Category;
import com.belranix.mobile.rs.component.General;

/**
 * Returns one category together with a general-information block under the keys "cate" and "gi".
 * Either part is omitted from the JSON when null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class GetCatalogueCategoryResponse extends ZnapResponse {

	private static final long serialVersionUID = 1219007703999133671L;
	// Holds a General component under "gi". Its content is defined by the General class, not here.
	@JsonProperty("gi")
	private General generalInformation;
	@JsonProperty("cate")
	private Category category;

	public General getGeneralInformation() {
		return generalInformation;
	}
	public void setGeneralInformation(General generalInformation) {
		this.generalInformation = generalInformation;
	}
	public Category getCategory() {
		return category;
	}
	public void setCategory(Category category) {
		this.category = category;
	}
	
}
