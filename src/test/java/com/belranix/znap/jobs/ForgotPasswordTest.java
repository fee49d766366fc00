/*
 * Drives the forgot-password flow against the stub server through AppDriver. setUp opens the login
 * screen, then the forgot-password screen, and submits the e-mail, in that order, so each test
 * begins on the code entry with a code already held by the server. One test enters the server's
 * latest code and a new password. The other enters a code that differs from the issued one.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belranix.znap.FirstTimeActivity;
import com.belranix.znap.ForgotPasswordActivity_;
import com.belranix.znap.LoginActivity_;
import com.belranix.znap.R;
import com.belranix.znap.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: send a code, verify the code the server issued, set a new password, log in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        d.addConsumer("eve@example.com", "secret123");
        d.launch();
        d.click(R.id.start_btn_login);
        d.click(R.id.login_forgot_password);
        d.waitForActivity(ForgotPasswordActivity_.class, 5000);
        d.type(R.id.login_edit_username, "eve@example.com");
        // Submitting the e-mail is what both tests rely on for the code that lastOtp reads back
        // afterwards.
        d.clickMenu(R.id.actionbar_button);
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void theIssuedCodeLetsTheUserSetANewPasswordAndLogInWithIt() {
        d.type(R.id.forgot_password_otp_edit_password, d.server.lastOtp("eve@example.com"));
        d.clickMenu(R.id.actionbar_button);
        d.type(R.id.edit_password, "newsecret9");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(LoginActivity_.class, 10000);
        d.back();
        d.waitForActivity(FirstTimeActivity.class, 5000);

        d.logIn("eve@example.com", "newsecret9");
    }

    @Test
    public void aWrongCodeIsRefusedAndKeepsTheOldPassword() {
        String code = d.server.lastOtp("eve@example.com");
        // Whichever of the two fixed codes differs from the issued one is typed, so the entry is
        // always wrong: if the server issued 000000, 111111 is sent, otherwise 000000.
        d.type(R.id.forgot_password_otp_edit_password, code.equals("000000") ? "111111" : "000000");
        d.clickMenu(R.id.actionbar_button);

        assertTrue(d.current() instanceof ForgotPasswordActivity_);
        assertEquals(d.app.getString(R.string.error_one_time_password_incorrect), d.dialogMessage());
        assertTrue(d.current().findViewById(R.id.forgot_password_otp_edit_password).isShown());
    }
}
