/*
 * Holds the message text for ProductInfoCell_; ProductInfoCell.setData(String) overwrites it in
 * place.
 */
package com.belranix.znap.core.widget.cell;

public class ProductInfoCellData implements ZnapListCell.ZnapListCellData {

  public String text;

  public ProductInfoCellData(String text) {
    this.text = text;
  }

  @Override
  public Class<?> getCellClass() {
    return ProductInfoCell_.class;
  }
}
