/*
 * Holds the accepted account types that AddPaymentAccountCell turns into icons, and names
 * AddPaymentAccountCell_ as the view class for this data. The list is kept by reference, so later
 * changes to it show on the next updateUi.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.type.AccountType;

import java.util.List;

public class AddPaymentAccountCellData implements ZnapListCell.ZnapListCellData {

    private List<AccountType> mAcceptedAccountTypes;

    public AddPaymentAccountCellData(List<AccountType> acceptedAccountTypes) {
        setAcceptedAccountTypes(acceptedAccountTypes);
    }

    @Override
    public Class<?> getCellClass() {
        return AddPaymentAccountCell_.class;
    }

    public List<AccountType> getAcceptedAccountTypes() {
        return mAcceptedAccountTypes;
    }

    public void setAcceptedAccountTypes(List<AccountType> acceptedAccountTypes) {
        mAcceptedAccountTypes = acceptedAccountTypes;
    }
}
