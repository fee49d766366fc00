package com.sellatia.android.apps.sellatia.audio.scanner;

import java.io.InputStream;

/**
 * Scans audio for watermarks<br/>
 * <br/>
 * 
 */
public interface AudioScanner {

    /**
     * Scans the given inputStream for a watermark
     * 
     * @param audioDataStream the stream with audio data
     * @return the most likely watermark if found, null otherwise
     */
    public String scanAudio(InputStream audioDataStream);

    /**
     * Releases resources occupied by the AudioScanner
     */
    public void release();
}
