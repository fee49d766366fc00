/*
 * Two kinds of missing consumer information, DATA and GATE; there are no aliases, so these names
 * are serialized as written.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ConsumerMissingInfoType {
	DATA,
	GATE
}
