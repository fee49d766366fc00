/*
 * Holds the table seat text that DiningTableCell shows on its second line; it can be replaced
 * after construction.
 */
package com.belranix.znap.widgets.cell.v2;

public class DiningTableCellData extends PowaCellData {

    protected String tableSeat;

    public DiningTableCellData (String tableSeat) {
        this.tableSeat = tableSeat;
    }

    public void setTableSeat(String tableSeat) {
        this.tableSeat = tableSeat;
    }

    public String getTableSeat() {
        return tableSeat;
    }
}
