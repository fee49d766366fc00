/*
 * Generated subclass that binds the annotated members of TogglablePasswordViewHolder. The
 * constructors load the string and drawable resources while this instance's notifier is installed.
 * onFinishInflate inflates the layout once and fires the notifier, which calls onViewChanged to
 * find the views and then updateUi. The build factories call onFinishInflate themselves for
 * instances created in code.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PasswordLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TogglablePasswordViewHolder_ extends TogglablePasswordViewHolder
        implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TogglablePasswordViewHolder_(Context context) {
        super(context);
        init_();
    }

    public TogglablePasswordViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code does not get onFinishInflate from a layout inflater, so build calls
     * it to inflate the children and run updateUi before returning.
     */
    public static TogglablePasswordViewHolder build(Context context, AttributeSet attrs) {
        TogglablePasswordViewHolder_ instance = new TogglablePasswordViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_togglable_password, this);
            // Runs onViewChanged synchronously, so the views are bound and updateUi has run by the
            // time super.onFinishInflate is called.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so registerOnViewChangedListener attaches
        // to it. The previous notifier is restored at the end so other components being built are
        // not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getContext().getResources();
        login_input_password = resources_.getString(R.string.login_input_password);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        // Loaded eagerly at construction so togglePasswordText can swap icons without further
        // resource lookups.
        icon_eye_invisible = resources_.getDrawable(R.drawable.icon_eye_invisible);
        icon_eye_visible = resources_.getDrawable(R.drawable.icon_eye_visible);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TogglablePasswordViewHolder build(Context context) {
        TogglablePasswordViewHolder_ instance = new TogglablePasswordViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id before updateUi is called, because updateUi dereferences all
        // three.
        img_password_toggle = (ImageView) hasViews.findViewById(R.id.img_password_toggle);
        view_toggle_password = hasViews.findViewById(R.id.view_toggle_password);
        edit_password = (PasswordLabelInput) hasViews.findViewById(R.id.edit_password);
        updateUi();
    }
}
