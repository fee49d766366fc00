/*
 * Wraps PuiFillInDocumentActivity so that fields it declares are filled from the launching intent
 * and from string resources, and ll_field is looked up once a layout is set. onCreate makes this
 * instance's notifier the current one while init_ registers the activity, so the registration goes
 * to this instance's notifier. The previous notifier is put back after the base class's onCreate.
 * Each setContentView overload feeds the same notifier, which calls back onViewChanged on this
 * activity, while setIntent re-reads the extras without rebuilding any view.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of PuiFillInDocumentActivity and runs initResponseData
 * before its onCreate. Sets screen_fillin_pui_document as the content view and binds the views,
 * then runs focusOnBaseView and initUi.
 */
public final class PuiFillInDocumentActivity_
    extends PuiFillInDocumentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_, where this activity registers itself; each
     * setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Intent extra keys; a caller must use these exact strings for injectExtras_ to pick the
     * values up.
     */
    public final static String DOCUMENT_EXTRA = "EXTRA_PREFILL_DOC";
    public final static String DOCUMENT_KEY_EXTRA = "EXTRA_PUI_DOCUMENT_KEY";
    public final static String DOCUMENT_FIELD_LIST_STATIC_DATA_EXTRA = "EXTRA_PUI_DOCUMENT_FIELD_LIST";
    public final static String COUNTRY_LIST_EXTRA = "EXTRA_COUNTRY_LIST";
    public final static String API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_fillin_pui_document);
    }

    /**
     * Extras first, then strings, then initResponseData, so that call can already use document,
     * documentKey, the field list, countryList and apiResponses as well as the loaded texts.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.setting_pui_doc_new_id_header = resources_.getString(R.string.setting_pui_doc_new_id_header);
        this.setting_pui_doc_new_drivers_header = resources_.getString(R.string.setting_pui_doc_new_drivers_header);
        this.setting_pui_doc_new_passport_header = resources_.getString(R.string.setting_pui_doc_new_passport_header);
        this.setting_pui_doc_new_visa_header = resources_.getString(R.string.setting_pui_doc_new_visa_header);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.required_input_empty_static = resources_.getString(R.string.required_input_empty_static);
        this.setting_pui_new_btn_add = resources_.getString(R.string.setting_pui_new_btn_add);
        initResponseData();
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
     * Runs on each setContentView call, so a second call binds ll_field again from the new layout
     * and repeats focusOnBaseView and initUi; ll_field is null if the layout has no view with that
     * id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_field = ((LinearLayout) hasViews.findViewById(R.id.ll_field));
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        // getExtras is null for an intent without extras, and then every field keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(DOCUMENT_EXTRA)) {
                // A key present with a null value sets the field to null. Example: an intent
                // carrying only EXTRA_PUI_DOCUMENT_KEY sets documentKey and leaves the other four
                // fields untouched.
                document = ((Map<String, String>) extras_.getSerializable(DOCUMENT_EXTRA));
            }
            if (extras_.containsKey(DOCUMENT_KEY_EXTRA)) {
                documentKey = extras_.getString(DOCUMENT_KEY_EXTRA);
            }
            if (extras_.containsKey(DOCUMENT_FIELD_LIST_STATIC_DATA_EXTRA)) {
                documentFieldListStaticData = ((List<PUIStaticData>) extras_.getSerializable(DOCUMENT_FIELD_LIST_STATIC_DATA_EXTRA));
            }
            if (extras_.containsKey(COUNTRY_LIST_EXTRA)) {
                countryList = ((List<Country>) extras_.getSerializable(COUNTRY_LIST_EXTRA));
            }
            if (extras_.containsKey(API_RESPONSES_EXTRA)) {
                apiResponses = ((List<Object>) extras_.getSerializable(API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields change here; initResponseData, onViewChanged and initUi are not called
        // from this method, so what they built still reflects the earlier extras.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
