/*
 * Drives the app through a signed-up user's profile: changing the e-mail address and then the
 * password, each confirmed with the password, and filling the missing names, mobile number and
 * address through the wizard opened from My addresses. Setup signs up, opens My Account with the
 * passcode and waits for the account menu, so each test starts there. Results are checked on
 * screen and in the stub server's stored consumer.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.belranix.znap.BasicUserInfoFragment;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.SettingPasswordActivity_;
import com.belranix.znap.UserAccountActivity_;
import com.belranix.znap.WizardActivity_;
import com.belranix.znap.testing.AppDriver;
import com.iangclifton.android.floatlabel.FloatLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/** The user profile (e-mail, password) and the missing-information wizard. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A fresh driver per test; setUp leaves it on the account menu.
     */
    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        d.signUp("ann@example.com", "secret123");
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBMyAccount);
        // Opening My Account always asks for the passcode right after sign-up, so it is entered
        // here.
        d.enterPasscode(AppDriver.PASSCODE);
        d.waitForActivity(MasterActivity.class, 10000);
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** A new e-mail address and password, each confirmed with the password; the old password is then refused. */
    @Test
    public void changeEmailAndPassword() {
        d.click(R.id.buttonUserProfile);
        profileRow(0);
        d.type(R.id.edt_email, "ann.bell@example.com");
        password(R.id.edt_password, "secret123");
        d.clickMenu(R.id.actionbar_button);
        d.click(R.id.ll_main);
        d.waitForActivity(UserAccountActivity_.class, 5000);
        assertTrue(d.texts().contains("ann.bell@example.com"));

        profileRow(1);
        password(R.id.vh_current_password, "secret123");
        password(R.id.vh_new_password, "better456");
        d.clickMenu(R.id.actionbar_button);
        d.click(R.id.ll_main);

        // A second change still gives the first password, which the first change replaced, so it
        // is refused and the screen stays open.
        profileRow(1);
        password(R.id.vh_current_password, "secret123");
        password(R.id.vh_new_password, "other789x");
        d.clickMenu(R.id.actionbar_button);
        assertTrue(d.current() instanceof SettingPasswordActivity_);
        assertEquals("The e-mail address or password is not correct.", d.dialogMessage());
        // The user is now stored under the new address only.
        assertNull(d.server.state().consumerByEmail("ann@example.com"));
        assertNotNull(d.server.state().consumerByEmail("ann.bell@example.com"));
    }

    /** My addresses with names and mobile number missing: the wizard asks for them, then for the address. */
    @Test
    public void wizardFillsTheMissingPhoneNumber() {
        d.click(R.id.buttonMyAddresses);
        d.waitForActivity(WizardActivity_.class, 5000);
        // Missing names make the wizard open on the basic user info step first.
        assertTrue(((WizardActivity_) d.current()).getSupportFragmentManager().findFragmentById(R.id.contentFragment)
                instanceof BasicUserInfoFragment);
        d.type(R.id.firstname, "Ann");
        d.type(R.id.lastname, "Bell");
        d.clickMenu(R.id.actionbar_button);

        d.type(R.id.edit_phone_number, "2025550143");
        d.clickMenu(R.id.actionbar_button);
        // The names and phone number reach the server before the address step is done.
        State.Consumer c = d.server.state().consumerByEmail("ann@example.com");
        assertEquals("2025550143", c.phoneNumber);
        assertEquals("Bell", c.lastName);

        d.type(R.id.mAddrLine1, "1 Main Street");
        d.type(R.id.mCity, "Springfield");
        d.type(R.id.mZip, "62701");
        d.type(R.id.mState, "IL");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(UserAccountActivity_.class, 5000);
        assertTrue(d.texts().contains("1 Main Street"));
    }

    /**
     * Rows are taken by child index: 0 is the e-mail row and 1 the password row.
     */
    private void profileRow(int index) {
        ((ViewGroup) d.current().findViewById(R.id.layout_main_list)).getChildAt(index).performClick();
        d.settle();
    }

    /** Types into the field of a show/hide password box. */
    private void password(int box, String text) {
        ((FloatLabel) d.current().findViewById(box).findViewById(R.id.edit_password)).getEditText().setText(text);
        // The text is set directly on the float label's inner field, so the pause lets the screen
        // react before the next step.
        d.settle(300);
    }
}
