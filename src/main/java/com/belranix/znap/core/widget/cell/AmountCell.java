/*
 * Shows an amount either as read-only text or in an editable field with the currency's prefix and
 * suffix; the data's isEditable flag chooses which. Once the views are bound, init passes the data
 * to setData, which fills whichever layout is active. getAmount and validate then read the edit
 * field back. Negative amounts are displayed as zero.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_amount")
public class AmountCell extends ZnapListCell {

    @ViewById protected View layout_edit;
    @ViewById protected EditText edt_limit_amount;
    @ViewById protected TextView cell_edit_amount_currency_prefix;
    @ViewById protected TextView cell_edit_amount_currency_suffix;

    @ViewById protected View layout_normal;
    @ViewById protected TextView cell_amount_text;
    
    @StringRes protected @NotNull String instore_payment_amountinput_error_amount_invalid;
    @StringRes protected @NotNull String toast_amount_required;

    private AmountCellData amountData;

    public AmountCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public AmountCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        amountData = (AmountCellData) data;
    }

    @AfterViews
    protected void init() {
        setData(amountData);
    }

    public void setData(AmountCellData amountData) {
        this.amountData = amountData;

        // Exactly one of the two layouts is visible, chosen by isEditable.
        layout_edit.setVisibility(amountData.isEditable ? VISIBLE : INVISIBLE); // makes the view invisible, but will still take up space
        layout_normal.setVisibility(!amountData.isEditable ? VISIBLE : INVISIBLE); // makes the view invisible, but will still take up space
        BigDecimal finalAmount;
        // A negative amount is shown as zero.
        if (-1 == amountData.amount.signum()) {
            finalAmount = BigDecimal.ZERO;
        } else {
            finalAmount = amountData.amount;
        }

        if (amountData.isEditable) {
            // Prefix and suffix come from the currency schema; an empty one is hidden with GONE so
            // it takes no space.
            CurrencySchema cs = CurrencyFormatter_.getInstance_(getContext()).getCurrencySchema(amountData.currency);

            if (!TextUtils.isEmpty(cs.getPrefix())) {
                cell_edit_amount_currency_prefix.setText(cs.getPrefix());
                cell_edit_amount_currency_prefix.setVisibility(View.VISIBLE);
            } else {
                cell_edit_amount_currency_prefix.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cs.getSuffix())) {
                cell_edit_amount_currency_suffix.setText(cs.getSuffix());
                cell_edit_amount_currency_suffix.setVisibility(View.VISIBLE);
            } else {
                cell_edit_amount_currency_suffix.setVisibility(View.GONE);
            }


            // A zero amount leaves the edit field untouched, so a new field stays empty rather
            // than showing 0. A stored -3, clamped to 0 above, is likewise not written.
            if (finalAmount.compareTo(BigDecimal.ZERO) != 0) {
                String amount = FormatUtils.formatAmount(getContext(), amountData.currency, finalAmount, false, true);
                edt_limit_amount.setText(amount);
            }
        } else {
            String amount = FormatUtils.formatAmount(getContext(), amountData.currency, finalAmount);
            cell_amount_text.setText(amount);
        }

        if (amountData.removeBottomLine) {
            // Making the first child's background transparent removes the row's bottom line.
            getChildAt(0).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }
    
    public BigDecimal getAmount() {
        // Input that cannot be parsed counts as zero.
        BigDecimal amount;
        if (amountData.isEditable) {
            // The raw text is parsed by BigDecimal, so "12.50" gives 12.50, while "" or "1,000"
            // fail to parse and give zero.
            String amountStr = edt_limit_amount.getText().toString();
            try{
                amount = new BigDecimal(amountStr);
            } catch (NumberFormatException nfe) {
                amount = BigDecimal.ZERO;
            }
        } else {
            // Read-only mode returns the stored amount unchanged, including a negative value that
            // the display shows as zero.
            amount = amountData.amount;
        }
        return amount;
    }

    public AmountCellData getData(){
        return amountData;
    }

    public void validate() throws UiInputException {
        if (amountData.isEditable) {
            // Empty input is checked first so that it reports the required-amount message rather
            // than the invalid-amount one, which an empty string would also trigger.
            if (TextUtils.isEmpty(edt_limit_amount.getText())) {
                throw new UiInputException(edt_limit_amount, toast_amount_required, true, false);
            } 
        }
        
        if (amountData.isEditable) {
            try{
                // Only a parse failure matters here; the parsed value is discarded.
                Double.parseDouble(edt_limit_amount.getText().toString());
            }
            catch(NumberFormatException ex){
                throw new UiInputException(edt_limit_amount, instore_payment_amountinput_error_amount_invalid, true, false);
            }
        
        }
    }
}
