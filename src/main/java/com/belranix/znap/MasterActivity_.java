/*
 * Prepares MasterActivity. Before the base onCreate it reads four boolean extras, loads six
 * strings, obtains eight helper and manager beans and runs checkApp2App. After the base onCreate
 * it sets activity_master. The setContentView override then fires onViewChanged, which binds the
 * drawer layout and two fragments by id and calls focusOnBaseView and initView. A later setIntent
 * reads the boolean extras again.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.payment.helper.StockCheckHelper_;
import com.belranix.znap.payment.service.AirportTerminalHelper_;
import com.belranix.znap.scan.PowaQrHandler_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.util.ShoppingCartManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of MasterActivity and runs checkApp2App
 * before its onCreate. Sets activity_master as the content view and binds the views, then runs
 * focusOnBaseView and initView.
 */
public final class MasterActivity_
    extends MasterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The extra keys differ from the field names. A sender must use "updateLocale" to set
     * isUpdateLocale, "isShowWelcomeMessage" for isShownWelcomeMsg and "goToScanScreen" for
     * isGoToCamera.
     */
    public final static String IS_UPDATE_LOCALE_EXTRA = "updateLocale";
    public final static String IS_SHOWN_WELCOME_MSG_EXTRA = "isShowWelcomeMessage";
    public final static String IS_SHOW_CAMERA_HINTS_EXTRA = "isShowCameraHints";
    public final static String IS_GO_TO_CAMERA_EXTRA = "goToScanScreen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so init_ registers with it. The previous notifier
        // is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.activity_master);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.app_name = resources_.getString(R.string.app_name);
        this.account_list_header = resources_.getString(R.string.account_list_header);
        this.tx_list_header = resources_.getString(R.string.tx_list_header);
        this.coupons_header = resources_.getString(R.string.coupons_header);
        this.setting_header = resources_.getString(R.string.setting_header);
        this.setting_address_header = resources_.getString(R.string.setting_address_header);
        // Each bean is obtained with this activity as its context and assigned before
        // checkApp2App, so that method can use any of them.
        pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(this);
        atHelper = AirportTerminalHelper_.getInstance_(this);
        basketManager = BasketManager_.getInstance_(this);
        qrHandler = PowaQrHandler_.getInstance_(this);
        a2aHelper = App2AppHelper_.getInstance_(this);
        mCouponAvailableService = CouponAvailableServiceImpl_.getInstance_(this);
        mShoppingCartCacheManager = ShoppingCartManager_.getInstance_(this);
        stockCheckHelper = StockCheckHelper_.getInstance_(this);
        // Runs after the extras and beans are set, but before the base onCreate and before any
        // view or fragment exists.
        checkApp2App();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the fragments declared in the layout are
        // already inflated when onViewChanged looks them up.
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
        drawer_layout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        // The fragments come from the support fragment manager, not from findViewById. A missing
        // id gives null, and a fragment of another class throws ClassCastException.
        navigation_drawer = ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        basket_drawer = ((BasketDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.basket_drawer));
        // Runs after the drawer field and both fragment fields are set.
        focusOnBaseView();
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(IS_UPDATE_LOCALE_EXTRA)) {
                // Bundle.getBoolean returns false when the stored value is not a boolean, so a
                // wrongly typed extra sets the flag to false.
                isUpdateLocale = extras_.getBoolean(IS_UPDATE_LOCALE_EXTRA);
            }
            if (extras_.containsKey(IS_SHOWN_WELCOME_MSG_EXTRA)) {
                isShownWelcomeMsg = extras_.getBoolean(IS_SHOWN_WELCOME_MSG_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_CAMERA_HINTS_EXTRA)) {
                isShowCameraHints = extras_.getBoolean(IS_SHOW_CAMERA_HINTS_EXTRA);
            }
            if (extras_.containsKey(IS_GO_TO_CAMERA_EXTRA)) {
                isGoToCamera = extras_.getBoolean(IS_GO_TO_CAMERA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so that injectExtras_ reads newIntent. Flags absent from the
        // new intent keep their earlier values.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
