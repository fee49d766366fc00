/*
 * Runs the welcome screen shown before a user is signed in: a five-page image carousel that turns
 * its own pages every idle period, with sign-up and login buttons. A background Timer drives the
 * automatic paging, and each settled manual swipe cancels and recreates it, so the field always
 * holds the current timer and onDestroy stops it. Sign-up and login run as child activities whose
 * results return through onActivityResult. It handles any error attached to the result first, then
 * payment-state toasts, then routes by request code. On success the pairing data goes into
 * app-wide managers and the result intent is reused to open the main screen while this one
 * finishes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v4.FlowIdManager_;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.demo.AppFunctionManager;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.entity.PaymentState;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.payment.service.ImageViewTopCrop;
import com.belranix.znap.service.CobrandResourceManager;
import com.belranix.znap.service.PreloadImageManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.UpgradeUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The generated FirstTimeActivity_ subclass, not this class, is what startProcessing launches; it
 * applies the layout and injects the annotated fields.
 */
@EActivity(R.layout.screen_first_time)
public class FirstTimeActivity extends PmaBaseActivity {

    private static final String TAG = FirstTimeActivity.class.getSimpleName();

    /**
     * Distinct request codes let onActivityResult tell which child activity returned.
     */
    protected static final int REQUEST_SIGNUP = 0;
    protected static final int REQUEST_LOGIN = 1;
    protected static final int REQUEST_ONETIME_PAY = 2;

    @Bean
    protected App2AppHelper a2aHelper = null;

    @ViewById
    protected ViewPager viewPager;

    @ViewById
    protected CirclePageIndicator viewPagerIndicator;

    /**
     * Pages backing the adapter, filled once by initViewPager in layout order; the adapter indexes
     * it by page position.
     */
    final ArrayList<ViewGroup> listViewPagerChild = new ArrayList<ViewGroup>();

    /**
     * Index of the final page, size minus one (4 for five pages); both the swipe-past-end check
     * and gotoNextPage compare against it.
     */
    private int viewPagerlastIndex;

    private int serverSwitchCount = 0;

    @SystemService
    protected LayoutInflater inflater;

    @Bean
    protected CobrandResourceManager crManager;
    
    public static final String TOAST_MESSAGE = "toast_message";

    @Extra(TOAST_MESSAGE)
    protected String toastMessage;

    @Bean
    PreloadImageManager preloadImageManager;

    /**
     * Seconds between automatic page turns; startTimer multiplies by 1000, so 15 gives a 15000 ms
     * first delay and the same repeat period.
     */
    private int idleTime = 15;
    private Timer displayTimer = new Timer();

    /**
     * The app-to-app data is saved through the helper before launching, so onCreate reads it back
     * from the helper rather than from intent extras.
     */
    public static void startProcessing(Activity activity, int requestCode, App2AppData a2aData) {
        Intent it = new Intent(activity, FirstTimeActivity_.class);
        App2AppHelper a2aHelper = App2AppHelper_.getInstance_(activity);
        a2aHelper.save(a2aData);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed by returning true, so default menu handling does not run; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            switchServer();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showQaQrDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View view = this.getLayoutInflater().inflate(R.layout.screen_qa_qr_string_injection, null);

        alertDialog.setView(view).setCancelable(true).setTitle("QR Code String Injection")
                .setPositiveButton(this.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).show();
    }

    private void switchServer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only when arriving from another app: if the saved data carries return parameters, the
        // unpaired dialog is shown and the helper is reset so a later creation does not show it
        // again.
        if (a2aHelper.fromApp2App()) {
            App2AppData a2aData = a2aHelper.load();
            if (a2aHelper.hasReturnParams(a2aData)) {
                a2aHelper.showUnpairedDialog();
                a2aHelper.reset();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reset ZnapLocale to device locale
        ZnapLocaleManager.getInstance(this).resetLocale();
        // Any profile stored by an earlier session is cleared whenever this screen is created.
        ZnapManager.getInstance(this).clearProfile();

    }

    @AfterViews
    protected void setUpViewPager() {
        // Runs after the annotated views are injected, since viewPager and viewPagerIndicator are
        // null before then; each callee is @UiThread, so the generated code runs it on the main
        // thread.
        initViewPagerComponents();
        showUpgradeDialog();
        showToastMessage();
    }

    @UiThread
    protected void initViewPagerComponents() {
        initViewPager();
        // The timer starts only after the pager has its adapter, because gotoNextPage reads the
        // current item.
        startTimer();
    }

    @UiThread
    protected void showToastMessage() {
        // The toast_message extra is optional; null or empty shows nothing.
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtils.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        }
    }

    @UiThread
    public void showUpgradeDialog() {
        // Both version and download URL must be non-empty for the prompt; a true flag alone does
        // nothing.
        if (getIntent().getBooleanExtra("upgradeable", false)) {
            String latestVersion = getIntent().getStringExtra("latestVersion");
            String appDownloadUrl = getIntent().getStringExtra("appDownloadUrl");
            if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(appDownloadUrl)) {
                UpgradeUtils.promptUpgrade(this, latestVersion, appDownloadUrl);
            }
        }
    }

    private void setupImage(ViewGroup viewGroup, Bitmap bitmap) {
        ImageViewTopCrop imageViewTopCrop;
        // A null bitmap leaves whatever image the layout defines, but the page is still added so
        // the page count and indices stay fixed.
        if (bitmap != null) {
            imageViewTopCrop = (ImageViewTopCrop) viewGroup.findViewById(R.id.main_image);
            imageViewTopCrop.setImageBitmap(bitmap);
        }
        listViewPagerChild.add(viewGroup);
    }

    public void initViewPager() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Indices 0 to 4 are read directly, so the returned array must hold at least five entries
        // or an ArrayIndexOutOfBoundsException is thrown.
        Bitmap bitmaps[] = preloadImageManager.getWelcomeImages();

        setupImage((ViewGroup) inflater.inflate(R.layout.screen_startup_1, null), bitmaps[0]);
        setupImage((ViewGroup) inflater.inflate(R.layout.screen_startup_2, null), bitmaps[1]);
        setupImage((ViewGroup) inflater.inflate(R.layout.screen_startup_3, null), bitmaps[2]);
        setupImage((ViewGroup) inflater.inflate(R.layout.screen_startup_4, null), bitmaps[3]);
        setupImage((ViewGroup) inflater.inflate(R.layout.screen_startup_5, null), bitmaps[4]);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == ((View) object);
            }

            @Override
            public int getCount() {
                return listViewPagerChild.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(listViewPagerChild.get(position));
                return listViewPagerChild.get(position);
            }

            @Override
            public void destroyItem(ViewGroup collection, int position, Object object) {
                ((ViewPager) collection).removeView(listViewPagerChild.get(position));
            }
        });

        // With the limit equal to the page count (5), no page is destroyed while off screen.
        viewPager.setOffscreenPageLimit(listViewPagerChild.size());
        viewPagerlastIndex = listViewPagerChild.size() - 1;
        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private static final float thresholdOffset = 0.5f;
            // scrollStarted marks a drag in progress; checkDirection makes only the first
            // onPageScrolled after a drag begins get examined.
            private boolean scrollStarted, checkDirection;

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging past the last page opens sign up
                if (checkDirection) {
                    // Example: on the last page (index 4) a drag toward a further page reports
                    // position 4 with an offset near 0, below 0.5, so sign-up opens; a drag back
                    // toward page 3 reports position 3 with an offset near 1, so nothing happens.
                    if (thresholdOffset > positionOffset && viewPager.getCurrentItem() == viewPagerlastIndex) {
                        proceedSignUp();
                    }
                    checkDirection = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the first DRAGGING event of a gesture arms the check; any other state,
                // SETTLING included, clears scrollStarted.
                if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scrollStarted = true;
                    checkDirection = true;
                } else {
                    scrollStarted = false;
                }
                // Any swipe that settles restarts the timer, so automatic paging waits a full idle
                // period after the last touch.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    restartTimer();
                }
            }
        });

    }

    private void restartTimer() {
        // A cancelled Timer cannot schedule new tasks, so startTimer builds a fresh one instead of
        // reusing it.
        displayTimer.cancel();
        startTimer();
    }

    private void startTimer() {
        displayTimer = new Timer();
        // The task runs on the Timer's own thread; gotoNextPage is @UiThread, so the page change
        // is posted to the main thread.
        displayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                gotoNextPage();
            }
        }, idleTime * 1000, idleTime * 1000);
    }

    @UiThread
    protected void gotoNextPage() {
        // Automatic paging stops at the last page and does not wrap to the first.
        if (viewPager.getCurrentItem() != viewPagerlastIndex) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Click(R.id.start_btn_signup)
    protected void proceedSignUp() {
        // set start of a new flow
        FlowIdManager_.getInstance_(this.getApplicationContext()).startFlow(this);
        // A new flow starts before registration opens; onStart resets all flows whenever this
        // screen becomes visible again. Also reached by swiping past the last page and from the
        // not-supported dialog.
        RegisterInfoActivity.startForResult(this, REQUEST_SIGNUP, null);
    }

    @Click(R.id.start_btn_login)
    protected void proceedLogin() {
        // The result returns to onActivityResult under REQUEST_LOGIN.
        LoginActivity.startProcessing(this, REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For handling the global exception
        ZnapException exception = UiService.getZnapException(this, data);

        // Handling not support case
        if (exception != null) {
            // Each error case that returns skips payment-state handling, request-code routing and
            // the superclass call; other error types fall through to normal routing.
            switch (exception.getType()) {

            case error_gateway_disabled:
                showNotSupportDialog(exception);
                return;

            case error_unknown_system_error:
                CrashlyticsManager.setLogStaticException(FirstTimeActivity.this, exception);
                new AlertDialog.Builder(FirstTimeActivity.this).setCancelable(false)
                        .setTitle(getString(R.string.app_name)).setMessage(getString(R.string.error_unknown_system_error))
                        .setPositiveButton(getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                return;

            // These two error types end handling with no dialog or toast.
            case APP_UNKNOWN_SYSTEM_ERROR_HELP:
            case APP_UNKNOWN_SYSTEM_ERROR_RESET:
                return;
            default:
                break;
            }
        }

        // Handle payment state
        if (handlePaymentState(data)) {
            return;
        }

        // An empty intent in place of a missing result lets the getBooleanExtra and hasExtra calls
        // below run without null checks; that empty intent is also what reaches the superclass.
        if (data == null) {
            data = new Intent();
        }
        switch (requestCode) {
        case REQUEST_SIGNUP:
            if (RESULT_OK == resultCode) {
                // Open MasterActivity if signup successful
                if (data.getBooleanExtra("gotoLogin", false)) {
                    // to login from register.
                    LoginActivity.startProcessing(this, REQUEST_LOGIN);
                } else if (data.getBooleanExtra("gotoResetPW", false)) {
                    // to reset password from register. Set to-reset-password true and jump to login page.
                    LoginActivity.startProcessing(this, REQUEST_LOGIN, true);
                } else {
                    // finish only marks the activity to close, so the following lines still run:
                    // pairing data is stored, then the same result intent, with all its extras, is
                    // retargeted to open the main screen.
                    setResult(resultCode, data);
                    finish();
                    setUserProfileData(data);
                    data.setClass(this, MasterActivity_.class);
                    startActivity(data);
                }
            } else {
                // A failed or cancelled sign-up scrolls the carousel back to the first page.
                viewPager.setCurrentItem(0, true);
                showExceptionToast(data);

                // An unpairing result also clears locale, currency, app-function settings and
                // stored profiles.
                if (data.hasExtra("extraUnpairing")) {
                    ZnapLocaleManager.getInstance(this).resetLocale();
                    ZnapCurrencyManager.getInstance(this).reset();
                    AppFunctionManager.getInstance(getApplicationContext()).reset();
                    DelibManager.getInstance(this).clearProfiles();
                }
            }
            break;
        case REQUEST_LOGIN:
            if (RESULT_OK == resultCode) {
                // A login result may ask for the login screen again, which reopens it under the
                // same request code.
                if (data.getBooleanExtra("gotoLogin", false)) {
                    // goto login again
                    LoginActivity.startProcessing(this, REQUEST_LOGIN);
                } else {
                    setResult(resultCode, data);
                    finish();
                    setUserProfileData(data);
                    data.setClass(this, MasterActivity_.class);
                    startActivity(data);
                }
            } else {
                showExceptionToast(data);
            }
            break;

        case REQUEST_ONETIME_PAY:
            // Only a cancelled result carrying an error is shown; errors of the types that
            // returned earlier never reach this point.
            if (Activity.RESULT_CANCELED == resultCode && null != exception) {
                // Show exception
                showException(exception);
            }
            break;

        default:
            break;
        }

        // The superclass runs last and receives the replacement intent when the original was null.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers recovery from a disabled gateway by sign-up (positive button) or login (negative
     * button); the dialog cannot be cancelled, so one must be chosen.
     */
    private void showNotSupportDialog(ZnapException exception) {
        new AlertDialog.Builder(FirstTimeActivity.this).setCancelable(false).setTitle(getString(R.string.app_name))
                .setMessage(exception.getMessage(FirstTimeActivity.this))
                .setPositiveButton(getString(R.string.start_label_signup), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        proceedSignUp();
                    }
                }).setNegativeButton(getString(R.string.start_label_login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        proceedLogin();
                    }
                }).show();
    }

    private void setUserProfileData(Intent data) {
        // Pin and pairing data are independent: either may be present, and the pin is saved only
        // when non-null.
        String pin = data.getStringExtra("intentUserPin");
        if (data.getSerializableExtra("mApiResponses") != null) {
            // Only the first element is read and it must be a PairResponse; an empty list throws
            // IndexOutOfBoundsException and any other type throws ClassCastException.
            List<Object> mApiResponses = (List<Object>) data.getSerializableExtra("mApiResponses");

            // Currency, app-function flags, locale and country of residence all come from that one
            // response and go to app-context managers, so they outlive this activity.
            String verifyCurrency = ((PairResponse) mApiResponses.get(0)).getVerifyCurrency();
            ZnapCurrencyManager.getInstance(getApplicationContext()).setCurrency(verifyCurrency);

            Map<String, Boolean> appConfig = ((PairResponse) mApiResponses.get(0)).getAppConfig();
            AppFunctionManager.getInstance(getApplicationContext()).save(appConfig);

            String locale = ((PairResponse) mApiResponses.get(0)).getLocale();
            ZnapLocaleManager.getInstance(getApplicationContext())
                    .setLocale(ZnapLocaleManager.ZnapLocale.parseString(locale));

            String countryOfResidence = ((PairResponse) mApiResponses.get(0)).getCountryOfResidence();
            ZnapLocaleManager.getInstance(getApplicationContext()).setCountryOfResidence(countryOfResidence);
        }
        if (pin != null) {
            ZnapManager.getInstance(this).setPin(pin);
        }
    }

    protected boolean handlePaymentState(final Intent data) {
        // Returns false on every path, so onActivityResult always continues to request-code
        // routing; its only effect is a long toast when the payment state carries a home message.
        if (data == null) {
            return false;
        }

        // Show the home toast message of the payment state
        PaymentState pState = (PaymentState) data.getSerializableExtra("intentPaymentState");
        if (pState != null && pState.homeToastMessage != null) {
            ToastUtils.makeText(this, pState.homeToastMessage, Toast.LENGTH_LONG).show();
            return false;
        }

        return false;
    }

    protected void showExceptionToast(Intent data) {
        ZnapException exception = ZnapException.getException(data);
        // Nothing is shown when the result carries no error or the error has no message for this
        // context.
        if (exception != null && exception.getMessage(FirstTimeActivity.this) != null) {
            ToastUtils.makeText(FirstTimeActivity.this, exception.getMessage(FirstTimeActivity.this), Toast.LENGTH_LONG)
                    .show();
        }
    }

    protected void showException(ZnapException exception) {
        // Unlike showNotSupportDialog, this dialog is cancelable and offers only a close button.
        new AlertDialog.Builder(FirstTimeActivity.this).setTitle(getString(R.string.app_name))
                .setMessage(exception.getMessage(FirstTimeActivity.this))
                .setNegativeButton(R.string.panel_catalogue_home_coupon_btn_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, all flows are reset and the intro view event is
        // logged.
        FlowIdManager_.getInstance_(this.getApplicationContext()).resetAllFlow();
        FlurryManager.getInstance().logEvent(this, FlurryEvent.VIEW_INTRO);
    }

    @Override
    protected void onDestroy() {
        // Cancelling ends the timer thread after any running task, so no more page turns are
        // queued once the activity is gone.
        displayTimer.cancel();
        super.onDestroy();
    }

    /**
     * Creates a Handler bound to this thread's own looper; Looper.loop blocks until that looper is
     * quit. mHandler is assigned inside run, so other threads see null until the thread has
     * started and reached that line.
     */
    class PreloadThread extends Thread {
        public Handler mHandler;

        public void run() {
            Looper.prepare();
            mHandler = new Handler();

            Looper.loop();
        }
    }

    /**
     * The Handler posts to the main thread; this thread ends right after assigning it, and
     * mHandler stays null until run has executed.
     */
    class LooperThread extends Thread {
        public Handler mHandler;

        public void run() {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }
}// END of FirstTimeActivity
