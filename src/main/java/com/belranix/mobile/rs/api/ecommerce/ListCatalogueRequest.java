package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Request for the catalogue list that adds no fields. Only the inherited ZnapRequest content is
 * sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class ListCatalogueRequest extends ZnapRequest {

	private static final long serialVersionUID = -4529489894410671970L;

}
