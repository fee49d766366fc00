/*
 * Cell that pairs a label with a toggle button and fills both from ToggleButtonCellData once the
 * views are bound. The data can be swapped with setData and shown again with updateUI.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_toggle_button")
public class ToggleButtonCell extends ZnapListCell {
    private ToggleButtonCellData mToggleButtonCellData;

    /**
     * Placeholder shared by every cell made through the two-argument constructor, such as one
     * built from XML, until setData replaces it.
     */
    private static final ToggleButtonCellData dummyData = new ToggleButtonCellData("Label", false);

    @ViewById
    protected ToggleButton mIsCheckedBtn;

    @ViewById
    protected TextView mLabel;

    public ToggleButtonCell(Context context, AttributeSet attrs) {
        this(dummyData, context, attrs);
    }

    public ToggleButtonCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        mToggleButtonCellData = (ToggleButtonCellData) data;
    }

    public void setData(ToggleButtonCellData tbc) {
        if (tbc.mIsChecked == null || tbc.mLabel == null) throw new IllegalStateException("Data fields cannot be null!");
        // Only stores the data; the views change when updateUI is next called.
        this.mToggleButtonCellData = tbc;
    }

    @AfterViews
    public void updateUI() {
        // If a listener is already set, setChecked fires it when the state changes.
        mIsCheckedBtn.setChecked(mToggleButtonCellData.mIsChecked);
        mLabel.setText(mToggleButtonCellData.mLabel);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener occl) {
        mIsCheckedBtn.setOnCheckedChangeListener(occl);
    }
}
