// Stand-in for the zxing Android client's BeepManager (zxing-android-embedded's takes an Activity; the beacon service hands it a Service): a short tone and a short vibration.
package com.google.zxing.client.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Context context;

    public BeepManager(Context context) {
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
