/*
 * Fragment base that forwards every call to a shared master helper: bottom buttons, error dialogs
 * and toasts, help display, app locking, input validation and starting processing screens. The
 * helper field is never assigned in this class, yet each method dereferences it, so a subclass
 * must set it before any call. The onHelper* methods are plain methods rather than lifecycle
 * overrides, so the owning code must call them at the matching points. Activity results are routed
 * to the helper.
 */
package com.belranix.znap.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;

public abstract class BaseFragment extends Fragment {
    public static final String API_RESPONSES = "mApiResponses";
    protected int lastEditTextRes = -1;
    protected TextView.OnEditorActionListener lastEditTextEditActionListener;
    /**
     * Must be assigned by the subclass before use; every method here throws a NullPointerException
     * while it is null.
     */
    protected AbstractMasterHelperImpl helper;

    public void startProcessingActivity(final NonCriticalTask processingTask, final String taskResultKey, final int requestCode) {
        helper.startProcessingActivity(processingTask, taskResultKey, requestCode);
    }

    public void showZnapExceptionDialog(final ZnapException e, final DialogInterface.OnClickListener ocl) {
        helper.showZnapExceptionDialog(e, ocl);
    }

    public String getFAQLink(){
        return helper.getFAQLink();
    }

    public boolean isHelpShown(){
        return helper.isHelpShown();
    }
    /**
     * Like the other onHelper* methods, not called by the framework; the host calls it.
     */
    public void onHelperResume(){
        helper.onHelperResume();
    }

    public void addBottomButton(final String title, final View.OnClickListener ocl) {
        helper.addBottomButton(title, ocl);
    }

    public void onHelperRestart(){
        helper.onHelperRestart();
    }

    public void showZnapExceptionToast(final ZnapException exception) {
        helper.showZnapExceptionToast(exception);
    }

    @Deprecated
    public void initBottomButton(final String title, final int back, final View.OnClickListener ocl) {
        helper.initBottomButton(title, back, ocl);
    }


    public void onHelperCreate(){
        helper.onHelperCreate();
    }

    public void addBottomButton(final String title, final int back, final View.OnClickListener ocl) {
        helper.addBottomButton(title, back, ocl);
    }

    public boolean lockApp(final boolean showLogin){
        return helper.lockApp(showLogin);
    }

    @Deprecated
    public void initBottomButton(final String title, final View.OnClickListener ocl) {
        helper.initBottomButton(title, ocl);
    }

    /**
     * Unlike the activity base, the last-EditText handling is left entirely to the helper.
     */
    public void setLastEditText(final int resId){
        helper.setLastEditText(resId);
    }

    public Button getBottomButton() {
        return helper.getBottomButton();
    }

    public ZnapException getZnapException(Intent data) {
        return helper.getZnapException(data);
    }

    public void enableBottomBtn(){
        helper.enableBottomBtn();
    }

    public void disableBottomBtn(){
        helper.disableBottomBtn();
    }

    public void finishWithMessage(Intent intent){
        helper.finishWithMessage(intent);
    }


    public void setConfirmCancelMessage(final int messageRes) {
        helper.setConfirmCancelMessage(messageRes);
    }

    public void showHelp(boolean background){
        helper.showHelp(background);
    }

    @Deprecated
    public void initBottomButton(final int textRes, final View.OnClickListener ocl) {
        helper.initBottomButton(textRes, ocl);
    }

    public void startProcessingActivity(final Intent nextScreenIntent, final NonCriticalTask processingTask, final String taskResultKey, final int requestCode){
        helper.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode);
    }

    public void addBottomButton(final int title, final View.OnClickListener ocl) {
        helper.addBottomButton(title, ocl);
    }

    /**
     * super is not called, so only the helper's onHelperActivityResult handles the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onHelperActivityResult(requestCode, resultCode, data);
    }

    public void onHelperPause(){
        helper.onHelperPause();
    }

    public void toggleHelp(){
        helper.toggleHelp();
    }

    public boolean handleZnapException(final ZnapException exception){
        return helper.handleZnapException(exception);
    }

    public void handleUiInputException(final UiInputException exception){
        helper.handleUiInputException(exception);
    }

    /**
     * Bottom buttons are looked up by the helper, not by this fragment's views.
     */
    public Button getBottomButton(int id) {
        return helper.getBottomButton(id);
    }

    public void preventDuplicateCalls(View v) {
        helper.preventDuplicateCalls(v);
    }

    /**
     * Any UiInputException from the helper propagates to the caller unhandled.
     */
    public void validateInput() throws UiInputException {
        helper.validateInput();
    }
}
