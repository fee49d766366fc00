/*
 * Switches a checkout section between two views: an accordion listing delivery addresses, and a
 * single chosen cell showing a pickup location. bindDeliveryCell shows the accordion and hides the
 * pickup cell, and bindPickUpCell does the reverse. bindDeliveryOrPickUpCell picks one of them
 * depending on whether an address or a location was chosen. The request code and lists stored by
 * these calls are read later by onClick, which starts the address, pickup or combined selection
 * activity; clear resets them.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.DeliveryAddressSelectionActivity;
import com.belranix.znap.DeliveryOrPickUpSelectionActivity;
import com.belranix.znap.PickUpSelectionActivity;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.AddressAccordionCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.DeliveryOrPickUpChosenCell;
import com.belranix.znap.widgets.cell.v2.ListPowaCellData;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EBean
public class DeliveryOrPickUpCellBinder {
    @ViewById
    protected DeliveryOrPickUpChosenCell pickup_cell;

    @ViewById
    protected AddressAccordionCell addressAccordionCell;

    @RootContext
    protected Activity activity;

    private AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener;

    /**
     * Request code handed to whichever selection activity onClick starts; clear sets it to -1.
     */
    private int selectRequestCode;

    private List<Address> addressList;

    private List<Location> locationList;

    /**
     * Set only by bindPickUpCell and left unchanged by clear; showPickupScreen uses it to
     * preselect a row.
     */
    private Location chosenLocation;

    @StringRes
    @NotNull
    protected String vsc_cart_no_address;

    /**
     * With a null or empty list the cell shows the no-address string with no label and cannot be
     * expanded. Otherwise it shows the chosen address's alias and address line and can be
     * expanded. chosenAddress is read only in that second case.
     */
    private void bindDeliveryCellData(Address chosenAddress, List<Address> addressList) {
        AttributeCellData addressCellData = new AttributeCellData();

        if (CollectionUtils.isEmpty(addressList)) {
            addressCellData.setLabel(null);
            addressCellData.setValue(vsc_cart_no_address);
        } else {
            addressCellData.setLabel(chosenAddress.getAlias());
            addressCellData.setValue(chosenAddress.getAddressLine());
        }
        pickup_cell.setToDelivery();
        pickup_cell.bind(addressCellData);

        if (CollectionUtils.isEmpty(addressList))
            pickup_cell.setExpandable(false);
        else
            pickup_cell.setExpandable(true);
    }

    /**
     * Puts pickup_cell into pickup mode, shows the location's name as label and its address line
     * as value, and makes the cell expandable.
     */
    private void bindPickUpCellData(Location chosenLocation) {
        AttributeCellData locationCellData = new AttributeCellData();
        locationCellData.setLabel(chosenLocation.getName());
        locationCellData.setValue(chosenLocation.getAddressLine());

        pickup_cell.setToPickUp();
        pickup_cell.bind(locationCellData);
        pickup_cell.setExpandable(true);
    }

    /**
     * Shows the address accordion with the chosen address preselected and hides pickup_cell.
     * enablePickupFooter and addressIsMissing go straight to the accordion, and a non-null
     * synchronizer gets the accordion added to it.
     */
    public void bindDeliveryCell(int requestCode,
                                 Address chosenAddress,
                                 List<Address> addressList,
                                 boolean enablePickupFooter,
                                 boolean addressIsMissing,
                                 final AccordionCellSynchronizer accordionCellSynchronizer,
                                 final AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener,
                                 final View.OnClickListener addAddressOnClickListener) {
        this.selectRequestCode = requestCode;

        this.addressList = addressList;
        this.listSelectionListener = listSelectionListener;

        // A null choice, or an ID not found in the list, gives -1. getSelectedIndex reads the
        // addressList field, so the assignment above must come first.
        int currentAddressIndex = (chosenAddress == null) ? -1 : getSelectedIndex(chosenAddress.getAddressID());
        ListPowaCellData<Address> addressListCellData = new ListPowaCellData<Address>(addressList, currentAddressIndex);

        // Falls back to a lookup in the activity when view injection has not yet filled the field.
        if (addressAccordionCell == null)
            addressAccordionCell = (AddressAccordionCell) activity.findViewById(R.id.addressAccordionCell);
        addressAccordionCell.setListSelectionListener(listSelectionListener);
        addressAccordionCell.setAddAddressOnClickListener(addAddressOnClickListener);
        addressAccordionCell.setEnablePickupFooter(enablePickupFooter);
        addressAccordionCell.setAddressIsMissing(addressIsMissing);
        addressAccordionCell.bind(addressListCellData);
        addressAccordionCell.setVisibility(View.VISIBLE);
        if (accordionCellSynchronizer != null)
            accordionCellSynchronizer.addCell(addressAccordionCell);

        // Same fallback as for the accordion, needed before pickup_cell can be hidden.
        if (pickup_cell == null)
            pickup_cell = (DeliveryOrPickUpChosenCell) activity.findViewById(R.id.pickup_cell);
        pickup_cell.setVisibility(View.GONE);
    }

    /**
     * Compares each item's Long ID with equals, so boxed values match by value. The first match
     * wins: ID 7 among items with IDs 5, 7, 7 gives 1. No match gives -1.
     */
    private int getSelectedIndex(Long addressID) {
        for (int pos = 0, size = addressList.size(); pos < size; pos++) {
            Address item = addressList.get(pos);
            if (item.getAddressID().equals(addressID))
                return pos;
        }
        return -1;
    }

    /**
     * Shows pickup_cell with a white background and the given type, and hides the accordion.
     * Unlike bindDeliveryCell there is no findViewById fallback, so both views must already be
     * injected.
     */
    public void bindPickUpCell(int requestCode, Location chosenLocation,
                               List<Location> locationList, DeliveryOrPickUpChosenCell.Type celltype) {
        this.selectRequestCode = requestCode;

        this.locationList = locationList;
        this.chosenLocation = chosenLocation;

        pickup_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));

        pickup_cell.setType(celltype);
        // A null choice falls back to the first location, and then the list must be non-empty or
        // get(0) throws. The chosenLocation field stays null, so showPickupScreen will pass -1.
        bindPickUpCellData((chosenLocation == null) ? locationList.get(0) : chosenLocation);

        pickup_cell.setVisibility(View.VISIBLE);

        addressAccordionCell.setVisibility(View.GONE);
    }

    /**
     * Returns the index of the first location with an equal location ID, or -1 when there is none.
     */
    private static int findChosenLocationIndex(@NotNull Location chosenLocation, List<Location> locationList) {
        for (int i = 0, size = locationList.size(); i < size; i++) {
            Location curLocation = locationList.get(i);
            if (curLocation.getLocationID().equals(chosenLocation.getLocationID())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stores both lists first, so a later click on the combined screen has both even though only
     * one branch runs. A chosen address wins over a chosen location. If both are null, nothing is
     * bound or shown and the request code is not updated.
     */
    public void bindDeliveryOrPickUpCell(int requestCode, Address chosenAddress, List<Address> addressList,
                                         boolean addressIsMissing, Location chosenLocation, List<Location> locationList,
                                         final AccordionCellSynchronizer synchronizer,
                                         final AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener,
                                         final View.OnClickListener addAddressCallback) {
        this.addressList = addressList;
        this.locationList = locationList;

        if (chosenAddress != null) {
            bindDeliveryCell(requestCode, chosenAddress, addressList, true, addressIsMissing, synchronizer, listSelectionListener, addAddressCallback);
        } else if (chosenLocation != null) {
            bindPickUpCell(requestCode, chosenLocation, locationList, DeliveryOrPickUpChosenCell.Type.DELIVERY_OR_PICK_UP);
        }
    }

    public void clear() {
        clear(true);
    }

    /**
     * Forgets the request code and both lists, so a later click opens nothing, because every
     * onClick path checks for an empty list. Passing false leaves both views as they are.
     */
    public void clear(boolean invisible) {
        this.selectRequestCode = -1;

        this.addressList = null;
        this.locationList = null;

        if (invisible) {
            pickup_cell.setVisibility(View.GONE);
            addressAccordionCell.setVisibility(View.GONE);
        }
    }

    @Click(R.id.pickup_cell)
    public void onClick() {
        // Routes the tap by the cell's current type; any type without its own case opens the
        // combined screen.
        switch (pickup_cell.getType()) {
            case DELIVERY:
                // A delivery cell with no addresses ignores the tap.
                if (!CollectionUtils.isEmpty(addressList)) {
                    DeliveryAddressSelectionActivity.startProcessing(
                            activity, selectRequestCode, addressList
                    );
                }
                break;

            case PICK_UP:
                showPickupScreen();
                break;

            case DELIVERY_OR_PICK_UP:
            default:
                showPickupAndDeliveryScreen();
                break;
        }
    }

    /**
     * Preselects the stored chosen location. The index is -1 when none was chosen or its ID is not
     * in the list. Does nothing for a null or empty list.
     */
    public void showPickupScreen() {
        if (!CollectionUtils.isEmpty(locationList)) {
            int selectedIndex = (chosenLocation == null) ? -1 : findChosenLocationIndex(chosenLocation, locationList);

            PickUpSelectionActivity.startProcessing(
                    activity, selectRequestCode,
                    locationList, selectedIndex
            );
        }
    }

    /**
     * Opens the combined screen if either list has items, passing both lists even if one is null.
     */
    public void showPickupAndDeliveryScreen() {
        if (!CollectionUtils.isEmpty(addressList) || !CollectionUtils.isEmpty(locationList)) {
            DeliveryOrPickUpSelectionActivity.startProcessing(
                    activity, selectRequestCode,
                    addressList, locationList,
                    1
            );
        }
    }

    /**
     * Hides both views like clear(), but keeps the stored lists and request code.
     */
    public void makeInvisible() {
        addressAccordionCell.setVisibility(View.GONE);
        pickup_cell.setVisibility(View.GONE);
    }

    public AddressAccordionCell getAddressAccordionCell() {
        return addressAccordionCell;
    }
}
