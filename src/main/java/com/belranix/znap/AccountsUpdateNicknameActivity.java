/*
 * Lets the user set a new nickname (alias) for one payment account. The account is passed in and
 * shown in a cell that cannot be checked. When the user taps the action-bar done button, the input
 * is checked for emptiness and an update request carrying the alias and the account's pay code is
 * run through a processing activity under REQUEST_NEXT. When that activity returns RESULT_OK, a
 * toast is shown, its result data is passed back to the caller, and the screen closes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belranix.mobile.rs.api.account.UpdateAccountRequest;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_accounts_update_nickname)
public class AccountsUpdateNicknameActivity extends PmaBaseActivity {
	/**
	 * Request code for the update task. onActivityResult finishes this screen only for this code.
	 */
	private final static int REQUEST_NEXT = 0;
	
	@Extra("intentPaymentAccount") protected AccountDetail mAccount;

	
    @ViewById protected AccountCell account_cell;
    @ViewById protected PowaLabelInput edt_nickname;
    
    @StringRes protected @NotNull String toast_updated;
    @StringRes protected @NotNull String topheader_done;
    @StringRes protected @NotNull String account_detail_rename_save;
    @StringRes protected @NotNull String account_detail_rename_error_nickname_empty;

    /**
     * Runs once the injected views exist, so account_cell and edt_nickname are non-null here. The
     * up arrow it enables is handled as finish() in onOptionsItemSelected.
     */
    @AfterViews protected void initViews() {
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	getSupportActionBar().setDisplayShowHomeEnabled(false);
    	
        account_cell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);  
        
        setAccountCell();
        
        setLastEditText(edt_nickname.getId());
 	 }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the done button
		getMenuInflater().inflate(R.menu.menu_done, menu);
		// Set the title of the done button
		MenuItem menuItem = menu.findItem(R.id.actionbar_button);
		// The resource text is lowercased and then its first letter is capitalized, so "DONE"
		// becomes "Done".
		menuItem.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
		return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch(item.getItemId()) 
		{
		case R.id.actionbar_button:
			onBottomButtonClick();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	
	 
	/**
	 * An exception from validation or from building the request is logged as a warning and
	 * swallowed, so the screen stays open and nothing is sent.
	 */
	private void onBottomButtonClick() {
		try
    	{
    		if (validUserInput()) processOK();
    	}
		catch (Exception e) 
		{
			Log.w(TAG, e);
		}
	}

	private void setAccountCell() {
        AccountCellData data = new AccountCellData();
        data.setAccount(mAccount);
        account_cell.bind(data);
        account_cell.setCheckable(false);

    }
    
	/**
	 * Check if the input is valid
	 */
    protected boolean validUserInput(){
    	boolean validated = true;
    	
    	// This checks only for an empty field. A nickname of spaces has a length above zero and
    	// passes.
    	validated &= edt_nickname.getEditText().getText().toString().length()>0;

    	
    	if(!validated) ToastUtils.makeText(getApplicationContext(), account_detail_rename_error_nickname_empty, Toast.LENGTH_SHORT).show();
    	
        return validated;
    }

    protected void processOK() {
    	// send all user entered input information as a parameter for the api call.
    	String alias = edt_nickname.getEditText().getText().toString();    	
    	// The pay code tells the server which account gets the new alias.
    	String groupCode = mAccount.getPayCode();
    	
    	GeneralApiTask task;
		// update account alias
		UpdateAccountRequest request = new UpdateAccountRequest();
		request.setAlias(alias);
		request.setPayCode(groupCode);
		task = new GeneralApiTask(AccountRESTServiceInfoFactory.updateExternalAccountInfo(request));  			    		
    	
    	// The task's result is delivered under the key "accountUpdateAliasResult", and the outcome
    	// comes back through onActivityResult with REQUEST_NEXT.
    	startProcessingActivity(task, "accountUpdateAliasResult", REQUEST_NEXT);
    }
    
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Errors carried in the returned intent are handled first. If they are consumed, no
		// success toast or finish happens.
		ZnapException zne = getZnapException(data);
		if(handleZnapException(zne)){
			return;
		}
		
		switch (requestCode) 
		{
			case REQUEST_NEXT: 		
			{
				if (Activity.RESULT_OK == resultCode)
				{
					ToastUtils.makeText(getApplicationContext(), toast_updated, Toast.LENGTH_SHORT).show();
					
					// Forwards the processing activity's data so the caller receives the update
					// result.
					setResult(resultCode, data);
		            finish();
		            return;
				}
				break;
			}

			default:
				break;
		}
		// Non-OK results for REQUEST_NEXT, and every other request code, fall through to the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private static final String TAG = AccountsUpdateNicknameActivity.class.getSimpleName();
	
	public static void startProcessing(Activity activity, int requestCode, 
			AccountDetail group) {
		// Targets the generated AccountsUpdateNicknameActivity_ subclass so the annotated fields
		// get injected. The extra key matches the @Extra on mAccount.
		Intent intent = new Intent(activity, AccountsUpdateNicknameActivity_.class);
		intent.putExtra("intentPaymentAccount", group);
		activity.startActivityForResult(intent, requestCode);
		
	}
	
	
}
