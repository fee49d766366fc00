/*
 * Row of two image buttons, grid and list, that acts as a single-choice toggle. Clicking either
 * button calls setSelectedItem. That method first asks the optional listener and, when allowed,
 * marks the matching button selected and clears the other. setSelectedItem relies on the buttons'
 * positions in btnArray matching the option order, with GRID at 0 and LIST at 1.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;

public class ShowOptionButtonSet extends LinearLayout {
    private static final String TAG = ShowOptionButtonSet.class.getSimpleName();

    private static final int NO_PADDING = 0;
    private static final int LIST_VIEW_BUTTON_PADDING_RIGHT = 15;
    private static final int LIST_VIEW_BUTTON_PADDING_LEFT = 15;

    /**
     * Index order matters here, because setSelectedItem maps GRID to 0 and every other option to
     * 1.
     */
    private ArrayList<ImageButton> btnArray = new ArrayList<ImageButton>();
    private OnShowOptionChangedListener mOnShowOptionChangedListener;

    public ShowOptionButtonSet(Context context) {
        this(context, null);
    }

    public ShowOptionButtonSet(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPadding(NO_PADDING, NO_PADDING, NO_PADDING, NO_PADDING);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageButton btnGrid = new ImageButton(getContext());
        btnGrid.setImageResource(R.drawable.btn_show_grid);
        btnGrid.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(SHOW_OPTION.GRID);
            }
        });
        btnGrid.setPadding(NO_PADDING, NO_PADDING, NO_PADDING, NO_PADDING);

        ImageButton btnList = new ImageButton(getContext());
        btnList.setImageResource(R.drawable.btn_show_list);
        btnList.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(SHOW_OPTION.LIST);
            }
        });
        // Only the list button gets padding: 15 dp on its left, converted to pixels, which spaces
        // it away from the grid button.
        btnList.setPadding(DisplayUtils.convertDpToPixel(getContext(), LIST_VIEW_BUTTON_PADDING_LEFT), 0, 0, 0);

        btnArray.add(btnGrid);
        btnArray.add(btnList);

        for (ImageButton btn : btnArray){
            addView(btn);
        }

        // Runs before any listener can be set, so the initial GRID selection is applied without a
        // callback.
        setSelectedItem(SHOW_OPTION.GRID);
    }

    public void setSelectedItem(SHOW_OPTION o){
        // Defaults to true, so every selection is applied when no listener is set.
        boolean shouldProceed = true;
        if (mOnShowOptionChangedListener != null){
            // if listener returns false, then stop proceeding!!
            shouldProceed = mOnShowOptionChangedListener.onShowOptionChanged(o);
        }
        if (shouldProceed){
            Log.w(TAG, o.toString());
            int index;
            // Any option other than GRID maps to index 1, so a third option would need both a new
            // button and a new branch here.
            if (SHOW_OPTION.GRID.equals(o)){
                index = 0;
            }else{
                index = 1;
            }

            // For example, choosing LIST selects index 1 and the loop then clears index 0, leaving
            // exactly one button selected.
            btnArray.get(index).setSelected(true);
            for(int i = 0; i < btnArray.size(); i++){
                if(i != index){
                    btnArray.get(i).setSelected(false);
                }
            }
        }

    }

    /**
     * Only one listener is kept. Setting another replaces it, and passing null makes every
     * selection proceed.
     */
    public void setOnShowOptionChangedListener(OnShowOptionChangedListener onShowOptionChangedListener) {
        this.mOnShowOptionChangedListener = onShowOptionChangedListener;
    }

    public enum SHOW_OPTION{
        GRID("Grid"),
        LIST("List");

        private final String showOption;

        SHOW_OPTION(String showOption) {
            this.showOption = showOption;
        }

        /**
         * Returns the display name, which setSelectedItem logs.
         */
        public String toString(){
            return this.showOption;
        }
    }

    public static interface OnShowOptionChangedListener{
        public boolean onShowOptionChanged(SHOW_OPTION showOption);
    }
}
