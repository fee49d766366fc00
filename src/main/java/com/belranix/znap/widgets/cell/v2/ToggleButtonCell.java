/*
 * A list cell that shows a text label and an on/off image in its right box, with its state held in
 * a mutable ToggleCellData. The constructor fills that data from XML attributes, and customize
 * renders it once the views exist. A tap anywhere on the cell flips the state, rebinds the view
 * and notifies the optional listener. toggle() sets the state in code and also notifies the
 * listener, while setData swaps the data object without notifying. onCellDataChange draws whatever
 * data it is handed by choosing the on or off drawable and setting the label text.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

/**
 * Cell with a togglable button on the right and a label on the left.
 */
@EView
public class ToggleButtonCell extends PowaCell implements View.OnClickListener {

    /**
     * May stay null; fireListener then skips notification.
     */
    private OnToggleListener listener;

    /**
     * Shared by onClick, toggle and customize, and replaced wholesale by setData; it is never null
     * after the constructor, because readCustomAttributes creates it first.
     */
    private ToggleCellData data;

    public interface OnToggleListener {
        public void onToggle(boolean newValue);
    }

    public ToggleButtonCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_toggle_button, R.drawable.button_toggle_off, null);

        // Runs before the click listener is set, so data exists before any tap or the later
        // customize call can read it.
        readCustomAttributes(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Declared attributes override the defaults set here; the styleable array is read once and
     * then released.
     */
    private void readCustomAttributes(Context context, AttributeSet attrs) {
        // Defaults of an empty label and off apply to any attribute missing from the XML.
        data = new ToggleCellData("", false);

        // Read the custom attributes to initialize the members
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widgets_cell_v2_ToggleButtonCell);

        // Only attributes actually present are iterated, so absent ones keep the defaults above.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.widgets_cell_v2_ToggleButtonCell_toggleLabel:
                    data.setLabel(a.getString(attr));
                    break;

                case R.styleable.widgets_cell_v2_ToggleButtonCell_toggleChecked:
                    data.setToggle(a.getBoolean(attr, false));
                    break;
            }
        }

        // Returns the TypedArray to the framework pool; it must not be read after this call.
        a.recycle();
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Only ToggleCellData is accepted, because the cast below depends on it.
        Preconditions.checkArgument(cellData instanceof ToggleCellData);

        // This local shadows the field, so the cell renders the data passed in, which need not be
        // the field's object.
        ToggleCellData data = (ToggleCellData) cellData;
        boolean isToggle = data.isToggle();
        // For example, isToggle true selects button_toggle_on and false selects button_toggle_off.
        int buttonResourceIcon = (isToggle) ? R.drawable.button_toggle_on : R.drawable.button_toggle_off;

        baseCellDelegate.setRightBoxImage(buttonResourceIcon, this);

        TextView label = (TextView) findViewById(R.id.txt_cell_text_1);
        label.setText(data.getLabel());
    }

    public ToggleCellData getData() {
        return data;
    }

    public void setData(ToggleCellData data) {
        this.data = data;

        // Rebinds the new data without firing the listener, unlike toggle and onClick.
        bind(data);
    }

    public void toggle(boolean isChecked) {
        // Fires the listener even when isChecked equals the current state.
        data.setToggle(isChecked);

        bind(data);
        fireListener();
    }

    public OnToggleListener getListener() {
        return listener;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }


/*
 * (non-Javadoc)
 * 
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
    @Override
    public void onClick(View v) {
        // Flips the stored state, for example false becomes true, and rebinds before the listener
        // receives the new value.
        boolean isToggle = !data.isToggle();
        data.setToggle(isToggle);
        bind(data);
        fireListener();
    }

    private void fireListener() {
        if (listener != null) {
            listener.onToggle(data.isToggle());
        }
    }

    @AfterViews
    protected void customize() {
        // Renders the label and state read from XML once views are injected, then sets a white
        // background.
        bind(data);
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    /**
     * Mutable holder for the label and on/off state; the no-arg constructor leaves the label null
     * and the state off.
     */
    public static class ToggleCellData extends PowaCellData {
        private String label;
        private boolean toggle;

        public ToggleCellData() {

        }

        public ToggleCellData(String label, boolean toggle) {
            this.label = label;
            this.toggle = toggle;
        }

        public String getLabel() {
            return label;

        }

        public void setLabel(String label) {

            this.label = label;
        }

        public boolean isToggle() {

            return toggle;
        }

        public void setToggle(boolean toggle) {
            this.toggle = toggle;
        }

    }

}
