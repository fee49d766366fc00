package com.ralvatec.barcode.frag.libv2;

/**
 * Receives each code that a BarcodeFragment decodes.
 */
public interface IScanResultHandler {
    void scanResult(ScanResult result);
}
