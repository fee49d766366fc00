/*
 * Completes InputCell's view wiring. Construction registers the view with its own change notifier,
 * and the first onFinishInflate notifies it so that it fetches the input view and runs setLayout.
 * The static build methods create an instance in code and call onFinishInflate themselves, since
 * no inflation does it for them.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputCell_ extends InputCell implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputCell_(Context context) {
        super(context);
        init_();
    }

    public InputCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static InputCell build(Context context) {
        InputCell_ instance_ = new InputCell_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies, so repeated calls do not fetch views or run setLayout
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed only while the listener is registered and init runs,
        // so the registration lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static InputCell build(Context context, AttributeSet attrs) {
        InputCell_ instance_ = new InputCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fetched by id before setLayout runs.
        editTextInput = (RegularLabelInput) hasViews.findViewById(R.id.editTextInput);
        setLayout();
    }
}
