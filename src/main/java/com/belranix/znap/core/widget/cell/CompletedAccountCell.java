/*
 * Shows one completed account row. The constructor keeps the CompletedAccountCellData it is given,
 * and init, which runs after the views are bound, fills in the label, the account text with a
 * card-type icon, and an optional bank name taken from the AccountDetail.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_completed_account")
public class CompletedAccountCell extends ZnapListCell {

    @ViewById
    protected TextView cell_completed_account_label;

    @ViewById
    protected TextView cell_completed_account_info;

    @ViewById
    protected TextView cell_completed_account_bank_name;

    /**
     * Cast from the data passed to the constructor; passing any other ZnapListCellData type fails
     * there with a ClassCastException.
     */
    private final CompletedAccountCellData accountData;

    public CompletedAccountCell(ZnapListCellData data_, Context context) {
        this(data_, context, null);
    }

    public CompletedAccountCell(ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        accountData = (CompletedAccountCellData) data_;

    }

    @AfterViews
    protected void init() {
        // Without a title, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(accountData.title)) {
            cell_completed_account_label.setText(accountData.title);
        }
        String cardAlias = accountData.ad.getAlias();
        String maskedCardNumber = accountData.ad.getMaskedAccountNumber();
        AccountType aType = accountData.ad.getType();
        String cInfoText;
        // Example: alias "Work" and masked number "1234" give "Work 1234" when showAlias is set,
        // and "****-****-****-1234" when it is not.
        if (accountData.showAlias) {
            cInfoText = cardAlias + " " + maskedCardNumber;
        } else {
            cInfoText = "****-****-****-" + maskedCardNumber;
        }
        cell_completed_account_info.setText(cInfoText);
        setCardIcon(cell_completed_account_info, aType);

        // The bank name view collapses when the card name is null or empty, so the row shows no
        // blank line.
        if (TextUtils.isEmpty(accountData.ad.getCardName())) {
            cell_completed_account_bank_name.setVisibility(View.GONE);
        } else {
            cell_completed_account_bank_name.setVisibility(View.VISIBLE);
            cell_completed_account_bank_name.setText(accountData.ad.getCardName());
        }

    }

    /**
     * Puts the small card-type icon at the right edge of the given text view, with no icon on the
     * other three sides.
     */
    protected final void setCardIcon(TextView txt_sc_contact, AccountType accountType){
        txt_sc_contact.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          CreditCard.getCardTypeSmallResId(accountType), 0);
    }

}
