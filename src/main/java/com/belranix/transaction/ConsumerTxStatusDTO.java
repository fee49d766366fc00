/*
 * Five status constants, each with a fixed display label that its constructor stores.
 */
package com.belranix.transaction;

public enum ConsumerTxStatusDTO {
    C("Completed"),
    R("Refunded"),
    P("Pending"),
    F("Failed"),
    V("Voided");

    private String name;

    private ConsumerTxStatusDTO(String name) {
        this.name = name;
    }

    /**
     * Returns the label; the inherited name() still gives the identifier, such as "C".
     */
    public String getName() {
        return name;
    }
}
