/*
 * Toggle cell that reacts to its own state changes: the constructor registers it as its own
 * listener. Each toggle builds a UserSettingsRequest carrying the passcode-required flag and wraps
 * its service info in a GeneralApiTask. It then starts the processing activity with the stored
 * request code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.service.UiService;

import java.util.ArrayList;

import org.androidannotations.annotations.EView;

@EView
public class PasscodeToggleButtonCell extends ToggleButtonCell implements ToggleButtonCell.OnToggleListener {

    /**
     * Passed to startProcessingActivity. Set it before the user can toggle; otherwise the default
     * 0 is sent.
     */
    private int requestCode;

    public PasscodeToggleButtonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setListener(this);
    }

    @Override
    public void onToggle(boolean toggle) {
        updateUserSettings(toggle);
    }

    private void updateUserSettings(boolean toggle) {
        ArrayList<Object> srs = new ArrayList<Object>();
        UserSettingsRequest userSettingsRequest = new UserSettingsRequest();
        userSettingsRequest.setIsPasscodeRequired(toggle);
        srs.add(UserRESTServiceInfoFactory.updatePasscodePreferenceInfo(userSettingsRequest));

        NonCriticalTask task = new GeneralApiTask(srs);

        // The hosting context must be an Activity, or this cast throws ClassCastException.
        UiService.startProcessingActivity((Activity) getContext(), task, "mApiResponses", requestCode);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
