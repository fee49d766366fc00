/*
 * Callback that receives a View, whether it passed validation, and its failure reason.
 */
package com.belranix.znap.core.validate;

import android.view.View;

public interface OnValidateListener {

    void onValidate(View view, boolean isValid, String failedReason);
}
