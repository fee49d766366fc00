/*
 * Shows the terms and conditions, privacy policy or feedback page in a WebView, chosen by the
 * "settingTncUrl" int extra, which defaults to TNC. A rotating loading image spins until the page
 * finishes loading, then it is hidden and the WebView is shown. Terms and privacy first use a link
 * stored by UserProfileManager and, when that is null, fall back to a resource URL that getLink
 * extends with locale and country parameters.
 */
package com.belranix.znap;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_tnc)
public class SettingTNCActivity extends PmaBaseActivity {
	private static final String TAG = SettingTNCActivity.class.getSimpleName();
	/**
	 * Values of the "settingTncUrl" extra; only PRIVACY and FEEDBACK have branches of their own,
	 * so every other value, TNC2 included, loads the terms page.
	 */
	public static final int TNC = 0;
	public static final int PRIVACY = 1;
	public static final int TNC2 = 2;
	public static final int FEEDBACK = 3;

	String tncLink;
	String ppLink;

	@ViewById protected WebView webview;
	@ViewById protected View loading_image;
	
	@StringRes @NotNull protected String tnc_url;
	@StringRes @NotNull protected String privacy_url;
	@StringRes @NotNull protected String feedback_url;
	
	private RotateAnimation animRotCw;
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// One full turn around the view's own centre, 1260 ms per turn at constant speed, repeated
		// until clearAnimation is called in onPageFinished.
		animRotCw = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animRotCw.setInterpolator(new LinearInterpolator());
		animRotCw.setRepeatCount(RotateAnimation.INFINITE);
		animRotCw.setDuration(1260);

		loading_image.setDrawingCacheEnabled(true);
		// Hardware layers exist only from API 11 (Honeycomb), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) loading_image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		loading_image.startAnimation(animRotCw); 
		loading_image.setVisibility(View.VISIBLE);

		webview.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The WebView's error description is shown to the user as a short toast.
				ToastUtils.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Stops the spinner and reveals the loaded page.
				loading_image.setVisibility(View.GONE);
				loading_image.clearAnimation();
				webview.setVisibility(View.VISIBLE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads followed links inside this same WebView.
				view.loadUrl(url);
				return false;
			}
		});

		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true); 
		webview.getSettings().setJavaScriptEnabled(true);
		
		switch (getIntent().getIntExtra("settingTncUrl", TNC)) {
			case PRIVACY: {
				setHeadingBar(getString( R.string.popup_privacy_header));
				
				ppLink = UserProfileManager.getInstance(this).getPrivacyPolicy();
				
				// A null stored link falls back to the privacy URL from resources.
				if (ppLink != null) {
					webview.loadUrl(ppLink);
				} else {
					Log.v(TAG, "Loading: " + getLink(privacy_url));
					webview.loadUrl(getLink(privacy_url));
				}

				break;
			}
			
			case FEEDBACK: {
				setHeadingBar(getString( R.string.feedback));
				
				Log.v(TAG, "Loading: " + getLink(feedback_url));
				webview.loadUrl(getLink(feedback_url));

				break;
			}

			default: {
				setHeadingBar(getString( R.string.popup_tnc_header));

				tncLink = UserProfileManager.getInstance(this).getTermsAndCondition();

				if (tncLink != null) {
					webview.loadUrl(tncLink);
				} else {
					Log.v(TAG, "Loading: " + getLink(tnc_url));
					webview.loadUrl(getLink(tnc_url));
				}
				break;
			}
		}
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
			
			case android.R.id.home: finish(); break;

			default: result = super.onOptionsItemSelected(item); break;
		}
		return result;
	}
	
	private String getLink(String middlepart) {
		// For example, with locale string L and country of residence "SG", this gives
		// middlepart?lang=L&cor=sg.
		String link = middlepart + "?lang=" + ZnapLocaleManager.getInstance(getApplicationContext()).getLocale();

		// The cor parameter is left out when the country is null or empty.
		if(!TextUtils.isEmpty(ZnapLocaleManager.getInstance(getApplicationContext()).getCountryOfResidence())) {
			link += "&cor=" + ZnapLocaleManager.getInstance(getApplicationContext()).getCountryOfResidence().toLowerCase();
		}
		
		return link;
	}
}
