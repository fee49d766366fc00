package com.belranix.znap.core.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.StringArrayList;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Generates a list of items with a tick mark on the selected one.
 */
@EViewGroup(resName = "list_checkbox")
public class ListCheckbox extends LinearLayout {

    /**********************************************************************************************
     * INNER CLASSES
     *********************************************************************************************/
    /** Used as click event handler for a specific position in the list. */
    private class OnItemClickHandler implements View.OnClickListener {

        private final int position;

        /**
         * Instantiate an click handler for the specified {@code position}.
         * 
         * @param position
         */
        public OnItemClickHandler(final int position) {
            this.position = position;
        }

        /*
         * (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            // The selection is updated before the listener runs, so getSelectedPosition and
            // getSelectedText inside the callback already report the clicked item.
            selectItem(position);
            // propagate event
            if (onListItemClickListener != null) {
                onListItemClickListener.onListItemClick(position);
            }
        }
    }

    /**********************************************************************************************
     * PUBLIC STATIC INTERFACES
     *********************************************************************************************/
    public static interface OnListItemClickListener {

        /**
         * This event will be propagated when a list item is clicked. You might be interested in
         * {@code getSelectedPosition()} or {@code getSelectedText()} when reading this event.
         * 
         * @param position
         *            The position of the selected item.
         */
        public void onListItemClick(int position);
    }

    /**********************************************************************************************
     * CONSTANTS
     *********************************************************************************************/
    private static final String TAG = ListCheckbox.class.getSimpleName();

    /**********************************************************************************************
     * MEMBERS
     *********************************************************************************************/
    private String title;
    private StringArrayList dataList;
    private int selected = 0;
    private OnListItemClickListener onListItemClickListener = null;
    
    /** Root view of this component. */
    @ViewById(resName = "list_checkbox_root")
    protected ViewGroup root;
    
    /** Text view used to display the input title. */
    @ViewById(resName = "list_checkbox_title")
    protected TextView titleTextView;
    
    /**********************************************************************************************
     * PUBLIC CONSTRUCTORS
     *********************************************************************************************/
    /**
     * Build dynamically the view component in the proper context.
     * 
     * @param title
     * @param dataList
     * @param selected
     * @param context
     */
    public ListCheckbox(String title, StringArrayList dataList, int selected, Context context, AttributeSet attrs) {
        // The selected argument is stored so init can show it as the selected item.
        super(context, attrs);
    
        this.title = title;
        this.dataList = dataList;
        this.selected = selected;
    }
    
    /**
     * Build dynamically the view component in the proper context and optional 
     * attributes.
     * 
     * @param context
     */
    protected ListCheckbox(Context context, AttributeSet attrs) {
        // With these nulls, both title and dataList stay null until init runs.
        this(null, null, 0, context, attrs);
    }
    
    /**
     * Build dynamically the view component in the proper context.
     * 
     * @param context
     */
    protected ListCheckbox(Context context) {
        this(null, null, context);
    }    

    /**
     * Build dynamically the view component in the proper context with default selected index to 0.
     * 
     * @param title
     * @param dataList
     * @param context
     */
    public ListCheckbox(String title, StringArrayList dataList, Context context) {
        this(title, dataList, 0, context, null);
    }
    
    /**********************************************************************************************
     * PROTECTED METHODS
     *********************************************************************************************/
    @AfterViews
    protected void init() {
        // construct view
        titleTextView.setText(title);
        if (dataList == null) {
            return;
        }
        // Positions count from 0 in list order. Each click handler captures its own position.
        int position = 0;
        for (final String data : dataList) {
            // create proper list item layout
            ViewGroup itemRoot = (ViewGroup) inflate(getContext(), R.layout.list_checkbox_item, null);
            itemRoot.setOnClickListener(new OnItemClickHandler(position));
            // Only the last item gets the bottom background. All the others get the middle one.
            setItemState(itemRoot, selected == position, dataList.size() - 1 == position);
            // set text for data
            ((TextView) itemRoot.findViewById(R.id.list_checkbox_item_text)).setText(Html.fromHtml(data));
            root.addView(itemRoot);
            position += 1;
        }
    }

    /**
     * Sets the tick visibility and the background from the selected/bottom flags. Each of the four
     * combinations uses its own drawable.
     */
    protected static void setItemState(ViewGroup itemRoot, boolean isSelected, boolean isBottom) {
        View tickView = itemRoot.findViewById(R.id.list_checkbox_item_tick);
        if (isSelected) {
            tickView.setVisibility(View.VISIBLE);
        } else {
            tickView.setVisibility(View.GONE);
        }
        if (isBottom) {
            if (isSelected) {
                itemRoot.setBackgroundResource(R.drawable.select_bottom_chosen);
            } else {
                itemRoot.setBackgroundResource(R.drawable.select_bottom_option);
            }
        } else {
            if (isSelected) {
                itemRoot.setBackgroundResource(R.drawable.select_middle_chosen);
            } else {
                itemRoot.setBackgroundResource(R.drawable.select_middle_option);
            }
        }
    }
    
    /**********************************************************************************************
     * PUBLIC METHODS
     *********************************************************************************************/
    /**
     * Select the item in the position specified by the parameter {@code position}. This will show
     * the tick, and highlight the background of the item to show it selected.
     * 
     * @param position
     *            Position to select. The first item has position 0.
     */
    public void selectItem(int position) {
        // Positions at or past the child count are logged and ignored, and the current selection
        // is kept.
        int count = root.getChildCount();
        if (count <= position) {
            Log.w(TAG, "out of bounds: " + position);
            return;
        }
        selected = position;
        // Child 0 of root is skipped. Item k is treated as child k + 1, and the last child gets
        // the bottom style.
        for (int i = 1; i < count; i++) {
            setItemState((ViewGroup) root.getChildAt(i), position + 1 == i, count - 1 == i);
        }
    }

    /**
     * Set a listener for click events to the list items.
     * 
     * @param onListItemClickListener
     */
    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    /**
     * Return the selected position.
     * 
     * @return {@code int}
     */
    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Return the selected item text.
     * 
     * @return {@code String} for the text of the selected item.
     */
    public String getSelectedText() {
        // An empty list returns an empty string instead of reading index 0.
        return dataList.size() == 0 ? "" : dataList.get(selected);
    }

    /**
     * Return the title.
     * 
     * @return the title.
     */
    public String getTitle() {
        return title;
    }
}
