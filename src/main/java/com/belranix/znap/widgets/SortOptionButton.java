/*
 * Text button that toggles between descending and ascending order on each click and shows an arrow
 * for the current direction. setSortOrderLabel sets the label and style and installs the click
 * handler, so clicks do nothing until it has been called. On each click the order flips first,
 * then the listener is asked. The arrow changes only if the listener allows it and the button is
 * selected.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.delib.v3.util.Log;

@SuppressWarnings("WeakerAccess")
public class SortOptionButton extends TextView{
    private static final String TAG = SortOptionButton.class.getSimpleName();

    private static final int NO_PADDING = 0;
    private static final int LIST_VIEW_BUTTON_PADDING_RIGHT = 6;

    /**
     * Starts as DESC, so the first click switches to ACSE and reports ACSE to the listener.
     */
    private SORT_ORDER sortOrder = SORT_ORDER.DESC;

    public SortOptionButton(Context context){
        super(context);
    }

    /**
     * Any listener set here is replaced by the handler that setSortOrderLabel installs.
     */
    @Deprecated
    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Only stores the order. The arrow drawable is not updated here.
     */
    public void setSortOrder(SORT_ORDER sortOrder) {
        this.sortOrder = sortOrder;
    }

    public OnSortOrderChangeListener listener;
    public int textId;

    /**
     * Re-runs setSortOrderLabel with the stored textId, once a label has been set, which reinstalls the click handler.
     */
    public void setOnSortOrderChangeListener(OnSortOrderChangeListener listener) {
        this.listener = listener;
        if (textId != 0) {
            setSortOrderLabel(textId);
        }
    }

    /**
     * Each call reapplies the full style, shows the down arrow and installs a new click handler,
     * even if the stored order is currently ACSE.
     */
    public void setSortOrderLabel(int resId){
        textId = resId;
        setText(getContext().getString(resId));

        setTypeface(FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN));
        setTextSize(TypedValue.COMPLEX_UNIT_SP , 15);

        // If the color state list cannot be loaded, the text falls back to plain white.
        try{
            setTextColor(ColorStateList.createFromXml(getResources(), getResources().getXml(R.drawable.text_color_sort_btn)));
        }catch(Exception e){
            Log.w(TAG, "should not happen");
            setTextColor(Color.WHITE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow), null);
        setCompoundDrawablePadding(DisplayUtils.convertDpToPixel(getContext(), 2));

        setPadding(NO_PADDING, NO_PADDING, DisplayUtils.convertDpToPixel(getContext(), LIST_VIEW_BUTTON_PADDING_RIGHT), NO_PADDING);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order flips before the listener runs, and it is not rolled back when the
                // listener returns false.
                sortOrder = SORT_ORDER.ACSE.equals(sortOrder)?SORT_ORDER.DESC:SORT_ORDER.ACSE;
                boolean shouldProceed = true;
                if (listener != null) {
                    // return true means that this button should proceed
                    shouldProceed = listener.onOrderChanged(sortOrder);
                }

                // For example, if a listener returns true on a selected button, DESC becomes ACSE
                // and the up arrow is shown. On an unselected button the order still flips, but
                // the arrow stays as it was.
                if (shouldProceed && isSelected()){
                    if (SORT_ORDER.DESC.equals(sortOrder)){
                        setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.down_arrow), null);
                    }else{
                        setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.up_arrow), null);
                    }
                }

            }
        });
    }

    public enum SORT_ORDER{
        DESC("Descending"),
        ACSE("Acsending");

        private final String sortOrder;

        SORT_ORDER(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        @Override
        public String toString(){
            return this.sortOrder;
        }
    }

    public interface OnSortOrderChangeListener {
        // return true means that this button should proceed
        public boolean onOrderChanged(SORT_ORDER sortOrder);
    }
}
