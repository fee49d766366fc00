/*
 * Extends ZnapRequest with one label string. Lombok's class-level @Setter generates setLabel, no
 * getter exists, and Jackson sends the label from its field annotation, omitting it when null.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Setter
public class ZnapAbortRequest extends ZnapRequest {

  private static final long serialVersionUID = 1640485306468244836L;

  @JsonProperty("label")
  private String label;
}
