/*
 * Bundles instructions for three screens, grouped by field prefix, into one Serializable value
 * whose fields are all final. The two shorter constructors delegate to the full one and fill each
 * field they omit with false, 0 or null.
 */
package com.belranix.znap.entity;

import java.io.Serializable;

/**
 * Payment state. non-mutable.
 */
public class PaymentState implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public final boolean homeRestartCamera;
    public final String homeToastMessage;
    public final boolean paymentDetailsFinishActivity;
    public final int paymentDetailsResultCode;
    public final String paymentDetailsToastMessage;
    public final boolean paymentFinishActivity;
    public final int paymentResultCode;
    public final String paymentToastMessage;
    public final boolean paymentCloseKeypad;
    
    public PaymentState(boolean homeRestartCamera, String homeToastMessage) {
        // Example: new PaymentState(true, msg) sets only the home fields; every payment flag is
        // false, both result codes are 0 and both payment messages are null.
        this(homeRestartCamera, homeToastMessage, false, 0, null, false, false, 0, null);
    }
    
    public PaymentState(boolean homeRestartCamera, String homeToastMessage, boolean paymentDetailsFinishActivity, int paymentDetailsResultCode, String paymentDetailsToastMessage) {
        this(homeRestartCamera, homeToastMessage, paymentDetailsFinishActivity, paymentDetailsResultCode, paymentDetailsToastMessage, false, false, 0, null);
    }
    
    /**
     * Argument order differs from field order: paymentCloseKeypad comes before
     * paymentFinishActivity and the payment result code, so check positions when adding a caller.
     */
    public PaymentState(boolean homeRestartCamera, String homeToastMessage, boolean paymentDetailsFinishActivity, int paymentDetailsResultCode, String paymentDetailsToastMessage, boolean paymentCloseKeypad, boolean paymentFinishActivity, int paymentResultCode, String paymentToastMessage) {
        this.homeRestartCamera = homeRestartCamera;
        this.homeToastMessage = homeToastMessage;
        this.paymentDetailsFinishActivity = paymentDetailsFinishActivity;
        this.paymentDetailsResultCode = paymentDetailsResultCode;
        this.paymentDetailsToastMessage = paymentDetailsToastMessage;
        
        this.paymentCloseKeypad = paymentCloseKeypad;
        this.paymentFinishActivity = paymentFinishActivity;
        this.paymentResultCode = paymentResultCode;
        this.paymentToastMessage = paymentToastMessage;
    }
}
