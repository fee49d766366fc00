package com.belranix.znap.widgets.cell.v2;

/**
 * The one line of text that a StringCell shows: the same data as an AllAroundStringCell's.
 */
public class StringCellData extends AllAroundStringCell.AllRoundStringCellData {

    public StringCellData(String string) {
        super(string);
    }
}
