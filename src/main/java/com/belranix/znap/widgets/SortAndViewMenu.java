/*
 * Linear layout that fills its parent's width and inflates category_sort_bar into itself when
 * constructed.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.znap.R;

public class SortAndViewMenu extends LinearLayout{

    public SortAndViewMenu(Context context){
        this(context, null);
    }

    public SortAndViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // Inflating with this view as the root attaches the bar's views as its children, so
        // callers need no further setup.
        View.inflate(getContext(), R.layout.category_sort_bar, this);
    }

}
