/*
 * One shipping option: id, name, total fee and address ids, plus two delivery flags, a message and
 * a notification unit and value. id, name and totalFee have getters and setters, and addressIds
 * can only be read. The other five can only be set, so the app fills them for outgoing JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.TimeUnit;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShippingTier implements Serializable {

    private static final long serialVersionUID = 290603475868861597L;

    @JsonProperty("id")
    private Long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("totalFee")
    private BigDecimal totalFee;

    /**
     * Null when the key is absent; the ids are kept exactly as sent, duplicates included.
     */
    @JsonProperty("addressIds")
    private List<Long> addressIds;

    /**
     * Boolean wrappers, so null is a third state that NON_NULL omits from the JSON instead of
     * sending false.
     */
    @JsonProperty("allowDeliveryAdjust")
    private Boolean allowDeliveryAdjust;

    @JsonProperty("confirmationDelivery")
    private Boolean confirmationDelivery;

    @JsonProperty("message")
    private String message;

    /**
     * Set as a pair: a TimeUnit constant and a count. Leaving one of them null makes NON_NULL drop
     * only that key, so the JSON carries half the pair.
     */
    @JsonProperty("notificationUnit")
    private TimeUnit notificationUnit;

    @JsonProperty("notificationValue")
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

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public List<Long> getAddressIds() {
        return addressIds;
    }

    public void setAllowDeliveryAdjust(Boolean allowDeliveryAdjust) {
        this.allowDeliveryAdjust = allowDeliveryAdjust;
    }

    public void setConfirmationDelivery(Boolean confirmationDelivery) {
        this.confirmationDelivery = confirmationDelivery;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationUnit(TimeUnit notificationUnit) {
        this.notificationUnit = notificationUnit;
    }

    public void setNotificationValue(Integer notificationValue) {
        this.notificationValue = notificationValue;
    }
}
