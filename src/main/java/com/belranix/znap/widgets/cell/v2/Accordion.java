/*
 * Contract for a view that expands, collapses and reports both changes to an AccordionListener.
 */
package com.belranix.znap.widgets.cell.v2;

public interface Accordion {
    void expand();
    void collapse();
    boolean isExpanded();
    void setAccordionListener(AccordionListener accordionListener);
}
