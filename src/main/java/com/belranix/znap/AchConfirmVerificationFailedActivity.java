/*
 * Tells the user that verification of a bank account failed and offers a way to email customer
 * support. The account detail arrives as an extra, and initData gathers the two explanatory
 * paragraphs once the string resources are injected. setupPage runs after the views exist and
 * binds the account cell, with the account marked DELETED, and then a header with those
 * paragraphs. The bottom button opens the device's email apps addressed to the support address.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_confirm_verification_failed)
public class AchConfirmVerificationFailedActivity extends PmaBaseActivity
        implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT_DETAIL = "extra_accountDetail";

    @Extra(EXTRA_ACCOUNT_DETAIL)
    protected AccountDetail accountDetail;

    @StringRes(R.string.account_verify_fail_paragraph_2)
    @NotNull
    protected String paragraph1;
    @StringRes(R.string.account_verify_fail_paragraph_3)
    @NotNull
    protected String paragraph2;
    @StringRes(R.string.account_verify_fail_btn_email)
    @NotNull
    protected String emailCustomerSupport;

    @StringRes(R.string.account_verify_method_header)
    @NotNull
    protected String title;

    @StringRes(R.string.account_verify_fail_paragraph_1)
    @NotNull
    protected String header;

    @ViewById(R.id.cellAccount)
    protected AccountCell cellAccount;

    @ViewById(R.id.cellHeaderAndDescription)
    protected HeaderAndDescriptionCell cellHeaderAndDescription;
    @ViewById(R.id.btn_bottom)
    protected Button btnEmailCustomerService;

    @StringRes(R.string.cs_email)
    @NotNull
    protected String customerServiceEmail;

    /**
     * Holds paragraph1 and then paragraph2 in display order; it is built in initData, before
     * setupPage passes it to the description cell.
     */
    private String[] paragraphs;

    // Initialize data
    @AfterInject
    protected void initData() {
        paragraphs = new String[2];
        paragraphs[0] = paragraph1;
        paragraphs[1] = paragraph2;
    }

    @AfterViews
    protected void setupPage() {
        Preconditions.checkNotNull(accountDetail);

        setTitle(title);

        AccountCellData accountCellData = new AccountCellData();
        // Changes the status on the passed AccountDetail itself before binding, so the account
        // cell shows it as deleted.
        accountDetail.setStatus(ActivationStatus.DELETED);
        accountCellData.setAccount(accountDetail);

        cellAccount.setBottomBorderBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellAccount
                .setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);
        cellAccount.bind(accountCellData);

        // Left gravity is set before bind, so the header and paragraphs are laid out left-aligned.
        cellHeaderAndDescription.setTextGravity(Gravity.LEFT);
        cellHeaderAndDescription.bind(new HeaderAndDescriptionCell.HeaderAndDescriptionCellData(header,
                paragraphs, null, false));

        addBottomButton(R.string.account_verify_fail_btn_email, this);
    }

    @Override
    public void onClick(View v) {
        // Views other than the email button that call this listener are ignored.
        if (btnEmailCustomerService == v) {
            doEmailCustomerService();

        } // end if
    }

    private void doEmailCustomerService() {
        // SENDTO with a mailto URI limits the choice to email apps; the chooser is titled with the
        // button label, and this screen stays open behind it.
        Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri
                .fromParts("mailto", customerServiceEmail, null));
        startActivity(Intent.createChooser(emailIntent, emailCustomerSupport));
    }

    private void doFinish() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns an intent rather than starting the screen, so the caller decides how to launch it;
     * only the account detail extra is set.
     */
    public static Intent createIntent(Activity callingActivity,
                                      AccountDetail accountDetail) {
        Intent intent = new Intent(callingActivity,
                AchConfirmVerificationFailedActivity_.class);
        intent.putExtra(EXTRA_ACCOUNT_DETAIL, accountDetail);
        return intent;
    }
}
