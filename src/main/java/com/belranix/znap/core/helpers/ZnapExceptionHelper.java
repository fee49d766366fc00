/*
 * Declares ways to surface a ZnapException: handling it with a success flag, as a dialog, as a
 * toast, or reading it from an Intent.
 */
package com.belranix.znap.core.helpers;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.znap.core.entity.ZnapException;

public interface ZnapExceptionHelper {
    boolean handleZnapException(ZnapException zse);

    void showZnapExceptionDialog(ZnapException ze, DialogInterface.OnClickListener listener);

    void showZnapExceptionToast(ZnapException ze);

    ZnapException getZnapException(Intent intent);
}
