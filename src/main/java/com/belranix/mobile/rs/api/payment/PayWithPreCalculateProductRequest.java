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
 * Request class for pay with pre-calculate product
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class PayWithPreCalculateProductRequest extends ZnapRequest {
  private static final long serialVersionUID = 6579973672436513626L;

  /**
   * Keys are matched as exact strings: "cata-l" and "cata-id", and "pc" and "pc-id", are separate
   * properties. The boxed Long and Integer fields stay null, and are omitted, when the client
   * leaves them out.
   */
  @JsonProperty("cata-l")
  private String catalogueLabel;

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
   * Product variant id
   */
  @JsonProperty("pv-id")
  private String productVairantId;

  /**
   * Catalogue id
   */
  @JsonProperty("cata-id")
  private Long catalogueId;

  /**
   * Custom quantity for this product
   */
  @JsonProperty("q")
  private Integer quantity;

  /**
   * Payment hash
   */
  @JsonProperty("payh")
  private String paymentHash;

  /**
   * Pay code
   */
  @JsonProperty("pc")
  private String payCode;

  /**
   * Product Coupon id
   */
  @JsonProperty("pc-id")
  private Long productCouponId;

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

  /**
   * Transaction Note
   */
  @JsonProperty("tn")
  private String txNote;

}
