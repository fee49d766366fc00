/*
 * Holds the image URLs for a ProductImageCell_; their order sets each image's position and click
 * index.
 */
package com.belranix.znap.core.widget.cell;

import java.util.ArrayList;

public class ProductImageCellData implements ZnapListCell.ZnapListCellData {

  public final ArrayList<String> urlList;

  public ProductImageCellData(ArrayList<String> urlList) {
    this.urlList = urlList;
  }

  @Override
  public Class<?> getCellClass() {
    return ProductImageCell_.class;
  }

}
