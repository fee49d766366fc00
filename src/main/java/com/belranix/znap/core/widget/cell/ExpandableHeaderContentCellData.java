/*
 * Immutable header and content strings for one collapsible row; getCellClass names
 * ExpandableHeaderContentCell_ as the view to build.
 */
package com.belranix.znap.core.widget.cell;

public class ExpandableHeaderContentCellData implements ZnapListCell.ZnapListCellData {
    public final String header, content;

    public ExpandableHeaderContentCellData(String header, String content) {
        this.header = header;
        this.content = content;
    }

    @Override
    public Class<?> getCellClass() {
        return ExpandableHeaderContentCell_.class;
    }
}
