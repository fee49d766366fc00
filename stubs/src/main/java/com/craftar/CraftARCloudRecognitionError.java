// Stand-in for the CraftAR image recognition SDK (not served): why a cloud request failed.
package com.craftar;

public class CraftARCloudRecognitionError {

    private final String errorMessage;

    public CraftARCloudRecognitionError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
