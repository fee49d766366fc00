package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.Catalogue;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.ShoppingCart;

/**
 * Returns a catalogue together with optional side data: a shopping cart, an account, two logo
 * URLs, a PUI block and feedback. Each sits under its own short key. Any of them left null is
 * dropped from the output, so a client must treat every key as possibly missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class GetCatalogueResponse extends ZnapResponse {

	private static final long serialVersionUID = -1073752562799522350L;
	@JsonProperty("cata")
	private Catalogue catalogue;
	@JsonProperty("sc")
	private ShoppingCart shoppingCart;
	// Holds the account block under "acct". The request's "ai" flag is what asks for account
	// information.
	@JsonProperty("acct")
	private Account account;
	// Both logo fields are plain strings passed through unchanged. "ml-url" and "mlb-url" differ
	// only by the letter b, so keep them distinct when editing.
	@JsonProperty("ml-url")
	private String merchantLogoUrl;
	@JsonProperty("mlb-url")
	private String merchantLogoBlackUrl;
	// PUI is used as-is under the key "pui". Its content lives in that class.
	@JsonProperty("pui")
	private PUI pui;
	@JsonProperty("fb")
	private Feedback feedback;
	
	public Catalogue getCatalogue() {
		return catalogue;
	}
	public void setCatalogue(Catalogue catalogue) {
		this.catalogue = catalogue;
	}
	public ShoppingCart getShoppingCart() {
		return shoppingCart;
	}
	public void setShoppingCart(ShoppingCart shoppingCart) {
		this.shoppingCart = shoppingCart;
	}
	public Account getAccount() {
		return account;
	}
	public void setAccount(Account account) {
		this.account = account;
	}
	public String getMerchantLogoUrl() {
		return merchantLogoUrl;
	}
	public void setMerchantLogoUrl(String merchantLogoUrl) {
		this.merchantLogoUrl = merchantLogoUrl;
	}
	public String getMerchantLogoBlackUrl() {
		return merchantLogoBlackUrl;
	}
	public void setMerchantLogoBlackUrl(String merchantLogoBlackUrl) {
		this.merchantLogoBlackUrl = merchantLogoBlackUrl;
	}
	public PUI getPui() {
		return pui;
	}
	public void setPui(PUI pui) {
		this.pui = pui;
	}
	public Feedback getFeedback() {
		return feedback;
	}
	public void setFeedback(Feedback feedback) {
		this.feedback = feedback;
	}
	
}
