/*
 * Manages error state for a PowaCell through its right box. setError swaps in an alert image with
 * no click listener, and clearError puts back the image and listener saved by the first setError
 * since the last clear. An optional ErrorListener is told about each set and each clear.
 */
package com.belranix.znap.widgets.cell.v2;

import android.view.View;

import com.belranix.znap.R;

public class PowaCellErrorHandler implements ErrorHandler {

    private final PowaCell powaCell;
    private boolean error;
    private ErrorListener errorListener;
    /**
     * Stays -1 until the first setError saves the real id; a clearError before any setError passes
     * -1 and a null listener.
     */
    private int oldDrawableId = -1;
    private View.OnClickListener oldListener;

    public PowaCellErrorHandler(final PowaCell powaCell) {
        this.powaCell = powaCell;
    }

    @Override
    public void setError(final String message) {
        BaseCellImpl baseCellDelegate = powaCell.getBaseCellDelegate();
        // Saving only when not already in error keeps repeated setError calls from overwriting the
        // saved image with the alert image.
        if (!error) {
            oldDrawableId = baseCellDelegate.getRightBoxLogoDrawableId();
            oldListener = baseCellDelegate.getOnRightLogoClickListener();
        }
        error = true;
        baseCellDelegate.setRightBoxImage(R.drawable.list_alert_button_normal, null);

        if (errorListener != null) {
            errorListener.onError(this);
        }
    }

    @Override
    public void clearError() {
        error = false;
        BaseCellImpl baseCellDelegate = powaCell.getBaseCellDelegate();
        // The right image and listener are restored from the values saved by the first setError
        // since the last clearError.
        baseCellDelegate.setRightBoxImage(oldDrawableId, oldListener);

        if (errorListener != null) {
            errorListener.onClearError(this);
        }
    }

    @Override
    public boolean hasError() {
        return error;
    }

    @Override
    public void setErrorListener(final ErrorListener listener) {
        this.errorListener = listener;
    }

    public PowaCell getPowaCell() {
        return powaCell;
    }
}
