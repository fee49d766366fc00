/*
 * Address picker built on PowaPickChoiceActivity, with a menu action to add a new address.
 * startProcessing fills the base class's extras to request a single-choice, non-indexed list of
 * address cells, shown in detailed view. When the locale manager reports isTaiwanCor, a "don't
 * specify" header row is added above the list. In that case initList sets the list up itself so
 * tap positions can be shifted past the header. A newly added address is returned as the only
 * selection, with position -1, under EXTRA_SELECTED_ITEM and EXTRA_SELECTED_ITEM_POSITION.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell_;
import com.belranix.znap.widgets.cell.v2.PowaCell;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_base_pick_choice)
public class AddressChoiceActivity extends PowaPickChoiceActivity {
	private static final int REQUEST_ADD_ADDR = 0;

	@Override
	protected void initFooter() {
		super.initFooter();
	}

	@Override
	protected void initHeader()
	{
		super.initHeader();

		// The header exists only for this locale; the one-row shift in initList's click handler
		// depends on it being there.
		if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
			View ll_dont_specify = View.inflate(AddressChoiceActivity.this, R.layout.widget_pick_address_no_specify, null);

			// Added as a non-selectable header, so the list does not treat it as a choice.
			this.listView.addHeaderView(ll_dont_specify, null, false);

			// The button and the whole row both lead to the same no-selection action.
			ll_dont_specify.findViewById(R.id.btn_dont_specify).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					AddressChoiceActivity.this.onNoSelectionClick();
				}
			});
			ll_dont_specify.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					AddressChoiceActivity.this.onNoSelectionClick();
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_address_choice, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		if (item.getItemId() == R.id.action_new_address) {
			doAddNewAddress();
		} else {
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	private void doAddNewAddress()
	{
		// Its result comes back to onActivityResult under REQUEST_ADD_ADDR.
		SettingAddressAddActivity.startProcessing(this, REQUEST_ADD_ADDR);
	}

	/**
	 * The extras name the cell controller and cell data classes the base class uses to render each
	 * item. The data list is copied into an ArrayList before it is put in the intent.
	 */
	public static void startProcessing(Activity activity, int requestCode, String title, List<? extends Object> dataList)
	{
		Intent intent = new Intent(activity, AddressChoiceActivity_.class);

		intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", DetailAddressCell_.class);
		intent.putExtra("EXTRA_TITLE", title);
		intent.putExtra("EXTRA_IS_INDEXABLE", false);
		intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(dataList));
		intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);
		intent.putExtra("EXTRA_CELL_DATA_CLASS", AddressCellData.class);

		activity.startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Non-OK results are dropped here for every request code and never reach the base class.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ADD_ADDR:
				handleNewAddressResult(data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void handleNewAddressResult(Intent data)
	{
		Address newAddress = (Address) data.getSerializableExtra("EXTRA_RESULT_ADDRESS");
		ArrayList<Object> selectedDataList = new ArrayList<Object>();
		ArrayList<Integer> selectedPosition = new ArrayList<Integer>();

		selectedDataList.add(newAddress);
		// Position -1 marks an item that is not one of the rows shown in the list.
		selectedPosition.add(-1);

		Intent resultIntent = new Intent();

		resultIntent.putExtra("EXTRA_SELECTED_ITEM", selectedDataList);
		resultIntent.putExtra("EXTRA_SELECTED_ITEM_POSITION", selectedPosition);

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * Every cell is cast to AddressCell after the base setup so that detailed view can be turned
	 * on.
	 */
	@Override
	protected void initCell(PowaCell cell) {
		super.initCell(cell);
		((AddressCell) cell).setDetailedView(true);
	}

	@Override
	protected void initCellAfterBind(PowaCell cell) {
		// When the cell is null, both the base setup and the expandable flag are skipped.
		if (cell != null) {
			super.initCellAfterBind(cell);
			cell.setExpandable(false);
		}
	}


	@Override
	protected void initList() {
		// This branch repeats the list setup so taps can be offset by the header row; other
		// locales use the base setup unchanged.
		if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
			// No filtering happens here; the filtered list is the whole data list.
			mFiltered = getDataList();

			TextView tv = new TextView(this);
			tv.setText("EMPTY");

			getListView().setEmptyView(tv);
			getListView().setChoiceMode(choiceMode);
			getListView().setFastScrollEnabled(isIndexable());

			// An existing listener is kept, so this handler is installed only when none is set.
			if (getListView().getOnItemClickListener() == null) {
				getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView, View view, int addressPosition, long id) {
						int i = addressPosition - 1;	// WARNING: handle for no specified header view

						// Example: the header is at position 0, so tapping the first address gives
						// position 1 and i = 0.
						Object item = AddressChoiceActivity.this.mFiltered.get(i);

						// With CHOICE_MODE_NONE, a tap replaces the selection. Other modes
						// toggle the tapped item.
						if (AddressChoiceActivity.this.choiceMode.intValue() == ListView.CHOICE_MODE_NONE) {
							AddressChoiceActivity.this.selectedDataList.clear();
							AddressChoiceActivity.this.selectedPosition.clear();
							AddressChoiceActivity.this.selectedDataList.add(item);
							AddressChoiceActivity.this.selectedPosition.add(Integer.valueOf(i));
						}
						else if (AddressChoiceActivity.this.isItemSelected(item)) {
							AddressChoiceActivity.this.selectedDataList.remove(item);
							AddressChoiceActivity.this.selectedPosition.remove(Integer.valueOf(i));
						}
						else {
							AddressChoiceActivity.this.selectedDataList.add(item);
							AddressChoiceActivity.this.selectedPosition.add(Integer.valueOf(i));
						}

						// Only CHOICE_MODE_MULTIPLE stays open for more taps. Every other mode
						// returns at once.
						if (AddressChoiceActivity.this.choiceMode.intValue() != ListView.CHOICE_MODE_MULTIPLE) {
							AddressChoiceActivity.this.doFinish();
						}

						// Redraws the list so the rows reflect the new selection.
						AddressChoiceActivity.this.getListView().invalidate();
					}
				});
			}

			// Header and footer are added before the adapter is set, as ListView requires for
			// header views on older Android versions.
			initHeader();
			initFooter();

			getListView().setAdapter(createListAdapter());
		}
		else {
			super.initList();
		}
	}
}
