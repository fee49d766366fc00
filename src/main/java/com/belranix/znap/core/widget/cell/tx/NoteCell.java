/*
 * Shows a label and a note text from NoteCellData, with an optional text color. XML-declared cells
 * start from shared placeholder data. setData swaps the data, and updateUI, run after binding,
 * applies layout params, background, padding and both texts. Unlike the other cells here, updateUI
 * does not set an orientation.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_tx_note")
public class NoteCell extends ZnapListCell {

    /**
     * Shared by every XML-inflated NoteCell; updateUI only reads it.
     */
    private static final NoteCellData dummyData = new NoteCellData("Label", "Value");

    @ViewById
    protected TextView cell_tx_label;

    @ViewById
    protected TextView cell_tx_note;

    private NoteCellData noteData;

    public NoteCell(Context context, AttributeSet set) {
        this(dummyData, context, set);
    }

    public NoteCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public NoteCell(ZnapListCellData data, Context context, AttributeSet set) {
        super(data, context, set);
        this.noteData = (NoteCellData) data;
    }

    /**
     * Does not refresh the views; call updateUI afterwards.
     */
    public void setData(NoteCellData data) {
        this.noteData = data;
    }

    @AfterViews
    public void updateUI() {
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.pinfo_bg);

        final int paddingLeft = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingTop = DisplayUtils.convertDpToPixel(getContext(), 5);
        final int paddingRight = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingBottom = DisplayUtils.convertDpToPixel(getContext(), 5);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        cell_tx_label.setText(this.noteData.label);
        cell_tx_note.setText(this.noteData.value);

        // -1 means keep the layout's color, and NoteCellData's public constructor always passes
        // -1.
        if (-1 != this.noteData.color) {
            cell_tx_note.setTextColor(this.noteData.color);
        }
    }
}
