package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.R;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/**
 * Another app (or a web page) opens a Znap link with its name and return URL; the app
 * opens the payment for the link's label and, once the user is done with it, opens the caller's
 * return URL with the outcome (s=s paid, s=f not paid).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkPayTest {

    private AppDriver d;
    private State.Consumer consumer;

    @Before
    public void setUp() {
        d = AppDriver.start();
        consumer = d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void paymentFromALinkReturnsToTheCaller() {
        synchronized (d.server.state()) {
            d.server.state().addAccount(consumer, AccountType.V, "My Visa", "4242");
        }
        openLink("bookshop://paid?order=7731&lang=en");
        d.click(R.id.btn_bottom);
        d.type(R.id.keypadPinInput, "123");
        d.enterPasscode(AppDriver.PASSCODE);
        d.waitForActivity(BaseReceiptActivity.class, 10000);
        assertTrue(d.outside.isEmpty());

        d.back();
        assertEquals(1, d.outside.size());
        assertEquals(Intent.ACTION_VIEW, d.outside.get(0).getAction());
        assertEquals("bookshop://paid?order=7731&lang=en&s=s", d.outside.get(0).getDataString());
    }

    @Test
    public void leavingThePaymentReturnsFailureToTheCaller() {
        openLink("bookshop://paid");
        d.back();
        assertEquals(1, d.outside.size());
        assertEquals("bookshop://paid?s=f", d.outside.get(0).getDataString());
    }

    /** The caller's link, resolved by the system to the app; the app opens the label's payment. */
    private void openLink(String returnUrl) {
        String link = "https://znp.bz/z?q=ZNE32SHOP01501&n=Bookshop&r=" + Uri.encode(returnUrl);
        d.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
        PaymentActivity_ payment = d.waitForActivity(PaymentActivity_.class, 15000);
        assertEquals("ZNE32SHOP01501", payment.getIntent().getStringExtra("intentPaymentLabel"));
        assertTrue(d.texts().contains("Bookshop Online"));
    }
}
