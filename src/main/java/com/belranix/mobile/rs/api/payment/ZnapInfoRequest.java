/*
 * Request body for fetching information about something the client scanned or detected, such as a
 * label, pay code, web identifier, beacon or audio tag. Optional switches ask for extra sections
 * in the reply. Every field is mapped to a short JSON key, unknown keys are skipped when reading,
 * and null fields are omitted when writing, so an unset switch is simply absent from the wire.
 * Accessors store and return values as given, with no validation or copying.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.v4.PreCalculatedProduct;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZnapInfoRequest extends ZnapRequest {
  /**
   * Serialization version id; changing it makes instances serialized earlier with Java
   * serialization unreadable.
   */
  private static final long serialVersionUID = 187083187772230408L;

  @JsonProperty("l")
  private String label;

  /**
   * The amount stays a String here. No parsing or range check happens in this class, so its format
   * is whatever the consumer of the request accepts.
   */
  @JsonProperty("a")
  private String amount;

  /**
   * A Boolean wrapper rather than boolean gives three states: true, false or null. Under NON_NULL
   * a null leaves the co key out entirely instead of sending false, and the same holds for the
   * other flag fields below.
   */
  @JsonProperty("co")
  private Boolean checkout;

  @JsonProperty("wi")
  private String webIdentifier;

  @JsonProperty("pc")
  private String payCode;

  /**
   * The keys b and bp, like paging and lp further down, are used again with the same field names
   * in ZnapInfoResponse.
   */
  @JsonProperty("b")
  private String beacon;

  @JsonProperty("bp")
  private String beaconProximity;

  /**
   * Free-form name/value pairs. The list is stored and returned as the same reference, so changes
   * a caller makes after setNvps show up in this request.
   */
  @JsonProperty("nvps")
  private List<NameValuePair> nvps;

  @JsonProperty("atg")
  private String audiotag;

  @JsonProperty("ai")
  private Boolean withAccountInformation;

  @JsonProperty("li")
  private Boolean withLocationInformation;

  @JsonProperty("paging")
  private Pagination pagination;

  @JsonProperty("pcp")
  private PreCalculatedProduct preCalculatedProduct;

  @JsonProperty("al")
  private Boolean withAddressList;

  @JsonProperty("calo")
  private Boolean calculationOnly;

  @JsonProperty("vbp")
  private Boolean validateBoardingPass;

  @JsonProperty("lp")
  private Boolean withLoyaltyProgram;

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getAudiotag() {
    return audiotag;
  }

  public void setAudiotag(String audiotag) {
    this.audiotag = audiotag;
  }

  public String getBeacon() {
    return beacon;
  }

  public void setBeacon(String beacon) {
    this.beacon = beacon;
  }

  public String getBeaconProximity() {
    return beaconProximity;
  }

  public void setBeaconProximity(String beaconProximity) {
    this.beaconProximity = beaconProximity;
  }

  public String getPayCode() {
    return payCode;
  }

  public void setPayCode(String payCode) {
    this.payCode = payCode;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public List<NameValuePair>
    getNvps() {
    return nvps;
  }

  public void
    setNvps(List<NameValuePair> nvps) {
    this.nvps = nvps;
  }

  public Boolean getWithAccountInformation() {
    return withAccountInformation;
  }

  public void setWithAccountInformation(Boolean withAccountInformation) {
    this.withAccountInformation = withAccountInformation;
  }

  public Boolean getWithLocationInformation() {
    return withLocationInformation;
  }

  public void setWithLocationInformation(Boolean withLocationInformation) {
    this.withLocationInformation = withLocationInformation;
  }

  public Boolean getCheckout() {
    return checkout;
  }

  public void setCheckout(Boolean checkout) {
    this.checkout = checkout;
  }

  public Pagination getPagination() {
    return pagination;
  }

  public void setPagination(Pagination pagination) {
    this.pagination = pagination;
  }

  public PreCalculatedProduct getPreCalculatedProduct() {
    return preCalculatedProduct;
  }

  public void setPreCalculatedProduct(PreCalculatedProduct preCalculatedProduct) {
    this.preCalculatedProduct = preCalculatedProduct;
  }

  public Boolean getWithAddressList() {
    return withAddressList;
  }

  public void setWithAddressList(Boolean withAddressList) {
    this.withAddressList = withAddressList;
  }

  public Boolean getCalculationOnly() {
    return calculationOnly;
  }

  public void setCalculationOnly(Boolean calculationOnly) {
    this.calculationOnly = calculationOnly;
  }

  public Boolean getValidateBoardingPass() {
    return validateBoardingPass;
  }

  public void setValidateBoardingPass(Boolean validateBoardingPass) {
    this.validateBoardingPass = validateBoardingPass;
  }

  public Boolean getWithLoyaltyProgram() {
    return withLoyaltyProgram;
  }

  public void setWithLoyaltyProgram(Boolean withLoyaltyProgram) {
    this.withLoyaltyProgram = withLoyaltyProgram;
  }

  public String getWebIdentifier() {
    return webIdentifier;
  }

  public void setWebIdentifier(String webIdentifier) {
    this.webIdentifier = webIdentifier;
  }

}
