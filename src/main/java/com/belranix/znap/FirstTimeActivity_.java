/*
 * Wraps FirstTimeActivity so that its fields are filled before its own onCreate runs and its views
 * are bound once a layout is set. onCreate makes this activity's notifier current, so the listener
 * registration in init_ lands on it, then puts the previous notifier back. Every setContentView
 * overload fires that notifier, which calls onViewChanged to look up views and attach click
 * handlers. A replacing intent has its extras read again. The four overridden base methods at the
 * end do not run right away but are queued on the main thread.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.service.CobrandResourceManager_;
import com.belranix.znap.service.PreloadImageManager_;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, gets the layout inflater and gets the beans of FirstTimeActivity before its
 * onCreate. Sets screen_first_time as the content view and binds the views and clicks, then runs
 * focusOnBaseView and setUpViewPager. initViewPagerComponents, showToastMessage, showUpgradeDialog
 * and gotoNextPage are posted to the main thread.
 */
public final class FirstTimeActivity_
    extends FirstTimeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Held by this instance; init_ registers the activity as its listener while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TOAST_MESSAGE_EXTRA = "toast_message";
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread posts it,
     * after the message being handled finishes.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Returns the notifier that was current before, so the one installed here is current only
        // during init_ and the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, inflater and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_first_time);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The inflater must be set here, before super.onCreate, because the base onCreate may
        // already use it.
        inflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        a2aHelper = App2AppHelper_.getInstance_(this);
        crManager = CobrandResourceManager_.getInstance_(this);
        preloadImageManager = PreloadImageManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and runs setUpViewPager again, so that method
        // must cope with being run more than once.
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
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        viewPagerIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.viewPagerIndicator));
        {
            View view = hasViews.findViewById(R.id.start_btn_signup);
            // A layout without this button skips the click binding rather than failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FirstTimeActivity_.this.proceedSignUp();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.start_btn_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FirstTimeActivity_.this.proceedLogin();
                    }

                }
                );
            }
        }
        // Called only after viewPager and viewPagerIndicator are assigned, so setUpViewPager sees
        // them.
        focusOnBaseView();
        setUpViewPager();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(TOAST_MESSAGE_EXTRA)) {
                toastMessage = extras_.getString(TOAST_MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }

    @Override
    protected void initViewPagerComponents() {
        // The call returns before the base method runs. Even a call made on the main thread is
        // deferred: when setUpViewPager calls it, the base method runs only after onViewChanged
        // returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Qualified super reaches the base class body directly; a plain call would go back
                // to this override and post again without end.
                FirstTimeActivity_.super.initViewPagerComponents();
            }

        }
        );
    }

    @Override
    protected void showToastMessage() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FirstTimeActivity_.super.showToastMessage();
            }

        }
        );
    }

    @Override
    public void showUpgradeDialog() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FirstTimeActivity_.super.showUpgradeDialog();
            }

        }
        );
    }

    @Override
    protected void gotoNextPage() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // As with the other posted methods, code placed after a gotoNextPage call still
                // runs before the page change.
                FirstTimeActivity_.super.gotoNextPage();
            }

        }
        );
    }
}
