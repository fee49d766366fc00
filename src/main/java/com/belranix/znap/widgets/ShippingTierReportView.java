/*
 * Assembles a shipping tier table in code: a header row for the tier followed, when fee
 * calculation is on, by one product row per TableRowInfo in the given list.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.TableLayout;

import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class ShippingTierReportView extends TableLayout {

    public ShippingTierReportView(Context context) {
        super(context);
    }

    public ShippingTierReportView(String shippingTierName, MeasurementUnitType measurementUnitType, List productTypeInfos, Context context, boolean noFeeCalculation) {
        this(context);
        this.mShippingTierName = shippingTierName;
        this.mProductTypeInfos = productTypeInfos;
        mMeasurementUnitType = measurementUnitType;
        this.noFeeCalculation = noFeeCalculation;
    }

    @AfterViews
    protected void initUi() {
        // The name and the list must both come from the five-argument constructor; a null in
        // either fails the state check before any row is added.
        Preconditions.checkState(Optional.fromNullable(mShippingTierName).isPresent());
        Preconditions.checkState(Optional.fromNullable(mProductTypeInfos).isPresent());

        final ShippingTierHeader header = ShippingTierHeader_.build(mShippingTierName, mMeasurementUnitType, getContext(), noFeeCalculation);
        addView(header);

        // With fee calculation off only the header is added, and an empty list also yields a
        // header-only table.
        if (!noFeeCalculation){
            // Rows are appended after the header in list order, so each call of initUi adds
            // another full set.
            for (ShippingTierProductItem.TableRowInfo productTypeInfo : mProductTypeInfos) {
                ShippingTierProductItem pi = ShippingTierProductItem_.build(mMeasurementUnitType, productTypeInfo, getContext());
                addView(pi);
            }
        }
    }

    private String mShippingTierName;
    private List<ShippingTierProductItem.TableRowInfo> mProductTypeInfos;
    private MeasurementUnitType mMeasurementUnitType;
    private boolean noFeeCalculation;
}
