// Stand-in for the zxing Android client's beep manager (no artifact): a short tone and a short vibration.
package com.google.zxing.client.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public final class DingManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Context context;

    public DingManager(Context context) {
        this.context = context;
    }

    public synchronized void playBeepSoundAndVibrate() {
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
