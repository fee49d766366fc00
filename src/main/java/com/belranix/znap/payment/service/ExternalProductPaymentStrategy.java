/*
 * Payment strategy for an externally supplied product. It hands most checkout steps to an
 * ExternalProductHelper, which initialize creates, while the inherited AbstractPaymentStrategy
 * flow still runs around it. Some overridden hooks call super first and then the helper, such as
 * response parsing, payment fields, the info request, refresh and the completion intent. Others go
 * to the helper alone, such as the menu, bottom button, subtotal and adjustments. Static factories
 * build the key/value maps that initData later receives, and startShoppingCartProcessing opens the
 * payment screen for a scanned cart label.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.payment.PaymentActivity_;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean
public class ExternalProductPaymentStrategy extends AbstractPaymentStrategy {

	/**
	 * Set only in initialize. Every delegating hook below dereferences it, so initialize must run
	 * before any of them.
	 */
	private ExternalProductHelper passthroughProductHelper;
	
	// Saved data
	private String mBasketTagId = null;
	
	/**
	 * Runs after injected fields are assigned, so the helper is built around a strategy whose
	 * pmaHelper, activity and services are already present.
	 */
	@AfterInject
	protected void initialize() {
		passthroughProductHelper = new ExternalProductHelper(this);
	}
	
	@Override
	public Integer getLayoutResources() {
		return R.layout.screen_virtual_shopping_product_payment;
	}
	
	@Override
	public void initData(Map<String, Object> data) {
		passthroughProductHelper.initData(data);
	}
	
	@Override
	public void initResponseData(ArrayList<Object> responseList) {
		pmaHelper.restoreActionBar(""); // empty padding
		// A null list skips both base and helper parsing and leaves earlier response state as it
		// was. Only the action bar reset above still happens.
		if(responseList != null) {
			// The base parses first, then the helper gets the list together with the inherited
			// znapInfoResponse field to update product pricing.
			super.initResponseData(responseList);
			// update product pricing
			passthroughProductHelper.initResponseData(responseList, znapInfoResponse);
		}
	}
	
	@Override
	protected void initMultistepCheckoutHelper(final ZnapInfoResponse znapInfoResponse, final GetMerchantPolicyResponse getMerchantPolicyResponse) {
		passthroughProductHelper.initMultistepCheckoutHelper(znapInfoResponse, getMerchantPolicyResponse);
	}
	
	@Override
	public void validatePayment() throws ZnapException {
		// When the helper says no validation is needed, neither the base checks nor the helper
		// checks run, and nothing is thrown.
		if (passthroughProductHelper.shouldPaymentBeValidated()) {
			super.validatePayment();
			passthroughProductHelper.validatePayment();
		}
	}
	
	@Override
	public boolean isPaymentReady() {
		// Ready only if no exception is recorded, the base reports ready and the helper agrees. A
		// non-null exception stored by handleZnapException keeps this false for as long as it
		// stays set.
		return (mlastZnapException == null && super.isPaymentReady()) ? passthroughProductHelper.isPaymentReady() : false;
	}
	
	@Override
	public List<NameValuePair> createPaymentNvps(boolean forPayment) {
		// The base builds the list and the helper edits that same list in place, so the instance
		// from super is what gets returned.
		final List<NameValuePair> nvps = super.createPaymentNvps(forPayment);
		passthroughProductHelper.updatePaymentNvps(nvps);
		return nvps;
	}
	
	@Override
	public String createPaymentNote() {
		return "Virtual shopping on Android";
	}
	
	@Override
	public List<CalculationDetail> createAdjustAmountList() {
		return passthroughProductHelper.createAdjustAmountList();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		passthroughProductHelper.onCreateOptionsMenu(menu);
		// Returns true whatever the helper did, so the options menu is always shown.
		return true;
	}
	
	@Override
	public void setupPage() {
		super.setupPage();
		passthroughProductHelper.setupPage(pmaHelper);
	}
	
	@Override
	public void setUpMerchantCustomField() {
		passthroughProductHelper.setUpMerchantCustomField();
	}
	
	/**
	 * Each short overload forwards to the full variant, with null and false in unused slots. For
	 * example, this one fills only the boarding pass, and every other key maps to null or false.
	 */
	public static HashMap<String, Object> createInitIntentData(BoardingPass bp) {
		return createInitIntentData(null, null, null, bp, false, false,
			null, null, null, null, null);
	}
	
	public static HashMap<String, Object> createInitIntentData(ProductDetail itemDetail, Integer quantity, HashMap<String, String> nvps) {
		return createInitIntentData(itemDetail, quantity, nvps, null, false, false,
			null, null, null, null, null);
	}
	
	public static HashMap<String, Object> createInitIntentData(boolean isVirtualShoppingKey, boolean isInShoppingCartKey,
		SingleProduct singleProduct, String merchantName, Long shoppingCartId, ProductDetail productDetail,
		ProductDetailAdjustment productDetailAdjustment) {
		return createInitIntentData(null, null, null, null, isVirtualShoppingKey, isInShoppingCartKey,
			singleProduct, merchantName, shoppingCartId, productDetail, productDetailAdjustment);
	}
	
	public static HashMap<String, Object> createInitIntentData(ProductDetail itemDetail, Integer quantity, HashMap<String, String> nvps,
		BoardingPass bp, boolean isVirtualShoppingKey, boolean isInShoppingCartKey, SingleProduct singleProduct,
		String merchantName, Long shoppingCartId, ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {
		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("nvps", nvps);
		// A non-null itemDetail wins over productDetail under the same key. The three-argument
		// overload passes productDetail as null, and the seven-argument one passes itemDetail as
		// null.
		data.put("virutalShoppingProductVariant", itemDetail != null ? itemDetail : productDetail);
		data.put("virtualShoppingQuantity", quantity);
		data.put("boardingPass", bp);
		
		// These keys are put even when their values are null, so callers reading the map always
		// find the entries.
		data.put("isvirtualshoppingkey", isVirtualShoppingKey);
		data.put("isInShoppingCartKey", isInShoppingCartKey);
		data.put("singleProduct", singleProduct);
		data.put("intentMerchantName", merchantName);
		data.put("shoppingCartId", shoppingCartId);
		data.put("productDetailAdjustment", productDetailAdjustment);
		
		// parse the coupon id from the nvps into the request data
		if (nvps != null && nvps.get("couponid") != null) {
			data.put("mProductCoupon", Long.parseLong(nvps.get("couponid")));
		}
		return data;
	}
	
	public static HashMap<String, Object> createInitRequestData(BoardingPass bp) {
		return createInitRequestData(null, null, bp, null, false, false,
			null, null, null, null, null);
	}
	
	public static HashMap<String, Object> createInitRequestData(String paymentToken, HashMap<String, String> nvps) {
		return createInitRequestData(paymentToken, nvps, null, null, false, false,
			null, null, null, null, null);
	}
	
	public static HashMap<String, Object> createInitRequestData(boolean isVirtualShoppingKey, boolean isInShoppingCartKey,
		SingleProduct singleProduct, String merchantName, Long shoppingCartId, ProductDetail productDetail,
		ProductDetailAdjustment productDetailAdjustment) {
		return createInitRequestData(null, null, null, null, isVirtualShoppingKey, isInShoppingCartKey,
			singleProduct, merchantName, shoppingCartId, productDetail, productDetailAdjustment);
	}
	
	public static HashMap<String, Object> createInitRequestData(String paymentToken, HashMap<String, String> nvps,
		BoardingPass bp, String oneTimeToken, boolean isVirtualShoppingKey, boolean isInShoppingCartKey,
		SingleProduct singleProduct, String merchantName, Long shoppingCartId, ProductDetail productDetail,
		ProductDetailAdjustment productDetailAdjustment) {

		// Unlike the intent variant, "nvps" is added only when non-null, and no quantity or coupon
		// key is set here.
		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("boardingPass", bp);
		data.put("oneTimeToken", oneTimeToken);
		data.put("paymentToken", paymentToken);
		if(nvps != null) {
			data.put("nvps", nvps);
		}
		
		data.put("isvirtualshoppingkey", isVirtualShoppingKey);
		data.put("isInShoppingCartKey", isInShoppingCartKey);
		data.put("singleProduct", singleProduct);
		data.put("intentMerchantName", merchantName);
		data.put("shoppingCartId", shoppingCartId);
		data.put("virutalShoppingProductVariant", productDetail);
		data.put("productDetailAdjustment", productDetailAdjustment);
		return data;
	}
	
	/**
	 * Builds a three-key map. The coupon goes in as a Coupon object rather than a parsed id.
	 */
	public static HashMap<String, Object> createInitData(ProductDetail itemDetail, Integer quantity, Coupon coupon) {
		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("virutalShoppingProductVariant", itemDetail);
		data.put("virtualShoppingQuantity", quantity);
		data.put("mProductCoupon", coupon);
		return data;
	}
	
	@Override
	public NonCriticalTask getRequestTaskForProcess(final String paymentLabel, Map<String, Object> extraRequestData) {
		return passthroughProductHelper.getRequestTaskForProcess(paymentLabel, extraRequestData);
	}
	
	@Override
	public boolean onBackPressed() {
		passthroughProductHelper.handleBackButton();
		// Returns false whatever the helper did with the back key.
		return false;
	}
	
	@Override
	public ZnapInfoRequest getZnapInfoRequest(final AccountDetail ad, final List<NameValuePair> nvps) {
		final ZnapInfoRequest zir = super.getZnapInfoRequest(ad, nvps);
		passthroughProductHelper.updateZnapInfoRequest(zir, ad, nvps);
		return zir;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void updateCartQuantity() {
		passthroughProductHelper.updateCartQuantity();
	}
	
	@Override
	public void validateUserInput() throws UiInputException {
		passthroughProductHelper.validateUserInput();
	}
	
	@Override
	public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {
		// The helper sees the result first, with only the data and request code. The base then
		// handles it and also gets the result code.
		passthroughProductHelper.onActivityRequestCallback(data, requestCode);
		super.onActivityRequestCallback(data, requestCode, resultCode);
	}
	
	@Override
	public void onRefreshZnapInfo(ArrayList<Object> data) {
		super.onRefreshZnapInfo(data);
		passthroughProductHelper.onRefreshZnapInfo(data);
	}
	
	@Override
	public void setupBottomButton() {
		passthroughProductHelper.setupBottomButton();
	}
	
	@Override
	protected boolean isInCatalogue() {
		return passthroughProductHelper.isInCatalogue();
	}
	
	@Override
	protected String getPaymentNotReadyMessage() {
		String message = super.getPaymentNotReadyMessage();
		if (message == null) { // super sets message if can't proceed
			message = passthroughProductHelper.getPaymentNotReadyMessage();
		}
		return message;
	}
	
	/**
	 * Builds a PaymentActivity_ intent and a ZnapInfoRequest for the scanned label. The request is
	 * wrapped in an RsApiServiceTask, and the master helper starts the processing activity with
	 * the given request code.
	 */
	public static void startShoppingCartProcessing(Activity context, final int requestCode, final String qrString) {
		final Intent intent = new Intent(context, PaymentActivity_.class);
		
		ZnapInfoRequest request = new ZnapInfoRequest();
		// One request asks for checkout data plus account, location and address list information,
		// tagged with the scanned label.
		request.setCheckout(true);
		request.setLabel(qrString);
		request.setWithAccountInformation(true);
		request.setWithLocationInformation(true);
		request.setWithAddressList(true); 
		
		// The label type and the raw label travel as extras, so the payment screen treats the
		// label as a virtual shopping cart.
		intent.putExtra("intentPaymentLabelType", ZnapLabelType.VIRTUAL_SHOPPING_CART);
		intent.putExtra("intentPaymentLabel", qrString);
		
		RsApiServiceInfo info = ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(request);
		RsApiServiceTask task = new RsApiServiceTask(info);
		PmaMasterHelperImpl_.getInstance_(context).startProcessingActivity(
			intent, task, "mApiResponses", requestCode);
	}
	
	@Override
	protected BigDecimal getSubtotalAmount() {
		return passthroughProductHelper.getSubtotalAmount();
	}
	
	@Override
	protected void handleNewCoupons() {
		// Base coupon handling runs only when the helper allows it, otherwise new coupons are
		// ignored here.
		if(passthroughProductHelper.shouldHandleNewCoupons()) {
			super.handleNewCoupons();
		}
	}
	
	@Override
	public void onPaymentException(ZnapException exception) {
		// The base handler runs only when the helper returns false, meaning it did not take the
		// exception itself.
		if (!passthroughProductHelper.handlePaymentException(exception)) {
			super.onPaymentException(exception);
		}
	}
	
	@Override
	public void displayPaymentNotReadyMessages() {
		final ArrayList<String> missingInfoLst = getMissingInfoList();
		// Missing required info takes priority: its dialog shows and the helper, the alerts and
		// the vibration are all skipped.
		if (missingInfoLst.size() > 0 ) {
			showMissingInfoDialog();
		} else {
			// If the helper handles the not-ready state itself, nothing else happens. Otherwise
			// the helper's message is preferred over the recorded exception.
			if(!passthroughProductHelper.handlePaymentNotReady()) {
				final String message = passthroughProductHelper.getPaymentNotReadyMessage();
				if (message != null) {
					AlertUtil.messageAlert(activity, null, message);
				} else if (mlastZnapException != null) {
					showZnapExceptionDialog(mlastZnapException, null);
				}
				// Vibrates even when there was neither a message nor a recorded exception to show.
				vibrate();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return passthroughProductHelper.onOptionsItemSelected(item);
	}
	
	@Override
	public void initCompleteIntent(final Intent intent) {
		super.initCompleteIntent(intent);
		passthroughProductHelper.initCompleteIntent(intent);
	}
	
	@Override
	public void onActivityRequestCancelled() {
		passthroughProductHelper.onActivityRequestCancelled();
	}
	
	@Override
	public boolean handleZnapException(final ZnapException exception) {
		boolean handled = false;
		// A null exception returns false and leaves mlastZnapException unchanged. Any non-null one
		// is recorded first, which makes isPaymentReady false.
		if(exception != null) {
			mlastZnapException = exception;
			switch (exception.getType()) {
			// For an unknown system error, the helper restores its cached data and the master
			// helper reports the error. The exception is always counted as handled, so super never
			// sees it.
			case error_unknown_system_error:
				passthroughProductHelper.applyCache();
				pmaHelper.handleZnapException(exception);
				handled = true;
				break;
			default:
				handled = super.handleZnapException(exception);
				break;
			}
		}
		return handled;
	}
	
}
