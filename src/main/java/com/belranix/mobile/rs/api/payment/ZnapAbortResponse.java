/*
 * Response reporting the outcome of an abort as one ZnapAbortResultType under the JSON key ar, in
 * addition to whatever ZnapResponse itself carries. A null result is dropped from the output, and
 * unknown keys are skipped on input.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.ZnapAbortResultType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZnapAbortResponse extends ZnapResponse {
  private static final long serialVersionUID = 1693746382005213458L;
  @JsonProperty("ar")
  private ZnapAbortResultType abortResult;

  public ZnapAbortResultType
    getAbortResult() {
    return abortResult;
  }

  public void
    setAbortResult(ZnapAbortResultType abortResult) {
    this.abortResult = abortResult;
  }

}
