/*
 * Ten status constants, each carrying a display label; declaration order sets ordinal() and
 * compareTo, so inserting or reordering constants changes both.
 */
package com.belranix.transaction;

public enum MerchantTxStatusDTO {
    A("Authorized"),
    V("Voided"),
    PV("Pending Void"),
    VF("Void Failed"),
    PC("Pending Capture"),
    CF("Capture Failed"),
    F("Failed"),
    C("Completed"),
    R("Refunded"),
    P("Pending");

    private String name;

    private MerchantTxStatusDTO(String name) {
        this.name = name;
    }

    /**
     * Returns the constructor label; the inherited name() returns the identifier, for example
     * "PV".
     */
    public String getName() {
        return name;
    }
}
