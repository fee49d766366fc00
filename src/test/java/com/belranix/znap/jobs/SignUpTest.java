/*
 * Tests sign-up through the app's own screens against the stub server, each with a fresh
 * `AppDriver`. The main path compares the server's consumer and device records with the ids the
 * app keeps, including the payment hash derived from the passcode. The other two tests fill in the
 * form by hand to reach a passcode mismatch and an already-registered e-mail.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belranix.znap.LoginActivity_;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.RegisterInfoActivity_;
import com.belranix.znap.SetPasscodeActivity_;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.belranix.znap.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;

/** Sign up from the first-time screen, pair with the key exchange, set a passcode, reach home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void signUpPairsThisDeviceWithThePasscodeAndReachesHome() {
        MasterActivity home = d.signUp("ann@example.com", "secret123");

        String userId = UserProfileManager.getInstance(d.app).getUserId();
        String deviceId = UserProfileManager.getInstance(d.app).getDeviceId();
        // Locking the state object, as the driver does, keeps server threads from changing records
        // while they are read.
        synchronized (d.server.state()) {
            State.Consumer c = d.server.state().consumerByEmail("ann@example.com");
            assertEquals(c.id, userId);
            State.Device device = d.server.state().devices.get(deviceId);
            assertEquals(c.id, device.consumerId);
            assertNotNull(device.aesKey);
            // The server's hash must equal one computed locally from the same user id, device id
            // and `PASSCODE`, which the sign-up entered twice.
            assertEquals(DelibManager.generatePaymentHash(userId, deviceId, AppDriver.PASSCODE), device.paymentHash);
        }
        // After sign-up, home shows the scan fragment in its container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellaTiaScanFragment);
    }

    @Test
    public void aMismatchedConfirmationAsksForThePasscodeAgain() {
        // An explicit launch, since this test fills in the form itself rather than calling
        // `signUp`.
        d.launch();
        d.click(R.id.start_btn_signup);
        d.type(R.id.login_edit_username, "ben@example.com");
        d.type(R.id.edit_password, "secret123");
        d.click(R.id.btn_bottom);
        d.waitForActivity(SetPasscodeActivity_.class, 10000);
        d.enterPasscode("1357");
        // The confirmation "2468" differs from "1357", so the app must stay on the set-passcode
        // screen and show the mismatch text.
        d.enterPasscode("2468");

        assertTrue(d.current() instanceof SetPasscodeActivity_);
        assertTrue(d.texts().contains(d.app.getString(R.string.tag27_setup_security_passcode_confirm_mismatch)));
    }

    @Test
    public void anEmailAlreadyRegisteredOffersToLogInWithIt() {
        // The consumer exists only on the server, as if registered elsewhere, so this sign-up is
        // refused.
        d.addConsumer("cat@example.com", "secret123");
        d.launch();
        d.click(R.id.start_btn_signup);
        d.type(R.id.login_edit_username, "cat@example.com");
        d.type(R.id.edit_password, "other1234");
        d.click(R.id.btn_bottom);

        assertTrue(d.current() instanceof RegisterInfoActivity_);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the offer to log in; `settle` then pushes the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        d.waitForActivity(LoginActivity_.class, 5000);
        // The login form must show the e-mail that was already registered.
        assertTrue(d.texts().contains("cat@example.com"));
    }
}
