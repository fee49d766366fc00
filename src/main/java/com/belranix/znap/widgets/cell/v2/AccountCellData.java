/*
 * Holds the data an account cell binds: an optional AccountDetail, and the account types that are
 * accepted when there is no account. setAccount calls notifyUpdateUi after storing the account,
 * while setAcceptableAccountType only stores the list. The convert helpers wrap accounts into cell
 * data, either one at a time or a whole list at once.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;

import java.util.ArrayList;
import java.util.List;

public class AccountCellData extends PowaCellData {
    protected List<AccountType> acceptableAccountType;
    protected AccountDetail account;

    public List<AccountType> getAcceptableAccountType() {
        return acceptableAccountType;
    }

    public void setAcceptableAccountType(List<AccountType> acceptableAccountType) {
        this.acceptableAccountType = acceptableAccountType;
    }

    public AccountDetail getAccount() {
        return account;
    }

    public void setAccount(AccountDetail account) {
        this.account = account;
        notifyUpdateUi();
    }

    public static ArrayList<AccountCellData> convert(List<AccountDetail> accountList) {
        ArrayList<AccountCellData> list = new ArrayList<>();
        // Creates one cell data per account, in list order; an empty list gives an empty result.
        for (AccountDetail account : accountList) {
            AccountCellData acd = new AccountCellData();
            acd.setAccount(account);
            list.add(acd);
        }
        return list;
    }

    public static AccountCellData convert(AccountDetail account) {
        AccountCellData acd = new AccountCellData();
        acd.setAccount(account);
        return acd;
    }

    /**
     * Casts its argument, so a value that is not an AccountDetail throws ClassCastException. A
     * null argument yields data with no account.
     */
    public static AccountCellData convert(Object account) {
        AccountCellData acd = new AccountCellData();
        acd.setAccount((AccountDetail)account);
        return acd;
    }
}
