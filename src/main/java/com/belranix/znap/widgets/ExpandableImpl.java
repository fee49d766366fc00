/*
 * Holds a single expandable flag behind the Expandable interface. The flag stays false until
 * setExpandable is called.
 */
package com.belranix.znap.widgets;

import com.belranix.znap.widget.Expandable;

import org.androidannotations.annotations.EBean;

@EBean
public class ExpandableImpl implements Expandable {

    boolean isExpandable;

    @Override
    public void setExpandable(boolean expandable) {
        this.isExpandable = expandable;
    }

    @Override
    public boolean isExpandable() {
        return isExpandable;
    }
}
