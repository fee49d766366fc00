/*
 * Shows a date picker panel and returns the picked day's time in milliseconds as the activity
 * result. The caller supplies the location type, receive-date and delivery flags, an optional
 * delivery latency and an optional seven-entry weekday table. initState fixes today's midnight and
 * the earliest delivery day. initUi hooks the picker so each date change schedules a refresh that
 * enables or disables the confirm button. Clicking the enabled button finishes with RESULT_OK.
 */
package com.belranix.znap.panel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.belranix.util.Lists;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.PanelActivity;
import com.belranix.znap.core.entity.LocationType;
import com.belranix.znap.core.widget.PopupView;
import com.belranix.znap.widgets.ZnapDatePicker;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.panel_date_picker)
public class DatePickerPanelActivity extends PanelActivity {
	public static final String LOCATION_TYPE = "mLocationType";
	public static final String HAS_RECEIVE_DATE = "mHasReceiveDate";
	public static final String IS_DELIVERY = "mIsDelivery";
	public static final String DELIVER_LATENCY = "mDeliveryLatency";
	public static final String AVAILABLE_WEEKDAYS = "mAvailableWeekdays";
	public static final String OUT_DATE = "mDate";

	/**
	 * Callers must put LOCATION_TYPE, HAS_RECEIVE_DATE and IS_DELIVERY into the intent first; the
	 * latency and weekday extras may be left out.
	 */
	public static void startForResult(
			Activity context,
			Intent intent,
			int requestCode) {
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(intent);
		Preconditions.checkArgument(intent.hasExtra(LOCATION_TYPE));
		Preconditions.checkArgument(intent.hasExtra(HAS_RECEIVE_DATE));
		Preconditions.checkArgument(intent.hasExtra(IS_DELIVERY));

		// Targets the underscore subclass, which injects the extras and views before the annotated
		// init methods run.
		intent.setClass(context, DatePickerPanelActivity_.class);
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.popup_show, 0);
	}

	/**
	 * Runs after extras are injected and before views exist, so it sets only the calendar state
	 * that the refresh runnable reads later.
	 */
	@AfterInject
	public void initState() {
		mOAvailableWeekdays = Optional.fromNullable(mAvailableWeekdays);
		mODeliveryLatency   = Optional.fromNullable(mDeliveryLatency);

		mNow = Calendar.getInstance();
		// Clears the time of day so that today's own date does not count as before now.
		mNow.set(Calendar.HOUR_OF_DAY, 0);
		mNow.set(Calendar.MINUTE,      0);
		mNow.set(Calendar.SECOND,      0);

		mDate = (Calendar) mNow.clone();

		mDeliveryAvailableDate = (Calendar) mNow.clone();
		// With no latency extra this adds 0, so delivery is allowed from today; a latency of
		// 86400000 ms moves it to tomorrow.
		mDeliveryAvailableDate.add(Calendar.MILLISECOND, mODeliveryLatency.or(0L).intValue());

		// The weekday table is indexed by day of week below, so it must hold exactly seven
		// entries.
		Preconditions.checkState(mOAvailableWeekdays.or(sDefaultAvailableWeekdays).size() == 7);

		mRefreshDateRunnable = new Runnable() {
			@Override
			public void run() {
				// Only dates from today and after the delivery latency on an available weekday can be picked
				if (mDate.before(mNow) ||
					mDate.before(mDeliveryAvailableDate)) {
					btn_pickup_date.setEnabled(false);
				}
				else {
					// DAY_OF_WEEK runs from 1 for Sunday to 7, so index 0 is Sunday; a Wednesday
					// gives 4 and reads entry 3.
					btn_pickup_date.setEnabled(mOAvailableWeekdays.or(sDefaultAvailableWeekdays).get(mDate.get(Calendar.DAY_OF_WEEK) - 1));
				}

				// The label and colour follow the enabled state set just above, so both must be
				// set after it.
				btn_pickup_date.setText(
						btn_pickup_date.isEnabled() ?
								LocationType.getDeliveryDateButtonLabel(mDatePicker.getContext(), mLocationType, mIsDelivery) :
								LocationType.getDeliveryDateButtonDisabledLabel(mDatePicker.getContext(), mLocationType, mIsDelivery)
				);
				btn_pickup_date.setTextColor(
						btn_pickup_date.isEnabled() ?
								Color.WHITE :
								Color.parseColor("#447688")
				);
			}
		};
	}

	/**
	 * Runs once the layout's views are bound; btn_pickup_date and mDatePicker are null before
	 * this.
	 */
	@AfterViews
	protected void initUi() {
		((View)mDatePicker.getParent().getParent()).setPadding(0, 0, 0, 0);
		btn_pickup_date.setText(LocationType.getDeliveryDateButtonLabel(this, mLocationType, mHasReceiveDate));

		ZnapDatePicker.OnDateChangedListener odcListener = new ZnapDatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(Calendar date) {
				// Stores the picked date for the refresh runnable, which runs 250 ms later on the
				// main thread.
				mDate = date;

				new Handler().removeCallbacks(mRefreshDateRunnable);
				new Handler().postDelayed(mRefreshDateRunnable, 250);
			}
		};

		mDatePicker.setOnDateChangedListener(odcListener);

		// Schedules one refresh at start, so the button reflects the initial date before the user
		// changes anything.
		new Handler().removeCallbacks(mRefreshDateRunnable);
		new Handler().postDelayed(mRefreshDateRunnable, 250);
	}

	@Click(R.id.btn_pickup_date)
	protected void onBtnPickupDateClick() {
		Intent intent = new Intent();
		// Reads the date from the picker, not from mDate, and sends it under OUT_DATE as epoch
		// milliseconds.
		intent.putExtra(OUT_DATE, mDatePicker.getDate().getTimeInMillis());

		setResult(RESULT_OK, intent);
		finish();
	}

	@ViewById
	protected PopupView mPanel;
	@ViewById
	protected ZnapDatePicker mDatePicker;
	@ViewById
	protected Button btn_pickup_date;

	@Extra protected LocationType mLocationType;
	@Extra protected Boolean mHasReceiveDate;
	@Extra protected Boolean mIsDelivery;
	@Extra protected Long mDeliveryLatency;
	@Extra protected List<Boolean> mAvailableWeekdays;

	protected Optional<List<Boolean>> mOAvailableWeekdays;
	protected Optional<Long> mODeliveryLatency;

	private Runnable mRefreshDateRunnable;
	private Calendar mDeliveryAvailableDate;
	private Calendar mNow;
	private Calendar mDate;

	/**
	 * Used when no weekday extra is given: all seven days allowed.
	 */
	private static List<Boolean> sDefaultAvailableWeekdays = Lists.newArrayList(true, true, true, true, true, true, true);
}
