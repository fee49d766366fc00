/*
 * Holds a HeaderCell title; setTitle also calls notifyUpdateUi, but writes straight to the public
 * field do not.
 */
package com.belranix.znap.widgets.cell.v2;

public class HeaderCellData extends PowaCellData {
    public String title ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyUpdateUi();
    }
}
