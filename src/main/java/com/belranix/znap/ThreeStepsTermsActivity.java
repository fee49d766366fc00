/*
 * Shows a block of HTML terms and allows them to be accepted only once the user has scrolled to
 * the end, or at once when the text fits without scrolling. The caller gets RESULT_CANCELED unless
 * the bottom button is pressed, which sets RESULT_OK and closes the screen. startProcessing packs
 * the extras under keys that must equal the field names the @Extra fields are injected from. The
 * action-bar title depends on isInCatalogue and on whether a payment description was passed.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.widget.ExtendedScrollView;
import com.belranix.znap.widgets.cell.v2.HtmlCell;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_3steps_terms)
public class ThreeStepsTermsActivity extends PmaBaseActivity {

	@Extra
	protected boolean isInCatalogue;

	@Extra
	protected String merchantName;

	@Extra
	protected String paymentDescription;

	@Bean
	protected PmaMasterHelperImpl pmaHelper;

	@Extra
	protected String extract;

	private static final String EXTRA_IS_IN_CATALOGUE = "isInCatalogue";

	private static final String EXTRA_MERCHANT_NAME = "merchantName";

	private static final String EXTRA_PAYMENT_DESCRIPTION = "paymentDescription";

	private static final String EXTRA_EXTRACT = "extract";

	@ViewById
	protected HtmlCell terms;

	@ViewById
	protected ExtendedScrollView container;

	@ViewById
	protected View btn_bottom;

	@AfterViews
	protected void initLayout() {
		// Set first so that leaving by back or up reports a cancel to the caller.
		setResult(Activity.RESULT_CANCELED);

		// The payment description appears in the title only when the screen was opened from the
		// catalogue and a description was given.
		if (isInCatalogue) {
			if (paymentDescription == null) {
				pmaHelper.restoreActionBar(merchantName);
			} else {
				pmaHelper.restoreActionBar(merchantName, paymentDescription);
			}
		} else {
			pmaHelper.restoreActionBar(merchantName);
		}
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// With no extract passed, the cell stays unbound and shows no terms.
		if (extract != null) {
			terms.bind(new HtmlCell.HtmlCellData(extract));
		}

		// Assumes the HtmlCell layout contains txt_cell_text_1; the text color is set whether or
		// not terms were bound.
		TextView text = (TextView) terms.findViewById(R.id.txt_cell_text_1);
		text.setTextColor(getResources().getColor(R.color.color_text_darkgrey));

		// Reaching the bottom turns the accept button on; this listener never turns it off.
		container.setOnBottomReachedListener(new ExtendedScrollView.OnBottomReachedListener() {

			@Override
			public void onBottomReached() {
				btn_bottom.setEnabled(true);
			}
		});

		// Runs on every layout pass and sets the button to the opposite of canScroll, so text that
		// fits enables it at once and a scrollable layout turns it back off.
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				btn_bottom.setEnabled(!container.canScroll());
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Click(R.id.btn_bottom)
	protected void onAccept() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Opens the terms for a result returned under requestCode; a null paymentDescription or
	 * extract is passed through as is.
	 */
	public static void startProcessing(Activity parent, int requestCode, boolean isInCatalogue, String merchantName, String paymentDescription, String extract) {
		parent.startActivityForResult(new Intent(parent, ThreeStepsTermsActivity_.class)
				.putExtra(EXTRA_IS_IN_CATALOGUE, isInCatalogue)
				.putExtra(EXTRA_MERCHANT_NAME, merchantName)
				.putExtra(EXTRA_PAYMENT_DESCRIPTION, paymentDescription)
				.putExtra(EXTRA_EXTRACT, extract),
				requestCode);
	}

}
