/*
 * Shows a single text message from a ProductInfoCellData, and hides the whole cell with GONE when
 * the text is null or empty. init() runs once the TextView is bound and again after each setData.
 * The new text is applied and the cell's visibility is recomputed from it.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_productinfo")
public class ProductInfoCell extends ZnapListCell {

  @ViewById
  protected TextView cell_text_message;

  /**
   * Cast from the generic data in the constructor, so another data type throws ClassCastException.
   */
  private ProductInfoCellData infoCellData;

  public ProductInfoCell(ZnapListCell.ZnapListCellData data, Context context) {
    this(data, context, null);
  }

  public ProductInfoCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    infoCellData = (ProductInfoCellData) data;
  }

  @AfterViews
  protected void init() {
    cell_text_message.setText(infoCellData.text);
    if (TextUtils.isEmpty(infoCellData.text)) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces the data object itself.
   */
  public void setData(ProductInfoCellData data) {
    infoCellData = data;
    init();
  }

  /**
   * Writes into the current data object, which the caller may share, rather than replacing it.
   */
  public void setData(String message) {
    infoCellData.text = message;
    init();
  }
}
