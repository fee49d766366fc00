/*
 * Runs virtual shopping payments on top of the base payment strategy and hands almost all
 * product-specific work to a ProductHelper that is created after injection. Most overrides call
 * the base class first and then the helper. Others let the helper decide whether the base step
 * runs at all, as with validation, coupons, exceptions and not-ready messages. When the helper
 * reports a catalogue product, payment uses a pre-calculated product request instead of the base
 * task. Static builders fill string-keyed maps for intent, request and init data, and one static
 * method starts the shopping cart flow.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.entity.task.v3.PaymentTask;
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
public class VirtualShoppingPaymentStrategy extends AbstractPaymentStrategy {

    /**
     * Null until initialize runs, so any override that calls the helper depends on that
     * post-injection step having happened first.
     */
    private ProductHelper productHelper;

    @AfterInject
    protected void initialize() {

        // The helper receives this strategy as its owner, so it can read and call back into the
        // shared payment state such as pmaHelper and znapInfoResponse.
        productHelper = new InternalProductHelper(this);
    }

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_virtual_shopping_product_payment;
    }

    @Override
    public void initData(Map<String, Object> data) {
        productHelper.initData(data);
    }

    @Override
    public void initResponseData(ArrayList<Object> responseList) {
        // The action bar title is cleared before the null check, so it is reset even when no
        // responses arrive.
        pmaHelper.restoreActionBar("");
        // With a null list, neither the base class nor the helper parses anything, and the helper
        // keeps whatever state it had.
        if (responseList == null) {
            return;
        }
        super.initResponseData(responseList);
        // Runs after the base call, so the helper sees whatever that call left in
        // znapInfoResponse; swapping the two lines would hand the helper an older value.
        productHelper.initResponseData(responseList, znapInfoResponse);
    }

    @Override
    public void validatePayment() throws ZnapException {
        // When the helper says validation is not needed, both the base and the product checks are
        // skipped and no exception can be thrown.
        if (productHelper.shouldPaymentBeValidated()) {
            super.validatePayment();
            productHelper.validatePayment();
        }
    }

    @Override
    public boolean isPaymentReady() {
        // Both sides must agree; the helper is asked only when the base class already reports
        // ready.
        if (!super.isPaymentReady()) {
            return false;
        }
        return productHelper.isPaymentReady();
    }

    @Override
    public NonCriticalTask createPaymentTask(String payCode, String passcodeHash, String cvv,
        BigDecimal amount) {
        NonCriticalTask task;
        // A catalogue purchase pays with a pre-calculated product request built from the helper's
        // catalogue, quantity, variant and note, and the amount argument is not used. Any other
        // purchase falls back to the base task, which does receive the amount.
        if (isInCatalogue()) {
            PayWithPreCalculateProductRequest pwppr = new PayWithPreCalculateProductRequest();
            pwppr.setToken(paymentToken);
            pwppr.setPayCode(payCode);
            pwppr.setSecureCode(cvv);
            pwppr.setPaymentHash(passcodeHash);
            // The helper must have a catalogue, a quantity and a selected product detail at this
            // point, because all three are dereferenced.
            pwppr.setCatalogueId(productHelper.getCatalogue().getCatalogueID());
            // The label comes from getLabel, which prefers the shopping cart's label over
            // paymentLabel.
            pwppr.setCatalogueLabel(getLabel());
            pwppr.setQuantity(productHelper.getQuantity().intValue());
            pwppr.setProductVairantId(productHelper.getSelectedProductDetail()
                .getProductVariantID());
            pwppr.setTxNote(productHelper.getNoteToMerchant());

            // Passing true builds the payment variant of the list, which also goes through this
            // class's override, so the helper's additions are included.
            List<NameValuePair> nvps = createPaymentNvps(true);
            // The list is attached only when it is non-null, which leaves the request's own
            // default in place otherwise.
            if (nvps != null) {
                pwppr.setNvps(nvps);
            }

            task = new PaymentTask(
                PaymentRESTServiceInfoFactory.payWithPreCalculateProductInfo(pwppr), paymentToken);
        } else {
            task = super.createPaymentTask(payCode, passcodeHash, cvv, amount);
        }

        return task;
    }

    @Override
    protected ArrayList<String> getMissingInfoList() {
        // Adds "address" once when the helper reports it missing; the contains check stops a
        // duplicate when the base list already has it.
        ArrayList<String> missingInfoList = super.getMissingInfoList();
        if (productHelper.isMissingAddress()) {
            if (!missingInfoList.contains("address")) {
                missingInfoList.add("address");
            }
        }
        return missingInfoList;
    }

    @Override
    public List<NameValuePair> createPaymentNvps(boolean forPayment) {
        List<NameValuePair> nvps = super.createPaymentNvps(forPayment);
        // The helper edits the base class's list in place, and that same list is returned.
        productHelper.updatePaymentNvps(nvps);
        return nvps;
    }

    @Override
    public String createPaymentNote() {
        return "Virtual shopping on Android";
    }

    @Override
    public List<CalculationDetail> createAdjustAmountList() {
        return productHelper.createAdjustAmountList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return productHelper.onCreateOptionsMenu(menu);
    }

    @Override
    public void setupPage() {
        super.setupPage();
        productHelper.setupPage(pmaHelper);
    }

    @Override
    public void setUpMerchantCustomField() {
        productHelper.setUpMerchantCustomField();
    }

    /**
     * Each short overload forwards to the full builder with null or false in every unused slot.
     * For example, passing only a boarding pass gives a map where "boardingPass" is set and the
     * other keys hold null or false.
     */
    public static HashMap<String, Object> createInitIntentData(BoardingPass bp) {
        return createInitIntentData(null, null, null, bp, false, false, null, null, null, null, null);
    }

    public static HashMap<String, Object> createInitIntentData(ProductDetail itemDetail,
        Long quantity, HashMap<String, String> nvps) {
        return createInitIntentData(itemDetail, quantity, nvps, null, false, false, null, null,
            null, null, null);
    }

    public static HashMap<String, Object> createInitIntentData(boolean isVirtualShoppingKey, boolean isInShoppingCartKey,
        SingleProduct singleProduct, String merchantName, Long cartId,
        ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {
        // The productDetail argument is passed in the itemDetail slot, so it is stored under the
        // "virutalShoppingProductVariant" key.
        return createInitIntentData(productDetail, null, null, null, isVirtualShoppingKey, isInShoppingCartKey,
            singleProduct, merchantName, cartId, productDetail, productDetailAdjustment);
    }

    public static HashMap<String, Object> createInitIntentData(ProductDetail itemDetail,
        Long quantity, HashMap<String, String> nvps, BoardingPass bp,
        boolean isVirtualShoppingKey, boolean isInShoppingCartKey, SingleProduct singleProduct, String merchantName,
        Long cartId, ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {

        HashMap<String, Object> data = new HashMap<String, Object>();
        // Every key is put even when its value is null, so readers find the key present with a
        // null value. The key strings, including their spellings, must match what the reading side
        // looks up.
        data.put("nvps", nvps);
        data.put("virutalShoppingProductVariant", itemDetail);
        data.put("virtualShoppingQuantity", quantity);
        data.put("boardingPass", bp);
        data.put("isvirtualshoppingkey", isVirtualShoppingKey);
        data.put("isInShoppingCartKey", isInShoppingCartKey );
        data.put("singleProduct", singleProduct );
        data.put("intentMerchantName", merchantName );
        data.put("shoppingCartId", cartId );
        data.put("productDetailAdjustment", productDetailAdjustment);
        // Place this coupon into initData if it came in from an nvp
        if (nvps != null && nvps.get("couponid") != null) {
            data.put("mProductCoupon",
                Long.parseLong(nvps.get("couponid")));
        }
        return data;
    }

    /**
     * These overloads forward to the full request builder with null or false for the slots they
     * leave out.
     */
    public static HashMap<String, Object> createInitRequestData(BoardingPass bp) {
        return createInitRequestData(null, null, bp, null, false, false, null, null, null, null, null);
    }

    public static HashMap<String, Object> createInitRequestData(String paymentToken,
        HashMap<String, String> nvps) {
        return createInitRequestData(paymentToken, nvps, null, null, false, false, null, null, null, null, null);
    }

    public static HashMap<String, Object> createInitRequestData(boolean isVirtualShoppingKey,
        boolean isInShoppingCartKey, SingleProduct singleProduct, String merchantName, Long cartId,
        ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {
        return createInitRequestData(null, null, null, null, isVirtualShoppingKey, isInShoppingCartKey,
            singleProduct, merchantName, cartId, productDetail, productDetailAdjustment);
    }

    public static HashMap<String, Object> createInitRequestData(String paymentToken,
        HashMap<String, String> nvps, BoardingPass bp, String oneTimeToken,
        boolean isVirtualShoppingKey, boolean isInShoppingCartKey, SingleProduct singleProduct,
        String merchantName, Long cartId, ProductDetail productDetail,
        ProductDetailAdjustment productDetailAdjustment) {

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("boardingPass", bp);
        data.put("oneTimeToken", oneTimeToken);
        data.put("paymentToken", paymentToken);
        // Unlike the intent builder, "nvps" is added only when it is non-null, so a missing key
        // rather than a null value marks the absence.
        if (nvps != null) {
            data.put("nvps", nvps);
        }
        data.put("isvirtualshoppingkey", isVirtualShoppingKey);
        data.put("isInShoppingCartKey", isInShoppingCartKey );
        data.put("singleProduct", singleProduct );
        data.put("intentMerchantName", merchantName );
        data.put("shoppingCartId", cartId );
        // Shares the variant key with the intent builder, so either map can be read the same way.
        data.put("virutalShoppingProductVariant", productDetail);
        data.put("productDetailAdjustment", productDetailAdjustment);
        return data;
    }

    public static HashMap<String, Object> createInitData(ProductDetail itemDetail, Long quantity,
        Coupon coupon) {
        // A minimal map holding only the variant, the quantity and a Coupon object; none of the
        // token or cart keys are set.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("virutalShoppingProductVariant", itemDetail);
        data.put("virtualShoppingQuantity", quantity);
        data.put("mProductCoupon", coupon);
        return data;
    }

    @Override
    public NonCriticalTask getRequestTaskForProcess(String label,
        Map<String, Object> initReqData) {

        return productHelper.getRequestTaskForProcess(label, initReqData);
    }

    @Override
    public boolean onBackPressed() {
        return productHelper.handleBackButton();
    }

    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail ad, List<NameValuePair> nvps) {
        // The base class builds the request, and the helper then adjusts that same object before
        // it is returned.
        ZnapInfoRequest zir = super.getZnapInfoRequest(ad, nvps);
        productHelper.updateZnapInfoRequest(zir, ad, nvps);
        return zir;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateCartQuantity() {
        productHelper.updateCartQuantity();
    }

    @Override
    public void validateUserInput() throws UiInputException {
        productHelper.validateUserInput();
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {

        // The helper sees the result before the base class does, and it gets the request code but
        // not the result code.
        productHelper.onActivityRequestCallback(data, requestCode);

        super.onActivityRequestCallback(data, requestCode, resultCode);
    }

    @Override
    public void onRefreshZnapInfo(ArrayList<Object> data) {
        // The base class processes the refreshed data first, then the helper.
        super.onRefreshZnapInfo(data);
        productHelper.onRefreshZnapInfo(data);
    }

    @Override
    public void initCompleteIntent(Intent returnIntent) {
        super.initCompleteIntent(returnIntent);
        productHelper.initCompleteIntent(returnIntent);
    }

    @Override
    public void setupBottomButton() {
        productHelper.setupBottomButton();
    }

    @Override
    protected boolean isInCatalogue() {
        // This decision selects the branch in createPaymentTask, so it must stay in step with the
        // helper's catalogue data.
        return productHelper.isInCatalogue();
    }

    @Override
    protected String getPaymentNotReadyMessage() {
        // A message from the base class wins; the helper's message is used only when the base
        // returns null.
        String msg = super.getPaymentNotReadyMessage();
        if (msg == null) {
            msg = productHelper.getPaymentNotReadyMessage();
        }
        return msg;
    }


    /**
     * Starts the payment activity for a shopping cart scanned from a QR string. The cart travels
     * in "extraInitData" under "SHOPPING_CART", while two API calls run first. The info request
     * asks for checkout data with account, location and address list included, and an empty
     * merchant policy request goes after it in the list. The processing activity runs the task and
     * delivers the responses under "mApiResponses" for the given request code.
     */
    public static void startShoppingCartProcessing(Activity activity, int requestCode,
                                                   String qrString, ShoppingCart shoppingCartObj) {

        Intent intent = new Intent(activity, PaymentActivity_.class);
        intent.putExtra("intentPaymentLabelType", ZnapLabelType.VIRTUAL_SHOPPING_CART);
        intent.putExtra("intentPaymentLabel", qrString);
        HashMap<String, Object> extraInitData = new HashMap< String, Object >();
        extraInitData.put("SHOPPING_CART", shoppingCartObj);
        intent.putExtra("extraInitData", extraInitData);

        ArrayList<Object> requests = new ArrayList<Object>();

        ZnapInfoRequest request = new ZnapInfoRequest();
        request.setCheckout(true);
        request.setLabel(qrString);
        request.setWithAccountInformation(true);
        request.setWithLocationInformation(true);
        request.setWithAddressList(true);
        requests.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(request));

        // merchant policy
        GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();
        requests.add(MerchantRESTServiceInfoFactory
            .getMerchantPolicyInfo(getMerchantPolicyRequest));

        // The base class's interceptor is attached to the combined task, so both calls pass
        // through the same request handling.
        NonCriticalTask task = new GeneralApiTask(requests, new AbstractPaymentStrategy.PaymentRequestInterceptor());

        PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, task,
            "mApiResponses", requestCode);
    }

    @Override
    protected BigDecimal getSubtotalAmount() {
        return productHelper.getSubtotalAmount();
    }

    @Override
    protected void handleNewCoupons() {
        // New coupons reach the base handling only when the helper allows it.
        if (productHelper.shouldHandleNewCoupons()) {
            super.handleNewCoupons();
        }
    }

    @Override
    public void onPaymentException(ZnapException exception) {
        // The helper gets the first chance; the base class runs only when the helper returns
        // false.
        if (!productHelper.handlePaymentException(exception)) {
            super.onPaymentException(exception);
        }
    }

    @Override
    public void displayPaymentNotReadyMessages() {
        // Same first-chance rule as payment exceptions: the base messages show only if the helper
        // did not handle the not-ready state.
        if (!productHelper.handlePaymentNotReady()) {
            super.displayPaymentNotReadyMessages();
        }
    }

    @Override
    protected boolean forcePromptCvv() {
         return productHelper.forcePromptCvv();
    }

    @Override
    protected void initMultistepCheckoutHelper(ZnapInfoResponse info,
        GetMerchantPolicyResponse policyResponse) {
        productHelper.initMultistepCheckoutHelper(info, policyResponse);
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {

        boolean handled = false;
        // A null exception returns false and leaves mlastZnapException unchanged. Otherwise the
        // exception is recorded before dispatch. Out-of-stock goes to the helper and always counts
        // as handled, whatever the helper returns. Every other type is left to the base class.
        if (exception != null) {
            mlastZnapException = exception;
            switch (exception.getType()) {
                case error_out_of_stock:
                    productHelper.handlePaymentException(exception);
                    handled = true;
                    break;
                default:
                    handled = super.handleZnapException(exception);
                    break;
            }
        }
        return handled;
    }

    private String getLabel() {
        String label = "";
        // Prefers the shopping cart's label. If there is no cart, or its label is null or empty,
        // paymentLabel is used instead, so an empty cart label "" falls back to paymentLabel.
        if (multiStepCheckoutHelper.getShoppingCart() != null) {
           label = multiStepCheckoutHelper.getShoppingCart().getLabel();
        }

        if (TextUtils.isEmpty(label)) {
            label = paymentLabel;
        }

        return label;
    }
}
