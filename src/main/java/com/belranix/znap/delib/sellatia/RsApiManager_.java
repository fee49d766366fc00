/*
 * Subclass that makes the annotations on RsApiManager take effect. It builds one lazily created
 * instance per process and wires its context and helpers. processCall runs on a background
 * executor, and every response callback is posted to the main thread. The first getInstance_ call
 * runs the dex scan on its own thread, so it can block for the whole scan.
 */
package com.belranix.znap.delib.sellatia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.delib.v4.AesStateMaintainer_;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public final class RsApiManager_
    extends RsApiManager
{
    private Context context_;

    private static RsApiManager_ instance_;

    /**
     * Builds on the application context. The view-change notifier is cleared while the instance is
     * built and restored afterwards.
     */
    public static RsApiManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RsApiManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private RsApiManager_(Context context) {
        super(context);
        context_ = context;
    }

    /**
     * Context and helpers are assigned before initServices, which needs the context for the scan.
     */
    private void init_() {
        this.context = context_;
        mAesKeyHandler = AesStateMaintainer_.getInstance_(context_);
        this.mLocationManager = LocationManager_.getInstance_(context_);

        initServices();
    }

    @Override
    public void onSuccess(final RsApiServiceResponseHandler handler, final ZnapResponse znapResponse) {
        // Posting to the main looper means the handler runs later than processCall's finally
        // block, so finishRequest may happen before the callback.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RsApiManager_.super.onSuccess(handler, znapResponse);
            }
        });
    }

    @Override
    public void onServerException(final RsApiServiceResponseHandler handler, final ZnapResponse znapResponse) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RsApiManager_.super.onServerException(handler, znapResponse);
            }
        });
    }

    @Override
    public void onServerError(final RsApiServiceResponseHandler handler, final HttpServerErrorException error) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RsApiManager_.super.onServerError(handler, error);
            }
        });
    }

    @Override
    public void onClientError(final RsApiServiceResponseHandler handler, final HttpClientErrorException error) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RsApiManager_.super.onClientError(handler, error);
            }
        });
    }

    @Override
    public void onError(final RsApiServiceResponseHandler handler, final Throwable error) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RsApiManager_.super.onError(handler, error);
            }
        });
    }

    /**
     * Bound to the main looper; every callback override above posts through it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void processCall(final RsApiServiceCall apiServiceCall) {
        // The task has an empty id and serial and no delay. Anything processCall does not catch
        // itself goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RsApiManager_.super.processCall(apiServiceCall);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
