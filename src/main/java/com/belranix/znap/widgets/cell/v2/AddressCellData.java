/*
 * Wraps one Address for an AddressCell; setAddress stores it and calls notifyUpdateUi, and the
 * convert methods build one wrapper per address.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class AddressCellData extends PowaCellData  {

    public Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
        notifyUpdateUi();
    }

    public static ArrayList<AddressCellData> convert(List<Address> addressList) {

        ArrayList<AddressCellData> list = new ArrayList<AddressCellData>();

        // Output keeps the input order; a null list throws NullPointerException in the loop.
        for (Address address : addressList) {
            AddressCellData acd = convert(address);
            list.add(acd);
        }
        return list;
    }

    public static AddressCellData convert(Object obj) {
        Preconditions.checkArgument(obj instanceof Address);
        Address address = (Address) obj;
        AddressCellData acd = new AddressCellData();
        // Going through setAddress means notifyUpdateUi also runs on these new wrappers, before
        // any cell holds them.
        acd.setAddress(address);
        return acd;
    }

}
