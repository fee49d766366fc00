/*
 * Base class for the app's action-bar screens: it builds a BaseHelper in its constructor and
 * forwards lifecycle, content-view, title, bottom-button, error and processing-task calls to it.
 * The screen's layout always passes through helper.getContentView before it is installed. An
 * analytics session is opened in onStart and closed in onStop. On gaining window focus it restyles
 * the action-bar title with an asset font and gives focus and the soft keyboard to the first text
 * input found in the view tree. It also binds the IME "go" action of a chosen last EditText to
 * either a custom listener or the bottom button.
 */
package com.belranix.znap.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.widget.BottomButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends ActionBarActivity {
	@SuppressWarnings("unused")
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Intent extra key under which task results are expected; it must match the key the helper and
     * the processing screens use.
     */
    public static final String API_RESPONSES = "mApiResponses";
    /**
     * Custom IME listener for the last EditText; when null, setLastEditText falls back to clicking
     * the bottom button.
     */
    protected TextView.OnEditorActionListener lastEditTextEditActionListener;
    protected final BaseHelper helper;
    /**
     * Resource id passed to setLastEditText; -1 until that method runs.
     */
    protected int lastEditTextRes = -1;

    /**
     * The helper is created here, during construction, so it exists before onCreate and every
     * forwarding method below can dereference it without a null check.
     */
    @Deprecated
    public BaseActivity(final int layoutId, final boolean titleBarShown, final int[] pinRes, final int[] robotoLight,
                        final int[] robotoMediumRes, final int[] robotoBoldRes, final int[] robotoItalicRes,
                        final int[] robotoMediumItalicRes, final int[] robotoBoldItalicRes) {
        helper = initHelper(layoutId, titleBarShown, pinRes, robotoLight, robotoMediumRes, robotoBoldRes, robotoItalicRes, robotoMediumItalicRes, robotoBoldItalicRes);
    }
    
    /**
     * Convenience form passing null for the PIN and all the font resource arrays.
     */
    public BaseActivity(final int layoutId, final boolean titleBarShown) {
        this(layoutId, titleBarShown, null, null, null, null, null, null, null);
    }

    /**
     * Called from the constructor, before any subclass field initializers run, so an override must
     * not read subclass fields; it is the hook for supplying a different helper.
     */
    protected BaseHelper initHelper(final int layoutId, final boolean titleBarShown, final int[] pinRes, final int[] robotoLight,
            final int[] robotoMediumRes, final int[] robotoBoldRes, final int[] robotoItalicRes,
            final int[] robotoMediumItalicRes, final int[] robotoBoldItalicRes) {
        return new BaseHelper(this, layoutId, titleBarShown, pinRes, robotoLight, robotoMediumRes, robotoBoldRes, robotoItalicRes, robotoMediumItalicRes, robotoBoldItalicRes);
    }

    /**
     * The framework's onCreate runs first, then the helper does its own setup.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }
    
    /**
     * Pairs with onStop so every visible period is one analytics session.
     */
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

    /**
     * The helper sees the result before the framework's default handling runs.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        helper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus; losing focus leaves the title and keyboard untouched.
        if(hasFocus){
            try {
                // An empty action-bar title falls back to the activity title, e.g. a label set in
                // the manifest.
                CharSequence title = getSupportActionBar().getTitle();
                if (title == null || title.length() == 0){
                    title = getTitle();
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                // The font is loaded from assets on every focus gain and spans the whole title; a
                // missing action bar or null title throws a NullPointerException that is caught,
                // skipping only the styling.
                spannableStringBuilder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "fonts/DIN-Regular.ttf")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(spannableStringBuilder);
            } catch (NullPointerException e){

            }

            // focus the first text input and show the keyboard for it
            View toFocus = traverseViews((ViewGroup) getWindow().getDecorView());
            // With no text input in the window, focus and keyboard are left as they were.
            if(toFocus != null) {
                toFocus.setFocusable(true);
                toFocus.setFocusableInTouchMode(true);
                toFocus.requestFocus();

                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(toFocus, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    // returns the first EditText or FloatLabel found depth-first, or null
    public View traverseViews(ViewGroup viewGroup){
        // Depth-first over children in order; the first match ends the whole search, so the
        // earliest text input in layout order wins.
        for(int i = 0; i< viewGroup.getChildCount(); i++){
            View current = viewGroup.getChildAt(i);


            // A child group is searched before the child itself is tested, so a matching container
            // whose own descendants include a match yields that descendant; a group without a
            // match hides the keyboard for the currently focused view.
            if(ViewGroup.class.isAssignableFrom(current.getClass())) {
                View retVal = traverseViews((ViewGroup)current);
                if(retVal != null)
                    return retVal;
                else {
                    View focusedView = getCurrentFocus();
                    if(focusedView != null)
                        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(focusedView.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            // Subclasses of either widget also match, since the check is by assignability.
            if(EditText.class.isAssignableFrom(current.getClass()) || FloatLabel.class.isAssignableFrom(current.getClass()))
                return current;
        }

        return null;
    }

    /**
     * The inflated layout is wrapped by the helper and installed filling the window; there is no
     * parent at inflation, so root layout params are dropped.
     */
    @Override
    public void setContentView(final int layoutId) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View baseView = helper.getContentView(inflater.inflate(layoutId, null));
        super.setContentView(baseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }



    @Override
    public void setContentView(final View appView) {
        final View baseView = helper.getContentView(appView);
        super.setContentView(baseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Caller-supplied params apply to the helper's wrapper view, not to the passed view.
     */
    public void setContentView(final View view, final LayoutParams params) {
        final View baseView = helper.getContentView(view);
        super.setContentView(baseView, params);
    }



    /**
     * super is not called, so back behaviour is whatever helper.onBackPressed does.
     */
    @Override
    public void onBackPressed() {
        helper.onBackPressed();
    }

    public void finishWithMessage(final Intent intent) {
        helper.finishWithMessage(intent);
    }

    protected void initTitle(final String title) {
        helper.initTitle(title);
    }

    protected void initTitle(final String title, final int leftImgResId, final int rightImgResId, final View.OnClickListener leftImgOcl, final View.OnClickListener rightImgOcl) {
        helper.initTitle(title, leftImgResId, rightImgResId, leftImgOcl, rightImgOcl);
    }

    protected void initTitleLogo(final String title) {
        helper.initTitleLogo(title);	
    }
    
    protected void initTitleLogo(final String title, final int leftImgResId, final int rightImgResId, final View.OnClickListener leftImgOcl, final View.OnClickListener rightImgOcl) {
        helper.initTitleLogo(title, leftImgResId, rightImgResId, leftImgOcl, rightImgOcl);
    }

    protected void initBottomButton(final int textRes, final View.OnClickListener ocl) {
        helper.initBottomButton(textRes, ocl);
    }
    
    protected void initBottomButton(final String title, final View.OnClickListener ocl) {
        helper.initBottomButton(title, ocl);
    }

    protected void initBottomButton(final String title, final int back, final View.OnClickListener ocl) {
        helper.initBottomButton(title, back, ocl);
    }

    protected void addBottomButton(final String title, final View.OnClickListener ocl) {
        helper.addBottomButton(title, ocl);
    }

    protected void addBottomButton(final int title, final View.OnClickListener ocl) {
        helper.addBottomButton(getString(title), ocl);
    }

    protected void addBottomButton(final String title, final View.OnClickListener ocl, final boolean enabled) {
        helper.addBottomButton(title, ocl, enabled);
    }

    protected BottomButton createBottomButton(final String title, final View.OnClickListener ocl) {
        return helper.createBottomButton(title, ocl);
    }

    protected BottomButton createBottomButton(final String title, final View.OnClickListener ocl, final boolean enabled) {
        return helper.createBottomButton(title, ocl, enabled);
    }

    protected BottomButton createBottomButton(final String titleP, final View.OnClickListener oclP, final String titleN, final View.OnClickListener oclN) {
        return helper.createBottomButton(titleP, oclP, titleN, oclN);
    }

    protected BottomButton createBottomButton(final String titleP, final View.OnClickListener oclP, final String titleN, final View.OnClickListener oclN, final boolean enabled) {
        return helper.createBottomButton(titleP, oclP, titleN, oclN, enabled);
    }

    protected Button getBottomButton() {
        return getBottomButton(0);
    }

    /**
     * Id 0 is the single button with id btn_bottom; other ids index into the children of
     * button_main from the end.
     */
    protected Button getBottomButton(int id) {
    	if(id == 0) return (Button) findViewById(R.id.btn_bottom);
    	else {
    	    int count = ((ViewGroup)findViewById(R.id.button_main)).getChildCount();

    	    // Counting back from the last child, e.g. with 3 buttons, id 1 gives index 3-1-1 = 1
    	    // and id 2 gives index 0; an id at or above the count gives a negative index.
    	    return (Button) ((ViewGroup)findViewById(R.id.button_main)).getChildAt(count-1-id);
    	}
    }

    public void setBottomButtonBackground(int backgroundRes) {
        helper.setBottomButtonBackground(backgroundRes);
    }

    protected void setConfirmCancelMessage(final int messageRes) {
        helper.setConfirmCancelMessage(messageRes);
    }

    public boolean handleZnapException(final ZnapException exception) {
        return helper.handleZnapException(exception);
    }

    protected void handleUiInputException(final UiInputException exception) {
        BaseHelper.handleUiInputException(this, exception);
    }

    protected void showZnapExceptionToast(final ZnapException exception) {
        helper.showZnapExceptionToast(exception);
    }

    protected void preventDuplicateCalls(final View view) {
        helper.preventDuplicateCalls(view);
    }

    public void startProcessingActivity(final Intent nextScreenIntent, final NonCriticalTask processingTask, final String apiResponsesKey, final int requestCode) {
        helper.startProcessingActivity(nextScreenIntent, processingTask, apiResponsesKey, requestCode);
    }

    public void startProcessingActivity(final NonCriticalTask processingTask, final String apiResponsesKey, final int requestCode) {
        helper.startProcessingActivity(processingTask, apiResponsesKey, requestCode);
    }

    protected JSONObject getTaskResultObject(String apiResponsesKey) throws JSONException {
        return helper.getTaskResultObject(apiResponsesKey);
    }

    protected void enableBottomBtn() {
        helper.enableBottomBtn();
    }

    protected void disableBottomBtn() {
        helper.disableBottomBtn();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.onConfigurationChanged(newConfig);
    }

    protected ArrayList<String> getTaskResultList(String apiResponsesKey) throws JSONException {
        return helper.getTaskResultList(apiResponsesKey);
    }

    protected ZnapException getZnapException(final Intent data) {
        return helper.getZnapException(data);
    }

    /**
     * The id is stored even when the view is missing or not an EditText, so a later
     * setLastEditTextEditListener can still target it.
     */
    protected void setLastEditText(final int resId) {
        lastEditTextRes = resId;
        // The IME action is set to "go" only when the id resolves to an EditText in the current
        // content view.
        if(findViewById(lastEditTextRes)!=null && findViewById(resId) instanceof EditText){
            ((EditText)findViewById(resId)).setImeOptions(EditorInfo.IME_ACTION_GO);

            if (lastEditTextEditActionListener != null) {
                ((EditText) findViewById(resId)).setOnEditorActionListener(lastEditTextEditActionListener);
            } else if(getBottomButton() != null){
                // the IME action clicks an enabled bottom button, then blocks it briefly against
                // repeats; a button the screen has disabled is left disabled
                ((EditText) findViewById(resId)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // A disabled bottom button makes the IME action do nothing, but the event
                        // is still consumed.
                        if (getBottomButton().isEnabled()) {
                            getBottomButton().performClick();
                            getBottomButton().setEnabled(false);
                            // After the click the button is disabled for 500 ms so a repeated IME
                            // action cannot trigger it twice; the handler comes from the text
                            // view, so it must be attached.
                            textView.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getBottomButton().setEnabled(true);
                                }
                            }, 500);
                        }
                        // Returning true consumes the action, so the keyboard's default handling
                        // for it does not run.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The listener is stored for later setLastEditText calls and is applied now only if a last
     * EditText is already registered and present; passing null leaves any current listener in
     * place.
     */
    protected void setLastEditTextEditListener(final TextView.OnEditorActionListener oeal) {
        lastEditTextEditActionListener = oeal;
        if (findViewById(lastEditTextRes)!=null && findViewById(lastEditTextRes) instanceof EditText && lastEditTextEditActionListener != null) {
            ((EditText) findViewById(lastEditTextRes)).setOnEditorActionListener(lastEditTextEditActionListener);
        }
    }

    /**
     * Static so code without an activity instance can read responses from a result Intent.
     */
    public static ZnapResponse getResponse(final Intent data, final Class<?> apiResponsesClass){
        return BaseHelper.getResponse(data, apiResponsesClass);
    }

    public static List<ZnapResponse> getResponses(final Intent data, final Class<?> apiResponsesClass){
        return BaseHelper.getResponses(data, apiResponsesClass);
    }

}
