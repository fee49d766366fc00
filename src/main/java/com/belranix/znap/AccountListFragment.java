/*
 * Screen fragment that lists the user's payment accounts and drives each change to them through
 * separate processing activities whose results come back to onActivityResult. With a hashed
 * passcode present, refresh requests the account list. The REQUEST_REFRESH result is filtered, put
 * default-first into accountList and bound to the ListView by initUi. Taps open details, long
 * presses start removal, and the cell's right box sets the default. Removing the default account
 * while others exist first asks for a replacement and keeps the pending pair in fields until the
 * pick returns. Add, delete, set-default and detail results all end in another refresh.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.AccountTypeGroup;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AccountCell_;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.screen_accounts)
public class AccountListFragment extends PmaBaseFragment {

	static final String TAG = AccountListFragment.class.getSimpleName();	

	/**
	 * The adapter keeps the list reference it was built with, so replacing the fragment's
	 * accountList field does not reach an existing adapter; initUi builds a new one for that
	 * reason.
	 */
	public class AccountListAdapter extends BaseAdapter {
		private final String TAG = AccountListAdapter.class.getSimpleName();
		protected List<AccountDetail> accountList;

		public AccountListAdapter(List<AccountDetail> accountList) {
			this.accountList = accountList;
		}

		@Override
		public int getCount() {
			return accountList.size();
		}

		@Override
		public AccountDetail getItem(int i) {
			return accountList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is just the row position, so it is not stable across refreshes.
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a cell is only built when none is passed in, and its listener
			// is set again on every call so it uses this row's position.
			if(convertView == null) {
				convertView = AccountCell_.build(parent.getContext());
			}
			AccountCell cell = (AccountCell)convertView;
			cell.setCheckable(true);
			cell.setRightBoxOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AccountDetail selectedAccount = AccountListAdapter.this.getItem(position);
					// Tapping the box on the account that is already default sends nothing;
					// otherwise the set-default call runs and its result comes back as
					// REQUEST_SET_DEFAULT_ACCT.
					if (!selectedAccount.getDefaultAccount()) {
						AccountRequest request = new AccountRequest();
						request.setPayCode(selectedAccount.getPayCode());
						GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.setDefaultAccountInfo(request));
						startProcessingActivity(task, "mApiResponses", REQUEST_SET_DEFAULT_ACCT);
					}
				}
			});
			AccountDetail detail = getItem(position);
			AccountCellData data = AccountCellData.convert(detail);
			cell.bind(data);
			return convertView;
		}
	}

	/**
	 * Order matters: handleChooseAccountType reads a chosen position as an index here, 0 for
	 * credit card and 1 for ACH, the same order as the labels added to listAccountTypeGroupNames.
	 */
	private static final AccountTypeGroup[] accountTypeGroups = { AccountTypeGroup.CREDIT_CARD, AccountTypeGroup.ACH };
	/**
	 * Static, so every instance shares it; initResponseData clears it and refills it on each
	 * account-list response.
	 */
	private static final List<String> listAccountTypeGroupNames = new ArrayList<String>();
	/**
	 * Request codes must stay distinct, since onActivityResult uses them alone to tell the
	 * returning flows apart.
	 */
	private static final int REQUEST_SET_DEFAULT_ACCT = 0;
	private static final int REQUEST_ADD_ACCT = 2;
	private static final int REQUEST_EDIT_ACCT = 4;
	private static final int REQUEST_DELETE_ACCT = 1;
	private static final int REQUEST_REFRESH = 3;
	private static final int REQUEST_DETAIL = 5;
	private static final int REQUEST_CHOOSE_ACCOUNT_TYPE = 6;
	private static final int REQUEST_GET_PASSCODE = 7;
	private static final int REQUEST_PICK_NEW_DEFAULT_ACCOUNT = 8;
	private static final int REQUEST_CHECK_LIMIT = 9;
	private boolean lastAccountDeleted; // Whether the user deleted the last remaining account
	/**
	 * Without this argument refresh requests nothing and initUi leaves the empty-state views as
	 * the layout set them.
	 */
	@FragmentArg
	protected String mHashedPasscode;

	@StringRes
	protected String account_list_header;

	@StringRes
	protected String panel_account_delete_paragraph;

	@StringRes
	protected String panel_account_delete_yes;

	@StringRes
	protected String panel_account_delete_no;

	@StringRes
	protected String account_new_header;

	@StringRes
	protected String account_new_btn_cc;

	@StringRes
	protected String account_new_btn_ach;

	@ViewById
	RelativeLayout mainLayout;

	@ViewById
	protected ListView listView;

	@ViewById
	ImageView imageViewNoPaymentsMethod;
	
	@ViewById
	TextView tvAddPaymentMethod;
	
	@ViewById
	TextView textViewNoPaymentsMethod;
	
	/**
	 * Starts empty and is replaced as a whole by initResponseData, not changed in place.
	 */
	protected List<AccountDetail> accountList = new ArrayList<AccountDetail>();
	/**
	 * These fields carry the account being removed and the replacement candidates across the round
	 * trip to the reassign-default screen.
	 */
	private List<AccountDetail> newDefaultAccPayCodeList;
	private AccountDetail accountToRemove;
	private AccountDetail newDefaultAccount;
	
	/**
	 * Reads the processing result: the first entry of the "mApiResponses" list must be an
	 * AccountListResponse, or the precondition checks throw. Accounts of type C are dropped and
	 * the default is moved to the front.
	 */
	protected void initResponseData(Intent data) {
		List<Object> apiResponses = (List<Object>) data.getSerializableExtra("mApiResponses");
		Preconditions.checkNotNull(apiResponses);
		Preconditions.checkNotNull(apiResponses.get(0));
		Preconditions.checkState(apiResponses.get(0) instanceof AccountListResponse);
		
		AccountListResponse accountListResponse = (AccountListResponse)apiResponses.get(0);
		
		Account filteredAccountList = filterAccount(accountListResponse);
		
		accountList = filteredAccountList.getAccounts();
		
		/*
		 * Move the default account to the front of the list
		 */
		if (accountList != null && accountList.size() > 0 && !accountList.get(0).getDefaultAccount()) {
			setDefaultFirst();
		}
		// Cleared first, so repeated refreshes do not pile up duplicate labels.
		listAccountTypeGroupNames.clear();
		listAccountTypeGroupNames.add(account_new_btn_cc);
		listAccountTypeGroupNames.add(account_new_btn_ach);
	}
	
	/**
	 * Builds a new Account holding only the details whose type is not AccountType.C, keeping their
	 * order; the response's own list is only read.
	 */
	private Account filterAccount(AccountListResponse accountListResponse){
		Account filteredList = new Account();
		List<AccountDetail> filteredAccountDetailList = new ArrayList<AccountDetail>();
		
		Account accountList = accountListResponse.getAccount();
		
		for (AccountDetail account : accountList.getAccounts()) {
			if (account.getType() != AccountType.C) {
				filteredAccountDetailList.add(account);
			}
		}
		
		filteredList.setAccounts(filteredAccountDetailList);
		
		return filteredList;
	}
	
	/**
	 * Moves the first default account found to index 0, for example [A, B(default), C] becomes [B,
	 * A, C]. The loop must break straight after the remove and add, since continuing the for-each
	 * over a list it has just changed would fail. Lists of 0 or 1 entries are left alone.
	 */
	private void setDefaultFirst() {
		if (accountList != null && accountList.size() > 1) {
			for(AccountDetail ac : accountList) {
				if(ac.getDefaultAccount()) {
					AccountDetail defaultAD = ac;
					accountList.remove(ac);
					accountList.add(0, defaultAD);
					break;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
		((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
		((UserAccountActivity) getActivity()).setHeadingBar(account_list_header);

	}

	@AfterViews
	public void initUi() {
		setHasOptionsMenu(true);
		listView.setAdapter(new AccountListAdapter(accountList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Currency.getInstance throws IllegalArgumentException if the account's currency
				// code is not a valid ISO 4217 code.
				AccountsDetailActivity.startProcessing(AccountListFragment.this.getActivity(), REQUEST_DETAIL, accountList.get(i).getPayCode(), accountList.get(i).getDefaultAccount(), Currency.getInstance(accountList.get(i).getCurrencyCode()));
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				final AccountDetail accountDetail = accountList.get(i);
				startRemoveAccountFlow(accountDetail);
				// Returning true consumes the long press, so it is not also handled as a normal
				// click.
				return true;
			}
		});
		// Only checked when a passcode was given; an empty list shows the "no payment method"
		// views and a non-empty one hides them.
		if (mHashedPasscode != null) {
			//if no paymentmethod is configured
			noPaymentsMethodInfo(accountList.isEmpty());
		}
	}
	
	/**
	 * Asks for confirmation before any delete; "no" just closes the dialog.
	 */
	private void startRemoveAccountFlow(final AccountDetail accountDetail) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(panel_account_delete_paragraph).
		setPositiveButton(panel_account_delete_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//if need to reselect new default account
				if (accountDetail.getDefaultAccount() && accountList.size() > 1) {
					accountToRemove = accountDetail;
					newDefaultAccPayCodeList = EntityUtils.filterAccountList(accountList, accountDetail);								
					AccountsReassignDefaultActivity.startProcessing(AccountListFragment.this.getActivity(), REQUEST_PICK_NEW_DEFAULT_ACCOUNT, newDefaultAccPayCodeList);								
				} else {
					//delete account from DB
					removeAccount(accountDetail, null);
				}
			}
		}).
		setNegativeButton(panel_account_delete_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * When newDefaultAccount is non-null its pay code goes out with the delete request, so the
	 * server moves the default in the same call. The result returns as REQUEST_DELETE_ACCT.
	 */
	private void removeAccount(AccountDetail accountDetail, AccountDetail newDefaultAccount) {
		//delete account from DB
		AccountRequest request = new AccountRequest();
		request.setPayCode(accountDetail.getPayCode());
		//if it was default account and need to reselect new default account
		if(newDefaultAccount != null) {
			request.setToDefaultAccountPayCode(newDefaultAccount.getPayCode());	
		}
		GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.deleteExternalAccountInfo(request));
		startProcessingActivity(task, "intentGetAccountsResult", REQUEST_DELETE_ACCT);
	}

	@AfterViews
	public void refresh() {
		if (mHashedPasscode != null) {
			AccountListRequest request = new AccountListRequest();
			request.setPin(mHashedPasscode);
			GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.checkPasscodeGetAccountsInfo(request));
			UiService.startProcessingActivity(getActivity(), task, "mApiResponses", REQUEST_REFRESH);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_account_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		if (item.getItemId() == R.id.action_add) {
			// Adding starts with a limit check; its result (REQUEST_CHECK_LIMIT) decides where the
			// user goes next.
			AccountsAddChooserActivity.initCheckLimitRequest(getActivity(), REQUEST_CHECK_LIMIT);
			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	private void doAddCreditCard() {
		FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.MYACCOUNT_PAYMENT_ADD);
		CcAccountsAddActivity.startForResult(getActivity(), REQUEST_ADD_ACCT);
	}

	private void doAddBankAccount() {
		FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.MYACCOUNT_PAYMENT_ADD);
		AchAccountsAddActivity.startForResult(getActivity(), REQUEST_ADD_ACCT);
	}

	/**
	 * Same set-default call as the adapter's check box, but the result goes under a different
	 * extra key.
	 */
	public void changeDefaultAcc(String payCode) {
		// Protocol: Set Default Account
		AccountRequest request = new AccountRequest();
		request.setPayCode(payCode);
		GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.setDefaultAccountInfo(request));

		startProcessingActivity(task, "accountSetDefault", REQUEST_SET_DEFAULT_ACCT);
	}

	private void noPaymentsMethodInfo(boolean show){
		if(show){
			textViewNoPaymentsMethod.setVisibility(View.VISIBLE);
			imageViewNoPaymentsMethod.setVisibility(View.VISIBLE);
			tvAddPaymentMethod.setVisibility(View.VISIBLE);
		}else{
			textViewNoPaymentsMethod.setVisibility(View.GONE);
			imageViewNoPaymentsMethod.setVisibility(View.GONE);
			tvAddPaymentMethod.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Any error carried by the result is handled first, and handling it returns at once
		// without calling super.
		ZnapException ze = getZnapException(data);
		if (handleZnapException(ze)) {
			return;
		}

		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SET_DEFAULT_ACCT:
			case REQUEST_DELETE_ACCT:
			case REQUEST_ADD_ACCT:
			case REQUEST_EDIT_ACCT:
			case REQUEST_DETAIL:
				doHandleResult(requestCode, data);
				break;
			// Rebind after the new data: initUi installs a new adapter over the replaced list and
			// updates the empty-state views.
			case REQUEST_REFRESH:
				initResponseData(data);
				initUi();
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
				break;
			case REQUEST_CHOOSE_ACCOUNT_TYPE:
				handleChooseAccountType(data);
				break;
			case REQUEST_CHECK_LIMIT:
				AccountsAddChooserActivity.redirectByResult(data, getActivity(), REQUEST_ADD_ACCT);
				break;
			case REQUEST_PICK_NEW_DEFAULT_ACCOUNT:
				// The first selected position indexes newDefaultAccPayCodeList, the same list
				// passed to the chooser; accountToRemove was stored before that screen opened.
				List<Integer> selectedPosition = PowaPickChoiceActivity.getSelectedPosition(data);
				//get new default account
				newDefaultAccount = newDefaultAccPayCodeList.get(selectedPosition.get(0));
				//delete the previous default account
				removeAccount(accountToRemove, newDefaultAccount);
				break;
			}
		} else {
			// When the result is not OK, only a cancelled passcode request leaves the screen, by
			// acting as a back press.
			switch (requestCode) {
			case REQUEST_GET_PASSCODE:
				getActivity().onBackPressed();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing for a null result. Otherwise it records whether the last account was removed,
	 * asks for a refresh, and if the result names a pay code, opens that account's details.
	 */
	private void doHandleResult(int requestCode, Intent data) {
		if(data != null) {
			if (REQUEST_ADD_ACCT == requestCode) {
				lastAccountDeleted = false;
			} else if (REQUEST_DELETE_ACCT == requestCode) {
				// Check if there's accounts left
				lastAccountDeleted = (accountList.size() == 1) ? true : false;
			}
			refresh();
			
			String paycodeToEditAfterRefresh = (String)data.getSerializableExtra("addAccountAccountDetail");
			if(paycodeToEditAfterRefresh != null) {
				AccountsDetailActivity.startProcessing(AccountListFragment.this.getActivity(), REQUEST_DETAIL, paycodeToEditAfterRefresh);
			}
		}
	}

	private void handleChooseAccountType(Intent data) {
		// Reads the chooser's selected positions and maps the first one into accountTypeGroups; an
		// empty list or an index beyond 1 throws.
		List<Integer> sposlist = (List<Integer>) data.getSerializableExtra("EXTRA_SELECTED_ITEM_POSITION");
		Integer index = sposlist.get(0);
		AccountTypeGroup atgSelected = accountTypeGroups[index];
		switch (atgSelected) {
		case C:
			doAddCreditCard();
			break;
		case A:
			doAddBankAccount();
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public boolean handleZnapException(ZnapException e) {
		// A null error means nothing to handle; only real errors go to the base class.
		if (e == null)
			return false;
		return super.handleZnapException(e);
	}

	@Click(R.id.btn_add_payment_method)
	protected void onAddPaymentButtonClick() {
		doAddCreditCard();
	}
	
	public boolean isLastAccountDeleted() {
		return lastAccountDeleted;
	}
}
