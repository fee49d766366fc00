package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belranix.znap.craftAR.ImageCaptureHelper;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.testing.AppDriver;
import com.craftar.CraftARCloudRecognition;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera of the scan screen sees a poster with no code on it; a sampled frame goes to
 * the image recognition cloud, which knows the poster as the charity's label, and the app opens the
 * payment for that label.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePayTest {

    private static final int SIDE = 480;

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void recognisedPosterOpensItsLabelsPayment() {
        d = AppDriver.start();
        byte[] poster = poster();
        // the collection holds the poster as the camera's crop of it is sent
        CraftARCloudRecognition.addReference(query(d, poster), "http://znp.bz/z?q=ZNA3CGIVE01401");
        d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");

        d.showCamera(poster, SIDE, SIDE);

        PaymentActivity_ payment = d.waitForActivity(PaymentActivity_.class, 15000);
        assertEquals("http://znp.bz/z?q=ZNA3CGIVE01401", payment.getIntent().getStringExtra("intentPaymentLabel"));
        assertTrue(d.texts().contains("Harbour Trust"));
    }

    /** A camera frame (NV21) of a poster: grey stripes and a dark square, no code. */
    private static byte[] poster() {
        byte[] frame = new byte[SIDE * SIDE * 3 / 2];
        for (int y = 0; y < SIDE; y++) {
            for (int x = 0; x < SIDE; x++) {
                boolean square = x > 180 && x < 300 && y > 180 && y < 300;
                frame[y * SIDE + x] = (byte) (square ? 20 : 120 + (y / 24 % 2) * 100);
            }
        }
        return frame;
    }

    /** The JPEG that the app's capture makes of this frame. */
    private static byte[] query(AppDriver d, byte[] frame) {
        CameraManager camera = new CameraManager(d.app);
        camera.setPreviewFrame(frame, SIDE, SIDE);
        Bitmap crop = new ImageCaptureHelper().byteToCompressedBitmap(frame, SIDE, SIDE, camera);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        crop.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return jpeg.toByteArray();
    }
}
