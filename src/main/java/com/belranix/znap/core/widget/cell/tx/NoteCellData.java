/*
 * Holds the label and note text for a NoteCell; getCellClass ties it to NoteCell_.
 */
package com.belranix.znap.core.widget.cell.tx;

import com.belranix.znap.core.widget.cell.ZnapListCell;

public class NoteCellData implements ZnapListCell.ZnapListCellData {

    public final String label;

    public String value;
    public final int color;

    /**
     * The only public constructor, so color is always -1 here and NoteCell keeps its default text
     * color.
     */
    public NoteCellData(String label, String value) {
        this(label, value, -1);
    }

    private NoteCellData(String label, String value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }

    @Override
    public Class<?> getCellClass() {
        return NoteCell_.class;
    }
}
