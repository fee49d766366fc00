package com.belranix.znap.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds toasts so that a new one replaces the one still showing, instead of queueing behind it.
 */
public final class ToastUtils {

    private static Toast lastToast;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, text == null ? "" : text, duration);
        return lastToast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
