/*
 * Single-character transaction type codes, with translations to and from PaymentType. toTxType
 * handles nine PaymentType constants and returns a space for any other; toPaymentType handles
 * eleven codes and returns null for the rest. The two mappings are not inverses and do not share
 * letters: PaymentType C becomes code 'H', while code 'C' becomes VIRTUAL_SHOPPING, as does code
 * 'G'.
 */
package com.belranix.core.type;

import com.belranix.merchant.type.PaymentType;

public final class ZnapTransactionTypeCode {
	
	/**
	 * Values must stay distinct, because toPaymentType uses them as switch labels and duplicate
	 * case labels do not compile; matching is case-sensitive, so the lower-case 'p' of P2P_PAYMENT
	 * differs from 'P'.
	 */
	public final static char NORMAL_PAYMENT = '1';
	public final static char ONLINE_CHECKOUT = '2';
	public final static char BILL_PAYMENT = '5';
	public final static char INSHOP_PAYMENT = '7';
	public final static char VIRTUAL_SHOPPING = 'G';
	public final static char VIRTUAL_SHOPPING_CART = 'H';
	public final static char INSHOP_CHECK_IN = 'I';
	public final static char INSHOP_CHECK_OUT = 'O';
	public final static char P2P_PAYMENT = 'p';
    public final static char SERVICE_SUBSCRIPTION = '6';
    public final static char PASSTHROUGH = 'T';
    public final static char CHARITY = 'C';
    public final static char LOCATION_CHECK_IN = 'L';
    public final static char TAG = 'A';
    public final static char ACCESS_CONTROL = 'X';
    public final static char INVOICE = 'V';
    public final static char COUPON = 'N';
    
    
    
    public static char toTxType(PaymentType payType) {
        
        char ret;
        // A null payType throws NullPointerException at the switch.
        switch (payType) {
            
        case B:
            ret = BILL_PAYMENT;
            break;

        case E:
            ret = ONLINE_CHECKOUT;
            break;
                
        case I:
            ret = INVOICE;
            break;
                
        case C:
            ret = VIRTUAL_SHOPPING_CART;
            break;
                
        case V:
            ret = VIRTUAL_SHOPPING;
            break;
                
        case P:
            ret = INSHOP_CHECK_OUT;
            break;
                
        case T:
            ret = PASSTHROUGH;
            break;
                
        case A:
            ret = TAG;
            break;
                
        case L:
            ret = LOCATION_CHECK_IN;
            break;
                
        // Unmapped types yield a space rather than throwing, so callers detect them by comparing
        // the result with ' '.
        default:
            ret = ' ';
        }
        
        
        return ret;
    }
    
    public static PaymentType toPaymentType(char txType) {
        
        PaymentType ret;
        switch(txType) {
        
            case VIRTUAL_SHOPPING:
            case CHARITY:
                ret = PaymentType.VIRTUAL_SHOPPING;
                break;
                
            case BILL_PAYMENT:
                ret = PaymentType.BILLING;
                break;
                
            // Both in-shop codes, '7' and 'O', collapse to POS.
            case INSHOP_PAYMENT:
            case INSHOP_CHECK_OUT:
                ret = PaymentType.POS;
                break;
                
            case ONLINE_CHECKOUT:
                ret = PaymentType.ECOMMERCE_CHECKOUT;
                break;
                
            case PASSTHROUGH:
                ret = PaymentType.PASSTHROUGH;
                break;
                
            case VIRTUAL_SHOPPING_CART:
                ret = PaymentType.VIRTUAL_SHOPPING_CART;
                break;
                
            case TAG:
                ret = PaymentType.TAG;
                break;
            
            case INVOICE:
                ret = PaymentType.INVOICE;
                break;
                
            case LOCATION_CHECK_IN:
                ret = PaymentType.LOCATION_CHECK_IN;
                break;
                
            // Codes '1', 'I', 'p', '6', 'X' and 'N' have no case and give null, as does any
            // unknown char.
            default:
                ret = null;
        }
        
        return ret;
    }
}
