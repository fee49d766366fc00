/*
 * Lets a screen pick a country area code. showAreaCodeList opens the country list under the given
 * request code, the screen hands the returned Intent to onAreaCodeSelected, and the chosen Country
 * is pushed into the AreaCodeSelector widget; selectAreaCode does the same from a country id.
 */
package com.belranix.znap.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.CountryListActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.widgets.AreaCodeSelector;

import java.util.List;

public class AreaCodeSelectorService {
	
	private Activity mActivity = null;
	private AreaCodeSelector mAreaCodeSelector = null;
	private int mRequestCode = -1;
	
	private AreaCodeSelectorServiceListener areaCodeSelectorServiceListener = null;
	
	public AreaCodeSelectorService(Activity activity, int requestCode, final AreaCodeSelector acs) {
		mActivity = activity;
		mRequestCode = requestCode;
        mAreaCodeSelector = acs;
	}
	
	/**
	 * The listener from setAreaCodeSelectorServiceListener is passed along as it is at call time,
	 * so set it first; it may be null.
	 */
	public void showAreaCodeList() {
        CountryListActivity.startProcessing(mActivity, mRequestCode, mAreaCodeSelector.getCountries(), areaCodeSelectorServiceListener);		
	}

	/**
	 * Fails through Preconditions if the Intent lacks the selected-item extra; an empty selection
	 * leaves the widget unchanged, and only the first item is used, cast to Country.
	 */
	public void onAreaCodeSelected(Intent data) {
		Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM"));
		List<? extends Object> selectedList = PowaPickChoiceActivity.getSelectedItem(data);
		if(!selectedList.isEmpty()) {
			Country country = (Country) selectedList.get(0);
            mAreaCodeSelector.selectAreaCode(country);
		}
	}

	/**
	 * Ids are compared ignoring case and the loop stops at the first hit, so "tw" selects a
	 * Country with id "TW"; an unknown id changes nothing, and a null or empty id throws
	 * IllegalArgumentException.
	 */
	public void selectAreaCode(String countryCode) {
		if(TextUtils.isEmpty(countryCode)) {
			throw new IllegalArgumentException("Area code can't be blank");
		}
		for(final Country country : mAreaCodeSelector.getCountries()) {
			if(countryCode.equalsIgnoreCase(country.getId())) {
                mAreaCodeSelector.selectAreaCode(country);
				break;
			}
		}
	}
	
	public void setAreaCodeSelectorServiceListener(AreaCodeSelectorServiceListener areaCodeSelectorServiceListener) {
		this.areaCodeSelectorServiceListener = areaCodeSelectorServiceListener;
	}
}
