/*
 * Callbacks an AccordionCell fires after it expands or collapses, passing itself.
 */
package com.belranix.znap.widgets.cell.v2;

public interface AccordionListener {
    void onExpand(Accordion accordion);
    void onCollapse(Accordion accordion);
}
