/*
 * Turns failed REST calls into user feedback for one activity. Error responses from the server and
 * thrown errors are each wrapped in a ZnapException and offered first to
 * UiService.handleZnapException. When that returns false, the exception's message is shown as a
 * long toast posted to the main looper.
 */
package com.belranix.znap.entity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;
import com.belranix.znap.service.UiService;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public abstract class StandardRsApiServiceResponseHandler implements RsApiServiceResponseHandler {

	private final Activity activity;

    public StandardRsApiServiceResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerException(ZnapResponse znapResponse) {
    	final ZnapException znapException = new ZnapException(znapResponse);
    	if (!UiService.handleZnapException(activity, znapException)) {
    		// Posting to the main looper means the toast is shown on the main thread, whichever
    		// thread delivers the callback.
    		new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.makeText(activity, znapException.getMessage(activity), Toast.LENGTH_LONG).show();
				}
			});
    	}
    }

    /**
     * Client (4xx) and server (5xx) HTTP errors both go to onError, so they get the same handling.
     */
    @Override
    public void onClientError(HttpClientErrorException clientError) {
        onError(clientError);
    }

    @Override
    public void onServerError(HttpServerErrorException serverError) {
    	onError(serverError);
    }

    @Override
    public void onError(Throwable error) {
    	final ZnapException znapException = new ZnapException(error);
    	if (!UiService.handleZnapException(activity, znapException)) {
    		new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.makeText(activity, znapException.getMessage(activity), Toast.LENGTH_LONG).show();
				}
			});
    	}
    }

}
