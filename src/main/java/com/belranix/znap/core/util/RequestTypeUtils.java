/*
 * Turns a transaction-management request type into its localized label text, choosing the cancel,
 * exchange or refund string resource for the three handled types.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.znap.core.R;

public class RequestTypeUtils {

    /**
     * Any other type yields an empty string, and a null type throws NullPointerException at the
     * switch.
     */
    public static String getTypeName(Context context, TransactionManageRequestType type) {
        String rtnStr = "";
        switch (type) {
            case C:
                rtnStr = context.getResources().getString(R.string.tx_detail_label_type_cancel);
                break;
            case E:
                rtnStr = context.getResources().getString(R.string.tx_detail_label_type_exchange);
                break;
            case R:
                rtnStr = context.getResources().getString(R.string.tx_detail_label_type_refund);
                break;
            default:
                break;
        }
        return rtnStr;
    }
}
