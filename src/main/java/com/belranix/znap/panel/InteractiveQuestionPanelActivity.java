/*
 * Opens a popup panel for a calculation detail passed as an extra, along with an optional billing
 * amount. Creation fails at initState if the question detail extra is absent, while initUi makes
 * no changes to the views.
 */
package com.belranix.znap.panel;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.PanelActivity;
import com.belranix.znap.core.widget.PopupView;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.popup_iq)
public class InteractiveQuestionPanelActivity extends PanelActivity {
	public static final String sQuestionDetail     = "mQuestionDetail";
	public static final String sBillingAmount      = "mBillingAmount";

	/**
	 * The question detail is required, so a null extra throws here before any view is bound.
	 */
	@AfterInject
	protected void initState() {
		Preconditions.checkNotNull(mQuestionDetail);
	}

	@AfterViews
	protected void initUi() {
	}

	@ViewById
	protected PopupView mPanel;
	@Extra
	protected CalculationDetail mQuestionDetail;
	@Extra
	protected BigDecimal mBillingAmount;
}
