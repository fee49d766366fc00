package com.belranix.znap.widgets.cell.v2;

import java.util.List;

/**
 * Cell data for a list to choose from, with the index of the chosen item (-1 for none).
 */
public class ListPowaCellData<T> extends PowaCellData {

    private final List<T> choices;
    private int selectedIndex;

    public ListPowaCellData(List<T> choices, int selectedIndex) {
        this.choices = choices;
        this.selectedIndex = selectedIndex;
    }

    public List<T> getChoices() {
        return choices;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
