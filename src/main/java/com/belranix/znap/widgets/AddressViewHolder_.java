/*
 * Subclass that, at construction, fills AddressViewHolder's fields: a country preferences wrapper,
 * the address format string and one address view holder service per country plus a generic one. It
 * then calls updateState. Its onFinishInflate inflates no layout; it only fires this instance's
 * notifier once, which calls back onViewChanged and so updateUi. The order is therefore: fields
 * assigned, updateState, listener registered, and later updateUi on the first onFinishInflate.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.widgets.service.AuAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.DeAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.EsAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.FrAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.GenericAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.HkAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.IdAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.ItAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.JpAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.NLAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.TwAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.UkieAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.UsAddressViewHolderServiceImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressViewHolder_
    extends AddressViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the notifier fire and updateUi run once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressViewHolder_(Context context) {
        super(context);
        init_();
    }

    public AddressViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, so an instance created in code still runs updateUi.
     */
    public static AddressViewHolder build(Context context) {
        AddressViewHolder_ instance = new AddressViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Only notifies listeners, which leads to onViewChanged and updateUi.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current until it is restored at the end of init_, so
        // registration attaches to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Each instance creates its own CountrySharedPreferences_ wrapper over the context.
        mCountrySharedPreferences = new CountrySharedPreferences_(getContext());
        address_format_country = getContext().getResources().getString(R.string.address_format_country);
        // Each per-country service is obtained through getInstance_ with this view's context.
        mEsAddressViewHolderServiceImpl = EsAddressViewHolderServiceImpl_.getInstance_(getContext());
        mDeAddressViewHolderServiceImpl = DeAddressViewHolderServiceImpl_.getInstance_(getContext());
        mItAddressViewHolderServiceImpl = ItAddressViewHolderServiceImpl_.getInstance_(getContext());
        mAuAddressViewHolderServiceImpl = AuAddressViewHolderServiceImpl_.getInstance_(getContext());
        mFrAddressViewHolderServiceImpl = FrAddressViewHolderServiceImpl_.getInstance_(getContext());
        mHongKongAddressViewHolderServiceImpl = HkAddressViewHolderServiceImpl_.getInstance_(getContext());
        mJpAddressViewHolderServiceImpl = JpAddressViewHolderServiceImpl_.getInstance_(getContext());
        mUkieAddressViewHolderServiceImpl = UkieAddressViewHolderServiceImpl_.getInstance_(getContext());
        mNLAddressViewHolderServiceImpl = NLAddressViewHolderServiceImpl_.getInstance_(getContext());
        mUsaAddressViewHolderServiceImpl = UsAddressViewHolderServiceImpl_.getInstance_(getContext());
        mTwAddressViewHolderServiceImpl = TwAddressViewHolderServiceImpl_.getInstance_(getContext());
        mIdAddressViewHolderServiceImpl = IdAddressViewHolderServiceImpl_.getInstance_(getContext());
        mGenericAddressViewHolderServiceImpl = GenericAddressViewHolderServiceImpl_.getInstance_(getContext());
        // Runs after every field above is assigned, so updateState can use them, and before the
        // listener is registered.
        updateState();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressViewHolder build(Context context, AttributeSet attrs) {
        AddressViewHolder_ instance = new AddressViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fired once from onFinishInflate; it only refreshes the UI.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        updateUi();
    }

}
