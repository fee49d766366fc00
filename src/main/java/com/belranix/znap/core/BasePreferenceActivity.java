/*
 * Deprecated preference-screen base that creates a help-capable helper in its constructor and
 * forwards lifecycle, content-view, title, bottom-button, error and processing-task calls to it.
 * onCreate brackets the framework call with the helper's pre- and post-create hooks, then sets up
 * help. Help, back and FAQ-anchor calls cast the helper to HelpBaseHelper, so whatever initHelper
 * returns must be of that type. All content views are wrapped by the helper before installation.
 */
package com.belranix.znap.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class BasePreferenceActivity extends PreferenceActivity{
    /**
     * Assigned once in the constructor; always a HelpBaseHelper unless initHelper is overridden.
     */
    protected final BaseHelper helper;

    public BasePreferenceActivity(final int layoutId, final boolean titleBarShown) {
        this(layoutId, titleBarShown, null, null, null, null, null, null, null);
    }

    public BasePreferenceActivity(final int layoutId, final boolean titleBarShown, final int[] pinRes, final int[] robotoLight,
            final int[] robotoMediumRes, final int[] robotoBoldRes, final int[] robotoItalicRes,
            final int[] robotoMediumItalicRes, final int[] robotoBoldItalicRes) {
        helper = initHelper(layoutId, titleBarShown, pinRes, robotoLight, robotoMediumRes, robotoBoldRes, robotoItalicRes, robotoMediumItalicRes, robotoBoldItalicRes);
    }

    /**
     * Runs during construction, before subclass fields are set; an override must still return a
     * HelpBaseHelper, or the casts in onCreate, onBackPressed and the help methods throw
     * ClassCastException.
     */
    protected BaseHelper initHelper(final int layoutId, final boolean titleBarShown, final int[] pinRes, final int[] robotoLight,
            final int[] robotoMediumRes, final int[] robotoBoldRes, final int[] robotoItalicRes,
            final int[] robotoMediumItalicRes, final int[] robotoBoldItalicRes) {
        return new HelpBaseHelper(this, layoutId, titleBarShown, pinRes, robotoLight, robotoMediumRes,
                robotoBoldRes, robotoItalicRes, robotoMediumItalicRes, robotoBoldItalicRes);
    }

    /**
     * Order matters: onPreCreate runs before the framework's onCreate, onPostCreate after it, and
     * help setup last.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        helper.onPreCreate();
        super.onCreate(savedInstanceState);
        helper.onPostCreate();
        ((HelpBaseHelper)helper).onCreateHelp();
    }

    /**
     * The helper handles the result before the framework's default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((HelpBaseHelper)helper).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates without a parent, then goes through the single-view form, so the layout is wrapped
     * exactly once.
     */
    @Override
    public void setContentView(final int layoutId) {
        final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(layoutId, null));
    }

    @Override
    public void setContentView(final View appView) {
        // Defaults to filling the window, then delegates to the three-argument form that does the
        // wrapping.
        setContentView(appView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The params apply to the helper's wrapper view, not to the passed view.
     */
    public void setContentView(final View view, final LayoutParams params) {
        final View baseView = helper.getContentView(view);
        super.setContentView(baseView, params);
    }

    /**
     * super is not called; back behaviour comes only from the helper.
     */
    @Override
    public void onBackPressed() {
        ((HelpBaseHelper)helper).onBackPressed();
    }

    public void setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR faqAnchor) {
        ((HelpBaseHelper)helper).setFaqAnchor(faqAnchor);
    }

    protected void initTitle(final String title, final int leftImgResId, final int rightImgResId, final View.OnClickListener leftImgOcl, final View.OnClickListener rightImgOcl) {
        helper.initTitle(title, leftImgResId, rightImgResId, leftImgOcl, rightImgOcl);
    }

    protected void initBottomButton(final int textRes, final View.OnClickListener ocl) {
        helper.initBottomButton(textRes, ocl);
    }
    
    protected void initBottomButton(final String title, final View.OnClickListener ocl) {
        helper.initBottomButton(title, ocl);
    }

    protected void addBottomButton(final String title, final View.OnClickListener ocl) {
        helper.addBottomButton(title, ocl);
    }

    protected void setConfirmCancelMessage(final int messageRes) {
        helper.setConfirmCancelMessage(messageRes);
    }

    protected boolean handleZnapException(final ZnapException exception) {
        return helper.handleZnapException(exception);
    }

    /**
     * Uses the static helper method with this activity rather than the helper instance.
     */
    protected void handleUiInputException(final UiInputException exception) {
        BaseHelper.handleUiInputException(this, exception);
    }

    protected void startProcessingActivity(final Intent nextScreenIntent, final NonCriticalTask processingTask, final String apiResponsesKey, final int requestCode) {
        helper.startProcessingActivity(nextScreenIntent, processingTask, apiResponsesKey, requestCode);
    }

    protected void startProcessingActivity(final NonCriticalTask processingTask, final String apiResponsesKey, final int requestCode) {
        helper.startProcessingActivity(processingTask, apiResponsesKey, requestCode);
    }

    protected JSONObject getTaskResultObject(String apiResponsesKey) throws JSONException {
        return helper.getTaskResultObject(apiResponsesKey);
    }

    protected ArrayList<String> getTaskResultList(String apiResponsesKey) throws JSONException {
        return helper.getTaskResultList(apiResponsesKey);
    }

    protected ZnapException getZnapException(final Intent data) {
        return helper.getZnapException(data);
    }

    /**
     * The flag is passed to the helper unchanged; its meaning is set there.
     */
    protected void showHelp(boolean background){ ((HelpBaseHelper)helper).showHelp(background); }


    protected void toggleHelp(){
        ((HelpBaseHelper)helper).toggleHelp();
    }

    protected boolean isHelpShown(){
        return ((HelpBaseHelper)helper).isHelpShown();
    }

}
