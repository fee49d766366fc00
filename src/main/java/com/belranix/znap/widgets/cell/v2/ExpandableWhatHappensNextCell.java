/*
 * Fills an expandable text cell with fixed receipt text from string resources once its layout
 * exists.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

/**
 * Receipt cell titled "what happens next"; a tap unfolds what the buyer can expect after the
 * purchase.
 */
@EView
public class ExpandableWhatHappensNextCell extends ExpandableTextCell {

    public ExpandableWhatHappensNextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    protected void bindText() {
        // The cell type is set before bind is called with the data.
        setCellType(Type.FIXED_ORIGINAL_AND_TRIMMED_MESSAGE);
        String title = "<b>" + getContext().getString(R.string.receipt_what_happens_next_title) + "</b>";
        ExpandableTextCellData data = new ExpandableTextCellData();
        // The first text is the bold title alone; the second is the same title, an HTML line
        // break, then the message. Both texts are HTML markup.
        data.setExpandableTextData(new ExpandableTextCellData.ExpandableTextData(title,
                title + "<br>" + getContext().getString(R.string.receipt_what_happens_next_message)));
        bind(data);
    }
}
