/*
 * Base for ActionBar screens that hands most shared behaviour to one master helper: bottom
 * buttons, processing tasks, error display, help, action bar text and app locking. The helper is
 * obtained in the constructor, so it exists before onCreate. Lifecycle overrides forward create,
 * result, options-menu and configuration events to the helper, and a Flurry session is opened in
 * onStart and closed in onStop. On its own, the class restyles the action bar title with a bundled
 * font whenever the window gains focus. After views are bound, it focuses the first text field it
 * finds and opens the keyboard, or hides the keyboard if there is none.
 */
package com.belranix.znap.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.core.helpers.MasterHelperImpl_;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Base activity to handle various common functionalities across activities
 */
@EActivity
public abstract class PowaBaseActivity extends ActionBarActivity {
	/**
	 * Obtained from the generated MasterHelperImpl_ with this activity; every public delegate
	 * below forwards to it.
	 */
	protected AbstractMasterHelperImpl mMasterHelperImpl;

	public static final String API_RESPONSES = "mApiResponses";
	
	public PowaBaseActivity() {
		// Runs at construction, before onCreate, so the helper exists for every lifecycle
		// callback.
		mMasterHelperImpl = MasterHelperImpl_.getInstance_(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the helper sees an activity the platform has already set
		// up.
		mMasterHelperImpl.onHelperCreate();
		Log.e(getClass().getSimpleName(), "onCreate()");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The session spans onStart to onStop, each call made after the matching super call.
		FlurryManager.getInstance().onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryManager.getInstance().onEndSession(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// SET FONTS TO ACTION BAR
		SpannableStringBuilder sb;
		// Skips restyling on Jelly Bean devices made by LGE and on model L-04E; the isEmpty checks
		// keep equals off null or empty build strings.
		if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equals("LGE")) ||
				(!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equals("L-04E"))) {	// LGE L-04E
			// ignore
			
		} else if (hasFocus) {
			try {
				CharSequence title;
	            // Prefers a non-empty support action bar title; an empty or missing one falls back
	            // to getTitle().
	            if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null && getSupportActionBar().getTitle().length() > 0) {
	                title = getSupportActionBar().getTitle();
	            } else {
	                title = getTitle();
	            }
	            sb = new SpannableStringBuilder(title);
	            // The span covers the whole title, from 0 to its length, and the font is loaded
	            // from assets on every focus gain.
	            sb.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(),"fonts/DIN-Regular.ttf")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            if (getSupportActionBar() != null) {
	            	// With no support action bar, the span is built but never applied.
	            	getSupportActionBar().setTitle(sb);
	            }
			} catch (NullPointerException e) {
			}
		}
	}
	
	/* Focus the first EditText or FloatLabel found and open the keyboard;
	 * hide the keyboard if there is none. Depth-first approach */
	@AfterViews
	public void focusOnBaseView() {
		// The search starts at the decor view, so every view in the window is a candidate.
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		View focusView = traverseViews(root);
		
		// With no field found, the keyboard is hidden only if some view currently has focus;
		// otherwise nothing happens.
		if (focusView == null) {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

		} else {
			// Making the view focusable in touch mode first lets requestFocus succeed on views
			// that were not focusable.
			focusView.setFocusable(true);
			focusView.setFocusableInTouchMode(true);
			focusView.requestFocus();
			InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    // SHOW_FORCED asks the input method to open the keyboard even though no explicit user
		    // request started it.
		    keyboard.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * Depth-first in child order; returns the first EditText or FloatLabel, or null for an empty
	 * tree or one without such fields.
	 */
	public View traverseViews(ViewGroup v) {
		View focusView = null;
		for (int i=0; i<v.getChildCount(); i++) {
			// A ViewGroup child's descendants are searched before the child itself is tested.
			// Example: LinearLayout [TextView, FrameLayout [EditText A], EditText B] returns A.
			if (ViewGroup.class.isAssignableFrom(v.getChildAt(i).getClass())) {
				focusView = traverseViews((ViewGroup)v.getChildAt(i));
				if (focusView != null) {
					break;
				}
				
			}
			
			// isAssignableFrom also matches subclasses of EditText and FloatLabel.
			if (EditText.class.isAssignableFrom(v.getChildAt(i).getClass()) 
					|| FloatLabel.class.isAssignableFrom(v.getChildAt(i).getClass())) {
				focusView = v.getChildAt(i);
				break;
			}
		}
		return focusView;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper always runs first; its outcome is ignored and the superclass result is
		// returned.
		mMasterHelperImpl.onHelperOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}
	
	public void startProcessingActivity(NonCriticalTask processingTask, String taskResultKey, int requestCode) {
		mMasterHelperImpl.startProcessingActivity(processingTask, taskResultKey, requestCode);
	}
	
	public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask, String taskResultKey, int requestCode) {
		mMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper handles the result before the superclass sees it.
		mMasterHelperImpl.onHelperActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public ZnapException getZnapException(Intent intent) {
		return mMasterHelperImpl.getZnapException(intent);
	}
	
	public boolean handleZnapException(ZnapException e) {
		return mMasterHelperImpl.handleZnapException(e);
	}
	
	public void showZnapExceptionToast(ZnapException e) {
		mMasterHelperImpl.showZnapExceptionToast(e);
	}
	
	public void showZnapExceptionDialog(ZnapException e, DialogInterface.OnClickListener ocl) {
		mMasterHelperImpl.showZnapExceptionDialog(e, ocl);
	}
	
	public Button getBottomButton(int idx) { return mMasterHelperImpl.getBottomButton(idx); }
	public Button getBottomButton() { return mMasterHelperImpl.getBottomButton(); }
	
	public void restoreActionBar(String title) { mMasterHelperImpl.restoreActionBar(title); }
	
	/**
	 * The three deprecated initBottomButton overloads forward unchanged to the helper, as the
	 * addBottomButton overloads below do.
	 */
	@Deprecated
	public void initBottomButton(int strResId, View.OnClickListener onClickListener) {
		mMasterHelperImpl.initBottomButton(strResId, onClickListener);
	}
	
	@Deprecated
	public void initBottomButton(String text, View.OnClickListener onClickListener) {
		mMasterHelperImpl.initBottomButton(text, onClickListener);
	}
	
	@Deprecated
	public void initBottomButton(String text, int backgroundId, View.OnClickListener onClickListener) {
		mMasterHelperImpl.initBottomButton(text, backgroundId, onClickListener);
	}
	
	/**
	 * The addBottomButton overloads differ only in text source (string or resource id), an
	 * optional background resource and an optional enabled flag; all of them forward to the
	 * helper.
	 */
	public void addBottomButton(String text, View.OnClickListener onClickListener) {
		mMasterHelperImpl.addBottomButton(text, onClickListener);
	}
	
	public void addBottomButton(String text, View.OnClickListener onClickListener, boolean isEnable) {
		mMasterHelperImpl.addBottomButton(text, onClickListener, isEnable);
	}
	
	public void addBottomButton(int strResId, View.OnClickListener onClickListener) {
		mMasterHelperImpl.addBottomButton(strResId, onClickListener);
	}
	
	public void addBottomButton(int strResId, View.OnClickListener onClickListener, boolean isEnable) {
		mMasterHelperImpl.addBottomButton(strResId, onClickListener, isEnable);
	}
	
	/**
	 * 
	 * @param text
	 * @param backgroundId	background resourceID
	 * @param onClickListener
	 */
	public void addBottomButton(String text, int backgroundId, View.OnClickListener onClickListener) {
		mMasterHelperImpl.addBottomButton(text, backgroundId, onClickListener);
	}
	
	/**
	 * 
	 * @param text
	 * @param backgroundId	background resourceID
	 * @param onClickListener
	 */
	public void addBottomButton(String text, int backgroundId, View.OnClickListener onClickListener, boolean isEnable) {
		mMasterHelperImpl.addBottomButton(text, backgroundId, onClickListener, isEnable);
	}
	
	/**
	 * The createBottomButton overloads return the helper's BottomButton; the four-listener forms
	 * carry a primary and a secondary label and listener.
	 */
	public BottomButton createBottomButton(String text, View.OnClickListener onClickListener) {
		return mMasterHelperImpl.createBottomButton(text, onClickListener);
	}
	
	public BottomButton createBottomButton(String text, View.OnClickListener onClickListener, boolean isEnabled) {
		return mMasterHelperImpl.createBottomButton(text, onClickListener, isEnabled);
	}
	
	public BottomButton createBottomButton(String textPrimary, View.OnClickListener onClickListenerPrimary, String textSecondary, View.OnClickListener onClickListenerSecondary) {
		return mMasterHelperImpl.createBottomButton(textPrimary, onClickListenerPrimary, textSecondary, onClickListenerSecondary);
	}
	
	public BottomButton createBottomButton(String textPrimary, View.OnClickListener onClickListenerPrimary, String textSecondary, View.OnClickListener onClickListenerSecondary, boolean isEnabled) {
		return mMasterHelperImpl.createBottomButton(textPrimary, onClickListenerPrimary, textSecondary, onClickListenerSecondary, isEnabled);
	}
	
	public void enableBottomBtn() {
		mMasterHelperImpl.enableBottomBtn();
	}
	
	public void disableBottomBtn() {
		mMasterHelperImpl.disableBottomBtn();
	}

	/**
	 * @param idEditText -- resource ID of the EditText
	 */
	public void setLastEditText(int idEditText) {
		mMasterHelperImpl.setLastEditText(idEditText);
	}
	
	public void setLastEditText(EditText editText) {
		mMasterHelperImpl.setLastEditText(editText);
	}
	
	public void handleUiInputException(UiInputException e) { mMasterHelperImpl.handleUiInputException(e); }
	
	public void preventDuplicateCalls(View v) {
		mMasterHelperImpl.preventDuplicateCalls(v);
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The helper is told about the change after the superclass has applied the new
		// configuration.
		mMasterHelperImpl.onConfigurationChanged(newConfig);
	}
	
	public boolean lockApp(boolean alwaysLoad) {
		return mMasterHelperImpl.lockApp(alwaysLoad);
	}
	
	public void setConfirmCancelMessage(int stringID) {
		mMasterHelperImpl.setConfirmCancelMessage(stringID);
	}
	
	public void finishWithMessage(Intent data) {
		mMasterHelperImpl.finishWithMessage(data);
	}
	
	public String getFAQLink() {
		return mMasterHelperImpl.getFAQLink();
	}
	
	public void showHelp(boolean isShow) {
		mMasterHelperImpl.showHelp(isShow);
	}
	
	public void toggleHelp() {
		mMasterHelperImpl.toggleHelp();
	}
	
	public boolean isHelpShown() {
		return mMasterHelperImpl.isHelpShown();
	}
	
	/**
	 * onCreate already calls the helper's onHelperCreate directly, so calling this method as well
	 * runs it a second time.
	 */
	public void onHelperCreate() {
		mMasterHelperImpl.onHelperCreate();
	}
	
	/**
	 * This class doesn't override onRestart, onPause or onResume, so the helper gets these three
	 * events only when a subclass calls these methods.
	 */
	public void onHelperRestart() {
		mMasterHelperImpl.onHelperRestart();
	}
	
	public void onHelperPause() {
		mMasterHelperImpl.onHelperPause();
	}
	
	public void onHelperResume() {
		mMasterHelperImpl.onHelperResume();
	}
	
	/**
	 * The two-argument form also sets the subtitle; the one-argument restoreActionBar is above.
	 */
	public void restoreActionBar(String title, String subTitle) {
		mMasterHelperImpl.restoreActionBar(title, subTitle);
	}
	
	public void setHeadingBar(String text) {
		mMasterHelperImpl.setHeadingBar(text);
	}
	
	public void setActionBarSubTitleTextColor(int textColorID) {
		mMasterHelperImpl.setActionBarSubTitleTextColor(textColorID);
	}
}
