/*
 * Maps transaction and bank states, payment label types and payment-breakdown item keys to
 * localized strings and text colors read through the given Android Context. Every method is
 * static, and the only state is the key-to-resource map, which is filled once in the static
 * initializer and only read afterwards. Callers pair a text method with its color method for one
 * status. getCalculationItemDescription and isDiscountItem take the same breakdown keys but accept
 * different key sets.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.transaction.ConsumerTxStatusDTO;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.BankStatus;
import com.belranix.znap.core.entity.ZnapLabelType;

import java.util.HashMap;

public class MessageUtils {
    /**
     * Maps a breakdown item key to a string resource ID. Several keys share one label: "ic", "zd",
     * "td" and "pd" all show the discount text.
     */
    private final static HashMap<String, Integer> calculationSymbolToDisplay;
    static {
        calculationSymbolToDisplay = new HashMap<>();
        calculationSymbolToDisplay.put("ic", R.string.payment_breakdown_discount);
        calculationSymbolToDisplay.put("zd", R.string.payment_breakdown_discount);
        calculationSymbolToDisplay.put("tax", R.string.payment_breakdown_tax);
        calculationSymbolToDisplay.put("hf", R.string.payment_breakdown_handling);
        calculationSymbolToDisplay.put("spf", R.string.payment_breakdown_shipping);
        calculationSymbolToDisplay.put("iq", R.string.payment_breakdown_rebate);
        calculationSymbolToDisplay.put("ebd", R.string.payment_breakdown_earlybird);
        calculationSymbolToDisplay.put("pnt", R.string.payment_breakdown_overdue);
        calculationSymbolToDisplay.put("prepnt", R.string.payment_breakdown_previousoverdue);
        calculationSymbolToDisplay.put("pa", R.string.payment_breakdown_paid);
        calculationSymbolToDisplay.put("td", R.string.payment_breakdown_discount);
        calculationSymbolToDisplay.put("pd", R.string.payment_breakdown_discount);
    }
    
    /**
     * Turns a transaction status into a color. Refund, voided and failed all give red, and pending
     * gives orange. Completed, and any value without a case, gives blue. A null status throws
     * NullPointerException, as any switch on a null enum does.
     */
    public final static int getStatusColor(Context context, ConsumerTxStatusDTO statusType) {
        int retVal;
        switch(statusType) {
        case C:
            // Completed
            retVal = context.getResources().getColor(R.color.color_text_blue);
            
            break;
        case P:
            // Pending
            retVal = context.getResources().getColor(R.color.color_text_orange);
            
            break;
        case R:
            // Refund
            retVal = context.getResources().getColor(R.color.color_text_red);
            
            break;
        case V:
            // Voided
            retVal = context.getResources().getColor(R.color.color_text_red);
            
            break;
        case F:
            // Failed
            retVal = context.getResources().getColor(R.color.color_text_red);
            
            break;
        default:
            // Unknown
            retVal = context.getResources().getColor(R.color.color_text_blue);
            
            break;
        }
        return retVal;
    }

    /**
     * This is the text counterpart of getStatusColor, with the same cases. A value without a case
     * gets the failed label here, but getStatusColor gives that same value blue.
     */
    public final static String getStatus(Context context, ConsumerTxStatusDTO statusType) {
        String retVal;
        switch(statusType) {
        case C:
            // Completed
            retVal = context.getString(R.string.tx_detail_value_status_completed);
            
            break;
        case P:
            // Pending
            retVal = context.getString(R.string.tx_detail_value_status_progress);
            
            break;
        case R:
            // Refund
            retVal = context.getString(R.string.tx_detail_value_status_refunded);
            
            break;
        case V:
            // Voided
            retVal = context.getString(R.string.tx_detail_value_status_voided);
            
            break;
        case F:
            // Failed
            retVal = context.getString(R.string.tx_detail_value_status_failed);
            
            break;
        default:
            // Unknown
            retVal = context.getString(R.string.tx_detail_value_status_failed);
            
            break;
        }
        return retVal;
    }
    
    /**
     * POS and tag payments share one label, and so do virtual shopping and pass-through. Any other
     * type returns the fixed word "UNKNOWN" rather than a string resource, so that text is not
     * localized. A null type throws from the switch.
     */
    public final static String getPaymentType(Context context, ZnapLabelType paymentType) {
        String txType;
        switch(paymentType) {
        case PAYMENT_BILLING:
            txType = context.getString(R.string.tx_detail_label_type_bill);
            break;
        case PAYMENT_ONLINE_CHECKOUT:
            txType = context.getString(R.string.tx_detail_label_type_ecommerce);
            break;
        case PAYMENT_POS:
        case PAYMENT_TAG:
            txType = context.getString(R.string.tx_detail_label_type_pos);
            break;
        case PAYMENT_INVOICE:
            txType = context.getString(R.string.tx_detail_label_type_invoice);
            break;
        case PAYMENT_CHARITY:
            txType = context.getString(R.string.tx_detail_label_type_donation);
            break;
        case PAYMENT_VIRTUAL_SHOPPING:
        case PAYMENT_PASSTHROUGH:
            txType = context.getString(R.string.tx_detail_label_type_vs);
            break;
        case VIRTUAL_SHOPPING_CART:
            txType = context.getString(R.string.tx_detail_label_type_vsc);
            break;
        default:
            txType = "UNKNOWN";
            break;
        
        }
        
        return txType;
    }
    
    /**
     * Reuses the transaction status strings: SETTLED reads as completed, PENDING as in progress,
     * and every other state as failed. A null bankStatus throws on the equals call.
     */
    public final static String getBankStatus(Context context, BankStatus bankStatus) {
        String status = null;
        if (bankStatus.equals(BankStatus.SETTLED)) {
            status = context.getString(R.string.tx_detail_value_status_completed);
        } else if (bankStatus.equals(BankStatus.PENDING)) {
            status = context.getString(R.string.tx_detail_value_status_progress);
        } else {
            status = context.getString(R.string.tx_detail_value_status_failed);
        }
        
        return status;
    }

    /**
     * The colors follow getBankStatus case for case: settled is blue, pending is orange and
     * anything else is red.
     */
    public final static int getBankStatusColor(Context context, BankStatus bankStatus) {
        int retVal;
        if (bankStatus.equals(BankStatus.SETTLED)) {
            retVal = context.getResources().getColor(R.color.color_text_blue);
        } else if (bankStatus.equals(BankStatus.PENDING)) {
            retVal = context.getResources().getColor(R.color.color_text_orange);
        } else {
            retVal = context.getResources().getColor(R.color.color_text_red);
        }
        return retVal;
    }
    
    /**
     * Key "vat" with any mcc, or key "tax" when mcc is exactly "GB", gets the UK tax label. For
     * example, ("tax", "GB") gives the UK label, while ("tax", "FR") falls through to the map and
     * gives the plain tax label.
     */
    public final static String getCalculationItemDescription(Context context, String key, String mcc) {
        // Check country for vat/tax items.
        int strRes;
        if (("tax".equals(key) && "GB".equals(mcc)) || "vat".equals(key)) {
            strRes = R.string.payment_breakdown_tax_uk;

        } else {
            // The map result is unboxed to int, so an unknown or null key throws
            // NullPointerException instead of giving a default text.
            strRes = calculationSymbolToDisplay.get(key);
        }
        
        return context.getString(strRes);
    }
    
    /**
     * Returns true only for "zd", "ebd", "td" and "pd". A null key gives false because the
     * literals call equals. "ic" carries the discount label in the map but is not counted here,
     * while "ebd" is counted even though its label is early-bird.
     */
    public final static boolean isDiscountItem(String key) {
        if ("zd".equals(key)
            || "ebd".equals(key)
            || "td".equals(key)
            || "pd".equals(key)) {
            return true;
        } else {
            return false;
        }
    }
}
