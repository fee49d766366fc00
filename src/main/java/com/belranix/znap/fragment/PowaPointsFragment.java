/*
 * Points screen fragment that, on resume, shows the standard home button, hides the custom action
 * bar view and sets the heading; activity results are checked for errors before normal handling.
 */
package com.belranix.znap.fragment;

import android.content.Intent;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_powa_points)
public class PowaPointsFragment extends PmaBaseFragment {

	@StringRes
    @NotNull
	protected String coupons_alert_add_memberships_btn_yes;
	@StringRes
    @NotNull
	protected String coupons_alert_add_memberships_btn_no;
	@StringRes
    @NotNull
	protected String coupons_alert_add_memberships;

	protected List<ZnapResponse> mApiResponses;

	private static final int REQUEST_COUPONS_LISTING = 0;

	@Override
	public void onResume() {
		// The casts below require the host to be a MasterActivity; any other activity throws
		// ClassCastException.
		super.onResume();
		((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true); // show the default home button
		((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false); // hide the custom view
		((MasterActivity) getActivity()).setHeadingBar(getString(R.string.powapoints_headline_1));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ZnapException ze = getZnapException(data);

		// A result carrying an exception that the helper handles stops here; otherwise super
		// passes it on to the helper's normal result handling.
		if (!handleZnapException(ze)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
