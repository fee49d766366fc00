/*
 * Shows a read-only summary of the AddAccountRequest it was given. On confirm, it sends the
 * request through addExternalAccountInfo via UiService, which returns the responses under
 * "mApiResponses". After a successful add, it completes the local AccountDetail with the returned
 * pay code, UNVERIFIED status, a registration time and the last four account digits. It then
 * starts the first verification step using the first verification type the server offered. Any
 * result from that verification step ends this screen with RESULT_OK, which AchAccountsAddActivity
 * treats as success.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.BankAccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_add_account_confirm)
public class AchAddAccountConfirmActivity extends PmaBaseActivity {
	
	private static final String IS_FROM_PAYMENT = "mIsFromPayment";
	private static final String ADD_ACCOUNT_REQUEST = "mAddAccountRequest";

	private final static int REQUEST_ADD_ACCOUNT = 0;
	private final static int REQUEST_VERIFY = 1;

    /**
     * Holds the activity so the anonymous click listener below can pass it, since this inside the
     * listener refers to the listener.
     */
    Activity mActivity = this;

	@ViewById
	protected AttributeCell mAccountAliasCell;
	@ViewById
	protected AttributeCell mBankNameCell;
	@ViewById
	protected AttributeCell mAccountHolderNameCell;
	@ViewById
	protected AttributeCell mRoutingNumCell;
	@ViewById
	protected AttributeCell mAccoutNumCell;
	@ViewById
	protected AttributeCell mCardAccountTypeCell;
	@ViewById
	protected AttributeCell mBusinessNameCell;

	@Extra
	protected Boolean mIsFromPayment;
	@Extra
	protected AddAccountRequest mAddAccountRequest;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_header;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_input_alias;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_bankname;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_holdername;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_routingno;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_acctno;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_type;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_label_businessname;

	@StringRes
	@NotNull
	protected
	String account_new_ach_confirm_btn_ok;

	@StringRes
	@NotNull
	protected
	String account_new_ach_input_type_personal;
	@StringRes
	@NotNull
	protected
	String account_new_ach_input_type_business;


	private String mAccountAlias;
	private String mBankName;
	private String mAccountHolderName;
	private String mRoutingNum;
	private String mAccoutNum;
	private String mBankAccountType;
	private String mBusinessName;

	protected List<ZnapResponse> mApiResponses;

	AttributeCellData attributeCellData = new AttributeCellData();

	public static void startForResult(Activity caller, int requestCode, AddAccountRequest aar, Boolean isFromPayment) {
		Intent intent = new Intent(caller, AchAddAccountConfirmActivity_.class);
		intent.putExtra(ADD_ACCOUNT_REQUEST, aar);
		intent.putExtra(IS_FROM_PAYMENT, isFromPayment);
		caller.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;

		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				ret = true;
			}
			break;
			default:
				ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@AfterViews
	protected void initUi() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHeadingBar(account_new_ach_confirm_header);

        mBusinessName = mAddAccountRequest.getAccountDetail().getBusinessName();
        mBankName = mAddAccountRequest.getAccountDetail().getBankName();
        mRoutingNum = mAddAccountRequest.getAccountDetail().getRoutingNumber();
        mAccoutNum = mAddAccountRequest.getAccountDetail().getAccountNumber();
        mAccountHolderName = mAddAccountRequest.getAccountDetail().getAccountHolderName();
        mAccountAlias = mAddAccountRequest.getAccountDetail().getAlias();
        // getBankAccountType() must be non-null. Any value other than BUSINESS shows the personal
        // label.
        mBankAccountType = mAddAccountRequest.getAccountDetail().getBankAccountType().equals(BankAccountType.BUSINESS) ? account_new_ach_input_type_business : account_new_ach_input_type_personal;


        // A new AttributeCellData is made before each bind, so no two cells are bound to the same
        // data object.
        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_input_alias);
        attributeCellData.setValue(mAccountAlias);
        mAccountAliasCell.bind(attributeCellData);

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_label_bankname);
        attributeCellData.setValue(mBankName);
        mBankNameCell.bind(attributeCellData);

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_label_holdername);
        attributeCellData.setValue(mAccountHolderName);
        mAccountHolderNameCell.bind(attributeCellData);

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_label_type);
        attributeCellData.setValue(mBankAccountType);
        mCardAccountTypeCell.bind(attributeCellData);

        // The business name row appears only for a non-null, non-empty name; otherwise it is
        // removed from the layout with GONE.
        if (!TextUtils.isEmpty(mBusinessName)) {
            attributeCellData = new AttributeCellData();
            attributeCellData.setLabel(account_new_ach_confirm_label_businessname);
            attributeCellData.setValue(mBusinessName);
            mBusinessNameCell.bind(attributeCellData);

            mBusinessNameCell.setVisibility(View.VISIBLE);
        } else {
            mBusinessNameCell.setVisibility(View.GONE);
        }

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_label_routingno);
        attributeCellData.setValue(mRoutingNum);
        mRoutingNumCell.bind(attributeCellData);

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(account_new_ach_confirm_label_acctno);
        attributeCellData.setValue(mAccoutNum);
        mAccoutNumCell.bind(attributeCellData);

		initBottomButton(account_new_ach_confirm_btn_ok, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GeneralApiTask accountAddGat = new GeneralApiTask(
						AccountRESTServiceInfoFactory.addExternalAccountInfo(mAddAccountRequest)
				);
				// The result comes back to onActivityResult under REQUEST_ADD_ACCOUNT, with the
				// responses in the "mApiResponses" extra.
				UiService.startProcessingActivity(
						mActivity,
						accountAddGat,
						"mApiResponses",
						REQUEST_ADD_ACCOUNT);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == REQUEST_ADD_ACCOUNT) {
			if (resultCode == RESULT_OK) {
				// Both checks guard the unchecked List cast below.
				Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
			    Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List);
			    mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
				AccountDetail tmpAccDetail = mAddAccountRequest.getAccountDetail();
				// The first response is cast to AddAccountResponse, and its pay code identifies
				// the new account from now on.
				tmpAccDetail.setPayCode(((AddAccountResponse)mApiResponses.get(0)).getPayCode());
				tmpAccDetail.setStatus(ActivationStatus.UNVERIFIED);
				tmpAccDetail.setRegistrationDate(DateTimeHelper.getInstance().getServerUseDateInLong(System.currentTimeMillis()));
				String tmpAccountNumber = tmpAccDetail.getAccountNumber();
				// Keeps the last four characters, e.g. "12345678" gives "5678". An account number
				// shorter than four characters makes substring throw
				// StringIndexOutOfBoundsException.
				tmpAccDetail.setMaskedAccountNumber(tmpAccountNumber.substring(tmpAccountNumber.length() - 4, tmpAccountNumber.length()));
				// Only the first offered verification type is used; an empty list throws here.
				AccountVerificationType tmpAvt = ((AddAccountResponse)mApiResponses.get(0)).getPossibleVerificationTypes().get(0);
				AchStartVerification1Activity_.startProcessing(mActivity, REQUEST_VERIFY, tmpAccDetail, tmpAvt, true, false);
			} else {
				// A failed or cancelled add stays on this screen and is left to the base handler.
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == REQUEST_VERIFY) {
			// The verification step's outcome is not checked: any result ends this flow as
			// RESULT_OK.
			setResult(RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}		
	}
}
