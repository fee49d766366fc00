/*
 * Holds the reference text and an optional click listener for CompletedRefCell. The one-argument
 * constructor leaves the listener null, so the cell ignores taps, and getCellClass names
 * CompletedRefCell_ as the view to build.
 */
package com.belranix.znap.core.widget.cell;

import android.view.View;

/**
 * @see CompletedRefCell
 */
public class CompletedRefCellData implements ZnapListCell.ZnapListCellData {

    public final String refInfo;

    public final View.OnClickListener onClickListener;

    public CompletedRefCellData(String refInfo_) {
        this(refInfo_, null);
    }

    public CompletedRefCellData(String refInfo_, View.OnClickListener onClickListener_) {
        refInfo = refInfo_;
        onClickListener = onClickListener_;
    }

    @Override
    public Class<?> getCellClass() {
        return CompletedRefCell_.class;
    }

}
