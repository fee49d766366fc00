/*
 * Provides an editable amount filter row for the transaction search. onCellDataChange fills the
 * RegularLabelInput with the data's label and with the amount formatted in its currency, or leaves
 * the field blank when there is no amount. In the other direction, focus changes and explicit
 * updateData calls parse the edit text back into SearchFilterAmountCellData. initCell attaches the
 * focus listener, colors the text blue and starts the cell disabled. setEnabled toggles the input
 * and switches the background between white and grey.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class SearchFilterAmountCell extends PowaCell implements View.OnFocusChangeListener {

  public SearchFilterAmountCell(Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        -1,
        null,
        R.layout.cell_search_filter_amount,
        -1,
        null
    );
  }

  @Override
  public void onCellDataChange(BaseCellData cellData) {
    Preconditions.checkArgument(cellData instanceof SearchFilterAmountCellData);
    SearchFilterAmountCellData data = (SearchFilterAmountCellData) cellData;

    RegularLabelInput rleAmount = (RegularLabelInput) findViewById(R.id.amount);
    rleAmount.setTitle(data.getLabel());

    // A null amount clears the field, so a rebound cell never keeps the text of an earlier amount.
    if (data.getAmount() != null) {
      Currency currency = Currency.getInstance(data.getCurrency());
      String amountStr = FormatUtils.formatAmount(getContext(), currency, data.getAmount());
      rleAmount.getEditText().setText(amountStr);
    } else {
      rleAmount.getEditText().setText("");
    }
  }

  @AfterViews
  protected void initCell() {
    baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    RegularLabelInput rleAmount = (RegularLabelInput) findViewById(R.id.amount);
    // The cell listens to its own input; onFocusChange ignores hasFocus, so the data is refreshed
    // on both gaining and losing focus.
    rleAmount.getEditText().setOnFocusChangeListener(this);
    rleAmount.getEditText().setTextColor(getResources().getColor(R.color.color_text_blue));
    // By default the cell cannot be edited
    setEnabled(false);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // The cast holds because this listener is only attached to the input's EditText in initCell.
    updateAmount((EditText) v);
  }

  /**
   * Stores the current text into the data without waiting for a focus change.
   */
  public void updateData() {
    RegularLabelInput rleAmount = (RegularLabelInput) findViewById(R.id.amount);
    updateAmount(rleAmount.getEditText());
  }

  private void updateAmount(EditText editText) {
    // cellData is the data held by the base cell; if nothing has been bound yet it is null and the
    // text is not stored.
    SearchFilterAmountCellData data = (SearchFilterAmountCellData) cellData;
    if (data != null) {
      BigDecimal amount = null;
      try {
        // Text BigDecimal cannot parse is stored as null, unless it is the formatted form of the
        // bound amount, which is kept. For example, "12.50" gives 12.50, while
        // "" or "abc" gives null.
        amount = new BigDecimal(editText.getText().toString());
      } catch (NumberFormatException e) {
        // The bound amount is shown in formatted form, which BigDecimal may reject, so the text is
        // compared with the same formatting to tell an untouched field from real invalid input.
        if (data.getAmount() != null) {
          Currency currency = Currency.getInstance(data.getCurrency());
          String amountStr = FormatUtils.formatAmount(getContext(), currency, data.getAmount());
          if (editText.getText().toString().equals(amountStr)) {
            return;
          }
        }
      }
      // Stores either the parsed value, or null when the text could not be parsed and did not
      // match the formatted bound amount.
      data.setAmount(amount);
    }
  }

  /**
   * Applies the state to the amount input and sets the background to white when enabled or grey
   * when disabled; it needs the amount view, so it only works once the layout is in place.
   */
  @Override
  public void setEnabled(boolean enabled) {
    RegularLabelInput rleAmount = (RegularLabelInput) findViewById(R.id.amount);
    rleAmount.setEnabled(enabled);
    setCellBackgroundColor(getResources().getColor(enabled ? R.color.white : R.color.disable_text_box_grey));
  }

  /**
   * Holds a label, an amount and a currency code. The amount may be null and is then shown as an
   * empty field. When the amount is set, the currency must be a code that Currency.getInstance
   * accepts, because both the display path and the parse path format with it.
   */
  public static class SearchFilterAmountCellData extends PowaCellData {
    private String label;
    private BigDecimal amount;
    private String currency;

    public SearchFilterAmountCellData(String label, BigDecimal amount, String currency) {
      this.label = label;
      this.amount = amount;
      this.currency = currency;
    }

    public String getLabel() {
      return label;
    }

    public BigDecimal getAmount() {
      return amount;
    }

    public String getCurrency() {
      return currency;
    }

    public void setAmount(BigDecimal amount) {
      this.amount = amount;
    }

    public void setCurrency(String currency) {
      this.currency = currency;
    }
  }
}
