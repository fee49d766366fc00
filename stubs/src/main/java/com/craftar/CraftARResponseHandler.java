// Stand-in for the CraftAR image recognition SDK (not served): receives the cloud's answers.
package com.craftar;

import java.util.ArrayList;

public interface CraftARResponseHandler {

    void searchCompleted(ArrayList<CraftARItem> results);

    void connectCompleted();

    void requestFailedResponse(int requestType, CraftARCloudRecognitionError error);
}
