/*
 * Serializable base for cell data that tells its one registered listener to refresh; the listener
 * is transient, so serialization drops it.
 */
package com.belranix.znap.widgets.cell.v2;

import java.io.Serializable;

public abstract class PowaCellData implements BaseCellData, Serializable {

    public transient OnCellDataChangeListener dataListener;

    @Override
    public void setOnCellDataChangeListener(final OnCellDataChangeListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void notifyUpdateUi() {
        if (dataListener != null) {
            dataListener.onCellDataChange(this);
        }
    }
}
