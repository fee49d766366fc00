/*
 * Data type without fields that NoAddressCell accepts.
 */
package com.belranix.znap.widgets.cell.v2;

public class NoAddressCellData extends PowaCellData {

    public NoAddressCellData() {
        super();
    }
}
