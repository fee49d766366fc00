/*
 * Holds the data for a ShippingTierCell: a serializable WrapperData that pairs a ShippingTier with
 * the Currency used to format its fee. setData stores the wrapper and calls notifyUpdateUi so a
 * bound cell refreshes. The wrapper constructor and every convert overload go through setData. The
 * convert methods build cell data from a list of wrappers, from one wrapper, or from an untyped
 * object that must be a WrapperData.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.util.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class ShippingTierCellData extends PowaCellData {

    /**
     * Plain holder whose fields stay null until set. The cell checks only the tier for null, so a
     * null currency is passed on to the formatter as is.
     */
    public static class WrapperData implements Serializable {

        /**
         * A fixed value, so the serialized form stays tied to this id rather than to one computed
         * from the class shape.
         */
        private static final long serialVersionUID = 3350975576769831261L;
        private ShippingTier shippingTier = null;
        private Currency currency = null;

        public WrapperData() {
        }

        public WrapperData(ShippingTier shippingTier, Currency currency) {
            setShippingTier(shippingTier);
            setCurrency(currency);
        }

        public void setShippingTier(ShippingTier shippingTier) {
            this.shippingTier = shippingTier;
        }

        public ShippingTier getShippingTier() {
            return this.shippingTier;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

        public Currency getCurrency() {
            return this.currency;
        }
    }

    private WrapperData wrapperData;

    public WrapperData getData() {
        return this.wrapperData;
    }

    public void setData(WrapperData wrapperData) {
        this.wrapperData = wrapperData;
        // Notifies after the field is assigned, so anything reading getData during the update sees
        // the new wrapper.
        notifyUpdateUi();
    }

    public ShippingTierCellData() {
    }

    public ShippingTierCellData(WrapperData wrapperData) {
        setData(wrapperData);
    }

    /**
     * Keeps the input order and creates one cell data per element, duplicates and null elements
     * included. An empty list gives an empty list, and a null list throws NullPointerException in
     * the loop.
     */
    public static ArrayList<ShippingTierCellData> convert(List<WrapperData> celLDataList) {
        ArrayList<ShippingTierCellData> shippingTierCellDataArrayList = new ArrayList<>();
        for (WrapperData shippingInfo : celLDataList) {
            ShippingTierCellData shippingTierCellData = new ShippingTierCellData();
            shippingTierCellData.setData(shippingInfo);
            shippingTierCellDataArrayList.add(shippingTierCellData);
        }
        return shippingTierCellDataArrayList;
    }

    public static ShippingTierCellData convert(WrapperData wrapperData) {
        ShippingTierCellData shippingTierCellData = new ShippingTierCellData();
        shippingTierCellData.setData(wrapperData);
        return shippingTierCellData;
    }

    /**
     * Checks that the object is a WrapperData before the cast; null fails the instanceof test.
     */
    public static ShippingTierCellData convert(Object dataObject) {
        Preconditions.checkArgument(dataObject instanceof WrapperData);
        return convert((WrapperData) dataObject);
    }
}
