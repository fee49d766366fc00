/*
 * Collapsible picker that shows the selected item of a list and, when tapped, expands a list of
 * rows to choose from. init rebuilds one row per item, marks the first default account, selects an
 * item and collapses the list. Row clicks call setSelectedItem, notify the listener and toggle the
 * list. The data's isAccount flag decides whether items are AccountDetail objects, shown with
 * alias, masked number, card icon and bank name, or other objects shown through toString.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Lists;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.CreditCard;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_dynamic_accounts")
public class DropDownSpinnerCell extends ZnapListCell {

	/**
	 * Receives the tapped item and its index after the header shows the new selection and before
	 * the list toggles.
	 */
	public interface OnItemSelectedListener {
		public void onSelected(Object object, int position);
	}

	private OnItemSelectedListener mOnItemSelectedListener;

	@ViewById
	protected TextView cell_dynamic_accounts_info, cell_dynamic_accounts_label, cell_dynamic_accounts_bank_name;

	@ViewById
	protected ViewGroup cell_dynamic_accounts_list;

	@ViewById
	protected View cell_dynamic_accounts_selected, cell_dynamic_accounts_bg;

	/**
	 * Index of the current item; it starts at 0, init moves it to the default account, and init
	 * resets it to 0 when it is past the end of the list.
	 */
	private int selected = 0;

	@StringRes
	@NotNull
	protected String common_default_cap, account_list_mark_defaultacct;

	private DropDownSpinnerCellData data;

	public DropDownSpinnerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starting with an empty list means init builds no rows, selects nothing and leaves the
		// list hidden.
		data = new DropDownSpinnerCellData(Lists.newArrayList());
	}

	public DropDownSpinnerCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
		super(data, context, attrs);
        this.data = (DropDownSpinnerCellData) data;
	}

    public DropDownSpinnerCell(ZnapListCell.ZnapListCellData data, Context context) {
        this(data, context, null);
    }

	/**
	 * Re-runs init, which clears and rebuilds every row; selected keeps its old index unless a
	 * default account moves it or it is past the end of the new list.
	 */
	public void setData(ZnapListCell.ZnapListCellData data) {
        this.data = (DropDownSpinnerCellData) data;
        init();
    }

	@AfterViews
	protected void init() {
		// An empty or null label leaves the label view's current text unchanged.
		if (!TextUtils.isEmpty(data.label)) {
			cell_dynamic_accounts_label.setText(data.label);
		}
		final List<?> listItems = data.mListItems;
		// A null item list returns before the rows are cleared, so any earlier rows and selection
		// stay as they were.
		if (listItems == null) {
			return;
		}
		int defaultIndex = -1;
		// Only account lists look for a default; the first AccountDetail whose getDefaultAccount
		// is true becomes the selection, so defaults at positions 2 and 4 pick 2.
		for (int i = 0; i < listItems.size(); i++) {
			if (data.isAccount) {
				AccountDetail ad = (AccountDetail) listItems.get(i);
				if (ad.getDefaultAccount()) {
					selected = i;
					defaultIndex = i;
					break;
				}
			}
		}
		cell_dynamic_accounts_list.removeAllViews();
		for (int i = 0; i < listItems.size(); i++) {
			View v = View.inflate(getContext(), R.layout.cell_dynamic_accounts_row, null);
			TextView textInfo = ((TextView) v.findViewById(R.id.cell_dynamic_accounts_info));
			displayListItem(textInfo, listItems.get(i));
			// Copy of the loop index for the click listener, which reads the item from listItems
			// when clicked.
			final int index = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedItem(index);
					if (mOnItemSelectedListener != null) {
						mOnItemSelectedListener.onSelected(listItems.get(index), index);
					}
					toggleList();
				}
			});
			/* Set light green label for default account */
			if (defaultIndex == i) {
				// The default row gets the default mark, the default caption and the highlight
				// colour, but setSelectedItem below recolours every row, so that row keeps the
				// highlight only if it is also the selected one.
				TextView textDefaultSign = ((TextView) v.findViewById(R.id.cell_dynamic_accounts_default_sign));
				textDefaultSign.setText(account_list_mark_defaultacct);

				TextView textDefault = ((TextView) v.findViewById(R.id.cell_dynamic_accounts_default));
				textDefault.setText(common_default_cap);

				textInfo.setTextColor(Color.parseColor("#ade930"));
			} else {
				((ImageView) v.findViewById(R.id.cell_dynamic_accounts_tick)).setVisibility(View.INVISIBLE);
			}
			cell_dynamic_accounts_list.addView(v);
		}
		if (listItems.size() > 0) {
			// An index carried over from a longer list, for example 5 after the list shrinks to 3
			// items, falls back to 0.
			if (selected >= listItems.size()) {
				selected = 0;
			}
			setSelectedItem(selected);
		}
		// Each full run of init ends with the list collapsed, whatever state it was in before.
		cell_dynamic_accounts_list.setVisibility(View.GONE);
	}

	private void displayListItem(TextView textInfo, Object object) {
		// Row text matches the header text: alias, a space and the masked number for accounts, and
		// toString for anything else.
		if (data.isAccount) {
			AccountDetail ad = (AccountDetail) object;
			setCardIcon(textInfo, ad.getType());
			textInfo.setText(ad.getAlias() + " " + ad.getMaskedAccountNumber());
		} else {
			textInfo.setText(object.toString());
		}
	}

	@Click
	public void cell_dynamic_accounts_selected() {
		toggleList();
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * Updates the header for the item at index, then recolours every row: the row at selected gets
	 * the highlight colour and a visible tick, and every other row gets white text and a hidden
	 * tick.
	 */
	public final void setSelectedItem(int index) {
		selected = index;
		// A negative index skips the header update, but the loop below still clears every row's
		// highlight because no row position matches.
		if (index >= 0) {
			if (data.isAccount) {
				AccountDetail ad = (AccountDetail) data.mListItems.get(index);
				cell_dynamic_accounts_info.setText(ad.getAlias() + " " + ad.getMaskedAccountNumber());
				setCardIcon(cell_dynamic_accounts_info, ad.getType());

				// Update bank name
				if (TextUtils.isEmpty(ad.getCardName())) {
					cell_dynamic_accounts_bank_name.setVisibility(View.GONE);
				} else {
					cell_dynamic_accounts_bank_name.setVisibility(View.VISIBLE);
					cell_dynamic_accounts_bank_name.setText(ad.getCardName());
				}
			} else {
				// Non-account items always hide the bank name line.
				cell_dynamic_accounts_info.setText(data.mListItems.get(index).toString());
				cell_dynamic_accounts_bank_name.setVisibility(View.GONE);
			}
		}

		// Rows are matched to items by child position, which holds because init adds one row per
		// item in list order.
		for (int i = 0; i < cell_dynamic_accounts_list.getChildCount(); i++) {
			View v = cell_dynamic_accounts_list.getChildAt(i);
			TextView textInfo = (TextView) v.findViewById(R.id.cell_dynamic_accounts_info);
			ImageView imageTick = (ImageView) v.findViewById(R.id.cell_dynamic_accounts_tick);
			if (selected == i) {
				textInfo.setTextColor(Color.parseColor("#ade930"));

				// set tick mark for the selected item
				imageTick.setVisibility(View.VISIBLE);
			} else {
				textInfo.setTextColor(Color.WHITE);
				
				imageTick.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected final void setCardIcon(TextView view, AccountType type) {
        // Puts the small card icon for the account type on the right of the text and clears the
        // other three compound drawables.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, CreditCard.getCardTypeSmallResId(type).intValue(), 0);
	}

	protected final void toggleList() {
		// isShown is false when the cell or any parent is not visible, so in that state this opens
		// the list rather than closing it.
		showList(!cell_dynamic_accounts_list.isShown());
	}

	/**
	 * Also switches cell_dynamic_accounts_bg between the up and down background drawables to match
	 * the open or closed state.
	 */
	public final void showList(boolean show) {
		if (!show) {
			cell_dynamic_accounts_list.setVisibility(View.GONE);

			cell_dynamic_accounts_bg.setBackgroundResource(R.drawable.pinfo_downbg);
		} else {
			cell_dynamic_accounts_list.setVisibility(View.VISIBLE);

			cell_dynamic_accounts_bg.setBackgroundResource(R.drawable.pinfo_upbg);
		}
	}

	public OnItemSelectedListener getOnAccountSelectedListener() {
		return mOnItemSelectedListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onAccountSelectedListener) {
		this.mOnItemSelectedListener = onAccountSelectedListener;
	}

}
