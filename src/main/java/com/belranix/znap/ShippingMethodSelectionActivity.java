/*
 * Shows the tiers of one shipment as a single-choice list, using a generic pick-choice screen that
 * is set up entirely through intent extras. startProcessing wraps each tier with the order
 * currency as row data. It also passes the row and cell classes, the title and the shipment
 * details. A header button opens the shipping-rate screen, passing on the unit type, currency,
 * merchant name and payment label held by this screen.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.ShippingTierCellData;
import com.belranix.znap.widgets.cell.v2.ShippingTierCell_;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class ShippingMethodSelectionActivity extends PowaPickChoiceActivity {

    @Override
    public View getHeader() {
        // The header is a small centered button cell; a tap starts ShippingRateActivity with
        // request code 0 and the payment label as its server parameter. The view's context is cast
        // to Activity because startProcessing needs one.
        View v = View.inflate(this, R.layout.cell_small_center_button, null);
        Button btn = (Button) v.findViewById(R.id.btn_cell_small);
        btn.setText(panel_shippingmethod_shippingrate);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(MEASUREMENT_UNIT_TYPE, mMeasurementUnitType);
                intent.putExtra(CURRENCY, mCurrency);
                intent.putExtra(MERCHANT_NAME, mMerchantName);

                ShippingRateActivity.startProcessing((Activity) v.getContext(), intent, 0, new ShippingRateActivity.ServerRequestParam(mLabel));
            }
        });
        return v;
    }

    /**
     * Injected by name; startProcessing writes these under the key constants declared below.
     */
    @Extra
    protected ShippingTier mShippingTierSelected;

    @Extra
    protected Shipment mShipment;

    @Extra
    protected Currency mCurrency;

    @Extra
    protected Address mAddressSelected;

    @Extra
    protected String mLabel;

    @Extra
    protected String mMerchantName;

    @Extra
    protected MeasurementUnitType mMeasurementUnitType;

    /**
     * Cancelable is false, so the back key and outside taps don't close it; only its Back button
     * does, and that button just dismisses the dialog.
     */
    protected void showNoShoppingTierDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setTitle(getString(R.string.app_name)).setMessage(getString(R.string.panel_shippingmethod_no_header));
        builder.setNeutralButton(getString(R.string.btn_back_cap), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @StringRes
    @NotNull
    protected String panel_shippingmethod_shippingrate;

    public static final String LABEL = "mLabel";
    public static final String MERCHANT_NAME = "mMerchantName";
    public static final String SHIPPING_TIER_SELECTED = "mShippingTierSelected";
    public static final String SHIPMENT = "mShipment";
    public static final String CURRENCY = "mCurrency";
    public static final String ADDRESS_SELECTED = "mChosenAddress";
    public static final String MEASUREMENT_UNIT_TYPE = "mMeasurementUnitType";

    /**
     * Makes one row per shipping tier, each with the same currency, so a shipment with three tiers
     * gives three rows and one with no tiers gives an empty list. The EXTRA_* values set the base
     * screen's cell class, title, single-choice mode and a list without an index. The chosen row
     * comes back to the caller under activityResultCode.
     */
    public static void startProcessing(Activity activity, int activityResultCode, Shipment shipment, Currency currency, Address chosenAddress, String paymentLabel, String merchantName, MeasurementUnitType measurementUnitType) {

        List<ShippingTierCellData.WrapperData> dataList = new ArrayList<>();
        for (ShippingTier tier : shipment.getShippingTiers()) {
            ShippingTierCellData.WrapperData wrapper = new ShippingTierCellData.WrapperData();
            wrapper.setShippingTier(tier);
            wrapper.setCurrency(currency);
            dataList.add(wrapper);
        }

        Intent intent = new Intent(activity, ShippingMethodSelectionActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", ShippingTierCell_.class);
        String header = activity.getString(R.string.panel_shippingmethod_header);
        intent.putExtra("EXTRA_TITLE", header);
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(dataList));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", ShippingTierCellData.class);
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);

        intent.putExtra(ADDRESS_SELECTED, chosenAddress);
        intent.putExtra(CURRENCY, currency);
        intent.putExtra(SHIPMENT, shipment);
        intent.putExtra(LABEL, paymentLabel);
        intent.putExtra(MERCHANT_NAME, merchantName);
        intent.putExtra(MEASUREMENT_UNIT_TYPE, measurementUnitType);
        activity.startActivityForResult(intent, activityResultCode);
    }
}
