/*
 * Shows the current transaction search criteria as a one-line header, and hides itself when the
 * criteria produce no text. onCellDataChange asks the TransactionListSearchCriteria held in
 * SearchCriteriaCellData to build its display string. initCell runs after the views are set up and
 * paints the base container white.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.graphics.Color;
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
public class SearchCriteriaHeaderCell extends PowaCell {

  public SearchCriteriaHeaderCell(Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        -1,
        null,
        R.layout.cell_search_criteria_header,
        -1,
        null
    );
  }

  @Override
  public void onCellDataChange(BaseCellData cellData) {
    Preconditions.checkArgument(cellData instanceof SearchCriteriaCellData);
    SearchCriteriaCellData data = (SearchCriteriaCellData) cellData;
    TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);

    String criteriaStr = data.getSearchCriteria().buildString(getContext());
    // An empty string sets the cell GONE so it takes no space; a non-empty string sets VISIBLE
    // again, which matters when a cell hidden by an earlier bind is rebound.
    if (!"".equals(criteriaStr)) {
      tvLine1.setText(criteriaStr);
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  @AfterViews
  protected void initCell() {
    baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
  }

  /**
   * Wraps the criteria object whose buildString output decides both the header text and whether
   * the cell is shown.
   */
  public static class SearchCriteriaCellData extends PowaCellData {
    private TransactionListSearchCriteria searchCriteria;

    public SearchCriteriaCellData(TransactionListSearchCriteria criteria) {
      searchCriteria = criteria;
    }

    public TransactionListSearchCriteria getSearchCriteria() {
      return searchCriteria;
    }
  }
}
