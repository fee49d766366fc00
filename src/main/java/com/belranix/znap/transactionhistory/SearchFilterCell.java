/*
 * Shows one search filter row with a label and a second line. That line holds either the chosen
 * value or, when none is set, a hint in grey. The constructor passes the right arrow drawable to
 * PowaCell and sets a white cell background. onCellDataChange reads SearchFilterCellData, and
 * initCell also whitens the base container once the views exist.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class SearchFilterCell extends PowaCell {

  public SearchFilterCell(Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        -1,
        null,
        R.layout.cell_search_filter,
        R.drawable.list_arrow_right_normal,
        null
    );
    setCellBackgroundColor(getResources().getColor(R.color.white));
  }

  @Override
  public void onCellDataChange(BaseCellData cellData) {
    Preconditions.checkArgument(cellData instanceof SearchFilterCellData);
    SearchFilterCellData data = (SearchFilterCellData) cellData;
    TextView tvLabel = (TextView) findViewById(R.id.txt_cell_text_1);
    TextView tvHint = (TextView) findViewById(R.id.txt_cell_text_2);

    tvLabel.setText(data.getLabel());

    // TextUtils.isEmpty treats null and the empty string alike, so a value that was never set, or
    // was set to empty, shows the hint in hint grey; any other value replaces the hint in dark
    // grey.
    if (TextUtils.isEmpty(data.getValue())) {
      tvHint.setText(data.getHint());
      tvHint.setTextColor(getResources().getColor(R.color.color_text_hintgray));
    } else {
      tvHint.setText(data.getValue());
      tvHint.setTextColor(getResources().getColor(R.color.color_text_darkgrey));
    }
  }

  @AfterViews
  protected void initCell() {
    baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
  }

  /**
   * The value starts as null, so a new data object shows its hint until setValue stores a
   * non-empty value and the cell is bound again.
   */
  public static class SearchFilterCellData extends PowaCellData {
    private String label;
    private String hint;
    private String value;

    public SearchFilterCellData(String label, String hint) {
      this.label = label;
      this.hint = hint;
    }

    public String getLabel() {
      return label;
    }

    public String getHint() {
      return hint;
    }

    public void setHint(String hint) {
      this.hint = hint;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
