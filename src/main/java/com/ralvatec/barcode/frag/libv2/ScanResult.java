package com.ralvatec.barcode.frag.libv2;

import com.google.zxing.Result;

/**
 * One decoded code: zxing's result with its text, format and points.
 */
public class ScanResult {

    private final Result rawResult;

    public ScanResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public Result getRawResult() {
        return rawResult;
    }
}
