// Stand-in for the CraftAR image recognition SDK (not served): a query image, its JPEG bytes held in mImage.
package com.craftar;

import java.io.ByteArrayOutputStream;

public class CraftARImage {

    private ByteArrayOutputStream mImage;

    byte[] getBytes() {
        return mImage == null ? null : mImage.toByteArray();
    }
}
