/*
 * Turns transaction and payment status codes into display text or a success flag.
 * getTransactionStatus and getConsumerTxStatus look up strings from the context's resources. The
 * two isSuccessPayment overloads decide which statuses count as a successful payment.
 */
package com.belranix.znap.util;

import android.content.Context;

import com.belranix.core.type.TransactionStatus;
import com.belranix.transaction.ConsumerTxStatusDTO;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.PaymentStatus;

public class StatusUtils {
    private static final String TAG = StatusUtils.class.getSimpleName();

    // Transaction Status String
    public static String tx_status_completed;

    public static String tx_status_in_progress;

    public static String tx_status_failed;

    public static String tx_status_voided;

    public static String tx_detail_value_reason_insufficientfund;

    public static String tx_status_scheduled;

    public static String tx_status_refunded;

    /**
     * Each call first reloads four of the public static strings from the context's resources,
     * overwriting their earlier values; the voided, scheduled and refunded fields are not set
     * here.
     */
    public static String getTransactionStatus(TransactionStatus status, Context context) {
        tx_status_completed = context.getResources().getString(R.string.tx_status_completed);
        tx_status_in_progress = context.getResources().getString(R.string.tx_status_in_progress);
        tx_status_failed = context.getResources().getString(R.string.tx_status_failed);
        tx_detail_value_reason_insufficientfund = context.getResources().getString(
                R.string.tx_detail_value_reason_insufficientfund);
        String statusStr = null;
        // A null status throws NullPointerException at the switch; codes not listed return null.
        switch (status) {
            case I:
                statusStr = tx_status_in_progress;
                break;
            case C:
                statusStr = tx_status_completed;
                break;
            case F:
                statusStr = tx_status_failed;
                break;
            case P:
                statusStr = tx_status_in_progress;
                break;
            // E, H, D, X and T return fixed uppercase words that do not come from resources, so
            // they are the same in every locale.
            case E:
                statusStr = "ERROR";
                break;
            case H:
                statusStr = "HOLD";
                break;
            case J:
                statusStr = tx_detail_value_reason_insufficientfund;
                break;
            case D:
                statusStr = "FAILED";
                break;
            case X:
                statusStr = "CARD_EXPIRED";
                break;
            case T:
                statusStr = "TIMED_OUT";
                break;
            default:
                break;
        }
        return statusStr;
    }

    /**
     * Reads the string for each code straight from resources and leaves the static fields
     * untouched. R and V use the refunded and voided strings, and other codes return null.
     */
    public static String getConsumerTxStatus(ConsumerTxStatusDTO status, Context context) {
        String statusStr = null;
        switch (status) {
            case C:
                statusStr = context.getResources().getString(R.string.tx_status_completed);
                break;
            case P:
                statusStr = context.getResources().getString(R.string.tx_status_in_progress);
                break;
            case R:
                statusStr = context.getResources().getString(R.string.tx_status_refunded);
                break;
            case V:
                statusStr = context.getResources().getString(R.string.tx_status_voided);
                break;
            case F:
                statusStr = context.getResources().getString(R.string.tx_status_failed);
                break;
            default:
                break;
        }
        return statusStr;
    }

    /**
     * Because status.equals is called on the argument, a null status throws NullPointerException.
     * Completed, pending, new and voided give true; every other listed status, and any unlisted
     * one, gives false.
     */
    public static Boolean isSuccessPayment(PaymentStatus.TYPE status) {
        if (status.equals(PaymentStatus.TYPE.STATUS_UNKNOWN)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_COMPLETED)) {
            return true;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_FAILED)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_PENDING)) {
            return true; // TODO This is still considered as success
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_ERROR)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_HOLD)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_INSUFFICIENT_FUNDS)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_CARD_EXPIRED)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_NEW)) {
            return true; // TODO This is still considered as success
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_TIMEOUTED)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_EXCEEDED_DAILY_LIMIT)) {
            return false;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_VOIDED)) {
            return true;
        }
        if (status.equals(PaymentStatus.TYPE.STATUS_RISK_FAILED)) {
            return false;
        }
        return false;
    }

    /**
     * Calling equals on the constant makes a null status return false instead of throwing; only
     * COMPLETED, PENDING and NEW give true.
     */
    public static Boolean isSuccessPayment(TransactionStatus status) {
        if (TransactionStatus.COMPLETED.equals(status)) {
            return true;
        }
        if (TransactionStatus.PENDING.equals(status)) {
            return true; // TODO This is still considered as success
        }
        if (TransactionStatus.NEW.equals(status)) {
            return true; // TODO This is still considered as success
        }
        return false;
    }
}
