/*
 * Shows or hides the shipping-tier accordion cell for a shipment and binds it with the shipment's
 * tiers, the currency code and the position of the previously chosen tier. bindCell stores its
 * arguments in fields and then resolves the chosen tier to an index with getSelectedIndex. That
 * lookup reads the shippingTiers field, so the tier list has to be stored before it runs.
 * setVisible lets callers show or hide the cell later without binding it again.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.ShippingTierAccordionCell;
import com.belranix.znap.widgets.cell.v2.ShippingTierAccordionCellData;

import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.CollectionUtils;

@EBean
public class ShipmentMethodCellBinder {

    @RootContext
    protected Activity activity;

    @ViewById
    protected ShippingTierAccordionCell shippingTierAccordionCell;

    private List<ShippingTier> shippingTiers;
    private Currency mCurrency;
    private int selectRequestCode;

    protected Address mChosenAddress;
    protected String mPaymentLabel;
    protected String mMerchantName;
    protected MeasurementUnitType mMeasurementUnitType;
    protected Boolean isExternalProduct;


    public void bindCell(int selectRequestCode, ShippingTier chosenShippingTier, Shipment shipment, Currency currency,
                         Address chosenAddress, String paymentLabel, String merchantName,
                         MeasurementUnitType measurementUnitType, AccordionCellSynchronizer accordionCellSynchronizer,
                         Boolean isExternalProduct, AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener) {
        // A null shipment only hides the cell, and every field set by an earlier bind keeps its
        // old value.
        if (shipment == null) {
            shippingTierAccordionCell.setVisibility(View.GONE);


        } else {
            this.selectRequestCode = selectRequestCode;
            shippingTiers = shipment.getShippingTiers();

            mCurrency = currency;
            mChosenAddress = chosenAddress;
            mPaymentLabel = paymentLabel;
            mMerchantName = merchantName;
            mMeasurementUnitType = measurementUnitType;
            this.isExternalProduct = isExternalProduct;

            // Example: for tiers with ids A, B and C and a chosen tier with id B, the index is 1.
            // A null chosen tier, or an id not in the list, gives -1, which is passed to the cell
            // data unchanged.
            int selectedIndex = getSelectedIndex(chosenShippingTier);

            // An empty or null tier list hides the cell, although the fields above have already
            // been updated from this call.
            if (!CollectionUtils.isEmpty(shippingTiers)) {
                ShippingTierAccordionCellData shippingTierAccordionCellData = new ShippingTierAccordionCellData(currency.getCurrencyCode(), shippingTiers, selectedIndex, isExternalProduct);

                this.shippingTierAccordionCell.setListSelectionListener(listSelectionListener);
                this.shippingTierAccordionCell.bind(shippingTierAccordionCellData);
                // The synchronizer is optional. When one is given, the cell is registered with it
                // after binding.
                if (accordionCellSynchronizer != null) {
                    accordionCellSynchronizer.addCell(shippingTierAccordionCell);
                }
                shippingTierAccordionCell.setVisibility(View.VISIBLE);
            } else {
                shippingTierAccordionCell.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A linear search by tier id that stops at the first match, so with duplicate ids the earliest
     * position is used.
     */
    private int getSelectedIndex(ShippingTier chosenShippingTier) {
        int selectedIndex = -1;

        if (chosenShippingTier != null && shippingTiers != null) {
            for (int i = 0; i < shippingTiers.size(); i++) {
                ShippingTier shippingTier = shippingTiers.get(i);
                if (shippingTier.getId().equals(chosenShippingTier.getId())) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        return selectedIndex;
    }

    public void setVisible(boolean visible) {
        this.shippingTierAccordionCell.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
