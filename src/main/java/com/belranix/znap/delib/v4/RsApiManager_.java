/*
 * Singleton subclass of RsApiManager that moves work between threads. processCall runs the
 * parent's processCall on BackgroundExecutor, and each response callback is reposted to the main
 * looper before the parent's version runs. getInstance_ builds the one instance from the
 * application context and wires its location manager and AES key handler before initServices is
 * called, so all later callers share that state.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belranix.mobile.rs.ZnapResponse;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public final class RsApiManager_ extends RsApiManager {

    private Context context_;
    private static RsApiManager_ instance_;

    private RsApiManager_(Context context) {
        super(context);
        context_ = context;
    }

    /**
     * Bound to the main looper, so the parent's callbacks run on the UI thread whichever thread
     * reported the result.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static RsApiManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived
            // singleton does not hold on to an activity.
            instance_ = new RsApiManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the inherited fields first, so they are already set by the time initServices runs.
     */
    private void init_() {
        context = context_;
        mLocationManager = LocationManager_.getInstance_(context_);
        mAesKeyHandler = AesStateMaintainer_.getInstance_(context_);
        initServices();
    }

    @Override
    public void onServerException(final RsApiServiceResponseHandler rsApiServiceResponseHandler, final ZnapResponse znapResponse) {
        // Returns at once, and the parent's handler runs later on the main thread, so a caller
        // cannot count on it having run when this returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // RsApiManager_.super reaches the parent's version, not this override, which would
                // otherwise post itself again forever.
                RsApiManager_.super.onServerException(rsApiServiceResponseHandler, znapResponse);
            }

        });
    }

    @Override
    public void onClientError(final RsApiServiceResponseHandler rsApiServiceResponseHandler, final HttpClientErrorException clientError) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RsApiManager_.super.onClientError(rsApiServiceResponseHandler, clientError);
            }

        });
    }

    @Override
    public void onServerError(final RsApiServiceResponseHandler rsApiServiceResponseHandler, final HttpServerErrorException serverError) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RsApiManager_.super.onServerError(rsApiServiceResponseHandler, serverError);
            }

        });
    }

    @Override
    public void onSuccess(final RsApiServiceResponseHandler rsApiServiceResponseHandler, final ZnapResponse response) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RsApiManager_.super.onSuccess(rsApiServiceResponseHandler, response);
            }

        });
    }

    @Override
    public void onError(final RsApiServiceResponseHandler rsApiServiceResponseHandler, final Throwable error) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RsApiManager_.super.onError(rsApiServiceResponseHandler, error);
            }

        });
    }

    @Override
    public void processCall(final RsApiServiceCall apiServiceCall) {
        // The parent's processCall runs on a BackgroundExecutor thread with zero delay, and this
        // method returns before the call is made.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RsApiManager_.super.processCall(apiServiceCall);
                } catch (Throwable e) {
                    // Any failure, including Errors, goes to the default uncaught exception
                    // handler instead of ending silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
