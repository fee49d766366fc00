/*
 * Shows the refund information screen with a help toggle in the title bar and an OK button that
 * just closes the screen.
 */
package com.belranix.znap;

import android.os.Bundle;
import android.view.View;

import com.belranix.znap.core.HelpBaseHelper;

public class RefundActivity extends NeoZnapHelpBaseActivity {
	private final static String TAG = RefundActivity.class.getSimpleName();
	
	private static final int REQUEST_DIAL = 0x0;
	
	public RefundActivity() {
		super(R.layout.screen_tx_refund, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The help panel opened by the title button uses the settings FAQ anchor.
		setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_SETTING);
		
		initTitle(getString(R.string.tx_refund_header), 0, R.drawable.btn_help, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleHelp();
			}
			
		});

		initBottomButton(R.string.btn_ok_cap, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RefundActivity.this.finish();
			}
		});

		// Replaces the background that initBottomButton set for the bottom button.
		getBottomButton().setBackgroundResource(R.drawable.btn_call_credit_card);
	}
}
