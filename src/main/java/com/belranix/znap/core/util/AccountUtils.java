/*
 * Decides whether an account still needs verification, from either an account detail or an
 * add-account response.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.core.type.ActivationStatus;
import com.belranix.core.type.VerificationStatus;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;

public class AccountUtils {
    /**
     * Since && binds tighter than ||, a null status alone returns true whatever the locale;
     * otherwise both a non-verified status and isTaiwanCor are needed, and the second overload
     * instead tests for exactly UNVERIFIED.
     */
    public static boolean isVerificationRequired(Context context, AccountDetail detail) {
        return detail.getVerificationStatus() == null || !detail.getVerificationStatus().equals(VerificationStatus.VERIFIED) && ZnapLocaleManager.getInstance(context).isTaiwanCor();
    }

    public static boolean isVerificationRequired(Context context, AddAccountResponse detail) {
        return detail.getActivationStatus() == null || detail.getActivationStatus().equals(ActivationStatus.UNVERIFIED) && ZnapLocaleManager.getInstance(context).isTaiwanCor();
    }
}
