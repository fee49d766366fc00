/*
 * Declares the screen-level UI operations a host provides: showing input errors, setting up the
 * action bar and heading bar, locking the app, reacting to language and configuration changes,
 * finishing with result data, managing a bottom button area, showing a two-choice dialog and
 * guarding a view against repeated taps.
 */
package com.belranix.znap.core.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.widget.BottomButton;

public interface UiHelper {
    void handleUiInputException(UiInputException ue);

    void restoreActionBar(String title, String subTitle);

    void restoreActionBar(String title);

    void setActionBarSubTitleTextColor(int color);

    void setActionBarIcon(Drawable icon);

    void setHeadingBar(String title);

    void hideHeadingBar();

    boolean lockApp(boolean enableLock);

    void onDeviceLanguageChanged();

    void finishWithMessage(Intent data);

    void onConfigurationChanged(Configuration newConfig);



    /**
     * Each deprecated initBottomButton form has an addBottomButton counterpart with the same
     * parameters, plus a variant with a clickable flag.
     */
    @Deprecated
    void initBottomButton(String title, View.OnClickListener listener);

    void addBottomButton(String title, View.OnClickListener listener);

    void addBottomButton(String title, View.OnClickListener listener, boolean clickable);

    @Deprecated
    void initBottomButton(int titleRes, View.OnClickListener listener);

    void addBottomButton(int titleRes, View.OnClickListener listener);
    void addBottomButton(int titleRes, View.OnClickListener listener,boolean clickable);

    @Deprecated
    void initBottomButton(String title, int imageId, View.OnClickListener listener);

    void addBottomButton(String title, int imageId, View.OnClickListener listener);

    void addBottomButton(String title, int imageId, View.OnClickListener listener, boolean clickable);

    /**
     * Unlike the add and init methods, these return the BottomButton; the four- and five-argument
     * forms take a primary title and a subtitle, each with its own listener.
     */
    BottomButton createBottomButton(String title, View.OnClickListener listener);

    BottomButton createBottomButton(String title, View.OnClickListener listener, boolean clickable);

    BottomButton createBottomButton(String primaryTitle, View.OnClickListener primaryClickListener, String subTitle, View.OnClickListener subClickListener);

    BottomButton createBottomButton(String primaryTitle, View.OnClickListener primaryClickListener, String subTitle, View.OnClickListener subClickListener, boolean clickable);

    /**
     * The last edit text can be named either by resource id or by the EditText itself.
     */
    void setLastEditText(int resId);
    void setLastEditText(EditText editText);
    void showZnapDialog(String positiveText, String promptText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener);

    void enableBottomBtn();
    void disableBottomBtn();

    /**
     * Returns a plain Button; the int overload selects one by id.
     */
    Button getBottomButton();
    Button getBottomButton(int id);

    void setConfirmCancelMessage(int id);

    void preventDuplicateCalls(View view);
}
