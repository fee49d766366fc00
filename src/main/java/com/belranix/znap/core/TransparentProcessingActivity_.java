/*
 * Subclasses TransparentProcessingActivity to supply preferences, bind six views, and move two
 * methods onto other threads. During onCreate this class's notifier is current, so init_ can
 * create mMerchantPref and register the activity before the base onCreate sets its layout; every
 * setContentView then calls onViewChanged to refresh the fields. showSlowMessage returns at once
 * and runs the base body on the main looper; tooSlowConnectionTimer returns at once and runs it on
 * a BackgroundExecutor thread.
 */
package com.belranix.znap.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.widget.SpinView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates the preferences of TransparentProcessingActivity before its onCreate. Once
 * TransparentProcessingActivity sets its content view, binds the views. showSlowMessage is posted
 * to the main thread, and tooSlowConnectionTimer runs in the background.
 */
public final class TransparentProcessingActivity_
    extends TransparentProcessingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted work runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so this one is made current before it
        // and replaced after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences are ready when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        mMerchantPref = new MerchantPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Sent after super, when the new views can be found.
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
        loading_image = hasViews.findViewById(R.id.loading_image);
        txt_processing_message = ((TextView) hasViews.findViewById(R.id.txt_processing_message));
        textViewSlowConnection = ((TextView) hasViews.findViewById(R.id.textViewSlowConnection));
        loading_spinner = ((SpinView) hasViews.findViewById(R.id.loading_spinner));
        // processing_frame and processing_layout are kept as plain Views, so no cast can fail for
        // them; an absent id still leaves null.
        processing_frame = hasViews.findViewById(R.id.processing_frame);
        processing_layout = hasViews.findViewById(R.id.processing_layout);
    }

    @Override
    protected void showSlowMessage() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Runs the base body directly, so the post is not repeated.
                TransparentProcessingActivity_.super.showSlowMessage();
            }

        }
        );
    }

    @Override
    protected void tooSlowConnectionTimer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // The base body runs on this worker thread while the caller has already
                    // returned.
                    TransparentProcessingActivity_.super.tooSlowConnectionTimer();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught handler rather than swallowed by
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
