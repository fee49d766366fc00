/*
 * Runs a pop-up style screen that closes on Back or on a tap outside its content, unless the
 * launching intent turns cancelation off. A Flurry session is opened in onStart and closed in
 * onStop. Before starting another screen for a result, it hides its content with an animation and
 * starts that screen 300 ms later, and onResume shows the content again on return. Task
 * processing, exception handling and result parsing go to a BaseHelper built in onPostCreate, so
 * those methods rely on onPostCreate having run.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.FlurryManager;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;

@EActivity
public class PanelActivity extends Activity {


	/**
	 * Intent extra key read in onPostCreate; when the extra is absent, mIsCancelable keeps its
	 * default of true.
	 */
	public final static String IS_CANCELABLE = "mIsCancelable";
	/**
	 * Boxed Boolean unboxed in onBackPressed; when false, both Back and taps outside the content
	 * do nothing.
	 */
	protected Boolean mIsCancelable = true;
	/**
	 * True from hide() until the next show(); startActivityForResult and onResume both branch on
	 * it.
	 */
	protected Boolean mIsHidden = false;
	
	/**
	 * Null until onPostCreate, so the delegating methods below depend on that callback having run.
	 */
	private BaseHelper mHelper;

	@Override
	public void onBackPressed() {
		// Taps outside the content also end up here, so this one flag governs both ways of
		// closing.
		if (mIsCancelable) {
			super.onBackPressed();
		}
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
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The layout must contain a view with id mOutside, checked before its parent is given the
		// listener that turns taps on it into Back presses.
		Optional<View> mOutside = Optional.fromNullable(findViewById(R.id.mOutside));
		Preconditions.checkArgument(mOutside.isPresent());
		((View) mOutside.get().getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Only an explicit extra overrides the default; the fallback value true applies only if
		// the extra exists but is not a boolean.
		if (getIntent().hasExtra(IS_CANCELABLE)) {
			mIsCancelable = getIntent().getBooleanExtra(IS_CANCELABLE,
					true);
		}
		mHelper = new BaseHelper(this, 0, false, null, null, null, null, null, null, null);
	}

	@Override
	public void finish() {
		super.finish();
		// No enter animation for the next screen, while this one leaves with popup_hide.
		overridePendingTransition(0, R.anim.popup_hide);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores content hidden by startActivityForResult once the started screen returns.
		if (mIsHidden) show();
	}
	
	protected void show() {
		mIsHidden = false;
		findViewById(android.R.id.content).setVisibility(View.VISIBLE);
		findViewById(android.R.id.content).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.popup_show));
	}
	
	protected void hide() {
		mIsHidden = true;
		findViewById(android.R.id.content).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.popup_hide));
		findViewById(android.R.id.content).setVisibility(View.GONE);
	}
	
	@Override
	public void startActivityForResult(final Intent intent,
			final int requestCode) {
		// Example: the first call, with mIsHidden false, hides the content and posts a retry. 300
		// ms later the retry sees mIsHidden true and calls the platform method, so the screen
		// starts once.
		if (mIsHidden) super.startActivityForResult(intent, requestCode);
		else {
			hide();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivityForResult(intent, requestCode);
				}
			}, 300);
		}
	}

	public void startProcessingActivity(Intent nextScreenIntent,
			NonCriticalTask processingTask, String taskResultKey, int requestCode) {
		mHelper.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode);
	}

	public void startProcessingActivity(NonCriticalTask processingTask,
			String taskResultKey, int requestCode) {
		mHelper.startProcessingActivity(processingTask, taskResultKey, requestCode);
	}

	public boolean handleZnapException(ZnapException e) {
		return mHelper.handleZnapException(e);
	}
	
	protected void showZnapExceptionToast(ZnapException e) {
		mHelper.showZnapExceptionToast(e);
	}
	
	protected void handleUiInputException(UiInputException e) {
		BaseHelper.handleUiInputException(this, e);
	}
	
	protected List<String> getTaskResultList(String taskResultKey) throws JSONException {
		return mHelper.getTaskResultList(taskResultKey);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the helper.
		mHelper.onActivityResult(requestCode, resultCode, data);
	}
}
