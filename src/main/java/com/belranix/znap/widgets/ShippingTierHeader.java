/*
 * Builds the header row of a shipping tier table, showing the tier name and, unless fee
 * calculation is off, a per-unit heading naming the weight unit. The constructor fills the fields
 * before the views are bound, and initUi writes them into the text views; each setter changes one
 * field and reruns initUi.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.util.ShippingUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_shipping_tier_header)
public class ShippingTierHeader extends TableRow {

    @ViewById
    protected TextView mName;
    @ViewById
    protected TextView mPerUnit;
    @ViewById
    protected TextView mPerShipment;

    @StringRes
    @NotNull
    protected String panel_shippingrate_label_per_weight_item;


    public ShippingTierHeader(Context context) {
        super(context);
        // 15 dp on the left, top and right and 5 dp at the bottom, converted to pixels for this
        // context.
        Integer padding = DisplayUtils.convertDpToPixel(getContext(), 15);
        Integer bottomPadding = DisplayUtils.convertDpToPixel(getContext(), 5);
        setPadding(padding, padding, padding, bottomPadding);
    }

    public ShippingTierHeader(String shippingTierName, MeasurementUnitType measurementUnitType, Context context, boolean noFeeCalculation) {
        this(context);
        mShippingTierName = shippingTierName;
        mMeasurementUnitType = measurementUnitType;
        this.noFeeCalculation = noFeeCalculation;
    }

    @AfterViews
    protected void initUi() {
        mName.setText(mShippingTierName);
        // With fee calculation off, both rate columns are hidden and the per-unit text is left
        // unset.
        if (noFeeCalculation){
            mPerShipment.setVisibility(GONE);
            mPerUnit.setVisibility(GONE);
        } else {
            // The unit maps to a string resource id, and that resource's text is the single
            // argument passed to the per-weight label format.
            mPerUnit.setText(String.format(panel_shippingrate_label_per_weight_item, getContext().getString(ShippingUtils.measurementWeightTypeTranslationMap.get(mMeasurementUnitType))));
        }
    }

    /**
     * The views must already be bound, so the setters are only for rows that have been built.
     */
    public void setShippingTierName(String shippingTierName) {
        this.mShippingTierName = shippingTierName;
        initUi();
    }

    public void setMeasurementUnitType(MeasurementUnitType measurementUnitType) {
        this.mMeasurementUnitType = measurementUnitType;
        initUi();
    }

    private String mShippingTierName;
    private MeasurementUnitType mMeasurementUnitType;
    private boolean noFeeCalculation;
}
