package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.annotations.EView;

/**
 * A row of the gender list: a one-line cell, bound with the gender's label.
 */
@EView
public class GenderCell extends StringCell {

    public GenderCell(Context context) {
        super(context);
    }

    public GenderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
