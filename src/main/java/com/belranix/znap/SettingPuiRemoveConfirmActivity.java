/*
 * Asks the user to confirm removing one PUI member, which the caller passes in the
 * EXTRA_PARAMS_PUI extra. The screen shows an instruction header, a non-expandable cell for that
 * member and two bottom buttons. Yes sends the removal task through the processing activity, and
 * cancel just closes the screen. A successful removal opens a completion screen. When that screen
 * returns, this one reports RESULT_OK to its caller. Through PuiManagement, the screen also
 * reports the REMOVE mode, the removal task and the member.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.mobile.rs.api.v4.PersonalUserInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.PUIMember;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.service.pui.PuiManagement;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.HeaderCellData;
import com.belranix.znap.widgets.cell.v2.PuiMemberCell;
import com.belranix.znap.widgets.cell.v2.PuiMemberCellData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_pui_remove)
public class SettingPuiRemoveConfirmActivity extends PmaBaseActivity implements PuiManagement {

    private static final String TAG = SettingPuiRemoveConfirmActivity.class.getSimpleName();

    private static final int REQUEST_REMOVE = 0;
    private static final int PROCESS_FINISH = 1;

    @ViewById
    protected HeaderCell headerCell;

    @ViewById
    protected PuiMemberCell puiMemberCell;

    @StringRes
    @NotNull
    protected String setting_pui_edit_delete;

    @StringRes
    @NotNull
    protected String panel_setting_pui_edit_yes;

    @StringRes
    @NotNull
    protected String panel_setting_pui_edit_cancel;

    @StringRes
    @NotNull
    protected String toast_deleted;

    @StringRes
    @NotNull
    protected String panel_setting_pui_edit_instruction;

    /**
     * Filled from the intent extra that startProcessing writes under the same key. The generated
     * subclass does this before initUi runs.
     */
    @Extra("EXTRA_PARAMS_PUI")
    protected PUIMember puiMember;

    @AfterViews
    protected void initUi() {
        setHeadingBar(setting_pui_edit_delete);

        // The action bar has no home or up control, so the user leaves through cancel or the
        // system back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        final HeaderCellData headerCellData = new HeaderCellData();
        headerCellData.setTitle(panel_setting_pui_edit_instruction);
        headerCell.bind(headerCellData);

        final PuiMemberCellData puiMemberCellData = new PuiMemberCellData();
        puiMemberCellData.setPuiMember(puiMember);
        puiMemberCell.bind(puiMemberCellData);
        puiMemberCell.setExpandable(false);

        createBottomButton(panel_setting_pui_edit_yes, new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   // getApiTask builds a new request each time yes is tapped.
                                   startProcessingActivity(getApiTask(), "mApiResponses", REQUEST_REMOVE);
                               }
                           },
                panel_setting_pui_edit_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    public static void startProcessing(Activity parent, int request, PUIMember puiMember) {
        final Intent intent = new Intent(parent, SettingPuiRemoveConfirmActivity_.class);
        intent.putExtra("EXTRA_PARAMS_PUI", puiMember);
        parent.startActivityForResult(intent, request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REMOVE:
                if (resultCode == Activity.RESULT_OK) {
                    // Any result other than RESULT_OK does nothing, and the confirmation screen
                    // stays open.
                    ActionCompleteActivity.startForResult(this, PROCESS_FINISH, true, toast_deleted, null);
                }
                break;
            case PROCESS_FINISH:
                // Reports RESULT_OK with no data, whatever the completion screen returned.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.REMOVE;
    }

    @Override
    public GeneralApiTask getApiTask() {
        final PUIRequest puiRequest = new PUIRequest();
        // The request carries the whole member object that was passed in, not just an identifier.
        puiRequest.setMember(puiMember);

        final GeneralApiTask task = new GeneralApiTask(
                PersonalUserInfoRESTServiceInfoFactory.removeMemberInfo(puiRequest)
        );

        return task;
    }

    @Override
    public PUIMember getPuiMember() {
        return puiMember;
    }
}
