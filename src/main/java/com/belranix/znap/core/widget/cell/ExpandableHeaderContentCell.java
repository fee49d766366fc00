/*
 * Shows a header row that hides or reveals a content text when tapped. Once views are bound, init
 * fills both texts and attaches the click listener to layout_main. The listener reads
 * txt_content's current visibility as the expanded state rather than storing a flag.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_expandable_header_content")
public class ExpandableHeaderContentCell extends ZnapListCell {
    @ViewById protected TextView txt_content, txt_header;
    @ViewById protected LinearLayout layout_main;

    private ExpandableHeaderContentCellData data;

    public ExpandableHeaderContentCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public ExpandableHeaderContentCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        this.data = (ExpandableHeaderContentCellData)data;
    }

    @AfterViews
    protected void init() {
        txt_content.setText(data.content);
        txt_header.setText(data.header + " \u25bc");
        layout_main.setOnClickListener(ocl);
    }

    /**
     * Visible content means expanded. A tap then hides the content and appends the marker to the
     * header; otherwise it shows the content and drops the marker. GONE also removes the content's
     * space from the layout.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override public void onClick(View v) {
            boolean isExpanded = txt_content.getVisibility() == View.VISIBLE;
            txt_content.setVisibility(isExpanded ? GONE : View.VISIBLE);
            if(isExpanded) {
                txt_header.setText(data.header + " \u25bc");
            } else {
                txt_header.setText(data.header);
            }
        }
    };
}
