/*
 * Groups delivery details: an address, a table or seat string, a mode, a recipient alias and a
 * boarding pass. Only address and tableSeat have setters; the other three are filled only from
 * decoded JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.DeliveryMode;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Delivery implements Serializable {

    private static final long serialVersionUID = -4235324462519545752L;

    /**
     * Nests the full Address type, so its keys appear as a JSON object under "address".
     */
    @JsonProperty("address")
    private Address address;

    @JsonProperty("tableSeat")
    private String tableSeat;

    @JsonProperty("deliveryMode")
    private DeliveryMode deliveryMode;

    @JsonProperty("recipientAlias")
    private String recipientAlias;

    /**
     * Decoded as a nested object, and this class only hands it back.
     */
    @JsonProperty("boardingPass")
    private BoardingPass boardingPass;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getTableSeat() {
        return tableSeat;
    }

    public void setTableSeat(String tableSeat) {
        this.tableSeat = tableSeat;
    }

    public DeliveryMode getDeliveryMode() {
        return deliveryMode;
    }

    public String getRecipientAlias() {
        return recipientAlias;
    }

    public BoardingPass getBoardingPass() {
        return boardingPass;
    }
}
