/*
 * The contract a pick-choice screen implements to supply its cell data class and cell controller
 * class, its ListView, its data items, whether the list is indexable, and a header view.
 */
package com.belranix.znap.widgets;

import android.view.View;
import android.widget.ListView;

import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.util.List;

public interface BasePickChoiceActivity {
    public Class<? extends PowaCellData> getCellDataClass();

    public Class<? extends PowaCell> getCellControllerClass();

    public ListView getListView();

    public List<? extends Object> getDataList();

    public boolean isIndexable();

    public View getHeader();
}
