/*
 * Holds the context an AirportTerminalHelper works with. Each getInstance_ call returns a new
 * helper, and init_ copies context_ into the inherited context field, so rebind changes the
 * context the base class sees.
 */
package com.belranix.znap.payment.service;

import android.content.Context;

public final class AirportTerminalHelper_
    extends AirportTerminalHelper
{

    private Context context_;

    private AirportTerminalHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static AirportTerminalHelper_ getInstance_(Context context) {
        return new AirportTerminalHelper_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
