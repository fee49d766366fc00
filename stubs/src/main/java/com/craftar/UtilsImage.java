// Stand-in for the CraftAR image recognition SDK (not served): JPEG helper that drops the EXIF (APP1) segments.
package com.craftar;

import java.io.ByteArrayOutputStream;

final class UtilsImage {

    private UtilsImage() {
    }

    /** Copies the JPEG, leaving out every APP1 segment before the image data; other input is copied as is. */
    static ByteArrayOutputStream removeEXIFfromJpegByteArray(byte[] jpeg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length);
        int pos = 0;
        if (jpeg.length > 1 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8) {
            out.write(jpeg, 0, 2);
            pos = 2;
            // marker segments: FF xx, then a big-endian length that counts itself
            while (pos + 3 < jpeg.length && (jpeg[pos] & 0xFF) == 0xFF && (jpeg[pos + 1] & 0xFF) != 0xDA) {
                int end = pos + 2 + ((jpeg[pos + 2] & 0xFF) << 8 | (jpeg[pos + 3] & 0xFF));
                if (end > jpeg.length) {
                    break;
                }
                if ((jpeg[pos + 1] & 0xFF) != 0xE1) {
                    out.write(jpeg, pos, end - pos);
                }
                pos = end;
            }
        }
        out.write(jpeg, pos, jpeg.length - pos);
        return out;
    }
}
