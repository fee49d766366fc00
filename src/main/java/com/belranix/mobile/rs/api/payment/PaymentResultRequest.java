/*
 * Request body asking for payment results. A list of transaction reference strings travels under
 * the JSON key r-l. Unknown incoming keys are ignored, and a null list is left out of the written
 * JSON.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentResultRequest extends ZnapRequest {
  private static final long serialVersionUID = 187083187772230408L;

  @JsonProperty("r-l")
  private List<String> txReferences;

  public List<String>
    getTxReferences() {
    return txReferences;
  }

  public void
    setTxReferences(List<String> txReferences) {
    this.txReferences = txReferences;
  }

}
