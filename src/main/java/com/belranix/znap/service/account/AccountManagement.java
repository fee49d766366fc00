/*
 * Describes one account-management action: which mode it runs in, the account it targets, and the
 * API task that carries it out.
 */
package com.belranix.znap.service.account;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.task.GeneralApiTask;

public interface AccountManagement {

    /**
     * Key names for passing an account in and returning a result; each value equals its own name.
     */
    String EXTRA_PARAMS_ACCOUNT = "EXTRA_PARAMS_ACCOUNT";
    String EXTRA_RESULT_ACCOUNT = "EXTRA_RESULT_ACCOUNT";

    enum MANAGEMENT_MODE {
        ADD,
        REMOVE,
        CHANGE_BILLING_ADDRESS,
        SET_DAILY_LIMIT,
        EXTENDED_GEAR,
        RENAME
    }

    MANAGEMENT_MODE getMode();

    AccountDetail getAccount();

    GeneralApiTask getApiTask();

}
