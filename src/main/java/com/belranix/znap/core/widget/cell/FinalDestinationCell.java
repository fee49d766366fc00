/*
 * Shows whether a stop is the final destination, using one of two resource strings, yes or no, and
 * lets callers flip that flag. The flag lives in the FinalDestinationCellData object the cell
 * holds by reference. setData, toggleList and isFinalDestination each read or change that object,
 * and the info text is rewritten whenever the flag is set.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_final_dest")
public class FinalDestinationCell extends ZnapListCell {
    @StringRes @NotNull protected String boardingpass_checkout_final_destination_yes;
    @StringRes @NotNull protected String boardingpass_checkout_final_destination_no;
    @ViewById protected TextView cell_final_dest_label, cell_final_dest_info;

    private FinalDestinationCellData data;

    public FinalDestinationCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public FinalDestinationCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        this.data = (FinalDestinationCellData)data;
    }

    @AfterViews
    protected void init() {
        this.setData(data);
    }

    /**
     * Any data that is not a FinalDestinationCellData fails the cast with a ClassCastException.
     * The views must already be bound before this is called.
     */
    public void setData(ZnapListCellData data) {
        this.data = (FinalDestinationCellData)data;

        if(this.data.isFinalDestination) {
            cell_final_dest_info.setText(boardingpass_checkout_final_destination_yes);
        } else {
            cell_final_dest_info.setText(boardingpass_checkout_final_destination_no);
        }
    }

    public boolean isFinalDestination() {
        return data.isFinalDestination;
    }

    /**
     * Keeps the text and the flag in step. For example, a true flag becomes false and the no
     * string is shown.
     */
    public void toggleList() {
        if(data.isFinalDestination) {
            cell_final_dest_info.setText(boardingpass_checkout_final_destination_no);
            data.isFinalDestination = false;
        } else {
            cell_final_dest_info.setText(boardingpass_checkout_final_destination_yes);
            data.isFinalDestination = true;
        }
    }
}
