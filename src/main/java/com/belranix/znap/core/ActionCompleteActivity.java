/*
 * Shows a timed status screen after an action. It displays a success or failure icon and an
 * optional title and message taken from intent extras. After three seconds, or on a tap, it either
 * finishes with RESULT_OK or starts the next intent for a result. When that next screen returns,
 * its result code and data are passed back to this activity's caller and this activity finishes.
 * The static startForResult builds the launch intent. It picks the panel variant when the next
 * target is a PanelActivity.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.util.Optional;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ActionCompleteActivity extends Activity {
	private static final String TAG = ActionCompleteActivity.class.getSimpleName();
	
	/**
	 * The extra keys here must match the ones startForResult writes.
	 */
	@Extra(value="intentActionCompleteIntent")
	protected Intent actionCompleteIntent;

	/**
	 * This value is unboxed in onCreate, so a launch without this extra fails there.
	 */
	@Extra(value="intentActionCompleteResult")
	protected Boolean mIsActionSuccess;

	@Extra(value="intentActionCompleteMsgTitle")
	protected String actionCompleteMsgTitle;
	
	@Extra(value="intentActionCompleteMsgContent")
	protected String actionCompleteMsgContent;
	
	@ViewById LinearLayout ll_main;
	@ViewById ImageView iv_status_success;
	@ViewById ImageView iv_status_failed;
	@ViewById TextView txt_actioncomplete_msgTitle;
	@ViewById TextView txt_actioncomplete_msgContent;

	private Boolean mIsNextActivityPanel;
	private Handler displayTimer = new Handler();
	/**
	 * The delay is in seconds; it becomes 3 * 1000 = 3000 ms when posted.
	 */
	private int actionStatusTime = 3;

	/**
	 * Subclasses can pass their own layout through the second constructor, as long as it has the
	 * same view ids.
	 */
	private final int layoutResId;

	public ActionCompleteActivity() {
		this(R.layout.screen_actioncomplete);
	}

	public ActionCompleteActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResId);
		
		// Exactly one of the two icons is visible, chosen by the success flag.
		iv_status_success.setVisibility( mIsActionSuccess.booleanValue() ? View.VISIBLE : View.GONE );
		iv_status_failed.setVisibility( mIsActionSuccess.booleanValue() ? View.GONE : View.VISIBLE );

		txt_actioncomplete_msgTitle.setText(actionCompleteMsgTitle);
		txt_actioncomplete_msgContent.setText(actionCompleteMsgContent);

		// A null or empty title or message hides its TextView, so no blank row is shown.
		txt_actioncomplete_msgTitle.setVisibility( (actionCompleteMsgTitle != null && !actionCompleteMsgTitle.isEmpty()) ? View.VISIBLE : View.GONE);
		txt_actioncomplete_msgContent.setVisibility( (actionCompleteMsgContent != null && !actionCompleteMsgContent.isEmpty()) ? View.VISIBLE : View.GONE);

		Optional<Intent> completeIntent = Optional.fromNullable(actionCompleteIntent);
			try {
				// The next intent's component class is loaded by name. The result is true if that
				// class is PanelActivity or a subclass of it. With no next intent, or an unknown
				// class, the result is false.
				this.mIsNextActivityPanel = completeIntent.isPresent() ?
						PanelActivity.class.isAssignableFrom(
								Class.forName(completeIntent.get().getComponent().getClassName())) :
									Boolean.FALSE;

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				this.mIsNextActivityPanel = Boolean.FALSE;
			}

			displayTimer.postDelayed(onTimerClick, actionStatusTime*1000);

			ll_main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The pending timer is cancelled first, so a tap and the timer cannot both run
					// the finish logic.
					displayTimer.removeCallbacks(onTimerClick);
					actionCompleteScreenFinish();
				}
			});
	}

	@Override
	public final void onBackPressed() {
		// Back is ignored. The screen leaves only through the timer, a tap, or a returning result.
		return;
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

	@Override
	protected void onDestroy() {
		// Removes the delayed callback so it cannot fire after the activity is destroyed.
		displayTimer.removeCallbacks(onTimerClick);
		super.onDestroy();
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v(TAG, "onActivityResult: " + requestCode + "," + resultCode);

		super.onActivityResult(requestCode, resultCode, data);
		// The next screen's result code and data are passed straight to this activity's caller.
		// This screen then closes without an exit animation.
		setResult(resultCode, data);
		finish();
		overridePendingTransition(0, 0);

		Log.v(TAG, "ActionCompleteActivity DONE.");
	}

	private void actionCompleteScreenFinish(){
		if (actionCompleteIntent == null) {
			Intent resultIntent = new Intent();
			setResult(RESULT_OK, resultIntent);
			finish();
			overridePendingTransition(0, 0);

			Log.v(TAG, "ActionCompleteActivity DONE. No target activity.");
		} else {
			startActivityForResult(actionCompleteIntent, 0);

			if(mIsNextActivityPanel) {
				Log.v(TAG, "Panel activity init.");
				// For a panel target, this screen's content is hidden so it does not show behind
				// the panel while the popup_show animation runs.
				findViewById(android.R.id.content).setVisibility(View.GONE);
				overridePendingTransition(R.anim.popup_show, 0);
			} else {
				overridePendingTransition(0, 0);
			}

			Log.v(TAG, "Calling target activity.");
		}
	}

	private Runnable onTimerClick = new Runnable() {

		@Override
		public void run() {
			actionCompleteScreenFinish();
		}
	};

	/**
	 * If the next intent's class cannot be loaded, the method returns without starting anything.
	 * actionSuccess must be non-null because it is turned into a string for logging.
	 */
	public static void startForResult(Activity activity, Intent nextScreenIntent, int requestCode, Boolean actionSuccess, String actionMsgTitle, String actionMsgContent){

		Boolean isNextActivityPanel = Boolean.FALSE;
		try {
			isNextActivityPanel = nextScreenIntent != null ? 
					PanelActivity.class.isAssignableFrom(Class.forName(nextScreenIntent.getComponent().getClassName()))
						: false;


		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// The underscore-suffixed AndroidAnnotations classes are the ones that inject the @Extra
		// and @ViewById fields.
		Intent intent = new Intent(activity, (isNextActivityPanel ? PanelProcessingActivity_.class :
			ActionCompleteActivity_.class));
		intent.putExtra("intentActionCompleteResult", actionSuccess);
		intent.putExtra("intentActionCompleteMsgTitle", actionMsgTitle);
		intent.putExtra("intentActionCompleteMsgContent", actionMsgContent);
		intent.putExtra("intentActionCompleteIntent", nextScreenIntent);
		// The no-animation flag and the zero transition after the launch both keep the switch
		// instant.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		if(nextScreenIntent == null){
			Log.w(TAG, "starting action complete activity (no nextScreenIntent): result: "+ actionSuccess.toString() + " , message Title: " + actionMsgTitle + " , Content : " + actionMsgContent);
		} else {

			Log.w(TAG, "starting action complete activity: " + nextScreenIntent.getComponent() + ", result: "+ actionSuccess.toString() + " , message Title: " + actionMsgTitle + " , Content : " + actionMsgContent);
		}

		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * With no next screen, the status screen simply finishes with RESULT_OK when the timer runs
	 * out or the user taps.
	 */
	public static void startForResult(Activity activity, int requestCode, Boolean actionSuccess, String actionMsgTitle, String actionMsgContent){
		startForResult(activity, null, requestCode, actionSuccess, actionMsgTitle, actionMsgContent);
	}
}
