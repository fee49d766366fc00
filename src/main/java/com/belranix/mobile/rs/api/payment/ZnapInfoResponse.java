/*
 * Response describing a scanned label or code as a broad set of optional sections, each written
 * under a short JSON key. The sections include general data, calculation, merchant, cart,
 * catalogue, billing, checkout, loyalty, coupons and addresses. Since nulls are omitted on output
 * and unknown keys ignored on input, a client sees only the sections that were set. Besides
 * extending ZnapResponse it implements CouponDistributionData, LoyaltyProgramHandlerData and
 * ConsumerMissingInfoData. The @Override accessors implement methods declared by these supertypes,
 * so their names and types are fixed there.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ConsumerMissingInfoData;
import com.belranix.mobile.rs.CouponDistributionData;
import com.belranix.mobile.rs.LoyaltyProgramHandlerData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.AccessControl;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Billing;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Catalogue;
import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.Checkout;
import com.belranix.mobile.rs.component.ConsumerMissingInfo;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.Pos;
import com.belranix.mobile.rs.component.PosRecord;
import com.belranix.mobile.rs.component.PreSelectOption;
import com.belranix.mobile.rs.component.Product;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.ZnapDiscount;
import com.belranix.mobile.rs.component.v4.SingleProduct;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZnapInfoResponse extends ZnapResponse implements CouponDistributionData, LoyaltyProgramHandlerData,
    ConsumerMissingInfoData {
  /**
   * Serialization version id; changing it breaks reading of instances serialized earlier with Java
   * serialization.
   */
  private static final long serialVersionUID = -6330022574715864801L;
  @JsonProperty("gi")
  private General generalInformation;
  @JsonProperty("calc")
  private Calculation calculation;
  @JsonProperty("pui")
  private PUI pui;
  @JsonProperty("st")
  private Shipment shipment;
  @JsonProperty("pi")
  private Product product;
  @JsonProperty("mi")
  private Merchant merchant;
  @JsonProperty("sc")
  private ShoppingCart shoppingCart;
  @JsonProperty("fb")
  private Feedback feedback;
  @JsonProperty("acct")
  private Account account;
  /**
   * The deprecated catalogue format under catai is kept next to the v4 one under ncatai. The two
   * are independent fields, so the class does not stop both from being set.
   */
  @JsonProperty("catai")
  @Deprecated
  private Catalogue catalogue;
  /**
   * The v4 Catalogue is spelled with its full package name because the simple name Catalogue
   * already refers to the imported component type used by the field above.
   */
  @JsonProperty("ncatai")
  private com.belranix.mobile.rs.component.v4.Catalogue catalogueV4;
  /**
   * Lists in this class, like this one, are stored and returned by reference with no copy, so a
   * caller that mutates a returned list changes the response.
   */
  @JsonProperty("loc-l")
  private List<Location> locations;
  /**
   * beacon and beaconProximity use the same keys b and bp as in ZnapInfoRequest, while
   * beaconNotificationMsg under bn exists only in the response.
   */
  @JsonProperty("b")
  private String beacon;
  @JsonProperty("bp")
  private String beaconProximity;
  @JsonProperty("bn")
  private String beaconNotificationMsg;
  @JsonProperty("btag")
  private String basketTagId;
  @JsonProperty("ic")
  private InvoiceCoupon invoiceCoupon;
  @JsonProperty("pos")
  private Pos pos;
  @JsonProperty("pos-rec")
  private PosRecord posRecord;
  @JsonProperty("bill")
  private Billing billing;
  @JsonProperty("checkout")
  private Checkout checkout;
  @JsonProperty("checkin")
  private Checkin checkin;
  @JsonProperty("paging")
  private Pagination pagination;
  /**
   * sg carries one SingleProduct and sg-l a list of them. They are separate fields, and nothing
   * here keeps them consistent with each other.
   */
  @JsonProperty("sg")
  private SingleProduct singleProduct;
  @JsonProperty("sg-l")
  private List<SingleProduct> singleProducts;
  @JsonProperty("actrl")
  private AccessControl accessControl;
  @JsonProperty("pso")
  private PreSelectOption preSelectOption;
  /**
   * Boxed Boolean flags such as this one, and pay and asc below, are three-state. Null means the
   * flag was not set, and under NON_NULL its key is not written at all.
   */
  @JsonProperty("lp")
  private Boolean withLoyaltyProgram;
  @JsonProperty("loyp-l")
  private List<LoyaltyProgram> loyaltyPrograms;
  @JsonProperty("addr-l")
  private List<Address> addresses;
  @JsonProperty("pay")
  private Boolean isPayable;
  @JsonProperty("asc")
  private Boolean isCouponSelectable;
  @JsonProperty("cmi-l")
  private List<ConsumerMissingInfo> consumerMissingInfo;
  /**
   * The label is written under lb, not under l as in ZnapInfoRequest.
   */
  @JsonProperty("lb")
  private String label;
  /**
   * Newly issued coupons; this is the list exposed through the overriding getNewCoupons and
   * setNewCoupons.
   */
  @JsonProperty("coup-l")
  private List<Coupon> newCoupons;
  private String userID;

  private Boolean triggerAfterQrScan;

  private String merchantId;

  private String znapLabelType;

  private Long znapLabelId;

  @JsonProperty("zd")
  private List<ZnapDiscount> znapDiscounts;

  public General getGeneralInformation() {
    return generalInformation;
  }

  public void setGeneralInformation(General generalInformation) {
    this.generalInformation = generalInformation;
  }

  public Calculation getCalculation() {
    return calculation;
  }

  public void setCalculation(Calculation calculation) {
    this.calculation = calculation;
  }

  public PUI getPui() {
    return pui;
  }

  public void setPui(PUI pui) {
    this.pui = pui;
  }

  public Shipment getShipment() {
    return shipment;
  }

  public void setShipment(Shipment shipment) {
    this.shipment = shipment;
  }

  public Product getProduct() {
    return product;
  }

  /**
   * setProduct takes a parameter named productInformation but stores it in product, the field
   * written under pi.
   */
  public void setProduct(Product productInformation) {
    this.product = productInformation;
  }

  public Merchant getMerchant() {
    return merchant;
  }

  public void setMerchant(Merchant merchant) {
    this.merchant = merchant;
  }

  public Catalogue getCatalogue() {
    return catalogue;
  }

  /**
   * The setter for the deprecated catai field does not touch catalogueV4. Switching formats means
   * setting ncatai separately through setCatalogueV4.
   */
  public void setCatalogue(Catalogue catalogueInformation) {
    this.catalogue = catalogueInformation;
  }

  public ShoppingCart getShoppingCart() {
    return shoppingCart;
  }

  public void
    setShoppingCart(ShoppingCart shoppingCart) {
    this.shoppingCart = shoppingCart;
  }

  public Feedback getFeedback() {
    return feedback;
  }

  public void setFeedback(Feedback feedback) {
    this.feedback = feedback;
  }

  public Account getAccount() {
    return account;
  }

  public void setAccount(Account account) {
    this.account = account;
  }

  public List<Location> getLocations() {
    return locations;
  }

  public void setLocations(List<Location> locations) {
    this.locations = locations;
  }

  /**
   * The coupon list accessors override supertype methods, so removing them or changing their types
   * breaks compilation of this class.
   */
  @Override
  public List<Coupon> getNewCoupons() {
    return newCoupons;
  }

  @Override
  public void setNewCoupons(List<Coupon> newCoupons) {
    this.newCoupons = newCoupons;
  }

  @Override
  public String getUserID() {
    return userID;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  @Override
  public Boolean getTriggerAfterQrScan() {
    return triggerAfterQrScan;
  }

  public void setTriggerAfterQrScan(Boolean triggerAfterQrScan) {
    this.triggerAfterQrScan = triggerAfterQrScan;
  }

  @Override
  public String getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public String getZnapLabelType() {
    return znapLabelType;
  }

  public void setZnapLabelType(String znapLabelType) {
    this.znapLabelType = znapLabelType;
  }

  @Override
  public Long getZnapLabelId() {
    return znapLabelId;
  }

  public void setZnapLabelId(Long znapLabelId) {
    this.znapLabelId = znapLabelId;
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

  public String getBeaconNotificationMsg() {
    return beaconNotificationMsg;
  }

  public void setBeaconNotificationMsg(String beaconNotificationMsg) {
    this.beaconNotificationMsg = beaconNotificationMsg;
  }

  public InvoiceCoupon getInvoiceCoupon() {
    return invoiceCoupon;
  }

  public void setInvoiceCoupon(InvoiceCoupon invoiceCoupon) {
    this.invoiceCoupon = invoiceCoupon;
  }

  public Pos getPos() {
    return pos;
  }

  public void setPos(Pos pos) {
    this.pos = pos;
  }

  /**
   * getPosRecord overrides a supertype method, unlike getPos above, so its name and return type
   * are fixed by that supertype.
   */
  @Override
  public PosRecord getPosRecord() {
    return posRecord;
  }

  public void setPosRecord(PosRecord posRecord) {
    this.posRecord = posRecord;
  }

  public Billing getBilling() {
    return billing;
  }

  public void setBilling(Billing billing) {
    this.billing = billing;
  }

  public List<ZnapDiscount>
    getZnapDiscounts() {
    return znapDiscounts;
  }

  public void
    setZnapDiscounts(List<ZnapDiscount> znapDiscounts) {
    this.znapDiscounts = znapDiscounts;
  }

  public Checkout getCheckout() {
    return checkout;
  }

  public void setCheckout(Checkout checkout) {
    this.checkout = checkout;
  }

  public Checkin getCheckin() {
    return checkin;
  }

  public void setCheckin(Checkin checkin) {
    this.checkin = checkin;
  }

  public AccessControl getAccessControl() {
    return accessControl;
  }

  public void setAccessControl(AccessControl accessControl) {
    this.accessControl = accessControl;
  }

  /**
   * Both loyalty program list accessors override supertype methods, whereas for withLoyaltyProgram
   * only the getter does. Renaming or retyping these overriding methods breaks compilation.
   */
  @Override
  public List<LoyaltyProgram> getLoyaltyPrograms() {
    return loyaltyPrograms;
  }

  @Override
  public void setLoyaltyPrograms(List<LoyaltyProgram> loyaltyPrograms) {
    this.loyaltyPrograms = loyaltyPrograms;
  }

  public com.belranix.mobile.rs.component.v4.Catalogue getCatalogueV4() {
    return catalogueV4;
  }

  public void
    setCatalogueV4(com.belranix.mobile.rs.component.v4.Catalogue catalogueV4) {
    this.catalogueV4 = catalogueV4;
  }

  public Pagination getPagination() {
    return pagination;
  }

  public void setPagination(Pagination pagination) {
    this.pagination = pagination;
  }

  public SingleProduct getSingleProduct() {
    return singleProduct;
  }

  public void
    setSingleProduct(SingleProduct singleProduct) {
    this.singleProduct = singleProduct;
  }

  public List<SingleProduct> getSingleProducts() {
    return singleProducts;
  }

  public void
    setSingleProducts(List<SingleProduct> singleProducts) {
    this.singleProducts = singleProducts;
  }

  public List<Address>
    getAddresses() {
    return addresses;
  }

  public void setAddresses(List<Address> addresses) {
    this.addresses = addresses;
  }

  public PreSelectOption getPreSelectOption() {
    return preSelectOption;
  }

  public void
    setPreSelectOption(PreSelectOption preSelectOption) {
    this.preSelectOption = preSelectOption;
  }

  @Override
  public Boolean getWithLoyaltyProgram() {
    return withLoyaltyProgram;
  }

  public void setWithLoyaltyProgram(Boolean withLoyaltyProgram) {
    this.withLoyaltyProgram = withLoyaltyProgram;
  }

  /**
   * getPayable returns the boxed value as is, so callers must handle null when the pay flag was
   * never set. Unboxing it directly would throw NullPointerException.
   */
  public Boolean getPayable() {
    return isPayable;
  }

  public void
    setPayable(Boolean isPayable) {
    this.isPayable = isPayable;
  }

  /**
   * isCouponSelectable returns Boolean, not boolean, so the same null handling applies as for
   * getPayable.
   */
  public Boolean isCouponSelectable() {
    return isCouponSelectable;
  }

  public void
    setCouponSelectable(Boolean isCouponSelectable) {
    this.isCouponSelectable = isCouponSelectable;
  }

  /**
   * The missing-information entries are read and replaced through overriding accessors, so their
   * list type is fixed by the supertype that declares them.
   */
  @Override
  public List<ConsumerMissingInfo> getConsumerMissingInfo() {
    return consumerMissingInfo;
  }

  @Override
  public void setConsumerMissingInfo(List<ConsumerMissingInfo> consumerMissingInfo) {
    this.consumerMissingInfo = consumerMissingInfo;
  }

  public String getBasketTagId() {
    return basketTagId;
  }

  public void
    setBasketTagId(String basketTagId) {
    this.basketTagId = basketTagId;
  }

}
