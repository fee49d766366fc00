/*
 * Shows the Android license page in a WebView, with a spinning indicator while it loads.
 * onPostCreate builds a linear full-turn rotation and starts it on loading_image. It then installs
 * a WebViewClient whose onPageFinished hides and stops the indicator and reveals the WebView.
 * Finally it loads the URL from getTNCLink, which is the license_android_url string resource plus
 * the current locale and, when present, the country of residence. Tapping the action bar's home
 * arrow closes the screen.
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
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_license)
public class SettingLicenseActivity extends PmaBaseActivity {
    private static final String TAG = SettingLicenseActivity.class.getSimpleName();

    @ViewById
    protected View loading_image;
    @ViewById
    protected WebView webview;

    @StringRes
    @NotNull
    protected String license_android_url;

    /**
     * Created in onPostCreate and started on loading_image, then cleared in onPageFinished, so it
     * runs while the first page loads.
     */
    private RotateAnimation animRotCw;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //set heading bar info
        setHeadingBar(getString(R.string.setting_label_licence));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Pivot at half the view's own width and height, so the indicator turns about its centre.
        animRotCw = new RotateAnimation( 0f, 360f,	// start and end angles
                Animation.RELATIVE_TO_SELF, 0.5f,		// pivotX
                Animation.RELATIVE_TO_SELF, 0.5f);	// pivotY

        animRotCw.setInterpolator( new LinearInterpolator() );

        // Repeats with no end; only clearAnimation in onPageFinished stops it. One full turn takes
        // 1260 ms at steady speed because of the linear interpolator.
        animRotCw.setRepeatCount( Animation.INFINITE );
        animRotCw.setDuration( 1260L );

        loading_image.setDrawingCacheEnabled(true);
        // A hardware layer is only requested from API 11 (Honeycomb) on, where setLayerType
        // exists; older devices keep just the drawing cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loading_image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // spin the loading indicator until the page has finished loading
        loading_image.startAnimation(animRotCw);
        loading_image.setVisibility(View.VISIBLE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description to the user as a short toast.
                ToastUtils.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Runs each time a page finishes, later navigations included; on those the calls
                // repeat on an indicator that is already hidden.
                loading_image.setVisibility(View.GONE);
                loading_image.clearAnimation();
                webview.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //enable the overall navigation
                view.loadUrl(url);
                return false;
            }
        });

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);

        // getTNCLink is called twice, once to load and once to log; both calls build the string
        // from the locale manager's current values.
        webview.loadUrl(getTNCLink());
        Log.d(TAG, "Loading: " + getTNCLink());

        webview.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The home arrow enabled in onPostCreate closes the screen; any other item goes to the
            // base class.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Builds license_android_url + "?lang=" + locale, then appends "&cor=" + country of residence
     * only when that is non-empty. For example, locale en with country SG gives
     * ...?lang=en&cor=SG, and an empty country gives just ...?lang=en.
     */
    private String getTNCLink(){
        String url = license_android_url+"?lang="+ZnapLocaleManager.getInstance(getApplicationContext()).getLocale();

        if(!TextUtils.isEmpty(ZnapLocaleManager.getInstance(getApplicationContext()).getCountryOfResidence())){
            url += ("&cor="+ZnapLocaleManager.getInstance(getApplicationContext()).getCountryOfResidence());
        }

        return url;
    }

}
