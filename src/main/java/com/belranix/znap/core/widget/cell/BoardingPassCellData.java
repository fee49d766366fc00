/*
 * Immutable pair of label and value strings for a BoardingPassCell, naming BoardingPassCell_ as
 * the class that renders it.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.znap.core.entity.LocationType;

public class BoardingPassCellData implements ZnapListCell.ZnapListCellData {

    public final String mValue;
    public final String mLabel;


    @SuppressWarnings("unused")
    public BoardingPassCellData() {
        mValue = "";
        mLabel = "";
    }
    
    public BoardingPassCellData(LocationType locType) {
        mValue = "";
        mLabel = "";
    }
    
    /**
     * Values are stored as given; a null reaches TextView.setText, which shows empty text.
     */
    public BoardingPassCellData(String label, String value){
    	mLabel = label;
        mValue = value;
    }

    @Override
    public Class<?> getCellClass() {
        return BoardingPassCell_.class;
    }
}
