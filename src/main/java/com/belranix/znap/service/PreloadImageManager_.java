/*
 * Builds a PreloadImageManager bound to a Context: the constructor and rebind copy the given
 * context into the inherited context field, with no further setup.
 */
package com.belranix.znap.service;

import android.content.Context;

public final class PreloadImageManager_
    extends PreloadImageManager
{

    private Context context_;

    private PreloadImageManager_(Context context) {
        context_ = context;
        init_();
    }

    public static PreloadImageManager_ getInstance_(Context context) {
        return new PreloadImageManager_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context that was bound at creation.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
