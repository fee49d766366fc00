package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.service.gcm.GCMIntentService;
import com.belranix.znap.testing.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message reaches the app's GCM receiver, its intent service shows a notification,
 * and a tap on it opens the app at the message's label.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheLabel() {
        d = AppDriver.start();
        d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");

        List<Notification> shown = push("Your bill from City Power is ready", "ZND35BILL01E01");
        assertEquals(1, shown.size());
        assertEquals("Your bill from City Power is ready", shown.get(0).tickerText.toString());

        d.open(shadowOf(shown.get(0).contentIntent).getSavedIntent(), -1);
        PaymentActivity_ payment = d.waitForActivity(PaymentActivity_.class, 15000);
        assertEquals("ZND35BILL01E01", payment.getIntent().getStringExtra("intentPaymentLabel"));
        assertTrue(d.texts().contains("City Power"));
    }

    @Test
    public void messageWithoutLabelIsNotShown() {
        d = AppDriver.start();
        d.launch();
        assertTrue(push("Hello", null).isEmpty());
    }

    /** Delivers a push message as GCM does (broadcast to the app's receiver) and returns the notifications shown. */
    private List<Notification> push(String message, String label) {
        d.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(d.app.getPackageName())
                .putExtra("message", message).putExtra("qrlabel", label).putExtra("taskId", "4711"));
        d.settle(500);
        // the receiver hands each intent to the GCM intent service
        Intent started;
        while ((started = shadowOf(d.app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
                Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
            }
        }
        return shadowOf((NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
