// Stand-in for the CraftAR image recognition SDK (not served): hands out the one cloud recognition client.
package com.craftar;

import android.app.Activity;

public final class CraftARSDK {

    private static CraftARCloudRecognition cloudRecognition;

    private CraftARSDK() {
    }

    public static synchronized CraftARCloudRecognition getCloudRecognition(Activity activity) {
        if (cloudRecognition == null) {
            cloudRecognition = new CraftARCloudRecognition();
        }
        return cloudRecognition;
    }
}
