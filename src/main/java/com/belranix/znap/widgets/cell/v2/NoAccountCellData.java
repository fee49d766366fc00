/*
 * Carries the account types that NoAccountCell turns into icons. The setter keeps the given list
 * itself rather than a copy, then calls notifyUpdateUi.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.type.AccountType;

import java.util.List;

public class NoAccountCellData extends PowaCellData {

    public List<AccountType> acceptableAccountType;

    public NoAccountCellData() {
        super();
    }

    public List<AccountType> getAcceptableAccountType() {
        return acceptableAccountType;
    }

    public void setAcceptableAccountType(List<AccountType> acceptableAccountType) {
        this.acceptableAccountType = acceptableAccountType;
        notifyUpdateUi();
    }
}
