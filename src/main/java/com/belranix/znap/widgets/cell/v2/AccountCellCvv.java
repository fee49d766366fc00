/*
 * Binds an account to a compact two-line cell. The card-type logo goes on the left, the alias on
 * the first line, and the card-ending label with the masked number on the second line, both lines
 * in the same text color, over the activity background color. The bound data must hold a non-null
 * account, because every step dereferences it.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;

import org.androidannotations.annotations.EView;

@EView
public class AccountCellCvv extends PowaCell {

    public AccountCellCvv(Context context) {
        this(context, null);
    }

    public AccountCellCvv(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.card_visa, null, R.layout.cell_cvv_account_cell, -1, null);

    }

    @Override
    public void onCellDataChange(BaseCellData cellData){
        // Rejects any other cell data type before the cast below.
        Preconditions.checkArgument(cellData instanceof AccountCellData);
        AccountCellData accountData = (AccountCellData) cellData;

        //left
        int resId = CreditCard.getCardTypeNormalResId(accountData.getAccount().getType());
        baseCellDelegate.setLeftBoxImage(resId, null);

        //line 1
        TextView textView1 = (TextView) findViewById(R.id.txt_cell_text_1);
        textView1.setText(accountData.getAccount().getAlias());
        textView1.setTextColor(getResources().getColor(R.color.base_cell_text_color_2));

        //line 2
        String prefix = getResources().getString(R.string.account_detail_label_card_ending);
        // Uses the same card-ending format pattern as AccountCell, but here it is read from
        // resources on each bind.
        String maskedAccountNumber = accountData.getAccount().getMaskedAccountNumber();
        String line2 = String.format(prefix, maskedAccountNumber);
        TextView textView2 = (TextView) findViewById(R.id.txt_cell_text_2);
        textView2.setText(line2);
        textView2.setTextColor(getResources().getColor(R.color.base_cell_text_color_2));

        //background
        setBackgroundColor(getResources().getColor(R.color.activity_background_color));
    }





}
