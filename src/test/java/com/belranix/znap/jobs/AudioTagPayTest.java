/*
 * Drives the app's listening mode end to end under Robolectric. listenTo starts the app, signs a
 * consumer in and taps the scan screen's microphone button while ShadowAudioRecord serves a fake
 * source, and each test then waits on what follows. Microphone plays a repeating 64-sample period
 * that carries a watermark, and the tests check either the payment screen for its label or the
 * error dialog. SlowMicrophone instead counts how many recorders read at once, to check that
 * stopping and restarting never leaves two readers. The source installed by listenTo stays in
 * place until tearDown clears it.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.testing.AppDriver;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import de.fraunhofer.sit.watermarking.sitmark.audio.SITMarkAudioAnnotationDetector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * On the scan screen the user switches to listening; the microphone hears an advert that
 * carries an audio watermark, the app asks the server for the watermark's label (zis/zi with the
 * tag) and opens the payment for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTagPayTest {

    /**
     * Created by listenTo in each test and stopped in tearDown.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        // The source is held statically by ShadowAudioRecord, so it is cleared here before a later
        // test could read it.
        ShadowAudioRecord.clearSource();
        d.stop();
    }

    @Test
    public void heardWatermarkOpensItsLabelsPayment() {
        // The test expects watermark 0x4D5F to lead to label ZN03GITEM01901. The 20 s wait allows
        // for the source playing in real time.
        listenTo(new Microphone(0x4D5F));
        PaymentActivity_ payment = d.waitForActivity(PaymentActivity_.class, 20000);
        assertEquals("ZN03GITEM01901", payment.getIntent().getStringExtra("intentPaymentLabel"));
        assertTrue(d.texts().contains("Gadget Store"));
    }

    @Test
    public void watermarkOfNoLabelShowsTheServersErrorOnTheScanScreen() {
        listenTo(new Microphone(0x1234));
        // The error arrives asynchronously, so the test polls until a dialog message exists before
        // comparing it.
        assertTrue(d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.dialogMessage() != null;
            }
        }, 20000));
        assertEquals(d.app.getString(R.string.audiotag_error_invalid), d.dialogMessage());
        // On failure the user stays on the scan screen's activity and no payment opens.
        assertTrue(d.current() instanceof MasterActivity);
    }

    @Test
    public void listeningAgainRightAfterStoppingLeavesTheMicrophoneToOneRecorder() {
        final SlowMicrophone microphone = new SlowMicrophone();
        listenTo(microphone);
        // Waiting until a read is in progress means the stop below lands while a recorder is
        // blocked inside its 300 ms read.
        assertTrue(d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return microphone.reading.get() == 1;
            }
        }, 20000));
        ImageButton button = microphoneButton(d.scanFragment());
        // The first click stops listening and the second starts it again at once, while the old
        // recorder may still be inside its read.
        button.performClick();
        button.performClick();
        assertTrue(d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three finished reads give the restarted recorder time to overlap the old one, if
                // both were reading.
                return microphone.reads.get() >= 3;
            }
        }, 20000));
        // most stays 1 only if no two reads were ever in flight together.
        assertEquals(1, microphone.most.get());
    }

    /** Signs in, then on the scan screen taps the microphone while it hears this source. */
    private void listenTo(ShadowAudioRecord.AudioRecordSource sound) {
        d = AppDriver.start();
        // The microphone feature is declared before the tap, so the app sees a device that has
        // one.
        shadowOf(d.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // The source is set before the tap, so the recorder the tap creates reads this source.
        ShadowAudioRecord.setSource(sound);
        d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");
        microphoneButton(d.scanFragment()).performClick();
    }

    private static ImageButton microphoneButton(SellaTiaScanFragment scan) {
        ViewGroup root = (ViewGroup) scan.getView();
        // Only the root's direct children are searched, and the first visible ImageButton is taken
        // as the microphone.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ImageButton && v.getVisibility() == View.VISIBLE) {
                return (ImageButton) v;
            }
        }
        throw new AssertionError("no microphone button on the scan screen");
    }

    /**
     * A microphone whose reads each take 300 ms, as a real read does, whatever interrupts come;
     * it counts the recorders reading it at once.
     */
    private static final class SlowMicrophone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * reading counts the reads in progress now, most holds the highest value reading ever
         * reached, and reads counts the reads that have finished.
         */
        private final AtomicInteger reading = new AtomicInteger();
        private final AtomicInteger most = new AtomicInteger();
        private final AtomicInteger reads = new AtomicInteger();

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            // accumulateAndGet with max records the peak concurrency atomically, even when two
            // recorders enter at the same moment.
            most.accumulateAndGet(reading.incrementAndGet(), Math::max);
            boolean interrupted = false;
            long end = System.currentTimeMillis() + 300;
            // The loop sleeps until the full 300 ms has passed even after an interrupt, so a
            // stopped recorder still holds its read as long as a device would.
            while (System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            reading.decrementAndGet();
            reads.incrementAndGet();
            if (interrupted) {
                // The interrupt is restored after the read so the caller can still see it.
                Thread.currentThread().interrupt();
            }
            return sizeInShorts;
        }
    }

    /**
     * Sound at 44.1 kHz, delivered in real time, that carries a 16-bit watermark every 64 samples
     * in the detector stand-in's encoding: the sync sample, then one sample per bit.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * One period of 64 samples: index 0 holds SYNC, 1 to 16 hold the watermark bits, and the
         * rest stay 0.
         */
        private final short[] period = new short[64];
        /**
         * Index of the next sample to play. It keeps advancing across reads, so the stream stays
         * continuous.
         */
        private int position;

        Microphone(int watermark) {
            period[0] = SITMarkAudioAnnotationDetector.SYNC;
            for (int bit = 0; bit < 16; bit++) {
                // Bits go most significant first. For 0x1234 (binary 0001 0010 0011 0100), samples
                // 1 to 4 are -2000, -2000, -2000, 2000.
                period[1 + bit] = (short) ((watermark >> (15 - bit) & 1) == 1 ? 2000 : -2000);
            }
        }

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            for (int i = 0; i < sizeInShorts; i++) {
                // position modulo 64 wraps back to the sync sample, so the watermark repeats every
                // 64 samples whatever the read size.
                audioData[offsetInShorts + i] = period[position++ % period.length];
            }
            try {
                // Sleeping for the samples' duration at 44100 Hz paces delivery in real time, so
                // 4410 samples take 100 ms.
                Thread.sleep(sizeInShorts * 1000L / 44100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInShorts;
        }
    }
}
