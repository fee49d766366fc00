/*
 * Lets the user write a note to the merchant to ask for a refund, exchange or cancellation of a
 * completed transaction. startProcessing passes the request type label and the TransactionDetail,
 * and setupListeners fills the note cell and the action bar. The Submit action checks that the
 * note is not empty and builds a ManageTransactionRequest. It hands that to
 * startProcessingActivity, with the receipt screen as the next intent. When that flow returns
 * RESULT_OK, the done flag is passed back to this screen's caller and the screen finishes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.api.TxManagementRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionRequest;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.widgets.cell.v2.NoteCell;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_issues_with_product)
public class IssuesWithProductActivity extends PmaBaseActivity {
    @Bean
    protected PmaMasterHelperImpl pmaHelper;

    /**
     * Holds the localized title text, not an enum code; getRequestType matches it against the
     * title resources. The literal equals EXTRA_REQUEST_TYPE.
     */
    @Extra("requestType")
    protected String requestType;

    @Extra(EXTRA_TRANSACTION_DETAIL)
    protected TransactionDetail mTransactionDetail;

    /**
     * onActivityResult works with a local variable of the same name, not with this field.
     */
    @Extra(EXTRA_WHEN_DONE_CLICKED)
    protected boolean isDoneClicked = false;

    @StringRes
    protected String payment_completed_request_refund_title;

    @StringRes
    protected String payment_completed_request_cancel_title;

    @StringRes
    protected String payment_completed_request_exchange_title;

    @StringRes
    protected String payment_completed_request_input_note;

    @StringRes
    protected String payment_completed_request_input_note_hint;

    @StringRes
    protected String toast_variable_required;

    @ViewById
    protected NoteCell mNoteToMerchantCell;

    public static final String EXTRA_TRANSACTION_DETAIL = "EXTRA_TRANSACTION_DETAIL";

    public static final String EXTRA_REQUEST_TYPE = "requestType";

    public static final String EXTRA_WHEN_DONE_CLICKED = "EXTRA_WHEN_DONE_CLICKED";

    /**
     * Request code given to the processing flow in submitRequest and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_SUBMIT_REQUESTTYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void setupListeners() {
        // The merchant name stays empty when no transaction detail was passed.
        String merchantName = "";

        if (mTransactionDetail != null) {
            merchantName = mTransactionDetail.getMerchantName();
        }

        if (mNoteToMerchantCell != null) {
            mNoteToMerchantCell.setHint(payment_completed_request_input_note_hint);
            mNoteToMerchantCell.setTitle(payment_completed_request_input_note);
        }

        // Puts the merchant name and the request type label in the action bar.
        pmaHelper.restoreActionBar(merchantName, requestType);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public static void startProcessing(Activity activity, int requestCode, String requestType, TransactionDetail transactionDetail) {
        Intent intent = new Intent(activity, IssuesWithProductActivity_.class);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        intent.putExtra(EXTRA_TRANSACTION_DETAIL, transactionDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Submit item, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_submit, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_submit:
                // A missing note is thrown as UiInputException and shown by the base class's
                // handleUiInputException, so submitRequest runs only with a non-empty note.
                try {
                    if (validateUserInput()) {
                        submitRequest();
                    }
                } catch (UiInputException uiEx) {
                    handleUiInputException(uiEx);
                }
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Errors carried back in the result are checked first. If the base class handles one,
        // nothing else runs, including super.
        ZnapException exception = getZnapException(data);
        if (!handleZnapException(exception)) {
            switch (requestCode) {
                case REQUEST_SUBMIT_REQUESTTYPE:
                    // Any result other than RESULT_OK leaves this screen open, so the user can
                    // edit the note and submit again.
                    if (RESULT_OK == resultCode) {
                        boolean isDoneClicked = Boolean.FALSE;
                        // The flag defaults to false when the result has no data or no extra. It
                        // is forwarded to this screen's caller under the same key.
                        if (data != null && data.hasExtra(EXTRA_WHEN_DONE_CLICKED)) {
                            isDoneClicked = data.getBooleanExtra(EXTRA_WHEN_DONE_CLICKED, Boolean.FALSE);
                        }
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_WHEN_DONE_CLICKED, isDoneClicked);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private boolean validateUserInput() throws UiInputException
    {
        // Never set to false: the method either returns true or throws.
        boolean retVal = true;

        String noteTomerchantText = mNoteToMerchantCell.getInput();

        // Only null or empty text is rejected; a note of just spaces passes.
        if (noteTomerchantText == null || "".equals(noteTomerchantText))
        {
            throw new UiInputException(mNoteToMerchantCell, toast_variable_required, true, false);
        }

        return retVal;
    }

    private void submitRequest() {
        // Input for ManageTxRequest
        String noteToMerchant = mNoteToMerchantCell.getInput();

        Intent nextScreenIntent = new Intent(this, IssuesWithProductReceiptActivity_.class);
        // The receipt screen is told the original transaction type.
        nextScreenIntent.putExtra("original_tx_type", mTransactionDetail.getTxType());

        ManageTransactionRequest manageTxRequest = new ManageTransactionRequest();
        manageTxRequest.setTxReference(mTransactionDetail.getTxReference());
        TransactionManageRequestType requestType = getRequestType(this.requestType);

        manageTxRequest.setManageRequestType(requestType);
        manageTxRequest.setRequestNote(noteToMerchant);

        ArrayList<Object> requests = new ArrayList<Object>();

        // GeneralApiTask takes a list, so the single service call is wrapped in one.
        requests.add(TxManagementRESTServiceInfoFactory.manageTransactionInfo(manageTxRequest));

        GeneralApiTask apiTask = new GeneralApiTask(requests);

        // The task and the receipt intent go to the base class under REQUEST_SUBMIT_REQUESTTYPE,
        // which onActivityResult matches when the flow returns.
        startProcessingActivity(nextScreenIntent, apiTask, "mApiResponses", REQUEST_SUBMIT_REQUESTTYPE);
    }

    /**
     * Matches the label against the localized refund and exchange titles. Any other string, the
     * cancel title included, maps to C. For example, a label equal to the refund title gives R.
     */
    private TransactionManageRequestType getRequestType(String urlType) {
        TransactionManageRequestType requestType;
        if (urlType.equals(payment_completed_request_refund_title)) {
            requestType = TransactionManageRequestType.R;
        } else if (urlType.equals(payment_completed_request_exchange_title)) {
            requestType = TransactionManageRequestType.E;
        } else {
            requestType = TransactionManageRequestType.C;
        }
        return requestType;
    }
}
