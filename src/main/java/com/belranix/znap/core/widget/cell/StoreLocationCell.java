package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.EntityUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * This list item class wraps every list_store_location with a layout having an expandable/collapsible view.
 */
@EViewGroup(resName = "cell_store_location")
public class StoreLocationCell extends ZnapListCell {

    /**
     * Only read in init, so the list must be set before the views are bound. A null list fails
     * there; an empty one adds no rows.
     */
    private StoreLocationCellData data;

    @ViewById
    protected LinearLayout layout_main;

    @ViewById
    protected TextView txt_store_alias;

    @ViewById
    protected LinearLayout list_store_location;

    /**
     * Instantiates a new StoreLocationCell.
     *
     * @param data    The StoreLocationCellData shown by this cell.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public StoreLocationCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public StoreLocationCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // Throws ClassCastException unless data is a StoreLocationCellData.
        this.data = (StoreLocationCellData) data;
    }

    /**
     * Initialize the property data of this cell.
     */
    @AfterViews
    protected void init() {
        // inflate the view
        for (Location loc : data.list) {
            // Inflated with no parent, so the row root's layout_* attributes are dropped and
            // addView applies LinearLayout defaults.
            View v = inflate(getContext(), R.layout.listitem_store_location, null);
            final TextView alias = (TextView) v.findViewById(R.id.txt_store_alias);
            final TextView addr = (TextView) v.findViewById(R.id.txt_store_address);

            alias.setText(loc.getName());
            // Address and phone share one line, e.g. "1 Main St" and a phone rendered as "123"
            // give "1 Main St 123".
            addr.setText(loc.getAddressLine() + " " + EntityUtils.toString(getContext(), loc.getPhoneNo()));

            list_store_location.addView(v);
        }

        // set the event of view
        txt_store_alias.setOnClickListener(ocl);
    }

    /**
     * Expand/collapse the store locations
     */
    private OnClickListener ocl = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each click flips the list. Shown becomes GONE with pinfo_downbg, and hidden becomes
            // VISIBLE with pinfo_upbg. The first state comes from the layout.
            boolean visible = list_store_location.getVisibility() == VISIBLE;

            list_store_location.setVisibility(visible ? GONE : VISIBLE);
            txt_store_alias.setBackgroundResource(visible ? R.drawable.pinfo_downbg : R.drawable.pinfo_upbg);
        }
    };

    public StoreLocationCellData getData() {
        return data;
    }
}
