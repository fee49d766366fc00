/*
 * Builds one product-type row of a shipping tier table, showing the product type name, the
 * per-shipment rate and a per-unit rate whose suffix depends on the price model. The row data
 * arrive as a TableRowInfo with final fields, together with the weight unit, and initUi copies
 * them into the three text views. setMeasurementUnitType replaces the unit and redraws the row.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ShippingFeeRate;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.mobile.rs.type.ShippingPriceModel;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.util.ShippingUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_shipping_tier_product_type_item)
public class ShippingTierProductItem extends TableRow {

    @ViewById
    protected TextView mName;
    @ViewById
    protected TextView mPerUnit;
    @ViewById
    protected TextView mPerShipment;

    @StringRes
    @NotNull
    protected String panel_shippingrate_label_per_weight_item;

    public ShippingTierProductItem(Context context) {
        super(context);
        Integer verticalPadding = DisplayUtils.convertDpToPixel(getContext(), 0);
        // Rows get 15 dp of horizontal padding and none above or below, so stacked rows sit flush.
        Integer horizontalPadding = DisplayUtils.convertDpToPixel(getContext(), 15);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
    }

    public ShippingTierProductItem(MeasurementUnitType measurementUnitType, TableRowInfo tr, Context context) {
        this(context);
        mTableRow = tr;
        mMeasurementUnitType = measurementUnitType;
    }

    @AfterViews
    protected void initUi() {
        mName.setText(mTableRow.mProductType);
        // Both amounts go through formatLocalizedAmount with the same argument 2, so the two rate
        // columns format alike.
        mPerShipment.setText(FormatUtils.formatLocalizedAmount(mTableRow.mShippingFeeRate.getPerShipmentRate(), 2));
        if (mTableRow.mPriceModel == ShippingPriceModel.I) {
            mPerUnit.setText(FormatUtils.formatLocalizedAmount(mTableRow.mShippingFeeRate.getUnitRate(), 2) + " / " + getContext().getString(R.string.panel_shippingrate_label_item));
        } else {
            mPerUnit.setText(FormatUtils.formatLocalizedAmount(mTableRow.mShippingFeeRate.getUnitRate(), 2) + " / " + getContext().getString(ShippingUtils.measurementWeightTypeTranslationMap.get(mMeasurementUnitType)));
        }
    }

    /**
     * Set only by the three-argument constructor; initUi dereferences it and its fee rate.
     */
    private TableRowInfo mTableRow;
    private MeasurementUnitType mMeasurementUnitType;

    public void setMeasurementUnitType(MeasurementUnitType measurementUnitType) {
        this.mMeasurementUnitType = measurementUnitType;
        initUi();
    }

    /**
     * Row data handed in by the report view: the product type name, its price model and its fee
     * rate.
     */
    public static final class TableRowInfo {
        public TableRowInfo(String productType, ShippingPriceModel priceModel, ShippingFeeRate shippingFeeRate) {
            this.mProductType = productType;
            this.mPriceModel = priceModel;
            this.mShippingFeeRate = shippingFeeRate;
        }


        public final String mProductType;
        public final ShippingPriceModel mPriceModel;
        public final ShippingFeeRate mShippingFeeRate;

    }
}
