/*
 * Selects one category inside one catalogue by two numeric ids. Either id may be absent, because
 * nulls are neither required nor written.
 */
package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class GetCatalogueCategoryRequest extends ZnapRequest {

	private static final long serialVersionUID = 5333302475849279026L;
	// The keys "cataid" and "cateid" differ by one letter. Swapping them would silently send the
	// catalogue id as the category id.
	@JsonProperty("cataid")
	private Long catalogueID;
	@JsonProperty("cateid")
	private Long categoryID;
	
	public Long getCatalogueID() {
		return catalogueID;
	}
	public void setCatalogueID(Long catalogueID) {
		this.catalogueID = catalogueID;
	}
	public Long getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(Long categoryID) {
		this.categoryID = categoryID;
	}
	
}
