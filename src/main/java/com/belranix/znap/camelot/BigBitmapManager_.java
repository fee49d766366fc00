/*
 * Builds a BigBitmapManager whose inherited context field holds the context given to getInstance_
 * or rebind.
 */
package com.belranix.znap.camelot;

import android.content.Context;

public final class BigBitmapManager_
    extends BigBitmapManager
{

    private Context context_;

    private BigBitmapManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new instance; none is cached.
     */
    public static BigBitmapManager_ getInstance_(Context context) {
        return new BigBitmapManager_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
