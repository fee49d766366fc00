/*
 * Fills VirtualShoppingDetailActivity's fields before its onCreate and binds its views after.
 * onCreate makes this instance's notifier current. init_ then registers the activity, injects up
 * to eighteen intent extras, loads eight strings and gets three beans, before the base onCreate
 * and before the previous notifier is put back. The content view is set last, through the
 * overridden setContentView, which notifies onViewChanged. That binds ten views and the coupon
 * cell's click, then runs focusOnBaseView and init. setIntent re-injects the extras from a new
 * intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.widget.ExpandableTextView;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.util.ShoppingCartManager_;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of VirtualShoppingDetailActivity before
 * its onCreate. Sets screen_virtual_shopping_details as the content view and binds the views and
 * clicks, then runs focusOnBaseView and init.
 */
public final class VirtualShoppingDetailActivity_
    extends VirtualShoppingDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; becomes the current notifier during init_ and the base onCreate, and
     * each setContentView override notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Public so callers build their Intent with the same keys; M_PAYMENT_LABEL_EXTRA fills
     * mPaymentLabel from the key "intentPaymentLabel", not from a key matching the field name.
     */
    public final static String PRODUCT_DETAIL_EXTRA = "productDetail";
    public final static String PRODUCT_DETAIL_ADJUSTMENT_EXTRA = "productDetailAdjustment";
    public final static String IS_EXTERNAL_PRODUCT_EXTRA = "isExternalProduct";
    public final static String IS_VIRTUAL_SHOPPING_EXTRA = "isVirtualShopping";
    public final static String IS_IN_SHOPPING_CART_EXTRA = "isInShoppingCart";
    public final static String M_IS_GATEWAY_MODE_EXTRA = "mIsGatewayMode";
    public final static String M_IS_FROM_CATALOG_EXTRA = "mIsFromCatalog";
    public final static String M_MEASUREMENT_UNIT_TYPE_EXTRA = "mMeasurementUnitType";
    public final static String M_ZNAP_INFO_EXTRA = "mZnapInfo";
    public final static String M_PAYMENT_LABEL_EXTRA = "intentPaymentLabel";
    public final static String M_MERCHANT_NAME_EXTRA = "mMerchantName";
    public final static String M_MERCHANT_URL_EXTRA = "mMerchantUrl";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String M_COUPONS_SELECTED_EXTRA = "mCouponsSelected";
    public final static String SINGLE_PRODUCT_EXTRA = "singleProduct";
    public final static String M_CATALOGUE_EXTRA = "mCatalogue";
    public final static String SHOPPING_CART_ID_EXTRA = "shoppingCartId";
    public final static String M_LOGO_URL_EXTRA = "mLogoUrl";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is put back after the base onCreate, so the swap covers only init_
        // and the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_virtual_shopping_details);
    }

    /**
     * Registration must come before any setContentView. Extras, strings and beans are all set
     * here, before the base onCreate, so that method can read them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.panel_product_detail_coupon_header = resources_.getString(R.string.panel_product_detail_coupon_header);
        this.vsvsc_product_detail_label_combo_unavailable = resources_.getString(R.string.vsvsc_product_detail_label_combo_unavailable);
        this.vsvsc_product_detail_label_composition = resources_.getString(R.string.vsvsc_product_detail_label_composition);
        this.vsvsc_product_detail_label_quantity = resources_.getString(R.string.vsvsc_product_detail_label_quantity);
        // Both unit labels, kg and lb, are loaded whatever mMeasurementUnitType holds; it has
        // already been injected at this point.
        this.vsvsc_product_detail_label_kg = resources_.getString(R.string.vsvsc_product_detail_label_kg);
        this.vsvsc_product_detail_label_lb = resources_.getString(R.string.vsvsc_product_detail_label_lb);
        this.vsvsc_product_detail_listedprice = resources_.getString(R.string.vsvsc_product_detail_listedprice);
        this.vsvsc_product_detail_shippingweight = resources_.getString(R.string.vsvsc_product_detail_shippingweight);
        // Each bean is created with this activity as context.
        bitmapManager = BitmapManager_.getInstance_(this);
        shoppingCartCacheManager = ShoppingCartManager_.getInstance_(this);
        caService = CouponAvailableServiceImpl_.getInstance_(this);
    }

    /**
     * Each overload sets the hierarchy on the platform before notifying, so onViewChanged finds
     * the new views; every call rebinds the fields and reruns init.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A missing id leaves its field null, and a view of another class under an id throws
     * ClassCastException at its cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_productDetails = ((LinearLayout) hasViews.findViewById(R.id.layout_productDetails));
        productName = ((MediumTextView) hasViews.findViewById(R.id.productName));
        mDiscountPrice = ((RegularTextView) hasViews.findViewById(R.id.mDiscountPrice));
        mOriginalPrice = ((RegularTextView) hasViews.findViewById(R.id.mOriginalPrice));
        expandableProductDescription = ((ExpandableTextView) hasViews.findViewById(R.id.expandableProductDescription));
        coupon_cell = ((CouponCell) hasViews.findViewById(R.id.coupon_cell));
        productImages = ((ImagePagerCell) hasViews.findViewById(R.id.productImages));
        dummyImage = ((ImageView) hasViews.findViewById(R.id.dummyImage));
        qcell = ((AttributeCell) hasViews.findViewById(R.id.qcell));
        expandableProductCompositionCell = ((ExpandableTextView) hasViews.findViewById(R.id.expandableProductCompositionCell));
        {
            // Looked up again in the same hierarchy as the coupon_cell field, so the listener goes
            // on the same view, and a click calls onCouponCellClick.
            View view = hasViews.findViewById(R.id.coupon_cell);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VirtualShoppingDetailActivity_.this.onCouponCellClick();
                    }

                }
                );
            }
        }
        // init runs only after every field and the coupon listener are set, and again after any
        // later setContentView.
        focusOnBaseView();
        init();
    }

    /**
     * An intent with no extras yields a null Bundle, skipping all keys and leaving every field
     * unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(PRODUCT_DETAIL_EXTRA)) {
                productDetail = ((ProductDetail) extras_.getSerializable(PRODUCT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(PRODUCT_DETAIL_ADJUSTMENT_EXTRA)) {
                productDetailAdjustment = ((ProductDetailAdjustment) extras_.getSerializable(PRODUCT_DETAIL_ADJUSTMENT_EXTRA));
            }
            if (extras_.containsKey(IS_EXTERNAL_PRODUCT_EXTRA)) {
                // Boolean flags are read with getSerializable and cast, so the caller must store
                // Boolean values; a String such as "true" throws ClassCastException.
                isExternalProduct = ((Boolean) extras_.getSerializable(IS_EXTERNAL_PRODUCT_EXTRA));
            }
            if (extras_.containsKey(IS_VIRTUAL_SHOPPING_EXTRA)) {
                isVirtualShopping = ((Boolean) extras_.getSerializable(IS_VIRTUAL_SHOPPING_EXTRA));
            }
            if (extras_.containsKey(IS_IN_SHOPPING_CART_EXTRA)) {
                isInShoppingCart = ((Boolean) extras_.getSerializable(IS_IN_SHOPPING_CART_EXTRA));
            }
            if (extras_.containsKey(M_IS_GATEWAY_MODE_EXTRA)) {
                mIsGatewayMode = ((Boolean) extras_.getSerializable(M_IS_GATEWAY_MODE_EXTRA));
            }
            if (extras_.containsKey(M_IS_FROM_CATALOG_EXTRA)) {
                mIsFromCatalog = ((Boolean) extras_.getSerializable(M_IS_FROM_CATALOG_EXTRA));
            }
            if (extras_.containsKey(M_MEASUREMENT_UNIT_TYPE_EXTRA)) {
                mMeasurementUnitType = ((MeasurementUnitType) extras_.getSerializable(M_MEASUREMENT_UNIT_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_ZNAP_INFO_EXTRA)) {
                mZnapInfo = ((ZnapInfoResponse) extras_.getSerializable(M_ZNAP_INFO_EXTRA));
            }
            if (extras_.containsKey(M_PAYMENT_LABEL_EXTRA)) {
                mPaymentLabel = extras_.getString(M_PAYMENT_LABEL_EXTRA);
            }
            if (extras_.containsKey(M_MERCHANT_NAME_EXTRA)) {
                mMerchantName = extras_.getString(M_MERCHANT_NAME_EXTRA);
            }
            if (extras_.containsKey(M_MERCHANT_URL_EXTRA)) {
                mMerchantUrl = extras_.getString(M_MERCHANT_URL_EXTRA);
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // List casts are unchecked: the cast checks only that the value is a List, so
                // elements of another type fail only when used.
                mApiResponses = ((List<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_COUPONS_SELECTED_EXTRA)) {
                mCouponsSelected = ((List<Coupon>) extras_.getSerializable(M_COUPONS_SELECTED_EXTRA));
            }
            if (extras_.containsKey(SINGLE_PRODUCT_EXTRA)) {
                singleProduct = ((SingleProduct) extras_.getSerializable(SINGLE_PRODUCT_EXTRA));
            }
            if (extras_.containsKey(M_CATALOGUE_EXTRA)) {
                mCatalogue = ((Catalogue) extras_.getSerializable(M_CATALOGUE_EXTRA));
            }
            if (extras_.containsKey(SHOPPING_CART_ID_EXTRA)) {
                // The cart id must be stored as a Long; an Integer under this key, such as 5
                // rather than 5L, fails the cast.
                shoppingCartId = ((Long) extras_.getSerializable(SHOPPING_CART_ID_EXTRA));
            }
            if (extras_.containsKey(M_LOGO_URL_EXTRA)) {
                mLogoUrl = extras_.getString(M_LOGO_URL_EXTRA);
            }
        }
    }

    /**
     * The platform setIntent changes what getIntent returns, so re-injection reads the new intent;
     * views are not rebound and init does not rerun.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
