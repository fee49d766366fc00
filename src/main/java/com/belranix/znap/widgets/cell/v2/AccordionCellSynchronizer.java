/*
 * Tracks a group of accordion cells so that expanding one collapses the rest. addCell ignores
 * duplicates and links each new cell back to this synchronizer; an expanding cell then calls
 * collapseAllExcept.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.ArrayList;
import java.util.List;

public class AccordionCellSynchronizer {
    private List<AccordionCell> cells = new ArrayList<AccordionCell>();

    public void addCell(AccordionCell cell) {
        if (!cells.contains(cell)) {
            cells.add(cell);
            cell.setSynchronizer(this);
        }
    }

    public void collapseAllExcept(AccordionCell cell) {
        for (AccordionCell c : cells) {
            // Compares by reference and collapses only the cells that are expanded.
            if (cell != c && c.isExpanded()) {
                c.collapse();
            }
        }
    }
}
