/*
 * Ties AccountLockActivity's five string fields and five views to its resources and layout through
 * an AndroidAnnotations notifier. The activity registers itself as listener on its own
 * OnViewChangedNotifier while that notifier is installed as the current one. Each setContentView
 * overload fires that notifier, so every content change rebinds the two RelativeLayout panels, two
 * TextViews and the Button, then reruns focusOnBaseView and initUi. The notifier that was current
 * before onCreate is put back once the base class's onCreate returns.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of AccountLockActivity before its onCreate. Sets screen_account_lock as the
 * content view and binds the views, then runs focusOnBaseView and initUi.
 */
public final class AccountLockActivity_
    extends AccountLockActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one and keeps the old one, so the
        // registration in init_ lands on onViewChangedNotifier_ rather than on whichever notifier
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier; this activity stays registered with
        // onViewChangedNotifier_, which the setContentView overrides call directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_account_lock);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.app_name = resources_.getString(R.string.app_name);
        this.profile_frozen_ok = resources_.getString(R.string.profile_frozen_ok);
        this.profile_suspend_ok = resources_.getString(R.string.profile_suspend_ok);
        this.profile_suspend_email = resources_.getString(R.string.profile_suspend_email);
        this.profile_suspend_paragraph_1 = resources_.getString(R.string.profile_suspend_paragraph_1);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so onViewChanged finds the new views; each
        // call rebinds them and runs initUi again.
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
        frozen_main = ((RelativeLayout) hasViews.findViewById(R.id.frozen_main));
        suspended_main = ((RelativeLayout) hasViews.findViewById(R.id.suspended_main));
        account_lock_frozen_timer = ((TextView) hasViews.findViewById(R.id.account_lock_frozen_timer));
        account_lock_suspended_msg = ((TextView) hasViews.findViewById(R.id.account_lock_suspended_msg));
        btn_email = ((Button) hasViews.findViewById(R.id.btn_email));
        focusOnBaseView();
        initUi();
    }
}
