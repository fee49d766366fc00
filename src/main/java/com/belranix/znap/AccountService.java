/*
 * Holds one AccountDetail and drives the verification flow around it. setAccountDetail stores the
 * account and fills the card header views, getExpiryDate works out the verification deadline, and
 * verificationPageRedirection picks which verification screen to open. sendVerifyAccountRequest
 * and extractVerifyAccountResponse work as a pair: the first runs the verify call through a
 * processing screen under the key "mApiResponses", and the second reads the first reply back from
 * the returned Intent under that same key. The views, activity and strings are injected, so
 * setAccountDetail must run after view binding for the header to be filled.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class AccountService {
    /**
     * Header views. Each may be missing from the current layout, which is why
     * initCreditCardHeaderUi checks them for null before use.
     */
    @ViewById
    protected ImageView iv_card_type;

    @ViewById
    protected TextView tv_card_status;

    @ViewById
    protected TextView tv_card_id;

    /**
     * Host activity, used to launch the verification screens and to pick the locale date format in
     * getExpiryDate.
     */
    @RootContext
    protected Activity mActivity;

    /**
     * Message and button text for the dialog shown by handleZnapException.
     */
    @StringRes
    protected String account_verify_testtx_sent_timeout;

    @StringRes
    protected String account_verify_testtx_sent_paragraph_verification_btn_ok;

    /**
     * The account that every other method reads; it is null until setAccountDetail is called.
     */
    private AccountDetail mAccountDetail;

    /**
     * Storing the account refreshes the card header at once, so a call made before the views are
     * bound leaves the header empty.
     */
    public void setAccountDetail(AccountDetail accountDetail) {
        mAccountDetail = accountDetail;
        initCreditCardHeaderUi();
    }

    /**
     * Returns null when no account is set, otherwise the deadline formatted with the activity's
     * date format.
     */
    public String getExpiryDate() {
        if (mAccountDetail == null) {
            return null;
        }
        // Verification expires 60 days after registration
        Calendar c = Calendar.getInstance();
        // Without a registration date, the 60 days are counted from the current time.
        if (mAccountDetail.getRegistrationDate() != null) {
            c.setTime(DateTimeHelper.getInstance().getMobileUseDate(mAccountDetail.getRegistrationDate()));
        }
        // Adding to DAY_OF_YEAR carries into the next year, so day 340 of a 365-day year becomes
        // day 35 of the next.
        c.add(Calendar.DAY_OF_YEAR, 60);
        return FormatUtils.getDateFormat(mActivity).format(c.getTime());
    }

    /**
     * Fills the header only when the card-type image is bound, and then sets each text view only
     * if it is bound. The id line is the alias and the masked number joined by a space. The status
     * text resource is looked up in CreditCard.sStatus by the status enum's name.
     */
    protected void initCreditCardHeaderUi() {
        if (iv_card_type != null) {
            iv_card_type.setImageResource(CreditCard.getCardTypeSmallResId(mAccountDetail.getType()));
            if (tv_card_id != null) {
                tv_card_id.setText(mAccountDetail.getAlias() + " "+mAccountDetail.getMaskedAccountNumber());
            }
            if (tv_card_status != null)
                tv_card_status.setText(CreditCard.sStatus.get(mAccountDetail.getStatus().name()).intValue());
        }
    }

    /**
     * Takes the stored verification type, or else the first possible type. An already issued test
     * transaction overrides this with RANDOM_CODE, and the chosen type is written back to the
     * account before routing.
     */
    public void verificationPageRedirection(int requestCode, boolean isBrandNew, boolean isResend) {
        AccountVerificationType avt = mAccountDetail.getVerificationType();
        if (avt == null) {
            // Relies on at least one possible type being present when none is stored.
            avt = mAccountDetail.getPossibleVerificationTypes().get(0);
        }
        if (mAccountDetail.getIsTestTxnAlreadyIssued()) {
            avt = AccountVerificationType.RANDOM_CODE;
        }

        mAccountDetail.setVerificationType(avt);
        // ACH current accounts are not verified from here
        AccountVerificationStatus accountVerificationStatus = mAccountDetail.getAccountVerificationStatus();
        // Routing order: a 3DS type opens the verify-now screen; otherwise a PENDING status opens
        // the processing screen; otherwise any status other than VERIFIED opens the
        // send-confirmation screen. A VERIFIED account without a 3DS type opens nothing.
        if (mAccountDetail.getType() != AccountType.ACH_CURRENT) {
            if (avt.equals(AccountVerificationType.SINGLE_3DS_AUTHORIZATION)) {
                AccountVerifyNowActivity.startForResult(mActivity, requestCode, mAccountDetail.getPayCode(), mAccountDetail);
            } else if (AccountVerificationStatus.PENDING.equals(accountVerificationStatus)) {
                AccountsVerifyActivity.startProcessing(mActivity, requestCode, mAccountDetail.getPayCode(), mAccountDetail, isBrandNew);
            } else {
                if (!AccountVerificationStatus.VERIFIED.equals(accountVerificationStatus)) {
                    AccountsSendVerificationConfirmActivity.startForResult(mActivity, requestCode, mAccountDetail, isBrandNew, false);
                }
            }
        }
    }

    /**
     * Wraps a verify request for the given pay code and type in an API task and hands it to the
     * activity's processing screen with requestCode and the key "mApiResponses". Read the reply
     * back with extractVerifyAccountResponse.
     */
    public void sendVerifyAccountRequest(PmaBaseActivity pmaBaseActivity, int requestCode, String payCode,
                                         AccountVerificationType accountVerificationType) {
        VerifyAccountRequest request = new VerifyAccountRequest();
        request.setPayCode(payCode);
        request.setVerificationType(accountVerificationType);

        GeneralApiTask api = new GeneralApiTask(AccountRESTServiceInfoFactory.verifyExternalAccountInfo(request));
        pmaBaseActivity.startProcessingActivity(api, "mApiResponses", requestCode);
    }

    /**
     * Reads the serialized list stored under "mApiResponses" and casts its first element to
     * VerifyAccountResponse.
     */
    public VerifyAccountResponse extractVerifyAccountResponse(Intent data) {
        List<Object> responseAr = (List<Object>) data.getSerializableExtra("mApiResponses");
        VerifyAccountResponse response = (VerifyAccountResponse) responseAr.get(0);
        return response;
    }

    /**
     * For timeout, no-connection, unknown-system and unexpected errors, shows a one-button dialog
     * whose button finishes the given activity with RESULT_OK, and returns true. Any other type
     * returns false so the caller handles it.
     */
    public boolean handleZnapException(final Activity activity, AbstractMasterHelperImpl mHelper, ZnapException e) {
        ZnapException.TYPE t = e.getType();
        if (ZnapException.TYPE.TIMEOUT_ERROR == t
                || ZnapException.TYPE.NO_CONNECTION_ERROR == t
                || ZnapException.TYPE.UNKNOWN_SYSTEM_ERROR == t
                || ZnapException.TYPE.UNEXPECTED_ERROR == t) {
            mHelper.showZnapDialog(account_verify_testtx_sent_timeout,
                    account_verify_testtx_sent_paragraph_verification_btn_ok
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }, null, null);
            return true;
        }
        return false;
    }

}
