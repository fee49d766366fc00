/*
 * Subclass of IndexableListHelper that stores a Context. getInstance_ creates a new helper on
 * every call, and rebind replaces the stored context.
 */
package com.belranix.znap.widgets;

import android.content.Context;

public final class IndexableListHelper_
    extends IndexableListHelper
{

    private Context context_;

    private IndexableListHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static IndexableListHelper_ getInstance_(Context context) {
        return new IndexableListHelper_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
