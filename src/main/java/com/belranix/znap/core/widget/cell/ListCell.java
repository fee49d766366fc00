/*
 * Shows the items of a ListCellData as a vertical stack of grey TextViews, one per item, each text
 * taken from the item's toString().
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class ListCell extends ZnapListCell {

    public ListCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    /**
     * data must be a ListCellData or the cast throws ClassCastException; an empty list yields a
     * cell with only its background.
     */
    public ListCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);

        setBackgroundResource(R.drawable.pinfo_bg);
        setOrientation(LinearLayout.VERTICAL);

        // Margins are raw pixels and the same params apply to every row, e.g. a list of "a" and 3
        // gives two rows, "a" and "3", each inset 20 px left and right.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 20;
        lp.rightMargin = 20;

        for (Object o : ((ListCellData) data).list) {
            TextView tv = new TextView(context);
            tv.setText(o.toString());
            tv.setTextColor(Color.parseColor("#8C8E91"));
            addView(tv, lp);
        }
    }
}
