/*
 * Header cell whose title and text size can come from XML attributes; a HeaderCellData later
 * replaces the title. The constructor reads the attributes, initViews applies them to the single
 * text view, and onCellDataChange overwrites the title on each bind.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class HeaderCell extends PowaCell {

    private String cellTitle;

    /**
     * In pixels, as returned by getDimension; 0 means the attribute was not set.
     */
    private float textSize;

    public HeaderCell(Context context) {
        this(context, null);
    }
    public HeaderCell(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * The shorter constructors chain here; defStyle is passed to obtainStyledAttributes as the
     * default style attribute.
     */
    public HeaderCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, -1, null, R.layout.cell_header, -1, null);
        // Recycling in finally releases the array even if a read throws.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeaderCell, defStyle, 0);

        try {
            cellTitle = styledAttributes.getString(R.styleable.HeaderCell_headerCellTitle);
            textSize = styledAttributes.getDimension(R.styleable.HeaderCell_headerCellTextSize, 0);
        } finally {
            styledAttributes.recycle();
        }
    }

    @AfterViews
    protected void initViews() {
        if(!TextUtils.isEmpty(cellTitle)) {
            ((TextView)findViewById(R.id.txt_cell_text_1)).setText(cellTitle);
        }
        // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid a second
        // scaling.
        if(textSize > 0) {
            ((TextView)findViewById(R.id.txt_cell_text_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof HeaderCellData);
        HeaderCellData headerCellData = (HeaderCellData) cellData;
        ((TextView)findViewById(R.id.txt_cell_text_1)).setText(headerCellData.getTitle());
    }
}
