/*
 * Serializable bean describing one shipping option: identity, fee, allowed countries, delivery
 * flags, a message, and a notification period given as a unit name plus a count. Fields are stored
 * as set, with no validation or defaults.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * A shipping option. totalFee is a decimal string, notificationUnit a TimeUnit name; a null or
 * empty addressCountries list allows every country.
 */
public class ShippingTier implements Serializable {

    private static final long serialVersionUID = 6994680142374254335L;

    private Long id;
    private String name;
    /**
     * A decimal string, not a number, so parse it before adding it to other amounts.
     */
    private String totalFee;
    /**
     * Callers checking a country must treat both null and an empty list as no restriction; calling
     * isEmpty() alone throws on null.
     */
    private List<String> addressCountries;
    /**
     * Both flags are boxed Booleans and can be null; Boolean.TRUE.equals(...) reads them without a
     * NullPointerException.
     */
    private Boolean allowDeliveryAdjust;
    private Boolean confirmationDelivery;
    private String message;
    /**
     * Turning this pair into a duration uses TimeUnit.valueOf(notificationUnit), which throws
     * IllegalArgumentException for an unknown name and NullPointerException for null. For example,
     * "HOURS" with 2 gives TimeUnit.HOURS.toMillis(2) = 7200000.
     */
    private String notificationUnit;
    private Integer notificationValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public List<String> getAddressCountries() {
        return addressCountries;
    }

    public void setAddressCountries(List<String> addressCountries) {
        this.addressCountries = addressCountries;
    }

    public Boolean getAllowDeliveryAdjust() {
        return allowDeliveryAdjust;
    }

    public void setAllowDeliveryAdjust(Boolean allowDeliveryAdjust) {
        this.allowDeliveryAdjust = allowDeliveryAdjust;
    }

    public Boolean getConfirmationDelivery() {
        return confirmationDelivery;
    }

    public void setConfirmationDelivery(Boolean confirmationDelivery) {
        this.confirmationDelivery = confirmationDelivery;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationUnit() {
        return notificationUnit;
    }

    public void setNotificationUnit(String notificationUnit) {
        this.notificationUnit = notificationUnit;
    }

    public Integer getNotificationValue() {
        return notificationValue;
    }

    public void setNotificationValue(Integer notificationValue) {
        this.notificationValue = notificationValue;
    }
}
