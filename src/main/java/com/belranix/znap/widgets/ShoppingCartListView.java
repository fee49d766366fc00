/*
 * List view that starts with a SortAndViewMenu header and, shortly after construction, scrolls
 * past it when the adapter has rows.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ShoppingCartListView extends ListView{

    private SortAndViewMenu savMenu;

    public ShoppingCartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCartListView(Context context) {
        this(context, null);
    }

    public ShoppingCartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        savMenu = new SortAndViewMenu(getContext());
        
        // Uses AbsListView.LayoutParams because the header becomes a child of this ListView.
        savMenu.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        addHeaderView(savMenu);

        Handler h = new Handler();
        // After 80 ms, setSelection(1) jumps to the first row after the header at position 0, so
        // the sort bar starts scrolled out of view. The check runs only after the delay, so it
        // uses whichever adapter is set by then.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(! getAdapter().isEmpty()){
                    setSelection(1);
                }
            }
        }, 80);

    }

}
