/*
 * Account picker built on the pick-list screen. Its startProcessing launches it in single-choice
 * mode with AccountDetail items shown as AccountCell_ cells. After creation it checks the row
 * whose pay code equals the preferred pay code extra, or row 0 if none does. The title comes from
 * a string resource, and the parent's click handling makes one tap toggle that account and finish
 * with it as the result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.widgets.BasePickChoiceActivity;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AccountCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class PowaSelectAccountActivity extends PowaPickChoiceActivity implements BasePickChoiceActivity
{
	public static final String EXTRA_PREFERRED_ACCOUNT_PAYCODE = "EXTRA_PREFERRED_ACCOUNT_PAYCODE";

	@Extra(EXTRA_PREFERRED_ACCOUNT_PAYCODE)
	protected String mPrefAccountPayCode;

	@NotNull
	@StringRes
	protected String my_account_payment_methods;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, once the list view exists, so the preferred account's row can be
		// checked. dataList is cast to AccountDetail because startProcessing fills it with
		// AccountDetail items.
		int mPrefAccountPosition = getDefaultAccountPosition((List<AccountDetail>) dataList, mPrefAccountPayCode);
		getListView().setItemChecked(mPrefAccountPosition, true);
	}

	/**
	 * Wraps each AccountDetail in its own AccountCellData, keeping the list order.
	 */
	public static ArrayList<AccountCellData> createAccountData(List<AccountDetail> list)
	{
		ArrayList<AccountCellData> accountsList = new ArrayList<>();
		int accountSize = list.size();
		for (int i = 0; i < accountSize; i++)
		{
			AccountCellData defaultCellData = new AccountCellData();
			AccountDetail accountDetail = list.get(i);
			defaultCellData.setAccount(accountDetail);
			accountsList.add(defaultCellData);
		}
		return accountsList;
	}

	@Override
	@AfterViews
	protected void initUi()
	{
		// The title comes from the string resource, not the title extra, and the parent's
		// indexable label check is not run.
		setHeadingBar(my_account_payment_methods);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public static void startProcessing(Activity activity, int requestCode, String title, List<AccountDetail> dataList,
									   String prefAccPayCode)
	{
		Intent intent = new Intent(activity, PowaSelectAccountActivity_.class);
		intent.putExtra(EXTRA_PREFERRED_ACCOUNT_PAYCODE, prefAccPayCode);
		intent.putExtra(EXTRA_CELL_CONTROLLER_CLASS, AccountCell_.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_IS_INDEXABLE, false);
		intent.putExtra(EXTRA_DATA_LIST, Lists.newArrayList(dataList));
		// CHOICE_MODE_SINGLE (1) means each tap toggles that account and finishes.
		intent.putExtra(EXTRA_BUTTON_TYPE, ListView.CHOICE_MODE_SINGLE);
		intent.putExtra(EXTRA_CELL_DATA_CLASS, AccountCellData.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up finishes with the default RESULT_CANCELED, not a selection.
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * Returns the index of the first account whose pay code equals paycode. With no match,
	 * including a null paycode, it returns 0, so the first account is checked.
	 */
	private int getDefaultAccountPosition(List<AccountDetail> dataList, String paycode)
	{
		Preconditions.checkNotNull(dataList);
		int size = dataList.size();
		int position = 0;
		for (int i = 0; i < size; i++)
		{
			String payIdType = dataList.get(i).getPayCode();
			if (payIdType.equals(paycode))
			{
				position = i;
				break;
			}
		}
		return position;
	}
}
