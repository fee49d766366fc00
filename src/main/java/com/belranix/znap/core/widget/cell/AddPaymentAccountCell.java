/*
 * Shows a row of small card-brand icons, one per accepted account type in its
 * AddPaymentAccountCellData. The constructors store the data and set vertical orientation and the
 * row background. Once the layout's views are bound, updateUi rebuilds the icon holder from the
 * data's list. The attribute-set constructor, which Android uses when the cell is inflated from
 * XML, supplies a data object listing VISA and MASTER.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.CreditCard;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_add_payment_account")
public class AddPaymentAccountCell extends ZnapListCell {

    @ViewById
    protected LinearLayout mCardIconHolder;

    private AddPaymentAccountCellData mData;

    // dummy data
    private static final List<AccountType> dummyAcceptedAccountType;

    static {
        dummyAcceptedAccountType = new ArrayList<AccountType>();
        dummyAcceptedAccountType.add(AccountType.VISA);
        dummyAcceptedAccountType.add(AccountType.MASTER);
    }

    public AddPaymentAccountCell(Context context, AttributeSet attrs) {
        this(new AddPaymentAccountCellData(dummyAcceptedAccountType), context, attrs);
    }

    public AddPaymentAccountCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public AddPaymentAccountCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // The cast requires an AddPaymentAccountCellData; any other data type throws
        // ClassCastException here.
        mData = (AddPaymentAccountCellData) data;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.account_row_applicableaccount_normal);
    }

    @AfterViews
    public void updateUi() {
        // Clearing first keeps repeated calls from stacking duplicate icons.
        mCardIconHolder.removeAllViews();

        for (AccountType at : mData.getAcceptedAccountTypes()) {
            // Types with no small icon resource are skipped, so a list of VISA plus an unknown
            // type yields one icon.
            if (CreditCard.getCardTypeSmallResId(at) != null) {
                ImageView iv = new ImageView(getContext());
                iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                iv.setImageResource(CreditCard.getCardTypeSmallResId(at));
                // Padding is in raw pixels, not dp.
                iv.setPadding(10, 10, 10, 10);
                mCardIconHolder.addView(iv);
            }
        }
    }
}
