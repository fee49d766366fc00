/*
 * Prepares CouponDetailActivity before and after its onCreate. First it reads two intent extras,
 * seven strings from resources and two beans, one of them a bitmap manager. After the base
 * onCreate it installs screen_coupon_detail. The overridden setContentView then makes
 * onViewChanged bind eight views and attach click forwarders to the two attribute cells only, then
 * call focusOnBaseView and initUi. onCreate swaps the library's current notifier so init_
 * registers on this instance's notifier, and setIntent later refreshes only the two extra fields.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.widget.PowaSmallRoundButton;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTextCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of CouponDetailActivity before its
 * onCreate. Sets screen_coupon_detail as the content view and binds the views and clicks, then runs
 * focusOnBaseView and initUi.
 */
public final class CouponDetailActivity_
    extends CouponDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It is fired by the setContentView overloads, and init_ registers this
     * activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle keys shared with whoever builds the launching intent. injectExtras_ reads the coupon
     * and the added flag under them.
     */
    public final static String COUPON_EXTRA = "coupon";
    public final static String IS_COUPON_ADDED_EXTRA = "isCouponAdded";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Returns the notifier that was current before; it is restored after super.onCreate, so
        // only this window's registrations attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_coupon_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources and beans come after the extras, but every step finishes before
        // super.onCreate. The base onCreate can therefore use all of them.
        injectExtras_();
        Resources resources_ = this.getResources();
        this.coupons_label_applicable = resources_.getString(R.string.coupons_label_applicable);
        this.coupons_label_merchants_and_resellers = resources_.getString(R.string.coupons_label_merchants_and_resellers);
        this.coupons_label_store_location = resources_.getString(R.string.coupons_label_store_location);
        this.coupons_label_terms_n_conditions = resources_.getString(R.string.coupons_label_terms_n_conditions);
        this.coupons_label_valid_until = resources_.getString(R.string.coupons_label_valid_until);
        this.loyalty_coupon_detail_addcoupon_done = resources_.getString(R.string.loyalty_coupon_detail_addcoupon_done);
        this.loyalty_coupon_detail_header = resources_.getString(R.string.loyalty_coupon_detail_header);
        bitmapManager = BitmapManager_.getInstance_(this);
        caService = CouponAvailableServiceImpl_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call ensures onViewChanged looks up views in the layout just
        // set.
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
        // Each cast of a null lookup succeeds, so an id missing from the layout leaves its field
        // null rather than throwing.
        couponIv = ((ImageView) hasViews.findViewById(R.id.couponIv));
        couponNameTv = ((TextView) hasViews.findViewById(R.id.couponNameTv));
        couponDescTv = ((TextView) hasViews.findViewById(R.id.couponDescTv));
        couponExpiryDateTv = ((TextView) hasViews.findViewById(R.id.couponExpiryDateTv));
        couponTncEtx = ((ExpandableTextCell) hasViews.findViewById(R.id.couponTncEtx));
        couponApplicableMerchantAc = ((AttributeCell) hasViews.findViewById(R.id.couponApplicableMerchantAc));
        couponStoreLocationAc = ((AttributeCell) hasViews.findViewById(R.id.couponStoreLocationAc));
        // couponAddBtn is bound here but gets no listener in this method.
        couponAddBtn = ((PowaSmallRoundButton) hasViews.findViewById(R.id.couponAddBtn));
        {
            // The click on the store location cell only forwards to onClickStoreLocation.
            View view = hasViews.findViewById(R.id.couponStoreLocationAc);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CouponDetailActivity_.this.onClickStoreLocation();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.couponApplicableMerchantAc);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CouponDetailActivity_.this.onClickApplicableMerchant();
                    }

                }
                );
            }
        }
        // Runs only after all eight view fields are assigned, so both setup calls can use them.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(COUPON_EXTRA)) {
                // Any value under this key that is not a Coupon throws ClassCastException.
                coupon = ((Coupon) extras_.getSerializable(COUPON_EXTRA));
            }
            if (extras_.containsKey(IS_COUPON_ADDED_EXTRA)) {
                // Bundle.getBoolean returns false when the stored value is not a boolean, so a
                // wrong type reads as false.
                isCouponAdded = extras_.getBoolean(IS_COUPON_ADDED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After super.setIntent, getIntent returns newIntent, so injection reads its extras. The
        // views shown already are not refreshed.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
