/*
 * A cell for typing a money amount: it shows the currency prefix, keeps the typed text parsed into
 * the shared AmountCellData, and reformats the text when focus leaves. onCellDataChange stores the
 * data and calls setData, which finds the views, wires the listeners and shows the current amount
 * through resetAmount. Done, any editor action and a released Back key all report through the
 * data's mOnDoneButtonClicker, so the data's owner decides what finishing means.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belranix.localization.formatter.CurrencyFormatter;
import com.belranix.localization.schema.CurrencySchemaLoader;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widget.KeyListenerEditText;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;

@EView
public class EnterAmountCell extends PowaCell {
    @Bean
    protected CurrencySchemaLoader csLoader;
    @Bean
    protected CurrencyFormatter currencyFormatter;

    /**
     * Shared with the caller; afterTextChanged writes every edit into its amount field, so the
     * owner reads the live value here or via getData.
     */
    AmountCellData amountCellData;

    ViewGroup layout_edit;
    KeyListenerEditText edt_limit_amount;
    TextView cell_currency;

    public EnterAmountCell(Context context) {
        this(context, null);
    }

    public EnterAmountCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_amount_highlighted, null, R.layout.cell_amount, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData data) {
        // Guards the cast on the next line.
        Preconditions.checkArgument(data instanceof AmountCellData);

        amountCellData = (AmountCellData) data;

        // setData finds its views by id, so the amount layout is set before setData runs.
        this.baseCellDelegate.setMiddleBoxLayout(R.layout.cell_amount);
        setCellBackgroundColor(this.getResources().getColor(R.color.color_box_white));
        setData();
    }

    public void setData() {
        layout_edit = (ViewGroup) findViewById(R.id.layout_edit);
        edt_limit_amount = (KeyListenerEditText) findViewById(R.id.edt_limit_amount);
        cell_currency = (TextView) findViewById(R.id.cell_currency);

        CurrencySchema currencySchema = currencyFormatter.getCurrencySchema(amountCellData.currency);
        cell_currency.setText(currencySchema.getPrefix());

        edt_limit_amount.setImeOptions(EditorInfo.IME_ACTION_GO);
        edt_limit_amount.setKeyImeChangeListener(new KeyListenerEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Dismissing the keyboard with Back counts as pressing Done
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Only the ACTION_UP half of a Back press passes the check, so the callback
                    // runs once per press rather than on both down and up.
                    amountCellData.mOnDoneButtonClicker.onDoneButtonClick();
                }
            }
        });

        edt_limit_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action, not just the GO set above,
                // reports Done; returning true marks the action handled.
                amountCellData.mOnDoneButtonClicker.onDoneButtonClick();
                return true;
            }
        });

        edt_limit_amount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field rewrites the text in formatted form from the parsed amount.
                if (!hasFocus) {
                    resetAmount();
                }
            }
        });

        edt_limit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores zero instead of parsing, e.g. clearing the field leaves amount
                // at BigDecimal.ZERO.
                if (s != null && s.length() != 0) {
                    amountCellData.amount = FormatUtils.stringToBigDecimal(getContext(), edt_limit_amount.getText().toString());
                } else {
                    amountCellData.amount = BigDecimal.ZERO;
                }
            }
        });

        // setRawInputType only changes the keyboard type, so the currency digit filter set here
        // stays in place.
        FormatUtils.setNumbericDigitFilter(edt_limit_amount, csLoader, getContext());
        edt_limit_amount.setRawInputType(InputType.TYPE_CLASS_PHONE);

        // The setText inside resetAmount fires the watcher above, so amount is re-parsed from the
        // formatted text at once.
        resetAmount();
    }

    /**
     * Negatives are clamped to zero and zero shows as empty text; e.g. -5 shows "", and the
     * watcher then stores ZERO back into the data. A positive amount is formatted for the data's
     * currency. Does nothing before data is set.
     */
    public void resetAmount() {
        if (null != amountCellData) {
            BigDecimal finalAmount = amountCellData.amount;

            if (-1 == finalAmount.signum()) {
                finalAmount = BigDecimal.ZERO;
            }

            if (finalAmount.compareTo(BigDecimal.ZERO) != 0) {
                final String amount = FormatUtils.formatAmount(getContext(), amountCellData.currency,
                        finalAmount, false, true);
                edt_limit_amount.setText(amount);
            } else {
                edt_limit_amount.setText("");
            }
        }
    }

    public AmountCellData getData() {
        return amountCellData;
    }
}
