/*
 * Shows a busy indicator while a NonCriticalTask, passed as a serializable intent extra, runs, and
 * then forwards the task's outcome to the caller. onCreate reads the extras, picks the status
 * text, works out whether the follow-up intent targets a PanelActivity, and finally starts the
 * task with this activity as its notifier. onStart shows either a rotating image or the SpinView
 * and arms the slow-connection timer. The task reports back through onRepeat, onTaskComplete or
 * onTaskFail; on success the result is either returned directly or handed to a follow-up activity,
 * whose own result onActivityResult passes back before finishing.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.BuildManager;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.HardwareUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.widget.SpinView;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class ProcessingActivity extends Activity implements NonCriticalTask.RepeatingTaskNotifier {

    private static final String TAG = ProcessingActivity.class.getSimpleName();

    /**
     * Fixed at construction and used by setContentView in onCreate; the no-argument constructor
     * uses screen_processing.
     */
    private final int layoutResId;
    private NonCriticalTask task = null;
    private boolean showProcessingMessage = false;
    /**
     * Set from the intent or switched on by onRepeat; once true it suppresses the slow-connection
     * message and makes later onRepeat calls do nothing.
     */
    private boolean showLongPollingMessage = false;
    private String procesingTextMsg = null;

    @ViewById
    View loading_image;
    @ViewById
    TextView txt_processing_message;
    @ViewById
    TextView textViewSlowConnection;
    @ViewById
    SpinView loading_spinner;

    private RotateAnimation animRotCw;

    /**
     * Posts onTimerClick statusTime seconds (2 × 1000 = 2000 ms) after the verify-coupon text
     * appears, replacing it with the calculating-amount text.
     */
    private Handler displayTimer = new Handler();

    private int statusTime = 2; // 2 second

    private Runnable onTimerClick = new Runnable() {
        public void run() {
            showCalculatingMessage();
        }
    };

    /**
     * A subclass layout must still provide loading_image and loading_spinner, because onStart and
     * showSlowMessage use them without null checks.
     */
    public ProcessingActivity(int layoutId) {
        this.layoutResId = layoutId;
    }

    public ProcessingActivity() {
        this(R.layout.screen_processing);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryManager.getInstance().onStartSession(this);

        // rotating image when requested, on low end devices and on API 18; otherwise the spinner view
        if(getIntent().getBooleanExtra("USE_IMAGE",false) || HardwareUtils.isLowEndDevice() || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // custom spinner 1
        	animRotCw = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);

            animRotCw.setInterpolator(getInterpolator());
			animRotCw.setRepeatCount(Animation.INFINITE);
			// One full turn every 1260 ms, repeated forever; the linear interpolator keeps the
			// speed constant.
			animRotCw.setDuration(1260);

			loading_image.setDrawingCacheEnabled(true);
			loading_image.startAnimation(animRotCw);
            loading_image.setVisibility(View.VISIBLE);

        }else {
            // custom spinner 2
            Drawable drawable = getResources().getDrawable(R.drawable.loading_spinner);
            // Sizes the drawable to a 100 dp square; for a display density of 2.0 that is 200 px.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, pixels, pixels);

            BuildManager bm = BuildManager.getInstance(this);
            // The WALI flavour steps the spinner 30 degrees per interval; other flavours keep the
            // SpinView default.
            if (bm.getBuildFlavor() == BuildManager.BuildFlavor.WALI) {
                loading_spinner.setCustomDegreePerInterval(30);
            }
            // The cast requires R.drawable.loading_spinner to be a BitmapDrawable, otherwise a
            // ClassCastException is thrown here.
            loading_spinner.start(((BitmapDrawable)drawable).getBitmap());
            loading_spinner.setVisibility(View.VISIBLE);
        }

        // showSlowMessage checks the flag again because onRepeat can switch it on after the timer
        // has been armed.
        if (!showLongPollingMessage) {
            tooSlowConnectionTimer();
        }
    }

    private void showCalculatingMessage() {
        txt_processing_message.setText(getResources().getString(R.string.processing_calculating_amount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);

        Log.v(TAG,"ProcessingActivity started");

        task = (NonCriticalTask) getIntent().getSerializableExtra("intentProcessTask");
        // The task extra is required, since it is started at the end of onCreate and also receives
        // the callbacks.
        Preconditions.checkNotNull(task);
        showProcessingMessage = getIntent().getBooleanExtra("intentProcessTaskShowMessage", false);
        showLongPollingMessage = getIntent().getBooleanExtra("intentProcessTaskShowLongPollingMessage", false);
        procesingTextMsg = getIntent().getStringExtra("intentProcessingTextMessage");
        // The injected field may still be null at this point, so the view is looked up directly
        // from the layout just set.
        if(txt_processing_message==null){
            txt_processing_message = (TextView) findViewById(R.id.txt_processing_message);
        }
        // Text precedence: empty by default, then the verify-coupon text when long polling,
        // otherwise the merchant text if requested and stored; a non-empty explicit text from the
        // intent overrides all of these.
        if (txt_processing_message != null) {
            // -- set a default
            txt_processing_message.setText("");
			// -- override the default
            if (showLongPollingMessage) {
                 txt_processing_message.setText(getResources().getString(R.string.processing_posapi_verifycoupon));
                 displayTimer.postDelayed(onTimerClick, statusTime * 1000);
            } else if (showProcessingMessage && mMerchantPref!=null && mMerchantPref.merchantName().exists()) {
                // The preference exists but holds null, so the generic gateway text is shown
                // instead of a merchant name.
                if (mMerchantPref.merchantName().get() != null) {
                    txt_processing_message.setText(String.format(getResources().getString(R.string.processing_merchant), mMerchantPref.merchantName().get()));
                } else {
                    txt_processing_message.setText(getResources().getString(R.string.processing_gateway_pt));
                }
            }
            if(!TextUtils.isEmpty(procesingTextMsg))
            	txt_processing_message.setText(procesingTextMsg);
        }

        try {
            // Loads the follow-up intent's target class by name to test whether it extends
            // PanelActivity; no intent means false, and an unknown class name is caught below and
            // also gives false.
            Optional<Intent> mIntent = Optional.fromNullable((Intent) getIntent().getParcelableExtra("intentProcessTaskCompleteIntent".toString()));
            this.mIsNextActivityPanel = mIntent.isPresent() ?
                    PanelActivity.class.isAssignableFrom(
                            Class.forName(
                                    mIntent.get().getComponent().getClassName())) : Boolean.FALSE;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            this.mIsNextActivityPanel = Boolean.FALSE;
        }
        // Started last so every field the callbacks read is already set.
        task.start(this, this);

    }

    /**
     * check if internet process takes more than 8 secs, then display "slow connection" message
     */
    @Background
    protected void tooSlowConnectionTimer() {
        // The Timer fires once, 8000 ms later, on its own thread; the @UiThread annotation on
        // showSlowMessage routes the view change back to the main thread.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showSlowMessage();
            }
        }, 8000);
    }

    /**
     * Show "slow connection" message
     */
    @UiThread
    protected void showSlowMessage() {
        if (!showLongPollingMessage) {
            // Only while an indicator is still on screen, so a finished or hidden screen gets no
            // message.
            if (loading_image.isShown() || loading_spinner.isShown()) {
                textViewSlowConnection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * final, so no subclass can re-enable back navigation; the screen closes only through the task
     * callbacks.
     */
    @Override
    public final void onBackPressed() {
        // do nothing
    }

    @Override
    protected final void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        Log.v(TAG, "onActivityResult: "+requestCode+","+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the follow-up activity's result code and data unchanged to this activity's
        // caller.
        setResult(resultCode, data);

        // finish runs from a posted runnable after this method returns, so
        // overridePendingTransition below is called before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1);

        overridePendingTransition(0, 0);
        Log.v(TAG,"ProcessingActivity DONE.");
    }

    @Override
    public void onRepeat(){
        // Only the first repeat switches the text to verify-coupon and schedules the calculating
        // text; later repeats change nothing.
        if(!showLongPollingMessage){
            showLongPollingMessage = true;
            txt_processing_message.setText(getResources().getString(R.string.processing_posapi_verifycoupon));
            displayTimer.postDelayed(onTimerClick, statusTime * 1000);
        }
    }

    /**
     * Null until onCreate resolves it; it is false if the class lookup fails.
     */
    private Boolean mIsNextActivityPanel;

    @Override
    public final void onTaskComplete(Serializable result) {
        Log.v(TAG,"onTaskComplete");
        String resultKey = getIntent().getStringExtra("intentProcessTaskResultKey");
        Intent okIntent = (Intent)getIntent().getParcelableExtra("intentProcessTaskCompleteIntent");
        // With no follow-up intent, the result goes straight back to the caller with RESULT_OK
        // under the caller-supplied resultKey.
        if (okIntent == null) {
            final Intent dataIntent = new Intent();
            dataIntent.putExtra(resultKey, result);
            setResult(RESULT_OK, dataIntent);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProcessingActivity.this.finish();
                }
            }, 1);

            if(GlobalAnimationHelper.getInstance().isShowForwardAnimation())
                overridePendingTransition(R.anim.payment_slideup, R.anim.fade_out);
            else
                overridePendingTransition(0, 0);
            Log.v(TAG,"ProcessingActivity DONE. No target activity.");
        } else {
            okIntent.putExtra(resultKey, result);
            // Request code 0; the follow-up's result arrives in onActivityResult, which forwards
            // it and finishes this screen.
            startActivityForResult(okIntent, 0);

            if (GlobalAnimationHelper.getInstance().isShowForwardAnimation())
                overridePendingTransition(R.anim.payment_slideup, R.anim.fade_out);
            else
                overridePendingTransition(0, 0);

            // This screen stays underneath the started activity, and its content is hidden while
            // that panel starts.
            if(this.mIsNextActivityPanel) {//hide content until panel activity init. done
                Log.v(TAG,"Panel activity init.");
                View mContentView = this.findViewById(Window.ID_ANDROID_CONTENT);
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
            }

            Log.v(TAG,"Calling target activity.");
        }
    }

    @Override
    public final void onTaskFail(ZnapException exception) {
        Log.v(TAG,"onTaskFail");
        Intent dataIntent = new Intent();
        // The failure travels back to the caller inside the data intent with RESULT_CANCELED.
        ZnapException.putException(dataIntent, exception);
        setResult(RESULT_CANCELED, dataIntent);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProcessingActivity.this.finish();
            }
        }, 1);

        overridePendingTransition(0, 0);
        Log.v(TAG,"ProcessingActivity FAILED.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the session opened in onStart, so every start is paired with an end.
        FlurryManager.getInstance().onEndSession(this);
    }

    /**
     * Returns a new LinearInterpolator on each call.
     */
    private Interpolator getInterpolator() {
        android.view.animation.Interpolator interpolator = null;
        interpolator = new LinearInterpolator();
        return interpolator;
    }

	/**
	 * Injected by AndroidAnnotations; onCreate still checks it for null before reading the
	 * merchant name.
	 */
	@Pref
	protected transient MerchantPref_ mMerchantPref;
}
