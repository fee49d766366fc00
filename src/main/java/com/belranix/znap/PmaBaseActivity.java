/*
 * Serves as the base for PMA screens and routes most screen-level services to a helper object
 * stored in the inherited mMasterHelperImpl. These include bottom buttons, error handling, help,
 * the action bar, input validation and lifecycle hooks. It also swaps in a layout inflater that
 * loads fonts from the "fonts" assets folder, returned from both getLayoutInflater and
 * getSystemService so views inflated through either path get it. Each lifecycle callback forwards
 * to its matching onHelper hook: after the superclass call for create, restart, pause and resume,
 * but before it for destroy. Subclasses also get small helpers that set a result and finish or
 * launch a completion screen.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.PowaBaseActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import uk.co.josephearl.foundry.FoundryFoundry;
import uk.co.josephearl.foundry.FoundryLayoutInflater;

public abstract class PmaBaseActivity extends PowaBaseActivity {

    protected BottomButton btnBottom;
    /**
     * Created on first request and then reused for the rest of the activity's life.
     */
    private LayoutInflater foundryLayoutInflater;

    /**
     * Assigning the helper in the constructor means it exists before onCreate and before every
     * other callback that forwards to it.
     */
    public PmaBaseActivity() {
        // Use the PMA-specific helper for all delegated calls
        mMasterHelperImpl = PmaMasterHelperImpl_.getInstance_(this);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return getFoundryLayoutInflater();
    }

    @Override
    public Object getSystemService(String name) {
        // Intercepting the inflater service also covers code that obtains an inflater from the
        // Context, such as LayoutInflater.from(this), which goes through getSystemService; every
        // other service name falls through unchanged.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getFoundryLayoutInflater();
        }

        return super.getSystemService(name);
    }

    private LayoutInflater getFoundryLayoutInflater() {
        if (foundryLayoutInflater == null) {
            // The activity itself becomes the inflater's view factory; because Android rejects a
            // second setFactory on the same inflater, the null check ensures this runs only once.
            foundryLayoutInflater = new FoundryLayoutInflater(this, new FoundryFoundry(getAssets(), "fonts"));
            foundryLayoutInflater.setFactory(this);
        }
        return foundryLayoutInflater;
    }

    @Override
    public void startProcessingActivity(NonCriticalTask processingTask, final String taskResultKey, final int requestCode) {
        mMasterHelperImpl.startProcessingActivity(processingTask, taskResultKey, requestCode);
    }

    @Override
    public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask,
                                        final String taskResultKey, final int requestCode) {
        mMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper first extracts any ZnapException from the result data; if handling it returns
        // true, the result continues through normal superclass dispatch, otherwise the helper
        // receives it through onHelperActivityResult.
        if(handleZnapException(getZnapException(data))) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            mMasterHelperImpl.onHelperActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public ZnapException getZnapException(Intent intent) {
        return mMasterHelperImpl.getZnapException(intent);
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {
        return mMasterHelperImpl.handleZnapException(exception);
    }

    @Override
    public void showZnapExceptionToast(ZnapException exception) {
        mMasterHelperImpl.showZnapExceptionToast(exception);
    }

    @Override
    public void showZnapExceptionDialog(ZnapException exception, DialogInterface.OnClickListener ocl) {
        mMasterHelperImpl.showZnapExceptionDialog(exception, ocl);
    }

    @Override
    public Button getBottomButton(int index) {
        return mMasterHelperImpl.getBottomButton(index);
    }

    @Override
    public Button getBottomButton() {
        return mMasterHelperImpl.getBottomButton();
    }

    @Deprecated
    @Override
    public void initBottomButton(int strResId, OnClickListener ocl) {
        mMasterHelperImpl.initBottomButton(strResId, ocl);
    }

    @Deprecated
    @Override
    public void initBottomButton(String str, OnClickListener ocl) {
        mMasterHelperImpl.initBottomButton(str, ocl);
    }

    @Deprecated
    @Override
    public void initBottomButton(String str, int backgroundId, OnClickListener ocl) {
        mMasterHelperImpl.initBottomButton(str, backgroundId, ocl);
    }

    @Override
    public void addBottomButton(String str, OnClickListener ocl) {
        mMasterHelperImpl.addBottomButton(str, ocl);
    }

    @Override
    public void addBottomButton(String str, OnClickListener ocl, boolean enableWhenInit) {
        mMasterHelperImpl.addBottomButton(str, ocl, enableWhenInit);
    }

    @Override
    public void addBottomButton(int strResId, OnClickListener ocl) {
        mMasterHelperImpl.addBottomButton(strResId, ocl);
    }

    @Override
    public void addBottomButton(int strResId, OnClickListener ocl, boolean enableWhenInit) {
        mMasterHelperImpl.addBottomButton(strResId, ocl, enableWhenInit);
    }

    @Override
    public void addBottomButton(String str, int backgroundId, OnClickListener ocl) {
        mMasterHelperImpl.addBottomButton(str, backgroundId, ocl);
    }

    @Override
    public void addBottomButton(String str, int backgroundId, OnClickListener ocl, boolean enableWhenInit) {
        mMasterHelperImpl.addBottomButton(str, backgroundId, ocl, enableWhenInit);
    }

    @Override
    public BottomButton createBottomButton(String text, OnClickListener ocl) {
        return mMasterHelperImpl.createBottomButton(text, ocl);
    }

    @Override
    public BottomButton createBottomButton(String text, OnClickListener ocl, boolean enableWhenInit) {
        return mMasterHelperImpl.createBottomButton(text, ocl, enableWhenInit);
    }

    @Override
    public BottomButton createBottomButton(String textPositive,
                                           OnClickListener oclPositive,
                                           String textNegative,
                                           OnClickListener oclNegative) {
        return mMasterHelperImpl.createBottomButton(textPositive, oclPositive, textNegative, oclNegative);
    }

    @Override
    public BottomButton createBottomButton(String textPositive,
                                           OnClickListener oclPositive,
                                           String textNegative,
                                           OnClickListener oclNegative,
                                           boolean enableWhenInit) {
        return mMasterHelperImpl.createBottomButton(textPositive, oclPositive,
                textNegative, oclNegative, enableWhenInit);
    }

    @Override
    public void enableBottomBtn() {
        mMasterHelperImpl.enableBottomBtn();
    }

    @Override
    public void disableBottomBtn() {
        mMasterHelperImpl.disableBottomBtn();
    }

    @Override
    public void setLastEditText(int resId) {
        mMasterHelperImpl.setLastEditText(resId);
    }

    @Override
    public void setLastEditText(EditText editText) {
        mMasterHelperImpl.setLastEditText(editText);
    }

    @Override
    public void handleUiInputException(UiInputException exception) {
        mMasterHelperImpl.handleUiInputException(exception);
    }

    @Override
    public void preventDuplicateCalls(View v) {
        mMasterHelperImpl.preventDuplicateCalls(v);
    }

    @Override
    public boolean lockApp(boolean alwaysLock) {
        return mMasterHelperImpl.lockApp(alwaysLock);
    }

    @Override
    public void setConfirmCancelMessage(int strResId) {
        mMasterHelperImpl.setConfirmCancelMessage(strResId);
    }

    @Override
    public void finishWithMessage(Intent data) {
        mMasterHelperImpl.finishWithMessage(data);
    }

    @Override
    public String getFAQLink() {
        return mMasterHelperImpl.getFAQLink();
    }

    @Override
    public void showHelp(boolean show) {
        mMasterHelperImpl.showHelp(show);
    }

    @Override
    public void toggleHelp() {
        mMasterHelperImpl.toggleHelp();
    }

    @Override
    public boolean isHelpShown() {
        return mMasterHelperImpl.isHelpShown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass finishes its own setup before the helper's create hook runs; restart,
        // pause and resume keep the same order.
        super.onCreate(savedInstanceState);
        onHelperCreate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onHelperRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onHelperPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHelperResume();
    }

    @Override
    public void onHelperCreate() {
        mMasterHelperImpl.onHelperCreate();
    }

    @Override
    public void onHelperRestart() {
        mMasterHelperImpl.onHelperRestart();
    }

    @Override
    public void onHelperPause() {
        mMasterHelperImpl.onHelperPause();
    }

    @Override
    public void onHelperResume() {
        mMasterHelperImpl.onHelperResume();
    }

    @Override
    public void restoreActionBar(String title, String subtitle) {
        mMasterHelperImpl.restoreActionBar(title, subtitle);
    }

    @Override
    public void restoreActionBar(String title) {
        mMasterHelperImpl.restoreActionBar(title);
    }

    @Override
    public void setHeadingBar(String title) {
        mMasterHelperImpl.setHeadingBar(title);
    }

    @Override
    protected void onDestroy() {
        // Reverses the usual order so the helper is torn down while the activity has not yet run
        // its own destroy steps.
        mMasterHelperImpl.onHelperDestroy();
        super.onDestroy();
    }

    protected void setOnActivityResultFocusNextView(View onActivityResultFocusNextView) {
        ((PmaMasterHelperImpl) mMasterHelperImpl).setOnActivityResultFocusNextView(onActivityResultFocusNextView);
    }

    protected void proceedActionComplete(int requestCode, String msgTitle, String msgContent) {
        // Opens the completion screen for a result under requestCode, so its outcome arrives back
        // through onActivityResult above.
        ActionCompleteActivity.startForResult(this, requestCode, true, msgTitle, msgContent);
    }

    protected void finishProcess(int resultCode, Intent data) {
        // The result is set before finish so it is delivered to the caller that started this
        // screen for a result.
        this.setResult(resultCode, data);
        this.finish();
    }

    public void validateInput() throws UiInputException {
        // Any UiInputException from the helper propagates to the caller, which can pass it back
        // through handleUiInputException.
        mMasterHelperImpl.validateInput();
    }
}
