/*
 * Subclass that inflates widget_pui_field into the row, binds ll_input and then calls initUi, and
 * loads the string resources the parent reads. Each constructor runs init_ to register this
 * instance with its own view-change notifier, and each build method calls onFinishInflate so
 * inflation and binding happen right away.
 */
package com.belranix.znap.widgets.pui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiField_
    extends PuiField
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called by both build and the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuiField_(Context context) {
        super(context);
        init_();
    }

    public PuiField_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PuiField_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public PuiField_(Context context, List countryList, PUIStaticData puiStaticData) {
        super(context, countryList, puiStaticData);
        init_();
    }

    public static PuiField build(Context context, List countryList, PUIStaticData puiStaticData) {
        PuiField_ instance = new PuiField_(context, countryList, puiStaticData);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_pui_field, this);
            // This reaches onViewChanged, which sets ll_input and then calls initUi, so initUi
            // never sees an unbound view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while registering, so the listener attaches to
        // this instance's notifier, and the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        setting_pui_doc_new_input_issuecountry = resources_.getString(R.string.setting_pui_doc_new_input_issuecountry);
        register_profile_input_gender = resources_.getString(R.string.register_profile_input_gender);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PuiField build(Context context) {
        PuiField_ instance = new PuiField_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PuiField build(Context context, AttributeSet attrs) {
        PuiField_ instance = new PuiField_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PuiField build(Context context, AttributeSet attrs, int defStyle) {
        PuiField_ instance = new PuiField_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // ll_input has to be bound before initUi, which uses it straight away.
        ll_input = ((PowaLabelInput) hasViews.findViewById(R.id.ll_input));
        initUi();
    }

}
