package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.PUIMember;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.PuiMemberCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of SettingPuiRemoveConfirmActivity before its onCreate.
 * Sets screen_pui_remove as the content view and binds the views, then runs focusOnBaseView and
 * initUi.
 */
public final class SettingPuiRemoveConfirmActivity_
    extends SettingPuiRemoveConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String PUI_MEMBER_EXTRA = "EXTRA_PARAMS_PUI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_pui_remove);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.setting_pui_edit_delete = resources_.getString(R.string.setting_pui_edit_delete);
        this.panel_setting_pui_edit_yes = resources_.getString(R.string.panel_setting_pui_edit_yes);
        this.panel_setting_pui_edit_cancel = resources_.getString(R.string.panel_setting_pui_edit_cancel);
        this.toast_deleted = resources_.getString(R.string.toast_deleted);
        this.panel_setting_pui_edit_instruction = resources_.getString(R.string.panel_setting_pui_edit_instruction);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerCell = ((HeaderCell) hasViews.findViewById(R.id.headerCell));
        puiMemberCell = ((PuiMemberCell) hasViews.findViewById(R.id.puiMemberCell));
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(PUI_MEMBER_EXTRA)) {
                puiMember = ((PUIMember) extras_.getSerializable(PUI_MEMBER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
