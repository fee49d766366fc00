/*
 * Shows a full-screen waiting screen with a spinning indicator, and closes in one of two ways.
 * Either a local ACTION_FINISH broadcast arrives, or a result comes back from an activity it
 * started and is passed on as its own result. Back is ignored the whole time. After 8 seconds a
 * slow-connection label appears, and an optional message names the merchant stored in preferences.
 * The constructor chooses the layout, which must provide the loading_spinner,
 * txt_processing_message and textViewSlowConnection ids.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.MerchantPref_;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class PowaProcessingActivity extends Activity {
	@ViewById TextView txt_processing_message;
	@ViewById TextView textViewSlowConnection;
	@Pref protected MerchantPref_ mMerchantPref;
	
	/**
	 * Listened for through LocalBroadcastManager, so only broadcasts sent within this app's
	 * process reach the receiver.
	 */
	public static final String ACTION_FINISH = "com.belranix.znap.action.FINISH";
	private BroadcastReceiver receiver;
	private static final String TAG = PowaProcessingActivity.class.getSimpleName();
	private boolean showProcessingMessage = false;
	private RotateAnimation animRotCw;
	
	/**
	 * Set once by a constructor; the no-argument constructor, which the platform uses to create
	 * the activity, picks screen_processing.
	 */
	private final int layoutResId;

	public PowaProcessingActivity(int layoutResID) {
		this.layoutResId = layoutResID;
	}

	public PowaProcessingActivity() {
		this(R.layout.screen_processing);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since Android rejects feature requests once content is
		// added; the view fields are read only after setContentView, where the generated subclass
		// binds them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResId);
		
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The receiver unregisters itself before finishing, so a second broadcast is not
				// handled.
				if (ACTION_FINISH.equals(intent.getAction())) {
					LocalBroadcastManager.getInstance(PowaProcessingActivity.this).unregisterReceiver(receiver);
					
					findViewById(R.id.loading_spinner).setVisibility(View.GONE);
		        	txt_processing_message.setVisibility(View.GONE);
		        	textViewSlowConnection.setVisibility(View.GONE);   
					finish();
					Log.v(TAG, "PowaProcessingActivity DONE.");
				}
			}
		};
		
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_FINISH));
        
		// One full turn about the view's centre every 1080 ms, at constant speed, repeating
		// indefinitely.
		animRotCw = new RotateAnimation(0.0f, 360.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		animRotCw.setInterpolator(new LinearInterpolator());
        animRotCw.setRepeatCount(Animation.INFINITE);
        animRotCw.setDuration(1080);
        
        View spinner = findViewById(R.id.loading_spinner);
        spinner.setDrawingCacheEnabled(true);
        
        // setLayerType exists only from Honeycomb on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	spinner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        
		spinner.startAnimation(animRotCw);
		spinner.setVisibility(View.VISIBLE);
		
		tooSlowConnectionTimer();
		
		showProcessingMessage = getIntent().getBooleanExtra("intentProcessTaskShowMessage", false);
		txt_processing_message.setText("");
		// The text was just cleared, so it stays empty unless the extra is true and a merchantName
		// preference exists. A non-null name fills the processing_merchant format; a stored null
		// shows processing_gateway_pt.
		if (showProcessingMessage && mMerchantPref != null && mMerchantPref.merchantName().exists()) {
			if (mMerchantPref.merchantName().get() != null) {
				txt_processing_message.setText(String.format(getResources().getString(R.string.processing_merchant), mMerchantPref.merchantName().get()));
			} else {
				txt_processing_message.setText(getResources().getString(R.string.processing_gateway_pt));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void tooSlowConnectionTimer() {
		final Timer mTimer = new Timer();
		// Fixed-rate schedule with an 8000 ms delay and period, but the UI runnable cancels the
		// timer, so the label is normally shown once, 8 seconds after onCreate.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textViewSlowConnection.setVisibility(View.VISIBLE);
						mTimer.cancel();
					}
				});
			}
		}, 8000, 8000);
	}

	/**
	 * Final with an empty body: Back cannot close this screen, and subclasses cannot change that.
	 */
	@Override
	public final void onBackPressed() {
		// do nothing here, cause still in progress
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relays the child's outcome: RESULT_OK with data from the started activity becomes this
		// activity's RESULT_OK with the same data for its caller.
		Log.v(TAG, "onActivityResult: " + requestCode + "," + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		findViewById(R.id.loading_spinner).setVisibility(View.GONE);
    	txt_processing_message.setVisibility(View.GONE);
    	textViewSlowConnection.setVisibility(View.GONE);    	
		setResult(resultCode, data);
		finish();
		Log.v(TAG, "PowaProcessingActivity DONE.");
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryManager.getInstance().onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryManager.getInstance().onEndSession(this);
	}
}
