/*
 * Forwards the incoming intent, with its data URI and extras, to ZnapUrlActivity in a new task and
 * then finishes at once. It first applies the stored locale and initialises FormatUtils. onStart
 * and onStop open and close an analytics session.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;

public class ZnapRedirectUrlActivity extends Activity {
	
	private static final String TAG = ZnapRedirectUrlActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The incoming intent is reused so its extras carry over, such as the task id that
		// ZnapUrlActivity reads.
		Intent callGingerbread = getIntent();
        callGingerbread.setClass(this, ZnapUrlActivity_.class);
        callGingerbread.setData(getIntent().getData());
        // setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK alone.
        callGingerbread.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ZnapLocaleManager localeManager = ZnapLocaleManager.getInstance(getApplicationContext());
 		localeManager.setLocale(localeManager.getLocale());
 		FormatUtils.init(getApplicationContext());
        
 		this.startActivity(callGingerbread);
        finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryManager.getInstance().onStartSession(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryManager.getInstance().onEndSession(this);
	}
}
