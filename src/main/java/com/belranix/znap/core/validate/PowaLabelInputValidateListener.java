/*
 * Swaps a PowaLabelInput's label for the failure message while its input is invalid and puts the
 * first label it saw back once valid.
 */
package com.belranix.znap.core.validate;

import android.view.View;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.widget.PowaLabelInput;

public class PowaLabelInputValidateListener implements OnValidateListener {

    /**
     * Captured once and kept, so each listener restores the label of the first view it served.
     */
    CharSequence originalLabel;

    @Override
    public void onValidate(View view, boolean isValid, String failedReason) {
        Preconditions.checkArgument(view instanceof PowaLabelInput);
        PowaLabelInput powaLabelInput = (PowaLabelInput) view;
        if(originalLabel == null){
            originalLabel = ((PowaLabelInput) view).getLabel();
        }
        if(!isValid){
            powaLabelInput.setLabel(failedReason);
        }else{
            powaLabelInput.setLabel(originalLabel);
        }
    }

}
