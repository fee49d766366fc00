/*
 * Shows a read-only summary of a pending credit card add before the user confirms it.
 * startForResult launches it, optionally after looking up the card's bank name from its number,
 * and AndroidAnnotations injects the request, payment flag and lookup responses as extras.
 * initState derives the display values from the request, initUi fills the attribute cells, and the
 * confirm button opens AccountsAddSuccessActivity. When that screen returns RESULT_OK, the result
 * and data are passed straight back to this screen's caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.bootstrap.BankCardRequest;
import com.belranix.mobile.rs.api.bootstrap.BankCardResponse;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.cell.tx.AttributeCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCellData;
import com.belranix.znap.service.UiService;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class CcAddAccountConfirmActivity extends NeoZnapHelpBaseActivity {
    private static final int REQUEST_ADD_ACCOUNT = 0;
    private static final String ADD_ACCOUNT_REQUEST = "mAddAccountRequest";
    private static final String IS_FROM_PAYMENT = "mIsFromPayment";

    @StringRes
    @NotNull
    protected String account_new_cc_confirm_btn_confirm;

    @StringRes
    @NotNull
    protected String account_new_cc_confirm_header;

    @ViewById
    protected AttributeCell mCardNumberCell;

    @ViewById
    protected AttributeCell mCardNameCell;

    @ViewById
    protected AttributeCell mExpiryDateCell;

    @ViewById
    protected AttributeCell mNameOfCardCell;

    @ViewById
    protected AttributeCell mBillingAddressCell;

    @ViewById
    protected AttributeCell mAccountAliasCell;

    @Extra
    protected List<Object> mApiResponses;

    @Extra
    protected AddAccountRequest mAddAccountRequest;

    @Extra
    protected Boolean mIsFromPayment;

    private String mCardNumber;
    private String mCardName;
    private Calendar mExpiryDate;
    private String mNameOfCard;
    private String mBillingAddressAlias;
    private String mAccountAlias;
    private AccountType mAccountType;

    /**
     * The request's account detail must hold the card number, because the bank lookup and
     * formatCardNumber both read it.
     */
    public static void startForResult(final Activity sender, final int requestCode, final AddAccountRequest addAccountRequest,
                                      final Boolean isFromPayment, final Boolean isFromPreReg) {
        Intent intent = new Intent(sender, CcAddAccountConfirmActivity_.class);
        intent.putExtra(ADD_ACCOUNT_REQUEST, addAccountRequest);
        intent.putExtra(IS_FROM_PAYMENT, isFromPayment);

        // Outside pre-registration, the screen opens only after a bank-name lookup by card number.
        // The responses land in the extra "mApiResponses", matching the injected field of that
        // name. In pre-registration the screen opens directly, with no responses.
        if (!isFromPreReg) {
            BankCardRequest req = new BankCardRequest();
            req.setCardNumber(addAccountRequest.getAccountDetail().getAccountNumber());
            req.setLocale(ZnapLocaleManager.getInstance(sender).getLocale().toString());

            GeneralApiTask taskGetBankCard
                    = new GeneralApiTask(ApiRESTServiceInfoFactory.getBinMappingInfo(req));
            UiService.startProcessingActivity(sender, intent, taskGetBankCard, "mApiResponses", requestCode);
        } else {
            sender.startActivityForResult(intent, requestCode);
        }
    }

    public CcAddAccountConfirmActivity() {
        super(R.layout.screen_cc_add_account_confirm, false);
    }

    @AfterInject
    protected void initState() {
        // Runs after extras are injected and before views exist. The request must carry an account
        // type, a number, an expiry date and an address, or this throws.
        mAccountType = mAddAccountRequest.getAccountDetail().getType();
        mCardNumber = formatCardNumber(mAccountType, mAddAccountRequest.getAccountDetail().getAccountNumber());

        // mCardName stays null when there was no lookup or no bank mapping, and initUi then hides
        // the card-name cell.
        if (mApiResponses != null && mApiResponses.size() != 0) {
            BankCardResponse bankCardResponse = (BankCardResponse) mApiResponses.get(0);
            if (bankCardResponse.getBinMapping() != null) {
                mCardName = bankCardResponse.getBinMapping().getBankName();
            }
        }

        mNameOfCard = mAddAccountRequest.getAccountDetail().getAccountHolderName();
        mExpiryDate = Calendar.getInstance();
        // The expiry value is converted by DateTimeHelper into a millisecond time, and the cell
        // later shows it at month precision.
        mExpiryDate.setTimeInMillis(DateTimeHelper.getInstance().getMobileUseDateInLong(mAddAccountRequest.getAccountDetail().getExpiryDate()));
        mBillingAddressAlias = mAddAccountRequest.getAccountDetail().getAddress().getAlias();
        mAccountAlias = mAddAccountRequest.getAccountDetail().getAlias();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @AfterViews
    protected void initUi() {
        // Every cell reads a value prepared in initState, which runs earlier.
        mCardNumberCell.setCardNumber(mAccountType, mCardNumber);

        if (!TextUtils.isEmpty(mCardName)) {
            mCardNameCell.setValue(mCardName);
            mCardNameCell.setVisibility(View.VISIBLE);
        } else {
            mCardNameCell.setVisibility(View.GONE);
        }

        mExpiryDateCell.setDate(mExpiryDate, AttributeCellData.DateFormat.MONTH);
        mNameOfCardCell.setValue(mNameOfCard);
        mBillingAddressCell.setValue(mBillingAddressAlias);
        mAccountAliasCell.setValue(mAccountAlias);
        initBottomButton(account_new_cc_confirm_btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Passes the original request and payment flag on unchanged; this screen sends no
                // API call itself.
                AccountsAddSuccessActivity.startForResult(CcAddAccountConfirmActivity.this, REQUEST_ADD_ACCOUNT, mAddAccountRequest, mIsFromPayment);
            }
        });
    }

    /**
     * Groups American Express numbers 4-5-rest and all other types 4-4-4-rest. For example,
     * "378282246310005" becomes "3782-82246-310005" and "4111111111111111" becomes
     * "4111-1111-1111-1111". Shorter numbers than 9 or 12 digits make substring throw.
     */
    private String formatCardNumber(AccountType accountType, String word) {
        String s;
        if (accountType.equals(AccountType.AMEX)) {
            s = word.substring(0, 4) + "-" + word.substring(4, 9) + "-" + word.substring(9);
        } else {
            s = word.substring(0, 4) + "-" + word.substring(4, 8) + "-" + word.substring(8, 12) + "-" + word.substring(12);
        }

        return s;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_ACCOUNT:
                // Success from the next screen closes this one and returns the same result and
                // data to its caller. Every other result goes to the base class.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
