/*
 * Displays a label and a value as two text views in a list cell, taking both strings from a
 * BoardingPassCellData. init() runs after the views are bound and copies the strings in once.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_boardingpass")
public class BoardingPassCell extends ZnapListCell {
    @ViewById
    protected TextView tv_label;

    @ViewById
    protected TextView tv_value;

    private final BoardingPassCellData maData;

    public BoardingPassCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public BoardingPassCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // Throws ClassCastException when given any other data type.
        maData = (BoardingPassCellData) data;
    }

    @AfterViews
    protected void init() {
        tv_label.setText(maData.mLabel);
        tv_value.setText(maData.mValue);
    }
}
