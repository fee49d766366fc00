/*
 * Shows the terms and conditions and the privacy policy in two web views loaded from the links
 * passed to startForResult, and only allows acceptance after both have been scrolled near their
 * bottom. Each web view's scroll listener sets its own flag, and enableBottomButton activates the
 * accept buttons only when both flags are set. Tapping the bottom button before that shows an
 * alert; after it, the links are saved to the user profile and RESULT_OK is returned. initLayout
 * must create the spinner animation before it loads the pages, because each loader starts that
 * animation.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.manager.UserProfileManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_agreement)
public class RegisterAgreementActivity extends PmaBaseActivity {

	private final static String TAG = RegisterAgreementActivity.class.getSimpleName();

	public static final String EXTRA_TNC = "EXTRA_TNC";
	public static final String EXTRA_PRIVACYPOLICY = "EXTRA_PRIVACYPOLICY";

	@ViewById
	protected View btn_bottom;
	@StringRes
	protected String agreement_header;
	@StringRes
	protected String agreement_error_alert_scroll;
	@ViewById
	protected Button mAcceptAgreementButton;
	@ViewById
	protected View loading_imagePrivacyPolicy;
	@ViewById
	protected ObservableWebView webViewPrivacyPolicy;
	@ViewById
	protected View loading_imageTnC;
	@ViewById
	protected ObservableWebView webviewTnC;
	@Extra(EXTRA_PRIVACYPOLICY)
	protected String mPrivacyPolicyLink;
	@Extra(EXTRA_TNC)
	protected String mTncLink;
	
	/**
	 * Distance from the bottom, in unscaled units multiplied by the web view scale, that still
	 * counts as having reached the end.
	 */
	private final int CUTOFF = 70;
	/**
	 * Set by the terms scroll listener and never cleared, so scrolling back up does not withdraw
	 * the acceptance.
	 */
	private boolean tncFlag;
	private boolean privacyPolicyFlag = false;
	private RotateAnimation animRotCw;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
	    	}

	    	return handled;
	}

	private void loadWebViewTnc() {
		webviewTnC.loadUrl(mTncLink);
		loading_imageTnC.setDrawingCacheEnabled(true);

		// The spinner keeps turning until the page finishes loading, when onPageFinished hides it
		// and shows the web view.
		loading_imageTnC.startAnimation(animRotCw);
		loading_imageTnC.setVisibility(View.VISIBLE);
		webviewTnC.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Load errors only show a toast; the spinner and the read flag are left as they
				// are.
				ToastUtils.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading_imageTnC.setVisibility(View.GONE);
				loading_imageTnC.clearAnimation();
				webviewTnC.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Tapped links load inside this same web view.
				view.loadUrl(url);
				return false;
			}
		});

		webviewTnC.setOnScrollChangedListener(new ObservableWebView.OnScrollChangedListener() {
			public void onScroll(int l, int t) {

				// The document counts as read once scrolled close to its bottom
				int contentHeight = (int) Math.floor(webviewTnC.getContentHeight() * webviewTnC.getScale());
				int webviewHeight = webviewTnC.getHeight();
				// For example, a content height of 1000 at scale 2 gives 2000, a view height of
				// 800 and a cutoff of 70 × 2 = 140 give 2000 − 800 − 140 = 1060, so any scroll top
				// of 1060 or more counts.
				int marginOfError = contentHeight - webviewHeight - (int)(CUTOFF * webviewTnC.getScale());
				if (t >= marginOfError) {
					tncFlag = true;
					// This activates the buttons only if the privacy policy has also been read.
					enableBottomButton();
				}
			}
		});
	}

	private void loadWebViewPrivacyPolicy() {
		webViewPrivacyPolicy.loadUrl(mPrivacyPolicyLink);
		loading_imagePrivacyPolicy.setDrawingCacheEnabled(true);

		loading_imagePrivacyPolicy.startAnimation(animRotCw);
		loading_imagePrivacyPolicy.setVisibility(View.VISIBLE);
		webViewPrivacyPolicy.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				ToastUtils.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading_imagePrivacyPolicy.setVisibility(View.GONE);
				loading_imagePrivacyPolicy.clearAnimation();
				webViewPrivacyPolicy.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});

		webViewPrivacyPolicy.setOnScrollChangedListener(new ObservableWebView.OnScrollChangedListener() {
			public void onScroll(int l, int t) {

				// The document counts as read once scrolled close to its bottom
				int contentHeight = (int) Math.floor(webViewPrivacyPolicy.getContentHeight() * webViewPrivacyPolicy.getScale());
				int webviewHeight = webViewPrivacyPolicy.getHeight();
				// Uses the same near-bottom threshold as the terms view, computed from this view's
				// own size and scale.
				int marginOfError = contentHeight - webviewHeight - (int)(CUTOFF * webViewPrivacyPolicy.getScale());
				if (t >= marginOfError) {
					privacyPolicyFlag = true;
					enableBottomButton();
				}
			}

		});
	}

	@AfterViews
	protected void initLayout() {
		// Both buttons start inactive, and the click handler checks btn_bottom's activated state
		// to decide whether the user may accept.
		btn_bottom.setActivated(false);
		mAcceptAgreementButton.setActivated(false);

		// Rotates the spinner about its own centre, one full turn every 1260 ms, repeating
		// indefinitely at a constant speed.
		animRotCw = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animRotCw.setInterpolator(new LinearInterpolator());
		animRotCw.setRepeatCount(Animation.INFINITE);
		animRotCw.setDuration(1260);

		loadWebViewTnc();
		loadWebViewPrivacyPolicy();

		// Hardware layers for the spinners are only requested on API level 11 and above, where
		// setLayerType exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loading_imagePrivacyPolicy.setLayerType(View.LAYER_TYPE_HARDWARE,null);
			loading_imageTnC.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		}

		restoreActionBar(agreement_header);
	}
	
	private void enableBottomButton() {
		// Both documents must have been scrolled near their end; either flag on its own does
		// nothing.
		if (tncFlag && privacyPolicyFlag) {
			mAcceptAgreementButton.setActivated(true);
			btn_bottom.setActivated(true);
		}
	}

	public static void startForResult(Activity activity, int requestCode, String aTnCLink, String aPrivacyPolicyLink) {
		final Intent intent = new Intent(activity, RegisterAgreementActivity_.class);
		intent.putExtra(EXTRA_TNC, aTnCLink);
		intent.putExtra(EXTRA_PRIVACYPOLICY, aPrivacyPolicyLink);
		activity.startActivityForResult(intent, requestCode);

		// Passing zero for both animations suppresses the transition when the screen opens.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Taps on the button and on its container both come here.
	 */
	@Click({R.id.btn_bottom, R.id.ll_bottom_button})
	protected void onBottomButtonClick() {
	    	final View v = btn_bottom;
	    	if (v.isActivated()) {
	    	    actionCompleteScreenFinish();
		} else {
		    	// Not activated yet, so the user is told to scroll both documents before
		    	// accepting.
		    	new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage(agreement_error_alert_scroll)
					.setPositiveButton(getString(R.string.btn_ok_cap),  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

    private void actionCompleteScreenFinish() {
		// A null link is not stored, so any value the profile already holds is kept.
		if (mTncLink != null) {
			UserProfileManager.getInstance(this).setTnCLink(mTncLink);
		}

		if (mPrivacyPolicyLink != null) {
			UserProfileManager.getInstance(this).setPrivacyPolicyLink(mPrivacyPolicyLink);
		}

		final Intent resultIntent = new Intent();
		setResult(RESULT_OK, resultIntent);
		finish();

		// Suppresses the exit transition, matching the open in startForResult.
		overridePendingTransition(0, 0);
	}
}
