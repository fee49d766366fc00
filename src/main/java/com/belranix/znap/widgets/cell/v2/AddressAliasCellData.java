/*
 * Holds the alias text an AddressAliasCell shows; its package-private constructor limits creation
 * to this package.
 */
package com.belranix.znap.widgets.cell.v2;

public class AddressAliasCellData extends PowaCellData {

    private String aliasName;

    AddressAliasCellData() {

    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

}
