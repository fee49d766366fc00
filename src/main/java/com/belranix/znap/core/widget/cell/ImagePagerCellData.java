/*
 * Image URLs plus the index to open at. The constructor copies the caller's list into its own
 * final list, so later edits to the caller's list don't reach the cell.
 */
package com.belranix.znap.core.widget.cell;

import java.util.ArrayList;

@Deprecated
public class ImagePagerCellData implements ZnapListCell.ZnapListCellData {
    public final ArrayList<String> imageUrlList = new ArrayList<String>();
    public final int defaultImage;

    public ImagePagerCellData(ArrayList<String> imageUrlList, int defaultImage) {
        this.imageUrlList.addAll(imageUrlList);
        this.defaultImage = defaultImage;
    }

    @Override
    public Class<?> getCellClass() {
        return ImagePagerCell_.class;
    }
}
