/*
 * Describes how a receipt is to be issued. It holds a kind from ReceiptSpecType, an optional
 * certificate type and number, a delivery address, a business name and registration number, and a
 * list of charity names. No accessor checks which fields a given kind needs; that pairing is left
 * to callers. Fields that are not used stay null and are omitted from the JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiptSpec implements Serializable {

    /**
     * This is a fixed version of 1. Changing it breaks the reading of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("t")
    private ReceiptSpecType type;

    /**
     * The certificate type and number are separate fields, and nothing here links them.
     */
    @JsonProperty("ct")
    private ReceiptSpecCertType certType;
    @JsonProperty("cnum")
    private String certNum;

    /**
     * The address is another component type, nested as an object under d-addr.
     */
    @JsonProperty("d-addr")
    private Address receiptDeliveryAddress;
    @JsonProperty("bn")
    private String businessName;
    @JsonProperty("brn")
    private String businessRegistrationNum;

    /**
     * The list is stored by reference and written as a JSON array of strings. It is omitted only
     * when null.
     */
    @JsonProperty("cn")
    private List<String> charityNames;


    public ReceiptSpecType getType() {
        return type;
    }

    public ReceiptSpecCertType getCertType() {
        return certType;
    }

    public String getCertNum() {
        return certNum;
    }

    public Address getReceiptDeliveryAddress() {
        return receiptDeliveryAddress;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessRegistrationNum() {
        return businessRegistrationNum;
    }

    public List<String> getCharityNames() {
        return charityNames;
    }

    public void setType(ReceiptSpecType type) {
        this.type = type;
    }

    public void setCertType(ReceiptSpecCertType certType) {
        this.certType = certType;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public void setReceiptDeliveryAddress(Address receiptDeliveryAddress) {
        this.receiptDeliveryAddress = receiptDeliveryAddress;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessRegistrationNum(String businessRegistrationNum) {
        this.businessRegistrationNum = businessRegistrationNum;
    }

    public void setCharityNames(List<String> charityNames) {
        this.charityNames = charityNames;
    }
}
