/*
 * Picks which delivery or pickup cell to bind from two availability flags, and tracks the address
 * or pickup location the user has chosen. initData must run before bindComponents, because binding
 * reads the flags, lists and choices that initData stores. A wrapper listener records each
 * selected address, clears the chosen location when an address is picked, and then passes the
 * selection on to the caller's listener. A footer click on the list opens the pickup and delivery
 * screen through the same cell binder.
 */
package com.belranix.znap.payment.helper;

import android.content.Context;
import android.view.View;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder_;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.DeliveryOrPickUpChosenCell;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class DeliveryShippingPickupHelper {

    private boolean isDeliveryAvailable;
    private boolean isPickupAvailable;
    private List<Location> shopLocationList;
    private List<Address> addressList;
    private Location chosenLocation;
    private Address chosenAddress;

    private DeliveryOrPickUpCellBinder deliveryOrPickUpCellBinder;

    /**
     * The cell binder is obtained once from the given context here and reused by every bind.
     */
    public DeliveryShippingPickupHelper(Context context) {
        deliveryOrPickUpCellBinder = DeliveryOrPickUpCellBinder_.getInstance_(context);
    }

    public void initData(boolean isDeliveryAvailable, List<Address> addressList, Address chosenAddress,
                         boolean isPickupAvailable, List<Location> shopLocationList, Location chosenLocation) {
        this.isDeliveryAvailable = isDeliveryAvailable;
        this.addressList = addressList;
        this.chosenAddress = chosenAddress;
        this.isPickupAvailable = isPickupAvailable;
        this.shopLocationList = shopLocationList;
        this.chosenLocation = chosenLocation;
    }

    public void bindComponents(boolean addressIsMissing, AccordionCellSynchronizer accordionCellSynchronizer,
                               AccordionCellListAdapter.AccordionListSelectionListener listener,
                               View.OnClickListener addAddressOnClickListener) {
        bindAddressAndPickupCells(addressIsMissing, accordionCellSynchronizer, listener, addAddressOnClickListener);
    }


    private void bindAddressAndPickupCells(boolean addressIsMissing, AccordionCellSynchronizer accordionCellSynchronizer,
                                           final AccordionCellListAdapter.AccordionListSelectionListener listener,
                                           final View.OnClickListener addAddressOnClickListener) {
        // Wraps the caller's listener so that the helper's own chosenAddress and chosenLocation
        // are updated before the caller is told about a selection.
        AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener = new AccordionCellListAdapter.DefaultListSelectionListener() {

            @Override
            public void onItemSelected(Object selectedItem, int position) {
                chosenAddress = (Address) selectedItem;
                // A null selection sets chosenAddress to null but leaves chosenLocation as it was.
                if (chosenAddress != null) {
                    chosenLocation = null;
                }

                if (listener != null) {
                    listener.onItemSelected(selectedItem, position);
                }
            }

            @Override
            public void onListFooterClicked() {
                deliveryOrPickUpCellBinder.showPickupAndDeliveryScreen();
            }
        };

        // With both options available, a combined cell gets the address and location data. With
        // delivery only, the address cell is bound with false as its fourth argument. With pickup
        // only, the location cell is bound. With neither option, the binder is cleared.
        if (isDeliveryAvailable && isPickupAvailable) {
            deliveryOrPickUpCellBinder.bindDeliveryOrPickUpCell(4,
                    chosenAddress, addressList, addressIsMissing, chosenLocation, shopLocationList,
                    accordionCellSynchronizer, listSelectionListener, addAddressOnClickListener);
        } else if (isDeliveryAvailable) {
            deliveryOrPickUpCellBinder.bindDeliveryCell(4,
                    chosenAddress, addressList, false, addressIsMissing, accordionCellSynchronizer, listSelectionListener, addAddressOnClickListener);
        } else if (isPickupAvailable) {
            // With pickup only and no location chosen yet, the first shop location is preselected:
            // locations [L1, L2] give L1. An empty or null list leaves the location null.
            if (chosenLocation == null && !CollectionUtils.isEmpty(shopLocationList)) {
                chosenLocation = shopLocationList.get(0);
            }
            deliveryOrPickUpCellBinder.bindPickUpCell(4,
                    chosenLocation, shopLocationList, DeliveryOrPickUpChosenCell.Type.PICK_UP);
            // Pickup-only mode drops any chosen address, so an address and a pickup location are
            // never both held after this branch.
            chosenAddress = null;
        } else {
            deliveryOrPickUpCellBinder.clear();
        }
    }

}
