/*
 * Web view that adds itself as the first child of a given parent, starts loading a URL at once,
 * and stays hidden until show(true). Showing it hides the parent's other children from index 1
 * onward, and hiding it shows them again, so the page and the rest of the parent's content take
 * turns. mailto links go to an email app through ACTION_SENDTO, and load errors appear as a toast.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;

public class ZnapWebView extends WebView {

	public static final boolean DISABLE_LINK = false;
	public static final String TAG = ZnapWebView.class.getSimpleName();

	private final ViewGroup parentGroup;
	private final int ID_WEBVIEW = 3127419;

	public ZnapWebView(Context context, ViewGroup parentGroup, String url) {
		super(context);
		this.parentGroup = parentGroup;		

		setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the web view from loading mailto URLs itself. Any other URL
				// returns false and loads in place.
				if (url.startsWith("mailto")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					view.getContext().startActivity(intent);
					return true;
				}
				
				return false;

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				ToastUtils.makeText(view.getContext(), description,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.d(TAG, "URL end: " + url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.d(TAG, "URL started: " + url);
			}
			
		});

		loadUrl(url);
		// Index 0 is where show() expects this view, which is why its loops start at 1.
		parentGroup.addView(this, 0);
		setVisibility(View.GONE);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setJavaScriptEnabled(true);
		setId(ID_WEBVIEW);
	}

	public void show(boolean show) {
		int count = parentGroup.getChildCount();
		View view;
		if (show) {
			setVisibility(View.VISIBLE);

			// The id check skips this view if it sits at a later index.
			for (int i = 1; i < count; i++) {
				view = parentGroup.getChildAt(i);

				if (view.getId() != this.getId())
					view.setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);

			for (int i = 1; i < count; i++) {
				view = parentGroup.getChildAt(i);
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	public void toggle() {
		show(!isShown());
	}

	@Override
	public boolean isShown() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}
}
