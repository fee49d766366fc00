/*
 * Consumer transaction states whose getName gives display text, e.g. R gives "Refunded".
 */
package com.belranix.core.type;

public enum ConsumerTxStatus {
    C("Completed"), R("Refunded"), P("Pending"), F("Failed"), V("Voided");

    private String name;

    private ConsumerTxStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
