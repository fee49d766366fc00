package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

/**
 * Maintains time shift between mobile device and server to be able to create
 * commands with server timestamp.
 * 
 */
public final class TimeManager {

	private static final String TAG = TimeManager.class.getSimpleName();
	private static final String TIME_SHIFT = "prefsTimeShift";

	/**
	 * Seconds subtracted from the timestamp when auto-adjusting.
	 */
	private static final long MAGIC_TIME_ADJUSTMENT = 20;

	private static TimeManager INSTANCE = null;

	private final Context context;
	private Long timeShift = null;

	private TimeManager(Context context) {
		Preconditions.checkNotNull(context);

		this.context = context;

		getTimeShift();
	}

	public static TimeManager getInstance(Context context) {
		return INSTANCE == null ? (INSTANCE = new TimeManager(context))
				: INSTANCE;
	}

	/**
	 * timestamp is server time in Unix seconds. The shift is server minus local, truncated to
	 * whole seconds: server 1000 and local 990 give 10. It is committed only when it changes.
	 */
	public void updateTimestamp(long timestamp) {
		long newTimeShift = timestamp - System.currentTimeMillis() / 1000;

		if (timeShift == null || newTimeShift != timeShift) {
			// smart update: update only when there's different time shift.
			Log.v(TAG, "new time shift: " + newTimeShift);
			timeShift = newTimeShift;

			Editor editor = DelibManager.getInstance(context).getPreferences()
					.edit();
			editor.putLong(TIME_SHIFT, newTimeShift);
			editor.commit();
		}
	}

	/**
	 * Returns Unix timestamp in seconds, shifted to server time and
	 * auto-adjusted.
	 */
	public long getTimestamp() {
		return getTimestamp(true);
	}

	/**
	 * Returns Unix timestamp in seconds, shifted to server time.
	 * 
	 * @param autoAdjust
	 *            set to true to auto-adjust time.
	 */
	public long getTimestamp(boolean autoAdjust) {
		// Example: local 990 with shift 10 gives 1000, and with autoAdjust 1000 - 20 = 980.
		long currTime = System.currentTimeMillis() / 1000 + getTimeShift();

		if (autoAdjust) {
			currTime -= MAGIC_TIME_ADJUSTMENT;
		}

		return currTime;
	}

	private long getTimeShift() {
		// A shift that was never stored reads as 0, so timestamps then follow the device clock.
		if (timeShift == null) {
			timeShift = DelibManager.getInstance(context).getPreferences()
					.getLong(TIME_SHIFT, 0);
		}
		return timeShift;
	}

	/**
	 * Queues removal on the caller's editor. Until the caller commits, the next read still loads
	 * the old stored shift.
	 */
	void clearPreferences(Editor editor) {
		editor.remove(TIME_SHIFT);
		timeShift = null;
		Log.d(TAG, "time shift cleared.");
	}
}
