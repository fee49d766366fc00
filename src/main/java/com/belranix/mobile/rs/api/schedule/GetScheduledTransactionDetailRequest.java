/*
 * Request that adds a single qrLabel string, sent under key qrl, to the ZnapRequest base; a null
 * label is left out of the JSON, and Jackson builds it through the implicit no-argument
 * constructor.
 */
package com.belranix.mobile.rs.api.schedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetScheduledTransactionDetailRequest extends ZnapRequest {

	private static final long serialVersionUID = -7683574496544266036L;

	@JsonProperty("qrl")
	private String qrLabel;

	public String getQrLabel() {
		return qrLabel;
	}

	public void setQrLabel(String qrLabel) {
		this.qrLabel = qrLabel;
	}

}
