/*
 * Implements the per-activity UI helper that screens hand common chores to: action bar setup, a
 * stack of bottom buttons, confirmation and error dialogs, toasts, starting ProcessingActivity_
 * for background tasks, and form validation. All work goes through the injected root activity.
 * Views are looked up by id on each call rather than cached, so these methods work only once the
 * layout holding those ids is set. Input checking takes two steps: validateInput walks the content
 * view and throws a UiInputException for the first invalid field, then handleUiInputException
 * scrolls to that field, adjusts its focus and text, and shows the reason. Each ZnapException is
 * either packed into a cancelled result intent that finishes the activity, or shown in a toast or
 * dialog.
 */
package com.belranix.znap.core.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.ProcessingActivity_;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.Validable;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.delib.v3.ServiceProvider;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MasterHelperImpl extends AbstractMasterHelperImpl {

    private static final String TAG = MasterHelperImpl.class.getSimpleName();

    /**
     * Shared by all instances; showZnapDialog falls back to it when a caller passes a null
     * listener, so such a button only closes the dialog.
     */
    private static DialogInterface.OnClickListener defaultListener =  new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog,
                            int whichButton) {
            dialog.dismiss();
        }
    };

    /* injected variables */
    @RootContext
    protected Activity activity;

    /* private variables */
    private String confirmCancelMessage;
    /**
     * Set during a validation pass to the invalid field that comes first in layout order; reset to
     * null at the start of each validateInput call.
     */
    private Validable firstInvalidInput;
    /**
     * Holds the id last passed to setLastEditText, kept even when no EditText with that id exists.
     */
    private int lastEditTextRes;
    private TextView.OnEditorActionListener lastEditTextEditActionListener;
    private FaqHelper.FAQ_ANCHOR faqAnchor = FaqHelper.FAQ_ANCHOR.FAQ_NONE;
    /**
     * Filled by onHelperCreate from the activity's configuration locale.
     */
    private ZnapLocaleManager.ZnapLocale originalLocale;

    public int getLastEditTextRes() {
        return lastEditTextRes;
    }

    public FaqHelper.FAQ_ANCHOR getFaqAnchor() {
        return faqAnchor;
    }

    /*********************************/
    /*      Lifecycle callbacks      */
    /*********************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDeviceLanguageChanged() {
    }

    @Override
    public boolean lockApp(boolean resetPassword) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfirmCancelMessage(int messageRes) {
        // The string is resolved here, so it follows the locale active at this call; until this is
        // called the message stays null and finishWithMessage closes without asking.
        confirmCancelMessage = activity.getString(messageRes);

    }

    @Override
    public void finishWithMessage(final Intent data) {
        // With no message set, the activity closes at once with RESULT_CANCELED and the given
        // data; overridePendingTransition(0, 0) right after finish suppresses the exit animation.
        if (confirmCancelMessage == null) {
            activity.setResult(Activity.RESULT_CANCELED, data);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        else {
            // Otherwise a cancelable confirmation dialog decides. The result is set and the
            // activity finished only from the yes button, so choosing no or cancelling the dialog
            // leaves the screen open.
            new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(confirmCancelMessage)
                .setNegativeButton(activity.getString(R.string.discard_answer_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        /* User clicked no button */

                    }
                })
                .setPositiveButton(activity.getString(R.string.discard_answer_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        /* User clicked yes, finish activity */
                        dialog.dismiss();
                        activity.setResult(Activity.RESULT_CANCELED, data);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);

                    }
                })
                .show();
        }
    }

    @Override
    public void restoreActionBar(String title) {
        // Passes a null subtitle, so any subtitle left by an earlier call is cleared.
        restoreActionBar(title, null);
    }

    @Override
    public void restoreActionBar(String title, String subTitle) {
        // The support action bar is reached only through a cast to ActionBarActivity, so the host
        // must be one; the same check guards the subtitle color and icon methods below.
        Preconditions.checkState(activity instanceof ActionBarActivity);

        ActionBar actionBar = ((ActionBarActivity) activity)
                .getSupportActionBar();
        // Standard mode drops any tab or list navigation set earlier, and the up arrow is turned
        // on for onHelperOptionsItemSelected to handle.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        actionBar.setSubtitle(subTitle);
    }

    @Override
    public void setActionBarSubTitleTextColor(int textColor) {
        Preconditions.checkState(activity instanceof ActionBarActivity);
        // Looks up the framework's subtitle view id by name. getIdentifier returns 0 for an
        // unknown name and findViewById can return null when that view is not in this window, so
        // in either case the color is left unchanged without error.
        int actionBarTitleId = Resources.getSystem().getIdentifier(
                "action_bar_subtitle", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) activity.findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextColor(textColor);
            }
        }
    }

    @Override
    public void setActionBarIcon(Drawable logo) {
        Preconditions.checkState(activity instanceof ActionBarActivity);

        ActionBar actionBar = ((ActionBarActivity) activity).getSupportActionBar();
        actionBar.setIcon(logo);

    }

    @Override
    public void setHeadingBar(String title) {

        // Requires an ActionBarActivity host just like the methods above; here the cast itself
        // fails for any other host.
        ActionBar actionBar = ((ActionBarActivity) activity).getSupportActionBar();
        actionBar.setTitle(title);
        // A transparent ColorDrawable as the icon keeps any previously set logo from showing next
        // to the heading.
        Drawable transparent = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
        actionBar.setIcon(transparent);
    }

    @Override
    public void hideHeadingBar() {
        ActionBar actionBar = ((ActionBarActivity) activity)
                .getSupportActionBar();
        actionBar.hide();
    }

    @Override
    public void showZnapDialog(String message,
                               String textPositive,
                               DialogInterface.OnClickListener oclPositive,
                               String textNegative,
                               DialogInterface.OnClickListener oclNegative) {

        // The title is always the app name; only the message comes from the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder = builder
            .setTitle(activity.getString(R.string.app_name))
            .setMessage(message);

        // A null listener becomes defaultListener, which only dismisses.
        if (oclPositive == null) {
            oclPositive = defaultListener;
        }
        if (oclNegative == null) {
            oclNegative = defaultListener;
        }
        // A button is added only when its text is non-null, so passing null for both texts gives a
        // dialog with no buttons.
        if (textNegative != null) {
            builder = builder.setNegativeButton(textNegative, oclNegative);
        }
        if (textPositive != null) {
            builder = builder.setPositiveButton(textPositive, oclPositive);
        }
        builder.show();
    }

    @Override
    public void onHelperCreate() {

        // Records the locale in force when the helper is created, taking the configuration
        // locale's string form (for example "en_US") and parsing it with ZnapLocale.parseString.
        this.originalLocale = ZnapLocaleManager.ZnapLocale.parseString(
                activity.getResources().getConfiguration().locale.toString());
    }

    @Override
    public void onHelperRestart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHelperPause() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHelperResume() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHelperDestroy() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onHelperOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure. For
                // more details, see the Navigation pattern on Android Design:
                //
                // http://developer.android.com/design/patterns/navigation.html#up-vs-back
                //
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                // When the activity declares no parent, upIntent is null and nothing happens, yet
                // true is still returned, so the home item counts as handled either way.
                if (upIntent != null) {
                    if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
                        // This activity is NOT part of this app's task, so create a new task when navigating up
                        // Add all of this activity's parents to the back stack
                        TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(upIntent).startActivities();
                    } else {
                        // This activity is part of this app's task, so simply navigate up to the logical parent
                        NavUtils.navigateUpTo(activity, upIntent);
                    }
                }
                return true;

        }
        // Any other item id is reported as unhandled, leaving it to the caller.
        return false;
    }

    @Override
    public void setLastEditText(int id) {
        // - if not exist -> ignore
        // - else if view that is found is not edit text -> ignore
        // - else edit text, set as last edit text (in imeLastEditTextRes)
        lastEditTextRes = id;
        if ((activity.findViewById(lastEditTextRes) != null) && (activity.findViewById(id) instanceof EditText)) {
            ((EditText) activity.findViewById(id)).setImeOptions(EditorInfo.IME_ACTION_GO);

            // A stored custom listener takes priority. Otherwise Go is tied to the bottom button
            // only if btn_bottom exists at this moment, so this must be called after a layout
            // containing the bottom button is set.
            if (lastEditTextEditActionListener != null) {
                ((EditText) activity.findViewById(id)).setOnEditorActionListener(lastEditTextEditActionListener);
            }
            else if (getBottomButton() != null) {
                ((EditText) activity.findViewById(id)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {

                        // The click happens only if the button is enabled. The button is then
                        // disabled for 500 ms, so a repeated Go inside that window does nothing;
                        // a button the screen has disabled is left disabled. Returning true
                        // consumes the action, so the keyboard's default handling does not run.
                        if (getBottomButton().isEnabled()) {
                            getBottomButton().performClick();

                            /* disable briefly to prevent duplicate clicks */
                            getBottomButton().setEnabled(false);

                            // getBottomButton() is looked up again when the delayed task runs
                            // rather than captured, so it re-enables whichever btn_bottom exists
                            // then; the view's own handler runs the task on the UI thread.
                            v.getHandler().postDelayed(new Runnable() {
                                public void run() {
                                    getBottomButton().setEnabled(true);
                                }
                            }, 500);
                        }

                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void setLastEditText(EditText editText) {
        // A null edit text is ignored; otherwise this wires the given view directly, skipping the
        // id lookup of the other overload.
        if (editText != null) {
            editText.setImeOptions(EditorInfo.IME_ACTION_GO);

            if (lastEditTextEditActionListener != null) {
                editText.setOnEditorActionListener(lastEditTextEditActionListener);
            }
            else if (getBottomButton() != null) {
                // Mirrors the id-based overload: pressing Go clicks btn_bottom only while it is
                // enabled, then holds it disabled for 500 ms.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {

                        if (getBottomButton().isEnabled()) {
                            getBottomButton().performClick();

                            /* disable briefly to prevent duplicate clicks */
                            getBottomButton().setEnabled(false);

                            // Re-enabling goes through the edit text's handler, so it runs on the
                            // thread that owns the view.
                            v.getHandler().postDelayed(new Runnable() {
                                public void run() {
                                    getBottomButton().setEnabled(true);
                                }
                            }, 500);
                        }
                        return true;
                    }
                });
            }

        }
    }

    @Override
    public void showHelp(boolean show) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toggleHelp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isHelpShown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getFAQLink() {
        // Builds the FAQ address from the website server and the current app locale, adding the
        // country of residence only for a paired user. For example, with locale en and country SG
        // the result ends in "/popup/faq.html?lang=en&cor=SG"; for an unpaired user it ends at
        // "?lang=en".
        return ServiceProvider.WEBSITE_SERVER +
                "/popup/faq.html"+
                "?lang="+
                ZnapLocaleManager.getInstance(activity).getLocale()+
                ((UserProfileManager.getInstance(activity).isPaired())?"&cor="+
                UserProfileManager.getInstance(activity).getCountryOfResidence():"");
    }

    @Override
    public boolean handleZnapException(final ZnapException exception) {
        // Returns true when the exception was dealt with here. A null exception and every type not
        // listed return false, leaving the caller to handle them.
        boolean result = false;
        if (exception != null) {
            switch (exception.getType()) {
                // App-level types are passed back unchanged: the exception is packed into a new
                // result intent with RESULT_CANCELED, and the activity finishes without animation
                // so the activity receiving the result can react.
                case APP_RESET:
                case APP_QUIT:
                    Intent resetIntent = new Intent();
                    ZnapException.putException(resetIntent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, resetIntent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    result =  true;
                    break;
                // Both unknown-system-error types take the same path as APP_RESET and APP_QUIT,
                // keeping their own type in the result.
                case APP_UNKNOWN_SYSTEM_ERROR_RESET:
                    resetIntent = new Intent();
                    ZnapException.putException(resetIntent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, resetIntent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    result =  true;
                    break;
                case APP_UNKNOWN_SYSTEM_ERROR_HELP:
                    resetIntent = new Intent();
                    ZnapException.putException(resetIntent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, resetIntent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    result =  true;
                    break;

                // These account and device errors are replaced by a new APP_RESET exception that
                // keeps only the original's localized message, so the receiver sees a reset rather
                // than the specific error type.
                case error_invalid_device:
                case error_user_account_frozen:
                case error_pki_failure:
                case error_device_not_paired:
                    resetIntent = new Intent();
                    ZnapException.putException(resetIntent, new ZnapException(ZnapException.TYPE.APP_RESET, exception.getMessage(activity)));
                    activity.setResult(Activity.RESULT_CANCELED, resetIntent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    result =  true;
                    break;

                // An expired SMS code keeps the activity open and shows a dialog that cannot be
                // cancelled, so the user must close it with OK.
                case error_sms_code_expired:
                    new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(activity.getString(R.string.error_one_time_password_expired))
                        .setNeutralButton(activity.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                               dialog.dismiss();

                            }
                        })
                        .show();

                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public Button getBottomButton() {
        // Number 0 means btn_bottom itself, the fixed button in the layout; added buttons are
        // reached with higher numbers.
        return getBottomButton(0);
    }

    @Override
    public void initBottomButton(int textRes, View.OnClickListener ocl) {
        initBottomButton(activity.getString(textRes), ocl);
    }

    @Override
    public void initBottomButton(String text, View.OnClickListener ocl) {
        initBottomButton(text, -1, ocl);
    }

    @Override
    public void initBottomButton(String text, int resource, View.OnClickListener ocl) {
        // The button_main container comes from the bottom button layout; without it this throws a
        // NullPointerException naming the layout file to include.
        ViewGroup vg = ((ViewGroup) activity.findViewById(R.id.button_main));

        if (vg == null) {
            throw new NullPointerException("Please include widget_bottom_button.xml in your layout.");
        }

        Button button = (Button) activity.findViewById(R.id.btn_bottom);
        button.setText(text);
        button.setOnClickListener(ocl);

        // -1 is the "no background" marker passed by the shorter overloads; it keeps the button's
        // existing background.
        if (resource != -1) {
            button.setBackgroundResource(resource);
        }

        // Showing the container also marks btn_bottom as in use; addBottomButton checks this
        // visibility to decide whether to reuse btn_bottom or add another button.
        vg.setVisibility(View.VISIBLE);

    }

    @Override
    public void addBottomButton(String text, View.OnClickListener ocl) {
        addBottomButton(text, ocl, true);
    }

    @Override
    public void addBottomButton(String text, View.OnClickListener ocl, boolean isEnabled) {
        // Each shorter overload fills in defaults: enabled true and background -1, and a text
        // resource is resolved to a string first.
        addBottomButton(text, -1, ocl, isEnabled);
    }

    @Override
    public void addBottomButton(int textRes, View.OnClickListener ocl) {
        addBottomButton(textRes, ocl, true);
    }


    @Override
    public void addBottomButton(int textRes, View.OnClickListener ocl, boolean isEnabled) {
        addBottomButton(activity.getString(textRes), ocl, isEnabled);
    }


    @Override
    public void addBottomButton(String text, int resource, View.OnClickListener ocl) {
        addBottomButton(text, resource, ocl, true);
    }

    @Override
    public void addBottomButton(String text, int resource, View.OnClickListener ocl, boolean isEnabled) {
        ViewGroup vg = ((ViewGroup) activity.findViewById(R.id.button_main));
        Button button;
        if (vg == null) {
            throw new NullPointerException("Please include widget_bottom_button.xml in your layout.");
        }

        // The first call, while the container is hidden, sets up btn_bottom through
        // initBottomButton. Later calls inflate a new button from bottom_button and insert it at
        // index 0, before the existing ones. Example: if the container holds only btn_bottom,
        // three calls leave its children as [third, second, btn_bottom].
        if (vg.getVisibility() != View.VISIBLE) {
            initBottomButton(text, resource, ocl);
            button = (Button) activity.findViewById(R.id.btn_bottom);
        }
        else {
            button = (Button) View.inflate(activity, R.layout.bottom_button, null);
            button.setText(text);
            button.setOnClickListener(ocl);

            if (resource != -1) {
                button.setBackgroundResource(resource);
            }

            ((ViewGroup) activity.findViewById(R.id.button_main)).addView(button, 0);

        }

        // A disabled button gets a dark grey background color that replaces any background
        // resource given; an enabled button keeps the background set by initBottomButton or the
        // inflated layout.
        if(!isEnabled) {
            button.setBackgroundColor(activity.getResources().getColor(R.color.color_box_darkgrey));
            button.setEnabled(false);
        }

    }

    @Override
    public com.belranix.znap.core.widget.BottomButton createBottomButton(String text,
                                                                       View.OnClickListener listener) {
        return createBottomButton(text, listener, true);
    }

    @Override
    public com.belranix.znap.core.widget.BottomButton createBottomButton(String text,
                                                                       View.OnClickListener listener,
                                                                       boolean isEnabled){
       return createBottomButton(text, listener, null, null, isEnabled);
    }


    @Override
    public com.belranix.znap.core.widget.BottomButton createBottomButton(String textPositive,
                                                                       View.OnClickListener oclPositive,
                                                                       String textNegative,
                                                                       View.OnClickListener oclNegative) {
        return createBottomButton(textPositive, oclPositive, textNegative, oclNegative, true);
    }

    @Override
    public com.belranix.znap.core.widget.BottomButton createBottomButton(String textPositive,
                                                                       View.OnClickListener oclPositive,
                                                                       String textNegative,
                                                                       View.OnClickListener oclNegative,
                                                                       boolean isEnabled){
        // If building throws, the exception is only printed and null is returned, so callers must
        // check the result.
        com.belranix.znap.core.widget.BottomButton bottomBtn = null;
        try {
            //create the bottom button with the passed properties
            com.belranix.znap.core.widget.BottomButton.Builder builder = new com.belranix.znap.core.widget.BottomButton.Builder(activity);
            // Each side is added when either its text or its listener is non-null; when both are
            // null that side is left out of the builder.
            if ( (textPositive != null) || (oclPositive != null)) {
                builder.setPositiveButton(textPositive, oclPositive);
            }
            if ((textNegative != null) || (oclNegative != null)) {
                builder.setNegativeButton(textNegative, oclNegative);
            }
            builder.setEnabled(isEnabled);

            bottomBtn = builder.add();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bottomBtn;
    }


    @Override
    public Button getBottomButton(int btnNum) {
        Button button;
        // Higher numbers count back from the last child: index = (childCount - 1) - btnNum. With
        // children [third, second, btn_bottom], childCount is 3, so btnNum 1 gives index 1 (the
        // second button) and btnNum 2 gives index 0. A number past the count gives a negative
        // index, for which getChildAt returns null.
        if (btnNum == 0) {
            button = ((Button) activity.findViewById(R.id.btn_bottom));
        }
        else {
            int numOfChilds = ((ViewGroup) activity.findViewById(R.id.button_main)).getChildCount() - 1;
            int btnIndx = numOfChilds - btnNum;
            button = (Button) ((ViewGroup) activity.findViewById(R.id.button_main)).getChildAt(btnIndx);
        }
        return button;
    }



    @Override
    public void enableBottomBtn() {
        // Only btn_bottom is affected; added buttons are reached through getBottomButton(int). The
        // dark grey used in disableBottomBtn is the same color addBottomButton gives a disabled
        // button.
        Button b = ((Button) activity.findViewById(R.id.btn_bottom));

        /* Change the background */
        b.setBackgroundColor(activity.getResources().getColor(R.color.color_box_blue));
        b.setEnabled(true);
    }

    @Override
    public void disableBottomBtn() {
        Button b = ((Button) activity.findViewById(R.id.btn_bottom));

        /* Change the background */
        b.setBackgroundColor(activity.getResources().getColor(R.color.color_box_darkgrey));
        b.setEnabled(false);
    }

    /*********************************/
    /*          Helpers              */
    /*********************************/

    @Override
    public void startProcessingActivity(NonCriticalTask task, String resultKey, int requestCode) {
        // The overloads chain down to the full version with these defaults: no complete intent,
        // showMessage and showLongPollingMessage false, and no text message.
        startProcessingActivity(null, task, resultKey, requestCode);
    }

    @Override
    public void startProcessingActivity(NonCriticalTask task, String resultKey, int requestCode, String processingTextMsg) {
        startProcessingActivity(null, task, resultKey, requestCode, false, false, processingTextMsg);
    }

    @Override
    public void startProcessingActivity(NonCriticalTask task, String resultKey, int requestCode, boolean showLongPollingMessage) {
        startProcessingActivity(null, task, resultKey, requestCode, false, showLongPollingMessage);
    }

    @Override
    public void startProcessingActivity(Intent completeIntent, NonCriticalTask task, String resultKey, int requestCode) {
        startProcessingActivity(completeIntent, task, resultKey, requestCode, false);
    }

    @Override
    public void startProcessingActivity(Intent completeIntent, NonCriticalTask task, String resultKey, int requestCode, boolean showMessage) {
        startProcessingActivity(completeIntent, task, resultKey, requestCode, showMessage, false);
    }

    @Override
    public void startProcessingActivity(Intent completeIntent, NonCriticalTask task, String resultKey, int requestCode, boolean showMessage, boolean showLongPollingMessage) {
        startProcessingActivity(completeIntent, task, resultKey, requestCode, showMessage, showLongPollingMessage, null);
    }

    @Override
    public void startProcessingActivity(Intent completeIntent, NonCriticalTask task, String resultKey,
                                        int requestCode, boolean showMessage, boolean showLongPollingMessage, String textMessage) {
        Intent intent = new Intent(activity, ProcessingActivity_.class);
        // Each value is stored under a fixed string key, so a change to a key here must be matched
        // wherever that extra is read.
        intent.putExtra("intentProcessTask", task);
        intent.putExtra("intentProcessTaskResultKey", resultKey);
        intent.putExtra("intentProcessTaskCompleteIntent", completeIntent);
        intent.putExtra("intentProcessTaskShowMessage", showMessage);
        intent.putExtra("intentProcessTaskShowLongPollingMessage", showLongPollingMessage);
        // The text extra is absent, rather than stored as null, when no message is given.
        if (textMessage != null) {
            intent.putExtra("intentProcessingTextMessage", textMessage);
        }

        // This flag and the overridePendingTransition(0, 0) after starting together suppress the
        // opening animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Only request code 4 adds the USE_IMAGE extra.
        if (requestCode == 4) {
            intent.putExtra("USE_IMAGE", true);
        }

        if (completeIntent == null) {
            Log.d(TAG, "starting processing activity: "+requestCode);
        }
        else {
            Log.d(TAG, "starting processing activity: "+ completeIntent.getComponent() + "," + requestCode);
        }
        // The outcome returns to this activity's onActivityResult under requestCode;
        // onHelperActivityResult can then show a toast for any ZnapException packed in the result.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void handleUiInputException(UiInputException ex) {

        /* Scroll to top */
        View topView = ex.getInputView();

        // If the exception names no view, only the dialog below is shown. Otherwise the parent
        // chain is walked up to the nearest ScrollView, which is scrolled to the field's y
        // position.
        if (topView != null) {
            /* Find parent view, which can scroll */
            toploop:
            for (View v = (View) topView.getParent(); v instanceof ViewGroup; v = (View) v.getParent()) {
                if (v instanceof ScrollView) {
                    ((ScrollView) v).scrollTo(0, (int) topView.getY());
                    break toploop;
                }
                // The loop's update step casts getParent() to View, so stopping when the parent is
                // not a View keeps a non-View parent at the top of the hierarchy from reaching
                // that cast.
                if (v.getParent() instanceof View) {
                    continue;
                } else {
                    break toploop;
                }
            }

            /* Set focus on wrong input field */
            if (ex.isSelectAll()) {
                // With selectAll the field gets focus; otherwise focus is cleared. validateInput's
                // exceptions always take the clearing path, since they pass selectAll as false.
                topView.requestFocus();
            } else {
                topView.clearFocus();
            }

            /* If flagged, clear input field */
            if (EditText.class.equals(topView.getClass())) {
                // Reached only when the view's class is exactly EditText, not a subclass;
                // clearInput wins over selectAll when both are set.
                EditText v = (EditText) topView;
                if (ex.isClearInput()) {
                    v.setText("");
                } else if (ex.isSelectAll()) {
                    // Select all input text to make it easy to replace existing input
                    v.setSelection(0, v.length());
                }
            }
        }

        /* Show alert to notify user */
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(ex.getMessage())
                .setNeutralButton(activity.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showZnapExceptionToast(final ZnapException exception) {
        if (exception != null) {
            // Posting to the main looper lets this be called from any thread, since the toast is
            // shown on the UI thread either way.
            new Handler(activity.getMainLooper())
                .post(new Runnable() {
                    public void run() {
                        ToastUtils.makeText(activity, exception.getMessage(activity),
                                android.widget.Toast.LENGTH_LONG)
                                .show();
                    }
                });
        }
    }

    @Override
    public void showZnapExceptionDialog(final ZnapException exception, final DialogInterface.OnClickListener ocl) {

        if (exception != null) {
            // Off the main thread the call posts itself to the main looper, where the second call
            // takes this branch. The message includes the exception's name-value pairs, unlike the
            // toast.
            if (Looper.myLooper() == Looper.getMainLooper()) {

                /* main looper for current thread */

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder
                    .setTitle(activity.getString(R.string.app_name))
                    .setMessage(exception.getMessageWithNameValuePairs(activity))
                    .setNeutralButton(activity.getString(R.string.btn_ok_cap), ocl)
                    .show();
            }
            else {
                new Handler(activity.getMainLooper())
                        .post(new Runnable() {
                            public void run() {
                                showZnapExceptionDialog(exception, ocl);
                            }
                        });
            }
        }
    }

    @Override
    public void preventDuplicateCalls(final View v) {
        // Disables the view for 500 ms to absorb repeated taps. new Handler() binds to the calling
        // thread's looper, so this must run on a thread that has one, normally the UI thread.
        v.setEnabled(false);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                v.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public ZnapException getZnapException(Intent data) {
        return ZnapException.getException(data);
    }

    @Override
    public void onHelperActivityResult(int requestCode, int resultCode, Intent data) {
        // After any result, a ZnapException packed into the returned intent is shown as a long
        // toast; the request and result codes are not checked.
        ZnapException exception = this.getZnapException(data);
        if (exception != null) {
            ToastUtils.makeText(activity, exception.getMessage(activity), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    private void transverseValidateInput(ViewGroup rootView) {
        // Children are visited from last to first, and each invalid one overwrites
        // firstInvalidInput, so after the walk it holds the invalid field that comes first in
        // layout order. Example: children [A invalid, group{B invalid, C}] visit the group first
        // (C, then B, storing B), then A, leaving A. Every invalid field still gets
        // displayValidationStatus.
        for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
            View childView = rootView.getChildAt(i);

            // A Validable that is also a ViewGroup is checked itself, and its children are not
            // searched.
            if (childView instanceof Validable) {

                Validable validable = (Validable) childView;
                if (!validable.isValid()) {
                    validable.displayValidationStatus();

                    /* Save invalid view -- the highest position of the invalid views */
                    firstInvalidInput = validable;
                }
            }
            else if (childView instanceof ViewGroup) {
                /* recursive call */
                transverseValidateInput((ViewGroup) childView);
            }
        }
    }

    @Override
    public void validateInput() throws UiInputException {

        /* Reset.. */
        this.firstInvalidInput = null;

        /* root view contains all the views in the current activity */
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);

        /* To find all invalid input fields, validate input from bottom-up */
        transverseValidateInput(rootView);

        // Only the first invalid field is reported. The cast to View holds because every stored
        // Validable came from a child view. clearInput and selectAll are false, so
        // handleUiInputException keeps the text and clears focus.
        if (firstInvalidInput != null) {
            throw new UiInputException((View) firstInvalidInput ,
                    firstInvalidInput.getFailedReason(),
                    /*clearInput=*/false, /*selectAll*/false);
        }
    }
}
