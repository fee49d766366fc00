/*
 * Contract for a view whose expandable flag can be read and set.
 */
package com.belranix.znap.widget;

public interface Expandable {
    public boolean isExpandable();
    public void setExpandable(boolean isExpandable);
}
