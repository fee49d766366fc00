/*
 * Renders a payment cell that shows how many PUI entries a customer needs and what is currently
 * chosen. Each time the bound PuiChosenCellData changes, onCellDataChange rebuilds the middle box
 * and swaps the right-box click handler. It then shows exactly one of three states: the
 * not-to-send text, a vertical list of chosen member aliases, or a please-select prompt.
 * showPleaseSelect and setupMemberListView are the two rendering helpers it shares with callers. A
 * click listener passed to setRightBoxOnClickListener takes effect only on the next bind.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularTextView;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.ArrayList;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class PuiChosenCell extends PowaCell {

	@StringRes
	@NotNull protected String payment_status_please_select;
	@StringRes
	@NotNull protected String online_payment_btn_nottosend;

	/**
	 * Resource ids handed to the parent constructor: the label drawable, the middle-box layout,
	 * and -1 as the right-box view option.
	 */
	private static final int DEFAULT_LABEL = R.drawable.label_pui_normal;
	private static final int DEFAULT_LAYOUT = R.layout.cell_payment_select_pui;
	private static final int DEFAULT_VIEW_OPTION = -1;
	protected PuiChosenCellData puiCellData;
	private OnClickListener ocl;
	protected TextView cell_pui_label;
	protected TextView cell_pui_text;
	protected ViewGroup cell_pui_chosen_list;

	public PuiChosenCell(Context context) {
		this(context, null);
	}

	public PuiChosenCell(Context context, AttributeSet attrs) {
		super(context, attrs, DEFAULT_LABEL, null, DEFAULT_LAYOUT, DEFAULT_VIEW_OPTION, null);
	}

	@Override
	public void onCellDataChange(BaseCellData cellData) {
		// The data must be a PuiChosenCellData, since every later step casts to it.
		Preconditions.checkArgument(cellData instanceof PuiChosenCellData);
		setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

		if (cellData == null) {
			((TextView)findViewById(R.id.cell_pui_label)).setText("");
			showPleaseSelect();
		} else {
			puiCellData = (PuiChosenCellData) cellData;
			// A required count of zero or less is rejected here, before any view is touched.
			Preconditions.checkArgument(puiCellData.getNumOfPuiNeeded() > 0, "PUI needed should not be 0");
			// The middle layout is set again and the right box is rewired on every bind. This is
			// why a listener stored by setRightBoxOnClickListener appears only after the next data
			// change.
			baseCellDelegate.setMiddleBoxLayout(R.layout.cell_payment_select_pui);
			baseCellDelegate.setRightBoxImage(R.drawable.list_select, ocl);

			// The label reads as the count, a space, then the customer identity, e.g. 2 needed
			// gives "2 " followed by the identity text.
			if(puiCellData.getNumOfPuiNeeded() > 0){
				((TextView)findViewById(R.id.cell_pui_label)).setText(puiCellData.getNumOfPuiNeeded() + " " + puiCellData.getCustomerIdentity());

				// Not-to-send wins over a selected list. A non-null but empty list shows the
				// please-select prompt.
				if(puiCellData.getNotToSend() || puiCellData.getData() != null) {
					// The data is copied into an ArrayList because setupMemberListView takes that
					// type. Traced cases: not-to-send true gives the not-to-send text; a list [A,
					// B] gives two alias rows; an empty list gives the prompt.
					ArrayList<PuiMember> puiMembers = puiCellData.getData() == null ? null : new ArrayList<PuiMember>(puiCellData.getData());
					boolean hasPuiSelected = (puiMembers != null && puiMembers.size() > 0);
					if(puiCellData.getNotToSend()){
						// "Not To Send"
						((LinearLayout)findViewById(R.id.cell_pui_chosen_list)).setVisibility(View.GONE);
						((TextView)findViewById(R.id.cell_pui_text)).setText(online_payment_btn_nottosend);
						((TextView)findViewById(R.id.cell_pui_text)).setVisibility(View.VISIBLE);
					} else if(hasPuiSelected){
						// Show list PUI
						((TextView)findViewById(R.id.cell_pui_text)).setVisibility(View.GONE);
						setupMemberListView(puiMembers);
						((LinearLayout)findViewById(R.id.cell_pui_chosen_list)).setVisibility(View.VISIBLE);
					} else {
						showPleaseSelect();
					}
				} else {
					showPleaseSelect();
				}
			} else {
				((TextView)findViewById(R.id.cell_pui_label)).setText("");
				showPleaseSelect();
			}
		}
	}

	/**
	 * Only stores the listener; onCellDataChange attaches it to the right box, so it must be set
	 * before binding data.
	 */
	public void setRightBoxOnClickListener(OnClickListener ocl){
		this.ocl = ocl;
	}

	/**
	 * Hides the member list and shows the please-select string in the single text view.
	 */
	public void showPleaseSelect(){
		((LinearLayout)findViewById(R.id.cell_pui_chosen_list)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.cell_pui_text)).setText(payment_status_please_select);
		((TextView)findViewById(R.id.cell_pui_text)).setVisibility(View.VISIBLE);
	}

	public void setupMemberListView(ArrayList<PuiMember> puiMembers) {
		LinearLayout puiContainer = (LinearLayout) findViewById(R.id.cell_pui_chosen_list);
		// Clearing first keeps repeated binds from stacking old alias rows under new ones.
		puiContainer.removeAllViews();
		for (PuiMember puiMember : puiMembers) {
			// Each member becomes one RegularTextView holding only its alias, appended in list
			// order.
			RegularTextView tvAlign = new RegularTextView(getContext());
			tvAlign.setText(puiMember.getAlias());
			puiContainer.addView(tvAlign);
		}
	}
}
