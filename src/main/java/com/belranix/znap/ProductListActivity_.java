/*
 * Prepares ProductListActivity from its launch intent and binds the screen_dining_list layout.
 * Before the base onCreate it copies up to sixteen extras into inherited fields, loads two
 * strings, fetches seven helper and manager beans and calls initState. All of that is set by the
 * time the base class starts. After the base onCreate, setting the layout notifies
 * onViewChangedNotifier_, whose onViewChanged callback binds the pager, indicator and container
 * views and runs focusOnBaseView, initProductData and initUi.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.payment.service.AirportTerminalHelper_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.util.ShoppingCartManager_;
import com.belranix.znap.widgets.CatalogueAddAccountView;
import com.viewpagerindicator.ZnapTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of ProductListActivity and runs initState
 * before its onCreate. Sets screen_dining_list as the content view and binds the views, then runs
 * focusOnBaseView, initProductData and initUi.
 */
public final class ProductListActivity_
    extends ProductListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity on this notifier, so each setContentView override below
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Most key strings equal the names of the fields they fill; FEEDBACK_EXTRA is the exception,
     * with feedbackInfo filling the field feedback.
     */
    public final static String M_CATALOGUE_EXTRA = "mCatalogue";
    public final static String M_LOGO_URL_EXTRA = "mLogoUrl";
    public final static String QR_STRING_EXTRA = "qrString";
    public final static String PUI_DATA_EXTRA = "puiData";
    public final static String M_PAYMENT_LABEL_EXTRA = "mPaymentLabel";
    public final static String M_CATEGORY_GRP_EXTRA = "mCategoryGrp";
    public final static String M_CATEGORY_GRPS_EXTRA = "mCategoryGrps";
    public final static String M_HAS_ACCEPTABLE_ACCOUNT_EXTRA = "mHasAcceptableAccount";
    public final static String M_ACCEPTABLE_ACCOUNT_EXTRA = "mAcceptableAccount";
    public final static String SHOPPING_CART_ID_EXTRA = "shoppingCartId";
    public final static String CATALOGUE_GENERAL_INFO_EXTRA = "catalogueGeneralInfo";
    public final static String DEFAULT_LATEST_PAGE_EXTRA = "defaultLatestPage";
    public final static String NEW_COUPONS_EXTRA = "newCoupons";
    public final static String FEEDBACK_EXTRA = "feedbackInfo";
    /**
     * Read back as an ArrayList, so a caller must store an ArrayList; another List class fails the
     * cast.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String DEFAULT_SUB_CATEGORY_EXTRA = "defaultSubCategory";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier until the base onCreate returns, and keeps the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the old notifier back, so listeners registered afterwards don't attach here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_dining_list);
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to onViewChangedNotifier_ only because onCreate made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The strings are loaded before the beans and initState, so initState runs with both the
        // extras and the strings set.
        Resources resources_ = this.getResources();
        this.vsc_cart_error_empty = resources_.getString(R.string.vsc_cart_error_empty);
        this.btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        // Each bean is obtained with this activity as context, before initState, so that method
        // finds them in place.
        a2aHelper = App2AppHelper_.getInstance_(this);
        atHelper = AirportTerminalHelper_.getInstance_(this);
        bitmapManager = BitmapManager_.getInstance_(this);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(this);
        shoppingCartCacheManager = ShoppingCartManager_.getInstance_(this);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this);
        mCouponAvailableService = CouponAvailableServiceImpl_.getInstance_(this);
        initState();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later content change, including one from the base class, rebinds every view field and
        // reruns initProductData and initUi.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null for an id the layout lacks, and a view of another class fails its
        // cast.
        mPager = ((ViewPager) hasViews.findViewById(R.id.mPager));
        mIndicator = ((ZnapTabPageIndicator) hasViews.findViewById(R.id.mIndicator));
        mIndicatorContainer = ((ViewGroup) hasViews.findViewById(R.id.mIndicatorContainer));
        mIndicatorSeparator = ((ImageView) hasViews.findViewById(R.id.mIndicatorSeparator));
        mCategoryNav = ((ViewGroup) hasViews.findViewById(R.id.mCategoryNav));
        mGroupIndicatorContainer = ((ViewGroup) hasViews.findViewById(R.id.mGroupIndicatorContainer));
        mGroupIndicatorSeparator = ((ImageView) hasViews.findViewById(R.id.mGroupIndicatorSeparator));
        mGroupPager = ((ViewPager) hasViews.findViewById(R.id.mGroupPager));
        mGroupIndicator = ((ZnapTabPageIndicator) hasViews.findViewById(R.id.mGroupIndicator));
        // Kept as a plain View, so any view class with this id is accepted.
        productsProgressBar = hasViews.findViewById(R.id.productsProgressBar);
        mProductContainer = ((ViewGroup) hasViews.findViewById(R.id.mProductContainer));
        mAddAccount = ((CatalogueAddAccountView) hasViews.findViewById(R.id.mAddAccount));
        // Runs only after all twelve view fields are assigned; the order is focus, then product
        // data, then UI.
        focusOnBaseView();
        initProductData();
        initUi();
    }

    private void injectExtras_() {
        // With no extras, every field keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_CATALOGUE_EXTRA)) {
                // These casts are unchecked: a value of another class under a key throws
                // ClassCastException, and the element types of the lists are not checked here.
                mCatalogue = ((Catalogue) extras_.getSerializable(M_CATALOGUE_EXTRA));
            }
            if (extras_.containsKey(M_LOGO_URL_EXTRA)) {
                // getString gives null if the key holds a non-String, so a wrongly typed value
                // clears mLogoUrl instead of throwing.
                mLogoUrl = extras_.getString(M_LOGO_URL_EXTRA);
            }
            if (extras_.containsKey(QR_STRING_EXTRA)) {
                qrString = extras_.getString(QR_STRING_EXTRA);
            }
            if (extras_.containsKey(PUI_DATA_EXTRA)) {
                puiData = ((PUI) extras_.getSerializable(PUI_DATA_EXTRA));
            }
            if (extras_.containsKey(M_PAYMENT_LABEL_EXTRA)) {
                mPaymentLabel = extras_.getString(M_PAYMENT_LABEL_EXTRA);
            }
            if (extras_.containsKey(M_CATEGORY_GRP_EXTRA)) {
                mCategoryGrp = ((Category) extras_.getSerializable(M_CATEGORY_GRP_EXTRA));
            }
            if (extras_.containsKey(M_CATEGORY_GRPS_EXTRA)) {
                mCategoryGrps = ((List<Category>) extras_.getSerializable(M_CATEGORY_GRPS_EXTRA));
            }
            if (extras_.containsKey(M_HAS_ACCEPTABLE_ACCOUNT_EXTRA)) {
                // Needs a Boolean under the key, which is what putExtra with a boolean stores.
                mHasAcceptableAccount = ((Boolean) extras_.getSerializable(M_HAS_ACCEPTABLE_ACCOUNT_EXTRA));
            }
            if (extras_.containsKey(M_ACCEPTABLE_ACCOUNT_EXTRA)) {
                mAcceptableAccount = ((List<AccountType>) extras_.getSerializable(M_ACCEPTABLE_ACCOUNT_EXTRA));
            }
            if (extras_.containsKey(SHOPPING_CART_ID_EXTRA)) {
                // Needs a Long: putExtra(SHOPPING_CART_ID_EXTRA, 5) stores an Integer and fails
                // this cast, while 5L passes.
                shoppingCartId = ((Long) extras_.getSerializable(SHOPPING_CART_ID_EXTRA));
            }
            if (extras_.containsKey(CATALOGUE_GENERAL_INFO_EXTRA)) {
                catalogueGeneralInfo = ((General) extras_.getSerializable(CATALOGUE_GENERAL_INFO_EXTRA));
            }
            if (extras_.containsKey(DEFAULT_LATEST_PAGE_EXTRA)) {
                defaultLatestPage = ((Pagination) extras_.getSerializable(DEFAULT_LATEST_PAGE_EXTRA));
            }
            if (extras_.containsKey(NEW_COUPONS_EXTRA)) {
                newCoupons = ((List<Coupon>) extras_.getSerializable(NEW_COUPONS_EXTRA));
            }
            if (extras_.containsKey(FEEDBACK_EXTRA)) {
                feedback = ((Feedback) extras_.getSerializable(FEEDBACK_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                mApiResponses = ((ArrayList<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(DEFAULT_SUB_CATEGORY_EXTRA)) {
                defaultSubCategory = ((Category) extras_.getSerializable(DEFAULT_SUB_CATEGORY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are refreshed; initState, initProductData and initUi are not rerun by
        // this method.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
