/*
 * Shows a list of members, lets the user toggle rows, and enables the next button only when the
 * number of selected rows equals the required count. Pressing next copies the selected members
 * into chosenPuiData, then walks every member and every required unique key. A document key with
 * exactly one matching document is recorded at once; otherwise a document picker is opened, and
 * onActivityResult resumes the walk. Two index fields act as a cursor that survives those round
 * trips. The header row offers a way to finish without sending anything.
 */
package com.belranix.znap.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.belranix.znap.entity.PUIOnlineCheckOutData;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.HeaderCellData;
import com.belranix.znap.widgets.cell.v2.HeaderCell_;
import com.belranix.znap.widgets.cell.v2.PuiCell;
import com.belranix.znap.widgets.cell.v2.PuiCellData;
import com.belranix.znap.widgets.cell.v2.PuiCell_;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_pui_selection)
public class PuiSelectionActivity extends PowaPickChoiceActivity {

    private static final String TAG = PuiSelectionActivity.class.getSimpleName();
    public static final String EXTRA_PUI_MEMBER = "EXTRA_PUI_MEMBER";
    public static final String EXTRA_PUI_REQUIRED_UNIQUE_KEY = "EXTRA_PUI_REQUIRED_UNIQUE_KEY";
    /**
     * Result key for chosenPuiData, which holds each chosen member with the document indices
     * gathered for it.
     */
    public static final String EXTRA_SELECTED_PUI_MEMBERS_DOCS = "EXTRA_SELECTED_PUI_MEMBERS_DOCS";
    /**
     * Result key set to true only when the user leaves through the header row instead of choosing
     * members.
     */
    public static final String EXTRA_NOT_TO_SEND = "EXTRA_NOT_TO_SEND";

    /**
     * Request code for the document picker; onActivityResult hands any other code to the
     * superclass.
     */
    private static final int REQUEST_SELECT_DOC = 0;

    @ViewById protected Button btn_no_selection;
    @ViewById protected ImageView separator_upper_no_selection;
    @ViewById protected ImageView separator_lower_no_selection;

    @StringRes @NotNull protected String checkin_missinginformation;
    @StringRes @NotNull protected String online_payment_btn_nottosend;
    @StringRes @NotNull protected String online_payment_btn_next;
    @StringRes @NotNull protected String online_payment_pui_number_selected;

    @Extra("EXTRA_CUSTOMER_IDENTITY") protected String mCustomerIdentity = null;
    @Extra("EXTRA_REQUIRED_PUI_FIELD") protected List<String> mRequiredPuiUniqueKey = null;
    /**
     * Exact number of selected rows that enables the next button; both fewer and more keep it
     * disabled.
     */
    @Extra("EXTRA_NUM_OF_PUI_NEEDED") protected int mNumOfPuiNeeded = 0;

    /**
     * One flag per data list row, indexed by list position. It is sized in initViews and read by
     * the count, next and result code.
     */
    private boolean[] selectionState;
    protected ArrayList<PUIOnlineCheckOutData> chosenPuiData;
    /**
     * Member index and key index, read as a cursor by askUserToSelectPuiDocuments so that a walk
     * paused for the picker can continue where it stopped.
     */
    protected int currentAskingMemberIndex;
    protected int currentAskingUniqueKeyIndex;

    /**
     * Returns RESULT_OK with only EXTRA_NOT_TO_SEND, so no members or documents reach the caller.
     */
    View.OnClickListener notToSelectOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_NOT_TO_SEND, true);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    };

    View.OnClickListener nextButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets the cursor and starts a fresh list, so a second press after a cancelled
            // picker begins the walk again from the first member.
            initChosenPuiData();

            ListView list = getListView();

            // Collect the selected PUI members.
            for (int i = 0; i < selectionState.length; i++) {
                if (selectionState[i]) {
                    // Members are added in list order, each with an empty index list that
                    // askUserToSelectPuiDocuments fills later.
                    chosenPuiData.add(new PUIOnlineCheckOutData(((PuiCellData.WrapperData) getDataList().get(i)).getPuiMember(), new ArrayList<Integer>()));
                }
            }

            // Check the required PUI selected by each persons.
            askUserToSelectPuiDocuments();
        }
    };

    @Override
    public View getHeader() {
        HeaderCell header = HeaderCell_.build(this);
        HeaderCellData data = new HeaderCellData();
        data.setTitle(online_payment_btn_nottosend);
        header.bind(data);
        header.setOnClickListener(notToSelectOnClickListener);
        return header;
    }

    protected void initActionBar() {
        setHeadingBar(mNumOfPuiNeeded + " " + mCustomerIdentity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateSelectedCount();
    }

    @AfterViews
    protected void initViews() {
        // Must come before initActionBar, because updateSelectedCount loops over this array.
        selectionState = new boolean[getDataList().size()];
        initActionBar();
        // The button is created after initActionBar, so the first updateSelectedCount finds
        // btnBottom null and skips the enable step.
        btnBottom = createBottomButton(online_payment_btn_next, nextButtonOnClickListener, false);
        ListView list = getListView();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PuiCell selectedView = (PuiCell) view;
                PuiCellData cdToUpdate = (PuiCellData) selectedView.getCellData();
                Log.d(TAG, "onItemClick position " + position);

                // Rows marked invalid in startProcessing only raise a toast; the code below still
                // toggles their selection.
                if (cdToUpdate.getData() != null) {
                    if (cdToUpdate.getData().isInvalid()) {
                        Log.d(TAG, "onItemClick position " + position + " is " + cdToUpdate.getData().isInvalid());
                        ToastUtils.makeText(view.getContext(), checkin_missinginformation,
                            Toast.LENGTH_SHORT)
                            .show();
                    }
                }

                // Toggles the row, so tapping the same row twice leaves it unselected.
                selectionState[position] =
                    !selectionState[position];
                updateSelectedCount();
            }

        });
    }

    @AfterViews
    protected void hideExtraButton() {
        // Hides the base screen's own next and no-selection controls, leaving the bottom button
        // created in initViews.
        btn_next.setVisibility(View.GONE);
        btn_no_selection.setVisibility(View.GONE);
        separator_upper_no_selection.setVisibility(View.GONE);
        separator_lower_no_selection.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Up finishes without calling setResult here.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_DOC:
                if (resultCode == Activity.RESULT_OK) {
                    // If the index extra is missing or is -1, the cursor is not advanced, so the
                    // call below reopens the picker for the same key.
                    if (data != null && data.hasExtra("EXTRA_SELECTED_DOC_INDEX")) {
                        // Received PUI documents. Check next required uniquekey.
                        Preconditions.checkNotNull(currentAskingMemberIndex);
                        Preconditions.checkNotNull(currentAskingUniqueKeyIndex);
                        Preconditions.checkNotNull(chosenPuiData, "Chosen PUI Data should not be null");
                        // getIntExtra returns a primitive that is boxed here, so only the -1
                        // default marks a missing index.
                        Integer selectedDocIndex = data.getIntExtra("EXTRA_SELECTED_DOC_INDEX", -1);

                        if (selectedDocIndex != null && selectedDocIndex != -1) {
                            PUIOnlineCheckOutData pocod = chosenPuiData.get(currentAskingMemberIndex);
                            Log.d(TAG, "Selected " + selectedDocIndex);
                            pocod.getDocIndex().add(selectedDocIndex);
                            // Moves past the key only after a document index has been recorded for
                            // it.
                            currentAskingUniqueKeyIndex ++;
                        }
                    }

                    // Prompt next uniquekey doc ask.
                    askUserToSelectPuiDocuments();
                } else {
                    // User cancel select document. Reset chosen data.
                    clearChosenPuiData();
                }
                break;
            default:
                // Request codes other than the document picker are passed to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Puts "selected of needed" in the subtitle. For example, with 2 needed, 2 selected turns the
     * subtitle blue and enables the button, while 1 or 3 selected turns it black and disables it.
     */
    private void updateSelectedCount() {
        int selectedCount = getSelectedCount();
        restoreActionBar(mTitle,
            String.format(online_payment_pui_number_selected, selectedCount, mNumOfPuiNeeded));
        if (btnBottom != null) {
            if (selectedCount == mNumOfPuiNeeded) {
                setActionBarSubTitleTextColor(getResources().getColor(R.color.color_text_blue));
                btnBottom.setEnabled(true);
            } else {
                setActionBarSubTitleTextColor(getResources().getColor(android.R.color.black));
                btnBottom.setEnabled(false);
            }
        }
    }

    /**
     * Counts the true flags in selectionState, logging each one.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < selectionState.length; i++) {
            boolean isSelected = selectionState[i];
            Log.d(TAG, "getSelectedCount(" + i + ") " + isSelected);
            selectedCount += isSelected ? 1 : 0;
        }
        return selectedCount;
    }

    /**
     * Neither loop resets its index on entry, so calling this again after the picker continues
     * from the saved member and key. Only finishing a member resets the key index.
     */
    public void askUserToSelectPuiDocuments() {
        for (; currentAskingMemberIndex < chosenPuiData.size();) {
            PUIOnlineCheckOutData pocod = chosenPuiData.get(currentAskingMemberIndex);
            for (; currentAskingUniqueKeyIndex < mRequiredPuiUniqueKey.size();) {
                String requiredPuiUniqueKey = mRequiredPuiUniqueKey.get(currentAskingUniqueKeyIndex);
                Log.d(TAG, "check Required PUI:" + requiredPuiUniqueKey);
                // Keys the helper does not know, or whose root is not PUI_DOC, are skipped without
                // recording anything.
                if (PuiKeyHelper.containKey(requiredPuiUniqueKey)) {
                    PuiKeyName puiKeyName = PuiKeyHelper.findRootKey(requiredPuiUniqueKey);
                    if (puiKeyName == PuiKeyName.PUI_DOC) {
                        Preconditions.checkNotNull(pocod.getPuiMember());
                        PuiMember memberData = pocod.getPuiMember();
                        ArrayList<Integer> docIndexMapping = PuiKeyHelper.getFilteredDocumentsIndexMapping(memberData, requiredPuiUniqueKey);
                        // When exactly one document matches, it is taken without asking. When
                        // none, several, or a null mapping come back, the picker opens, and the
                        // return leaves the cursor on this key for onActivityResult.
                        if (docIndexMapping == null || docIndexMapping.size() != 1) {
                            PuiDocumentSelectionActivity.startProcessing(this,
                                REQUEST_SELECT_DOC,
                                memberData,
                                requiredPuiUniqueKey);
                            return;
                        } else {
                            pocod.getDocIndex().add(docIndexMapping.get(0));
                        }
                    }
                }
                currentAskingUniqueKeyIndex++;
            }
            currentAskingMemberIndex ++;
            // Start the next member from its first required key.
            currentAskingUniqueKeyIndex = 0;
        }

        // If no more document to ask user. Return result and finish.
        returnResult();
    }

    /**
     * Rebuilds the member and position lists from selectionState rather than from chosenPuiData;
     * both follow list order, so they line up with each other.
     */
    public void returnResult() {
        ArrayList<Object> selectedDataList = new ArrayList<Object>();
        ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
        ListView list = getListView();
        for (int i = 0; i < selectionState.length; i++) {
            if (selectionState[i]) {
                selectedDataList.add(((PuiCellData.WrapperData) getDataList().get(i)).getPuiMember());
                // Positions are indices into the data list, gathered in the same order as the
                // member list above.
                selectedPosition.add(i);
            }
        }
        Intent resultIntent = new Intent();
        // Result extras are the selected members, their row positions, and the per-member
        // documents.
        resultIntent.putExtra("EXTRA_SELECTED_ITEM", selectedDataList);
        resultIntent.putExtra("EXTRA_SELECTED_ITEM_POSITION", selectedPosition);
        resultIntent.putExtra(EXTRA_SELECTED_PUI_MEMBERS_DOCS, chosenPuiData);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Builds the row data and starts this screen with the extras that the base class and the
     * injected fields read.
     */
    public static void startProcessing(Activity activity,
                                       String customerIdentity,
                                       List<PuiMember> members,
                                       List<String> requiredPuiUniqueKeys,
                                       int numOfPuiNeeded) {
        // Prepare List Data
        List<PuiCellData.WrapperData> memberData = new ArrayList<>();
        for (PuiMember member : members) {
            PuiCellData.WrapperData d = new PuiCellData.WrapperData();
            d.setPuiMember(member);
            // A row is marked invalid when its member lacks any of the required keys; initViews
            // shows a toast for such rows.
            d.setInvalid(!PuiKeyHelper.isMemberContainAllUniqueKeys(member, requiredPuiUniqueKeys));
            memberData.add(d);
        }

        // Send Intent
        Intent intent = new Intent(activity, PuiSelectionActivity_.class);
        // Together with finishing the calling activity below, this sends this screen's result to
        // whichever activity started the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", PuiCell_.class);
        intent.putExtra("EXTRA_TITLE", numOfPuiNeeded + " " + customerIdentity);
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(memberData));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", PuiCellData.class);
        intent.putExtra("EXTRA_BUTTON_TYPE", 2);
        intent.putExtra("EXTRA_CUSTOMER_IDENTITY", customerIdentity);
        // Copied into a list so the keys can go into the intent, where mRequiredPuiUniqueKey reads
        // them back.
        intent.putExtra("EXTRA_REQUIRED_PUI_FIELD", Lists.newArrayList(requiredPuiUniqueKeys));
        intent.putExtra("EXTRA_NUM_OF_PUI_NEEDED", numOfPuiNeeded);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Used before each walk; it resets the cursor through clearChosenPuiData.
     */
    private void initChosenPuiData() {
        clearChosenPuiData();
        chosenPuiData = new ArrayList<>();
    }

    /**
     * Empties the list, sets it to null and zeroes both cursor indices. Rows the user selected
     * stay as they were.
     */
    private void clearChosenPuiData() {
        if (chosenPuiData != null) {
            chosenPuiData.clear();
            chosenPuiData = null;
        }

        currentAskingMemberIndex = 0;
        currentAskingUniqueKeyIndex = 0;
    }

}
