/*
 * Lists the store locations passed in the "storeLocationList" extra. initUi sets the heading and
 * installs a LocationListAdapter over that list. The adapter turns each Location into
 * LocationCellData and binds it into a LocationCell, reusing cells the ListView recycles. Results
 * from child activities are checked for a ZnapException before the superclass handles them.
 */
package com.belranix.znap;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.widgets.cell.v2.LocationCell;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.LocationCell_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_storelocation_detail)
public class StoreLocationActivity extends PmaBaseActivity {
    private static final String TAG = StoreLocationActivity.class.getSimpleName();

    @Extra("storeLocationList")
    protected List<Location> storeLocationList;

    @StringRes
    @NotNull
    protected String coupons_label_store_location;

    @ViewById
    protected ListView listView;

    @AfterViews
    public void initUi() {
        setHeadingBar(coupons_label_store_location);

        // The adapter keeps the same list reference, so the extra must be non-null or getCount
        // fails on size().
        listView.setAdapter(new LocationListAdapter(storeLocationList));
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ZnapException exception = getZnapException(data);
        // The superclass sees the result only when handleZnapException did not handle it.
        if (!handleZnapException(exception)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class LocationListAdapter extends BaseAdapter {
        private final String TAG = LocationListAdapter.class.getSimpleName();
        protected List<Location> locationList;

        public LocationListAdapter(List<Location> locationList) {
            this.locationList = locationList;
        }

        @Override
        public int getCount() {
            return locationList.size();
        }

        @Override
        public Location getItem(int position) {
            return locationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids follow the order of the list rather than
            // the location itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only LocationCell views are ever created here, which is what lets the cast below
            // accept any recycled view.
            if (convertView == null) {
                // no recycled view, create a new cell
                convertView = LocationCell_.build(parent.getContext());
            }

            LocationCell location = (LocationCell) convertView;
            // A fresh LocationCellData is built for every bind, so a recycled cell never shows the
            // previous row's data.
            LocationCellData data = LocationCellData.convert(getItem(position));

            location.bind(data);

            return convertView;
        }
    }
}
