/*
 * Names the four kinds of store location, each tied to a two-letter code, and picks the localized
 * labels and titles shown for a location. toString returns the code and parseString maps a code
 * back to its constant, so the two round-trip. The static label helpers choose a string resource
 * from the type and a pickup or delivery flag. They return an empty string for combinations that
 * have no text.
 */
package com.belranix.znap.core.entity;

import android.content.Context;

import com.belranix.znap.core.R;

public enum LocationType {

    /**
     * parseString matches these codes case-sensitively: for example "DI" gives LOCATION_DINING,
     * while "di" gives null.
     */
    LOCATION_SHOPPING("SH"), LOCATION_DINING("DI"), LOCATION_SERVICE("SE"), LOCATION_INTANGIBLE("IN");

    private final String type;

    private LocationType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

    /**
     * Accepts the same codes as parseString and returns the same result.
     */
    public static final LocationType parseLabelString(String labeledtype) {
        return parseString(labeledtype);
    }

    /**
     * type must not be null, since equals is called on it, and any string other than the four
     * codes returns null.
     */
    public static final LocationType parseString(String type) {
        if (type.equals(LOCATION_DINING.toString())) {
            return LOCATION_DINING;
        } else if (type.equals(LOCATION_SERVICE.toString())) {
            return LOCATION_SERVICE;
        } else if (type.equals(LOCATION_INTANGIBLE.toString())) {
            return LOCATION_INTANGIBLE;
        } else if (type.equals(LOCATION_SHOPPING.toString())) {
            return LOCATION_SHOPPING;
        } else {
            return null;
        }
    }

    /**
     * Dining, shopping and service all get the same resource, and intangible falls through to the
     * empty string. type must not be null.
     */
    public static String getCellLabel(final Context context, final LocationType type) {

        if (type.equals(LocationType.LOCATION_DINING)) {
            return context.getString(R.string.vsvsc_payment_label_location);
        } else if (type.equals(LocationType.LOCATION_SHOPPING)) {
            return context.getString(R.string.vsvsc_payment_label_location);
        } else if (type.equals(LocationType.LOCATION_SERVICE)) {
            return context.getString(R.string.vsvsc_payment_label_location);
        }
        return "";
    }

    public static String getPopUpTitle(final Context context, final LocationType type, final boolean isPickup) {

        if (type.equals(LocationType.LOCATION_DINING)) {
            // Only dining depends on isPickup: true gives the pickup header and false the dine-in
            // header.
            return isPickup ? context.getString(R.string.panel_storeloc_header_pickup) : context.getString(R.string.panel_storeloc_header_dinein);
        } else if (type.equals(LocationType.LOCATION_SHOPPING)) {
            return context.getString(R.string.panel_storeloc_header_pickup);
        } else if (type.equals(LocationType.LOCATION_SERVICE)) {
            return context.getString(R.string.panel_storeloc_header_service);
        }
        return "";
    }

    public static String getPopUpOptionTitle(final Context context, final LocationType type) {

        // Shopping and dining share one header, and service and intangible get an empty string.
        return (type.equals(LocationType.LOCATION_SHOPPING) || type.equals(LocationType.LOCATION_DINING)) ? context.getString(R.string.panel_checkout_choice_d_or_p_header) : "";

    }

    public static String getButtonLabel(final Context context, final LocationType type, final boolean isPickup) {

        if (type.equals(LocationType.LOCATION_DINING)) {
            // Dining uses isPickup to choose between the pickup and dine-in buttons. Shopping
            // always shows pickup, and service and intangible show no label.
            return isPickup ? context.getString(R.string.panel_checkout_choice_btn_pickup) : context.getString(R.string.panel_checkout_choice_btn_dinein);
        } else if (type.equals(LocationType.LOCATION_SHOPPING)) {
            return context.getString(R.string.panel_checkout_choice_btn_pickup);
        } else if (type.equals(LocationType.LOCATION_SERVICE)) {
            return "";
        }

        return "";
    }

    public static String getDeliveryDateButtonLabel(final Context context, final LocationType type, final boolean isDelivery) {
        // isDelivery is checked first, so the delivery label is returned for any type, including
        // null.
        if (isDelivery) {
            return context.getString(R.string.panel_datepicker_delivery);
        } else if (type.equals(LocationType.LOCATION_DINING) || type.equals(LocationType.LOCATION_SHOPPING)) {
            return context.getString(R.string.panel_datepicker_header_pickup);
        } else if (type.equals(LocationType.LOCATION_SERVICE)) {
            return context.getString(R.string.panel_datepicker_header_service);
        } else {
            return "";
        }
    }

    public static String getDeliveryDateButtonDisabledLabel(final Context context, final LocationType type, final boolean isDelivery) {
        if (isDelivery) {
            return context.getString(R.string.panel_datepicker_error_date_unavailable);
        } else {
            return context.getString(R.string.panel_datepicker_error_store_close);
        }
    }

    public static String getDateCellLabel(final Context context, final LocationType type, final boolean isDelivery) {
        // Delivery again wins over type, and intangible, which no branch matches, also falls back
        // to the delivery label.
        if (isDelivery) {
            return context.getString(R.string.vsvsc_payment_label_date_delivery);
        } else if (type.equals(LocationType.LOCATION_SERVICE)) {
            return context.getString(R.string.vsvsc_payment_label_date_service);
        } else if (type.equals(LocationType.LOCATION_SHOPPING) || type.equals(LocationType.LOCATION_DINING)) {
            return context.getString(R.string.vsvsc_payment_label_date_pickup);
        } else {
            return context.getString(R.string.vsvsc_payment_label_date_delivery);
        }
    }
}
