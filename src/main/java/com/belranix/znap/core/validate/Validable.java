/*
 * Contract for an input that binds a ValidationService, reports validity and its failure message,
 * and notifies an OnValidateListener.
 */
package com.belranix.znap.core.validate;

public interface Validable {

    public String getFailedReason();
    public void displayValidationStatus();
    public boolean isValid();
    public void setOnValidateListener(OnValidateListener onValidateListener);
    public void bind(ValidationService validationService);

}
