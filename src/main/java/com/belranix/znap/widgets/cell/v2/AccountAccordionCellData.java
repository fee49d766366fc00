/*
 * Cell data for the account picker: the account choices and selected index from ListPowaCellData,
 * plus the account types whose logos AccountAccordionCell draws when there are no accounts.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;

import java.util.List;

public class AccountAccordionCellData extends ListPowaCellData<AccountDetail>{
    public List<AccountType> acceptableAccountTypes;

    public AccountAccordionCellData(List<AccountDetail> choices, int selectedIndex, List<AccountType> acceptableAccountTypes) {
        super(choices, selectedIndex);
        this.acceptableAccountTypes = acceptableAccountTypes;
    }

    public List<AccountType> getAcceptableAccountTypes() {
        return acceptableAccountTypes;
    }
}
