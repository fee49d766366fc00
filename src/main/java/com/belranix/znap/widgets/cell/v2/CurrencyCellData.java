/*
 * Label and value strings for a CurrencyCell. Both setters call notifyUpdateUi so the cell
 * rebinds.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.util.Preconditions;

public class CurrencyCellData extends PowaCellData {

    public String strCellName;      // 設定cell name
    public String strCellData;      // 設定cell 數值

    public void setLabel(String labelString) {
        strCellName = labelString;
        notifyUpdateUi();
    }

    public void setValue(String valueString) {
        strCellData = valueString;
        notifyUpdateUi();
    }

    /**
     * A CurrencyCellData is returned as is, and a String becomes a new cell labelled with it. Any
     * other type yields null, and a null argument fails the check.
     */
    public static CurrencyCellData convert(Object object) {
        Preconditions.checkArgument(object != null);
        CurrencyCellData cellData = null;
        if (object instanceof CurrencyCellData) {
            cellData = (CurrencyCellData)object;
        } else {
            cellData = new CurrencyCellData();
            if (object instanceof String) {
                cellData.setLabel((String)object);
            } else {
                cellData = null;
            }
        }
        return cellData;
    }

}
