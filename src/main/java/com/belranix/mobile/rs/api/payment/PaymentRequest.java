/*
 * Payment request that adds to the ZnapRequest fields several optional string identifiers under
 * short JSON keys, a list of extra name-value pairs and a secure PIN code; Jackson ignores unknown
 * keys when reading and drops null fields when writing.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.annotation.SensitiveInfo;
import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapRequest;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * Request class for payment
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class PaymentRequest extends ZnapRequest {
  private static final long serialVersionUID = 1504113441737658136L;

  /**
   * Payment hash
   */
  @JsonProperty("payh")
  private String paymentHash;

  @JsonProperty("gt")
  private String gateToken;


  /**
   * JSON key "l", distinct from the "payh", "gt", "b", "atg", "pc", "nvps" and "sc" keys of the
   * other fields, so each key maps to exactly one property.
   */
  @JsonProperty("l")
  private String label;

  /**
   * Beacon id
   */
  @JsonProperty("b")
  private String beacon;

  /**
   * Audiotag data
   */
  @JsonProperty("atg")
  private String audiotag;


  /**
   * Pay code
   */
  @JsonProperty("pc")
  private String payCode;

  /**
   * Additional Name-Value Pair info
   */
  @JsonProperty("nvps")
  private List<NameValuePair> nvps;

  /**
   * Secure Pin Code
   */
  @JsonProperty("sc")
  @SensitiveInfo
  private String secureCode;

}
