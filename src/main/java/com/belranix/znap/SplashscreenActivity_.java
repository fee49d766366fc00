/*
 * Wraps SplashscreenActivity so that its helper and manager fields and its layout are wired around
 * the Android lifecycle. onCreate swaps in this activity's own view-change notifier, runs init_
 * and the base onCreate under it, and then restores the previous notifier. It then sets the
 * layout, and the setContentView override reports back to onViewChanged.
 */
package com.belranix.znap;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.PreloadImageManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Gets the beans of SplashscreenActivity before its onCreate. Sets screen_splashscreen as the
 * content view.
 */
public final class SplashscreenActivity_
    extends SplashscreenActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the listener registered in init_
        // attaches to it. The previous notifier is kept so it can be restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the beans are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_splashscreen);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each manager is obtained through its getInstance_ with this activity as the context.
        pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(this);
        preloadImageManager = PreloadImageManager_.getInstance_(this);
        appsFlyerManager = AppsFlyerManager_.getInstance_(this);
    }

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
     * Runs after any of the three setContentView forms. The splash layout has no bound views or
     * clicks, so nothing is done here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }
}
