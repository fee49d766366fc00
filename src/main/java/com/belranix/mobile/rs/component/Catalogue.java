/*
 * Describes a catalogue sent to the mobile client: identity, merchant name, banner, currency and
 * service type, plus nested Category and Product lists and a map from Long keys to Integer counts.
 * Jackson maps each field to a short JSON key, skips unknown incoming keys and omits null fields
 * when writing. An absent list and an empty list therefore serialize differently: null drops the
 * key, while an empty list writes [].
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.CategorizationModeType;
import com.belranix.mobile.rs.type.ServiceType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Catalogue implements Serializable {

	private static final long serialVersionUID = 6854896822457677192L;

	/**
	 * Keys such as "cataid" are the wire names; renaming the Java field leaves the JSON unchanged,
	 * but editing the string breaks clients that read the old key.
	 */
	@JsonProperty("cataid")
    private Long catalogueID;
	@JsonProperty("mn")
	private String merchantName;

	@JsonProperty("n")
	private String name;
	@JsonProperty("u")
	private String bannerURL;

	@JsonProperty("t")
	private CategorizationModeType categorizationModeType;
	@JsonProperty("cate-l")
	private List<Category> categories;
	
	@JsonProperty("p-l")
	private List<Product> products;
	
	@JsonProperty("ccy")
	private String currencyCode;

	@JsonProperty("st")
	private ServiceType serviceType;
	
	/**
	 * JSON object keys are strings, so Jackson writes each Long key as its decimal text and parses
	 * it back into a Long on read; a non-numeric key makes deserialization fail.
	 */
	@JsonProperty("coup-qc")
	private Map<Long, Integer> couponQuantityCounts;

	public Long getCatalogueID() {
		return catalogueID;
	}

	public void setCatalogueID(Long catalogueID) {
		this.catalogueID = catalogueID;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBannerURL() {
		return bannerURL;
	}

	public void setBannerURL(String bannerURL) {
		this.bannerURL = bannerURL;
	}

	/**
	 * Returns the stored list reference, so callers that modify it change this catalogue directly.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public Map<Long, Integer> getCouponQuantityCounts() {
		return couponQuantityCounts;
	}

	public void setCouponQuantityCounts(Map<Long, Integer> couponQuantityCounts) {
		this.couponQuantityCounts = couponQuantityCounts;
	}

	public CategorizationModeType getCategorizationModeType() {
		return categorizationModeType;
	}

	public void setCategorizationModeType(
			CategorizationModeType categorizationModeType) {
		this.categorizationModeType = categorizationModeType;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
	
}
