package com.belranix.znap.craftAR;

import com.google.zxing.LuminanceSource;

/**
 * Luminance of a crop of a camera preview frame in a planar YUV format (NV21 and the like), whose
 * first dataWidth x dataHeight bytes are the Y plane. Besides what zxing reads, it renders the
 * crop as a grey image scaled down so its longer side is at most MAX_COMPRESSED_SIDE pixels, for
 * sending to image recognition.
 */
public final class PowaPlanarYUVLuminanceSource extends LuminanceSource {

    private static final int MAX_COMPRESSED_SIDE = 480;

    private final byte[] yuvData;
    private final int dataWidth;
    private final int left;
    private final int top;
    private final int compressionFactor;

    public PowaPlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                        int width, int height, boolean reverseHorizontal) {
        super(width, height);
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
        this.compressionFactor = Math.max(1, (Math.max(width, height) + MAX_COMPRESSED_SIDE - 1) / MAX_COMPRESSED_SIDE);
        if (reverseHorizontal) {
            // Mirrors the crop in place, row by row.
            for (int y = 0, rowStart = top * dataWidth + left; y < height; y++, rowStart += dataWidth) {
                for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < x2; x1++, x2--) {
                    byte b = yuvData[x1];
                    yuvData[x1] = yuvData[x2];
                    yuvData[x2] = b;
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }

    /**
     * Opaque ARGB grey pixels of the scaled crop, row after row.
     */
    public int[] renderCompressedImage() {
        int width = getCompressedWidth();
        int height = getCompressedHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int inputOffset = (top + y * compressionFactor) * dataWidth + left;
            for (int x = 0; x < width; x++) {
                int grey = yuvData[inputOffset + x * compressionFactor] & 0xff;
                pixels[y * width + x] = 0xFF000000 | (grey * 0x00010101);
            }
        }
        return pixels;
    }

    public int getCompressedWidth() {
        return getWidth() / compressionFactor;
    }

    public int getCompressedHeight() {
        return getHeight() / compressionFactor;
    }
}
