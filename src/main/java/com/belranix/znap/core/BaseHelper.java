/*
 * Shared screen behaviour that an Activity delegates to: it builds the content view and an
 * optional custom title bar, applies typefaces and password masks to listed view ids, manages a
 * row of bottom action buttons, turns errors into dialogs, toasts or a cancelled result, and
 * launches processing or completion screens. The owning activity must call onCreate first. It runs
 * onPreCreate and then onPostCreate, so the window feature is requested before setContentView, and
 * then records the starting locale that onConfigurationChanged later restores. Screens started
 * from here send results back as Intent extras, which getTaskResultObject, getTaskResultList,
 * getResponse and getResponses read.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

    private static final String TAG = BaseHelper.class.getSimpleName();
    /**
     * Activity whose window, views, intent and result every instance method acts on; it is set
     * once in the constructor and never replaced.
     */
    protected final Activity activity;

    /**
     * Layout passed to setContentView in onPostCreate.
     */
    public final int layoutResId;
    /**
     * Controls both the FEATURE_CUSTOM_TITLE request in onPreCreate and the title_bar layout set
     * in onPostCreate.
     */
    public final boolean titleBarUsed;
    /**
     * Ids of views to mask as passwords in onPostCreate; only EditText ids take effect, and any
     * other id is logged as an error.
     */
    private final int[] passwordMaskViewIds;
    /**
     * Each array lists the view ids that setUpFont gives the typeface returned by the matching
     * getter.
     */
    private final int[] robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds,
            robotoMediumItalicViewIds, robotoBoldItalicViewIds;
    /**
     * When non-null, leaving through finishWithMessage or back first asks the user to confirm with
     * this text; when null, the screen finishes at once.
     */
    private String confirmCancelMessage = null;
    /**
     * Text last passed to the five-argument initTitle; it is empty until then.
     */
    protected String title = "";
    /**
     * Locale captured at the end of onCreate; onConfigurationChanged reads it, so onCreate must
     * have run before any configuration change arrives.
     */
    private ZnapLocaleManager.ZnapLocale originalLocale;

    /**
     * Null id arrays are replaced with empty arrays, so the loops in setUpPasswordMask and
     * setUpFont always get a non-null array.
     */
    public BaseHelper(Activity activity, int layoutResId, boolean isTitleBarUsed,
            int[] passwordMaskViewIds, int[] robotoViewIds, int[] robotoMediumViewIds,
            int[] robotoBoldViewIds, int[] robotoItalicViewIds,
            int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.titleBarUsed = isTitleBarUsed;
        this.passwordMaskViewIds = (passwordMaskViewIds == null) ? new int[0] : passwordMaskViewIds;
        this.robotoViewIds = (robotoViewIds == null) ? new int[0] : robotoViewIds;
        this.robotoMediumViewIds = (robotoMediumViewIds == null) ? new int[0] : robotoMediumViewIds;
        this.robotoBoldViewIds = (robotoBoldViewIds == null) ? new int[0] : robotoBoldViewIds;
        this.robotoItalicViewIds = (robotoItalicViewIds == null) ? new int[0] : robotoItalicViewIds;
        this.robotoMediumItalicViewIds = (robotoMediumItalicViewIds == null) ? new int[0] : robotoMediumItalicViewIds;
        this.robotoBoldItalicViewIds = (robotoBoldItalicViewIds == null) ? new int[0] : robotoBoldItalicViewIds;
    }

    /**
     * Each typeface getter returns null here; subclasses override them to supply the fonts that
     * setUpFont, the title text and the bottom buttons apply.
     */
    protected Typeface getRobotoTypeface() {
        return null;
    }

    protected Typeface getRobotoMediumTypeface() {
        return null;
    }

    protected Typeface getRobotoBoldTypeface() {
        return null;
    }

    protected Typeface getRobotoItalicTypeface() {
        return null;
    }

    protected Typeface getRobotoMediumItalicTypeface() {
        return null;
    }

    protected Typeface getRobotoBoldItalicTypeface() {
        return null;
    }

    protected String getTitle() {
        return title;
    }

    /**
     * Called only from the five-argument initTitle, so getTitle reflects titles set through that
     * overload alone.
     */
    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * The order matters: onPreCreate must request the window feature before onPostCreate calls
     * setContentView, and the locale is recorded last, after the content is in place.
     */
    public void onCreate() {
        onPreCreate();
        onPostCreate();
        originalLocale = ZnapLocaleManager.ZnapLocale
                .parseString(activity.getResources().getConfiguration().locale.toString());
    }

    /**
     * Android rejects requestWindowFeature once content has been added and throws
     * AndroidRuntimeException; that case is logged as a warning and setup carries on.
     */
    public void onPreCreate() {
        if (titleBarUsed) {
            try {
                activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            } catch (AndroidRuntimeException ex) {
                Log.w(getClass().getName(), ex);
            }
        }
    }

    public void onResume() {
    }

    /**
     * Undoes a locale switch made outside the app by writing the language saved in onCreate back
     * into the resources, so strings keep the starting language.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, newConfig.locale.toString());
        ZnapLocaleManager.ZnapLocale localeNow = ZnapLocaleManager.ZnapLocale
                .parseString(activity.getResources().getConfiguration().locale.toString());
        // Comparing the string forms means an unchanged locale causes no resource update.
        if (!localeNow.toString().equals(originalLocale.toString())) {
            // locale changed detected - set back to original locale
            Locale l = new Locale(originalLocale.getLanguage(), originalLocale.getLanguage());
            // The saved locale is written into the live Configuration and then applied with
            // updateConfiguration, so resources loaded afterwards use it.
            activity.getResources().getConfiguration().locale = l;
            activity.getResources().updateConfiguration(activity.getResources().getConfiguration(),
                    activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * Views are looked up by id only after setContentView, which is why the font and mask setup
     * come after it.
     */
    public void onPostCreate() {
        activity.setContentView(layoutResId);
        if (titleBarUsed) {
            // The title_bar layout appears only if the FEATURE_CUSTOM_TITLE request in onPreCreate
            // succeeded.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
        }
        setUpFont();
        setUpPasswordMask();
    }

    /**
     * Any child screen that returns a ZnapException in its result data gets a long toast;
     * requestCode and resultCode are not consulted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZnapException exception = getZnapException(data);
        if (exception != null) {
            ToastUtils.makeText(activity, exception.getMessage(activity), Toast.LENGTH_LONG).show();
        }
    }

    // Wraps the given view in the base frame layout
    public View getContentView(View view) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the root is null, the frame is returned as the top view, and its own layout_
        // attributes have no parent to apply to.
        ViewGroup baseLayout = (ViewGroup) inflater.inflate(R.layout.screen_base_frame, null);
        ViewGroup layout_main = (ViewGroup) baseLayout.findViewById(R.id.layout_main);
        layout_main.addView(view);
        return baseLayout;
    }

    /**
     * Back behaves exactly like finishWithMessage with no result data, including the optional
     * confirmation dialog.
     */
    public void onBackPressed() {
        finishWithMessage(null);
    }

    /**
     * The result is always RESULT_CANCELED with the given data. The zero-argument transition call
     * after finish suppresses the exit animation.
     */
    public void finishWithMessage(final Intent data) {
        if (confirmCancelMessage == null) {
            activity.setResult(Activity.RESULT_CANCELED, data);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(activity.getString(R.string.app_name))
                    .setMessage(confirmCancelMessage)
                    .setNegativeButton(activity.getString(R.string.discard_answer_no),
                            new DialogInterface.OnClickListener() {
                                // The negative button does nothing extra; the dialog closes and
                                // the screen stays open.
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .setPositiveButton(activity.getString(R.string.discard_answer_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    activity.setResult(Activity.RESULT_CANCELED, data);
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                }
                            }).show();
        }
    }

    /**
     * A null title is passed to Preconditions.checkNotNull. The text is uppercased with the
     * default locale, and if the title view is absent the call does nothing.
     */
    public void initTitle(String title) {
        Preconditions.checkNotNull(title);
        TextView text = (TextView) activity.findViewById(R.id.title_text_title);
        if (text != null) {
            text.setTypeface(getRobotoMediumTypeface());
            text.setText(title.toUpperCase());
        }
    }

    /**
     * A null title leaves the current text untouched. An image id of 0 clears that button's
     * drawable but keeps whatever listener it already had.
     */
    public void initTitle(String title, int imageLeftId, int imageRightId,
            View.OnClickListener imageLeftListener, View.OnClickListener imageRightListener) {
        if (title != null) {
            setTitle(title);
            initTitle(title);
        }
        ImageButton imageLeft = (ImageButton) activity.findViewById(R.id.title_image_left);
        if (imageLeft != null) {
            if (imageLeftId == 0) {
                imageLeft.setImageDrawable(null);
            } else {
                imageLeft.setImageResource(imageLeftId);
                imageLeft.setOnClickListener(imageLeftListener);
            }
        }
        ImageButton imageRight = (ImageButton) activity.findViewById(R.id.title_image_right);
        if (imageRight != null) {
            if (imageRightId == 0) {
                imageRight.setImageDrawable(null);
            } else {
                imageRight.setImageResource(imageRightId);
                imageRight.setOnClickListener(imageRightListener);
            }
        }
    }

    /**
     * Hides the title text and shows the logo view loading the URL in its place. Both views must
     * exist in the current window, because neither lookup is null-checked.
     */
    public void initTitleLogo(String titleLogoUrl) {
        Preconditions.checkNotNull(titleLogoUrl);
        ProgressImageView pivLogo = (ProgressImageView) activity.findViewById(R.id.title_image_logo);
        pivLogo.setVisibility(View.VISIBLE);
        TextView tvLogo = (TextView) activity.findViewById(R.id.title_text_title);
        tvLogo.setVisibility(View.GONE);
        pivLogo.loadImage(titleLogoUrl);
    }

    /**
     * Unlike the matching initTitle overload, this one does not null-check the image buttons, so
     * the title bar must already be inflated.
     */
    public void initTitleLogo(String titleLogoUrl, int imageLeftId, int imageRightId,
            View.OnClickListener imageLeftListener, View.OnClickListener imageRightListener) {
        if (titleLogoUrl != null) {
            initTitleLogo(titleLogoUrl);
        }

        ImageButton imageLeft = (ImageButton) activity.findViewById(R.id.title_image_left);
        if (imageLeftId == 0) {
            imageLeft.setImageDrawable(null);
        } else {
            imageLeft.setImageResource(imageLeftId);
            imageLeft.setOnClickListener(imageLeftListener);
        }

        ImageButton imageRight = (ImageButton) activity.findViewById(R.id.title_image_right);
        if (imageRightId == 0) {
            imageRight.setImageDrawable(null);
        } else {
            imageRight.setImageResource(imageRightId);
            imageRight.setOnClickListener(imageRightListener);
        }
    }
    
    /**
     * All overloads end in the three-argument initBottomButton; this one resolves the string
     * resource first.
     */
    public void initBottomButton(int strResId, View.OnClickListener ocl) {
        initBottomButton(activity.getString(strResId), ocl);
    }

    public void initBottomButton(String str, View.OnClickListener ocl) {
        // Passes -1 as the background id, which keeps btn_bottom's current background.
        initBottomButton(str, -1, ocl);
    }

    public void initBottomButton(String str, int backgroundId, View.OnClickListener ocl) {
        ViewGroup buttonMain = (ViewGroup) activity.findViewById(R.id.button_main);
        Button b = (Button) activity.findViewById(R.id.btn_bottom);
        // The label is uppercased with the default locale, as in addBottomButton.
        b.setText(str.toUpperCase());
        b.setOnClickListener(ocl);
        if (backgroundId != -1) {
            b.setBackgroundResource(backgroundId);
        }
        // Making the row visible is what tells addBottomButton that the first button is already in
        // place.
        buttonMain.setVisibility(View.VISIBLE);
    }

    /**
     * A negative id restores the btn_ok drawable, so -1 resets the background after
     * enableBottomBtn or disableBottomBtn replaced it with a colour.
     */
    public void setBottomButtonBackground(int backgroundId) {
        Button b = (Button) activity.findViewById(R.id.btn_bottom);
        if (backgroundId < 0) {
            b.setBackgroundResource(R.drawable.btn_ok);
        } else {
            b.setBackgroundResource(backgroundId);
        }
    }

    public void addBottomButton(String text, View.OnClickListener listener) {
        addBottomButton(text, listener, true);
    }

    /**
     * The first call fills btn_bottom and shows the row; each later call inflates a new button and
     * inserts it at index 0. For example, adding A and then B sets A on btn_bottom, then puts B
     * before it, giving the order B, A. When enableWhenInit is false, disableBottomBtn acts on
     * btn_bottom.
     */
    public void addBottomButton(String text, View.OnClickListener listener, boolean enableWhenInit) {
        ViewGroup buttonMain = (ViewGroup) activity.findViewById(R.id.button_main);
        if (buttonMain.getVisibility() != View.VISIBLE) {
            initBottomButton(text, listener);
        } else {
            Button button = (Button) View.inflate(activity, R.layout.bottom_button, null);
            button.setText(text.toUpperCase());
            button.setOnClickListener(listener);
            button.setTypeface(getRobotoMediumTypeface());
            ViewGroup mainView = (ViewGroup) activity.findViewById(R.id.button_main);
            mainView.addView(button, 0);
        }
        if (!enableWhenInit) {
            disableBottomBtn();
        }
    }

    public BottomButton createBottomButton(String text, View.OnClickListener listener) {
        return createBottomButton(text, listener, true);
    }

    public BottomButton createBottomButton(String text, View.OnClickListener listener,
            boolean enableWhenInit) {
        return createBottomButton(text, listener, null, null, enableWhenInit);
    }
    
    public BottomButton createBottomButton(String textPositive, View.OnClickListener oclPositive,
            String textNegative, View.OnClickListener oclNegative) {
        return createBottomButton(textPositive, oclPositive, textNegative, oclNegative, true);
    }

    /**
     * The negative button is added only when both its text and its listener are non-null. Any
     * exception during building is printed and the method returns null, so callers must handle a
     * null result.
     */
    public BottomButton createBottomButton(String textPositive, View.OnClickListener oclPositive,
            String textNegative, View.OnClickListener oclNegative, boolean enableWhenInit) {
        BottomButton button = null;
        try {
            BottomButton.Builder builder = new BottomButton.Builder(activity);
            builder.setPositiveButton(textPositive, oclPositive);
            if (textNegative != null && oclNegative != null) {
                builder.setNegativeButton(textNegative, oclNegative);
            }
            builder.setEnabled(enableWhenInit);
            button = builder.add();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return button;
    }
    
    /**
     * Resolves the string at once, so later locale changes do not alter the stored message.
     */
    public void setConfirmCancelMessage(int strResId) {
        confirmCancelMessage = activity.getString(strResId);
    }

    /**
     * Returns true only for the types matched below; a null exception or any other type returns
     * false and leaves handling to the caller.
     */
    public boolean handleZnapException(ZnapException exception) {
        boolean handled = false;
        if (exception != null) {
            switch (exception.getType()) {
                // These types are forwarded unchanged in the result intent, so the previous screen
                // receives the same exception.
                case APP_RESET:
                case APP_QUIT:
                    Intent intent = new Intent();
                    ZnapException.putException(intent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    handled = true;
                    break;
                case APP_UNKNOWN_SYSTEM_ERROR_RESET:
                    intent = new Intent();
                    ZnapException.putException(intent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    handled = true;
                    break;
                case APP_UNKNOWN_SYSTEM_ERROR_HELP:
                    intent = new Intent();
                    ZnapException.putException(intent, exception);
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    handled = true;
                    break;
                // Device and account errors are rewrapped as APP_RESET, carrying the localized
                // message, so the receiving screen handles them as a reset.
                case error_invalid_device:
                case error_user_account_frozen:
                case error_pki_failure:
                case error_device_not_paired:
                    intent = new Intent();
                    ZnapException.putException(intent, new ZnapException(
                            ZnapException.TYPE.APP_RESET, exception.getMessage(activity)));
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    handled = true;
                    break;
                // This is the only case that keeps the screen open, showing a dialog that can't be
                // dismissed by back or outside touch.
                case error_sms_code_expired:
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(activity.getString(R.string.error_one_time_password_expired))
                            .setNeutralButton(activity.getString(R.string.btn_ok_cap),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                    handled = true;
                    break;
            }
        }
        return handled;
    }

    /**
     * Static so it works with any Context. The alert dialog is shown every time, even when the
     * exception carries no input view.
     */
    public static void handleUiInputException(Context context, UiInputException exception) {
        View inputView = exception.getInputView();
        if (inputView != null) {
            // Walk up the parents of 'inputView' and scroll the first
            // enclosing ScrollView to it.
            View v = (View) inputView.getParent();
            // The walk stops at the first ScrollView, or at a parent that is not a View, which is
            // what sits above the top view group.
            while (v instanceof ViewGroup) {
                if (v instanceof ScrollView) {
                    Rect r = new Rect();
                    // The rectangle is in screen coordinates, and its top edge is used as the
                    // ScrollView's vertical scroll offset.
                    inputView.getGlobalVisibleRect(r);
                    ((ScrollView) v).scrollTo(0, r.top);
                    break;
                }
                if (v.getParent() instanceof View) {
                    v = (View) v.getParent();
                } else {
                    break;
                }
            }
            // selectAll focuses the field; otherwise focus is cleared.
            if (exception.isSelectAll()) {
                inputView.requestFocus();
            } else {
                inputView.clearFocus();
            }
            // The test is for the exact class, so subclasses of EditText are skipped. When both
            // flags are set, clearInput wins over selectAll.
            if (EditText.class.equals(inputView.getClass())) {
                EditText inputEdit = (EditText) inputView;
                if (exception.isClearInput()) {
                    inputEdit.setText("");
                } else if (exception.isSelectAll()) {
                    inputEdit.setSelection(0, inputEdit.length());
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(exception.getMessage())
                .setNeutralButton(context.getString(R.string.btn_ok_cap),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Null is ignored, so callers can pass a possibly absent exception directly.
     */
    public void showZnapExceptionToast(ZnapException exception) {
        if (exception != null) {
            ToastUtils.makeText(activity, exception.getMessage(activity), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * The dialog is posted to the main looper, so this can be called from worker threads, and the
     * dialog appears after the method returns. A BadTokenException, raised when the activity
     * window is no longer valid, is logged instead of thrown.
     */
    public void showZnapExceptionDialog(final ZnapException exception, final DialogInterface.OnClickListener ocl) {
        if (exception != null) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.app_name))
                                .setMessage(exception.getMessage(activity))
                                .setNeutralButton(activity.getString(R.string.btn_ok_cap), ocl)
                                .show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.w(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Disables the view for 500 ms to absorb repeated taps. new Handler() binds to the calling
     * thread's Looper, so this must be called on a thread that has one, such as the UI thread.
     */
    public void preventDuplicateCalls(final View v) {
        v.setEnabled(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Chooses the screen to start. If the next intent targets a PanelActivity subclass,
     * PanelProcessingActivity_ is used whatever transparentBackground says. A null next intent
     * with transparentBackground true gives TransparentProcessingActivity_; otherwise
     * ProcessingActivity_ is used. A non-null next intent must name an explicit component; if its
     * class can't be loaded, the trace is printed and nothing starts.
     */
    public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask,
            String taskResultKey, int requestCode, boolean transparentBackground) {

        Boolean isNextActivityPanel = Boolean.FALSE;
        try {
            isNextActivityPanel = nextScreenIntent != null ? PanelActivity.class
                    .isAssignableFrom(Class.forName(nextScreenIntent.getComponent().getClassName()))
                    : Boolean.FALSE;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(activity, isNextActivityPanel ? PanelProcessingActivity_.class
                        : (transparentBackground ? TransparentProcessingActivity_.class : ProcessingActivity_.class));
        // These extra keys carry the task, the key for its result and the follow-up intent to the
        // processing screen.
        intent.putExtra("intentProcessTask", processingTask);
        intent.putExtra("intentProcessTaskResultKey", taskResultKey);
        intent.putExtra("intentProcessTaskCompleteIntent", nextScreenIntent);
        if (transparentBackground) {
            intent.putExtra("USE_IMAGE", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (nextScreenIntent == null) {
            Log.w(TAG, "starting processing activity: " + requestCode);
        } else {
            Log.w(TAG,
                    "starting processing activity: " + nextScreenIntent.getComponent() + ","
                            + requestCode);
        }

        // requestCode is passed through, so this activity's onActivityResult can tell processing
        // runs apart.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask,
            String taskResultKey, int requestCode) {
        startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode,
                false);
    }

    public void startProcessingActivity(NonCriticalTask processingTask, String taskResultKey,
            int requestCode) {
        startProcessingActivity(null, processingTask, taskResultKey, requestCode);
    }

    /**
     * Uses the same panel check as startProcessingActivity but always starts with request code 0.
     * actionSuccess must be non-null because the log lines call toString on it.
     */
    public void startActionCompleteActivity(Intent nextScreenIntent, Boolean actionSuccess,
            String actionMsgTitle, String actionMsgContent) {
        Boolean isNextActivityPanel = Boolean.FALSE;
        try {
            isNextActivityPanel = nextScreenIntent != null ? PanelActivity.class
                    .isAssignableFrom(Class.forName(nextScreenIntent.getComponent().getClassName()))
                    : Boolean.FALSE;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(activity, isNextActivityPanel ? PanelProcessingActivity_.class
                : ActionCompleteActivity_.class);

        intent.putExtra("intentActionCompleteResult", actionSuccess);
        intent.putExtra("intentActionCompleteMsgTitle", actionMsgTitle);
        intent.putExtra("intentActionCompleteMsgContent", actionMsgContent);
        intent.putExtra("intentActionCompleteIntent", nextScreenIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (nextScreenIntent == null) {
            Log.w(TAG, "starting action complete activity (no nextScreenIntent): result: "
                    + actionSuccess.toString() + " , message Title: " + actionMsgTitle
                    + " , Content : " + actionMsgContent);
        } else {
            Log.w(TAG, "starting action complete activity: " + nextScreenIntent.getComponent()
                    + ", result: " + actionSuccess.toString() + " , message Title: "
                    + actionMsgTitle + " , Content : " + actionMsgContent);
        }
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(0, 0);
    }

    public void startActionCompleteActivity(Boolean actionSuccess, String actionMsgTitle,
            String actionMsgContent) {
        startActionCompleteActivity(null, actionSuccess, actionMsgTitle, actionMsgContent);
    }

    /**
     * Reads the list from the intent that started this activity; Preconditions checks that it is
     * present and non-empty. Only the first string is parsed, and invalid JSON throws
     * JSONException.
     */
    public JSONObject getTaskResultObject(String resultKey) throws JSONException {
        @SuppressWarnings("unchecked")
        ArrayList<String> resultsList = (ArrayList<String>) activity.getIntent()
                .getSerializableExtra(resultKey);
        Preconditions.checkNotNull(resultsList);
        Preconditions.checkArgument(resultsList.size() > 0);

        return new JSONObject(resultsList.get(0));
    }

    /**
     * Returns the stored list itself, after the same presence and non-empty checks as
     * getTaskResultObject.
     */
    public ArrayList<String> getTaskResultList(String resultKey) throws JSONException {
        @SuppressWarnings("unchecked")
        ArrayList<String> resultsList = (ArrayList<String>) activity.getIntent()
                .getSerializableExtra(resultKey);
        Preconditions.checkNotNull(resultsList);
        Preconditions.checkArgument(resultsList.size() > 0);

        return resultsList;
    }

    public ZnapException getZnapException(Intent data) {
        return ZnapException.getException(data);
    }

    /**
     * j is the 1-based position in the id array, used only in the error log. For example, with ids
     * {a, b} where b is not an EditText, the log reports index 2 and a is still masked.
     */
    private void setUpPasswordMask() {
        Log.v(TAG, "Setting Password Mask");
        if (passwordMaskViewIds != null) {
            int j = 1;
            for (int i : passwordMaskViewIds) {
                final Object o = activity.findViewById(i);
                if (o instanceof EditText) {
                    ((EditText) o).setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    Log.e(TAG, "Error setting password mask: index " + j);
                }
                j++;
            }
        }
    }

    /**
     * setBackgroundColor replaces any drawable, so btn_ok or a custom background is lost until
     * setBottomButtonBackground is called again. Only btn_bottom is affected, not buttons added
     * with addBottomButton.
     */
    public void enableBottomBtn() {
        Button b = (Button) activity.findViewById(R.id.btn_bottom);
        b.setBackgroundColor(activity.getResources().getColor(R.color.color_box_blue));
        b.setEnabled(true);
    }

    public void disableBottomBtn() {
        Button b = (Button) activity.findViewById(R.id.btn_bottom);
        b.setBackgroundColor(activity.getResources().getColor(R.color.color_box_darkgrey));
        b.setEnabled(false);
    }

    /**
     * The log lines fire only for non-empty groups, but FontUtils is called for every group, each
     * with the typeface from the matching getter.
     */
    @Deprecated
    private void setUpFont() {

        if (robotoViewIds != null && robotoViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoViewIds, getRobotoTypeface());

        if (robotoBoldViewIds != null && robotoBoldViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto Bold...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoBoldViewIds,
                getRobotoBoldTypeface());

        if (robotoBoldItalicViewIds != null && robotoBoldItalicViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto Bold Italic...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoBoldItalicViewIds,
                getRobotoBoldItalicTypeface());

        if (robotoItalicViewIds != null && robotoItalicViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto Italic...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoItalicViewIds,
                getRobotoItalicTypeface());

        if (robotoMediumViewIds != null && robotoMediumViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto Medium...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoMediumViewIds,
                getRobotoMediumTypeface());

        if (robotoMediumItalicViewIds != null && robotoMediumItalicViewIds.length != 0) {
            Log.v(TAG, "Setting Typeface Roboto Medium Italic...");
        }
        FontUtils.setTypefaceForTextViewsByEnum(activity, robotoMediumItalicViewIds,
                getRobotoMediumItalicTypeface());

        // btn_bottom gets the medium face whenever the layout contains it, even if its id is in no
        // list.
        if (activity.findViewById(R.id.btn_bottom) != null) {
            ((TextView)activity.findViewById(R.id.btn_bottom)).setTypeface(getRobotoMediumTypeface());
        }
    }
    
    /**
     * Retrieves the first ZnapResponse instance found in the list as retrieved
     * from the Intent whose class is assignable from the class specified in
     * the input.
     * 
     * @param data
     *            the Intent holding the responses
     * @param c
     *            the specific class type sought
     * @return the first matching ZnapResponse instance, or null if none matches.
     */
    @SuppressWarnings("unchecked")
    public static ZnapResponse getResponse(Intent data, Class<?> c) {
        // A missing mApiResponses extra leaves responses null, and the for-each loop then throws
        // NullPointerException.
        List<ZnapResponse> responses = (List<ZnapResponse>) data
                .getSerializableExtra("mApiResponses");

        for (ZnapResponse response : responses) {
            // With c = X, a response whose exact class is X matches, but a response whose class is
            // a subclass of X does not.
            if (response.getClass().isAssignableFrom(c)) {
                return response;
            }
        }

        return null;
    }

    /**
     * Retrieves all the ZnapResponse instances found in the list as retrieved
     * from the Intent whose class is assignable from the class specified in
     * the input.
     * 
     * @param data
     *            the Intent holding the responses
     * @param c
     *            the specific class type sought
     * @return the List of matching ZnapResponse instances.
     */
    @SuppressWarnings("unchecked")
    public static List<ZnapResponse> getResponses(Intent data, Class<?> c) {
        // Reads the same mApiResponses extra as getResponse, so a missing extra likewise throws
        // when the loop starts.
        List<ZnapResponse> responses = (List<ZnapResponse>) data
                .getSerializableExtra("mApiResponses");

        List<ZnapResponse> filteredResponses = new ArrayList<ZnapResponse>();

        for (ZnapResponse response : responses) {
            // Uses the same assignability test as getResponse, keeping matches in list order; if
            // none match, an empty list is returned.
            if (response.getClass().isAssignableFrom(c)) {
                filteredResponses.add(response);
            }
        }

        return filteredResponses;
    }
}
