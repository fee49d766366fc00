/*
 * Shows a description in an ExpandableTextView, driven by an ExpandableDescriptionCellData object
 * that the cell holds by reference rather than as a copy. init runs once the views are bound and
 * again from each setData call; when isVS is false it lifts the line limit.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.widget.ExpandableTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_expandable_description")
public class ExpandableDescriptionCell extends ZnapListCell {
    @ViewById protected ExpandableTextView tv_desc;

    private ExpandableDescriptionCellData data;

    public ExpandableDescriptionCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public ExpandableDescriptionCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        this.data = (ExpandableDescriptionCellData)data;
    }

    /**
     * Writes into the shared data object, so any other holder of that object sees the new values.
     * tv_desc must already be bound, or init fails.
     */
    public void setData(String desc, boolean isVS) {
        data.desc = desc;
        data.isVS = isVS;
        init();
    }

    @AfterViews
    protected void init() {
        tv_desc.resetText(data.desc);
        // isVS is a Boolean field that is unboxed here, so it must not be null.
        if(!data.isVS) {
            tv_desc.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
