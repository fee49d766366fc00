/*
 * Describes one coupon for the mobile client: identity, images, texts, end time, type and discount
 * type. It also holds account types, a String-to-String map under "bin-m", an account number
 * prefix, locations, merchants and product ids, and a nested CalculationDetail. Jackson maps most
 * fields to short keys, ignores unknown incoming keys and omits nulls, so a coupon with no
 * calculation detail simply has no "calcd" key. The class holds data only, and nothing here checks
 * that related fields agree.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.CouponDiscountType;
import com.belranix.mobile.rs.type.CouponManagementType;
import com.belranix.mobile.rs.type.CouponType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Coupon implements Serializable {

	private static final long serialVersionUID = 483864490735732843L;
	
	@JsonProperty("coupid")
	private Long id;
	
	@JsonProperty("iurl")
	private String iconUrl;
	
	@JsonProperty("burl")
	private String bannerUrl;
	
	@JsonProperty("mn")
	private String merchantName;
	
	@JsonProperty("n")
	private String name;
	
	@JsonProperty("d")
	private String description;
	
	/**
	 * Only an end time is carried at this level; the calculation's own from and to bounds live in
	 * CalculationDetail under its separate "tf" and "tt" keys.
	 */
	@JsonProperty("tt")
	private Long timeTo;
	
	@JsonProperty("toc")
	private String toc;
	
	/**
	 * The key "t" is distinct from "tt" above; keys must stay unique within the class so that two
	 * fields never share a JSON name.
	 */
	@JsonProperty("t")
	private CouponType type;
	
	@JsonProperty("dt")
	private CouponDiscountType discountType;
	
	/**
	 * A null list drops the key from the output, while an empty list is written as []; readers
	 * that treat the two alike must check both.
	 */
	@JsonProperty("acctt")
	private List<AccountType> accountTypes;
		
	@JsonProperty("bin-m")
	private Map<String,String> binMap;
	
	@JsonProperty("loc-l")
	private List<Location> locations;
	
	/**
	 * This nested object is written with CalculationDetail's own key mapping and null rules, under
	 * "calcd".
	 */
	@JsonProperty("calcd")
	private CalculationDetail calculationDetail;
	
	@JsonProperty("applm-l")
	private List<Merchant> applicableMerchants;
	
	private List<Long> applicableProductIDs;
	
	@JsonProperty("acpr")
	private String accountNumberPrefix;
	
	/**
	 * This field is also unannotated, so it travels under the key "managementType" and is left out
	 * when null.
	 */
	private CouponManagementType managementType;
	
	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Long timeTo) {
		this.timeTo = timeTo;
	}
	
	public String getToc() {
		return toc;
	}

	public void setToc(String toc) {
		this.toc = toc;
	}

	public List<AccountType> getAccountTypes() {
		return accountTypes;
	}

	public void setAccountTypes(List<AccountType> accountTypes) {
		this.accountTypes = accountTypes;
	}

	public Map<String,String> getBinMap() {
		return binMap;
	}

	public void setBinMap(Map<String,String> binMap) {
		this.binMap = binMap;
	}

	public List<Location> getLocations() {
		return locations;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public CalculationDetail getCalculationDetail() {
		return calculationDetail;
	}

	public void setCalculationDetail(CalculationDetail calculationDetail) {
		this.calculationDetail = calculationDetail;
	}

	public CouponType getType() {
		return type;
	}

	public void setType(CouponType type) {
		this.type = type;
	}

	public CouponDiscountType getDiscountType() {
		return discountType;
	}

	public void setDiscountType(CouponDiscountType discountType) {
		this.discountType = discountType;
	}

	public List<Merchant> getApplicableMerchants() {
		return applicableMerchants;
	}

	public void setApplicableMerchants(List<Merchant> applicableMerchants) {
		this.applicableMerchants = applicableMerchants;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this coupon.
	 */
	public List<Long> getApplicableProductIDs() {
		return applicableProductIDs;
	}

	public void setApplicableProductIDs(List<Long> applicableProductIDs) {
		this.applicableProductIDs = applicableProductIDs;
	}

	public String getAccountNumberPrefix() {
		return accountNumberPrefix;
	}

	public void setAccountNumberPrefix(String accountNumberPrefix) {
		this.accountNumberPrefix = accountNumberPrefix;
	}

	public CouponManagementType getManagementType() {
		return managementType;
	}

	public void setManagementType(CouponManagementType managementType) {
		this.managementType = managementType;
	}

}
