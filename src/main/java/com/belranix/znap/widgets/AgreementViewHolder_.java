/*
 * Inflates widget_agreement into AgreementViewHolder and wires it up. The constructor registers
 * this view with its own notifier, and onFinishInflate inflates the layout once and fires that
 * notifier. onViewChanged then binds tnc2_grp, routes taps on next, next2 and next3 to onTncClick,
 * onPrivacyClick and onTnc2Click, and calls updateUi last. Views made in code go through build,
 * which calls onFinishInflate itself.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgreementViewHolder_
    extends AgreementViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout again and re-attaching the
     * handlers.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgreementViewHolder_(Context context) {
        super(context);
        init_();
    }

    public AgreementViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AgreementViewHolder build(Context context) {
        AgreementViewHolder_ instance = new AgreementViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_agreement, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier; the previous notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AgreementViewHolder build(Context context, AttributeSet attrs) {
        AgreementViewHolder_ instance = new AgreementViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tnc2_grp = ((LinearLayout) hasViews.findViewById(R.id.tnc2_grp));
        {
            View view = hasViews.findViewById(R.id.next);
            // If a button is missing from the layout, its handler is skipped instead of failing on
            // null.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AgreementViewHolder_.this.onTncClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.next2);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AgreementViewHolder_.this.onPrivacyClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.next3);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AgreementViewHolder_.this.onTnc2Click();
                    }

                });
            }
        }
        // Runs after tnc2_grp is bound and the handlers are attached.
        updateUi();
    }

}
