/*
 * Drives the app's address screens through AppDriver against the server replacement and checks the
 * server state after each step. openAddresses signs up, fills in profile details in server state
 * and navigates to My addresses behind the passcode. addUsAddress must come next, since with no
 * address the form opens directly. Helpers read the signed-up consumer's addresses under the
 * state's lock and pick choices in the chooser activity.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.belranix.znap.MasterActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.UserAccountActivity_;
import com.belranix.znap.testing.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/** The consumer's addresses, from My account, in the forms of two countries. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** The first address (US form) becomes the default; a UK address is added, edited, made default; the US one removed. */
    @Test
    public void addEditMakeDefaultAndRemove() {
        openAddresses();
        addUsAddress();
        // The row joins city, state abbreviation and ZIP, so picking Illinois shows IL.
        assertTrue(d.texts().contains("Springfield, IL 62701"));

        d.clickMenu(R.id.action_add);
        // Switching the country reloads the form in the UK layout, with post code and county
        // fields instead of ZIP and state.
        d.click(R.id.mCor);
        pick("United Kingdom");
        d.type(R.id.mAddressLine1, "10 Downing Street");
        d.type(R.id.mCity, "London");
        d.type(R.id.mPostCode, "SW1A 2AA");
        d.click(R.id.mCounty);
        pick("London");
        d.clickMenu(R.id.actionbar_button);

        // Tapping a row opens that address in the edit form.
        d.tapRow(list(), "10 Downing Street");
        d.type(R.id.mAddressLine1, "11 Downing Street");
        d.clickMenu(R.id.actionbar_button);
        // Checked in server state, so the edit must have reached the server and not only the
        // screen.
        assertEquals("11 Downing Street", address("GB").addressLine);

        // Builds a view of the row from the adapter and clicks its default marker.
        row("11 Downing Street").findViewById(R.id.img_right_box_logo).performClick();
        d.settle();
        assertTrue(address("GB").isDefault);
        // Only one address is default at a time: the new default clears the old one.
        assertFalse(address("US").isDefault);

        d.tapRow(list(), "1 Main Street");
        d.click(R.id.cell_delete_address);
        d.click(R.id.btn_bottom_positive);
        d.click(R.id.ll_main);
        d.waitForActivity(UserAccountActivity_.class, 5000);
        // The deleted address must also be gone from the server, leaving only the UK one.
        assertEquals(1, addresses().size());
        assertFalse(d.texts().contains("1 Main Street"));
    }

    /** Removing the default address asks which address takes its place; the server makes that one the default. */
    @Test
    public void removingTheDefaultAsksForTheNextDefault() {
        openAddresses();
        addUsAddress();
        d.clickMenu(R.id.action_add);
        d.type(R.id.mAddrLine1, "2 Oak Avenue");
        d.type(R.id.mCity, "Albany");
        d.type(R.id.mZip, "12207");
        d.click(R.id.mState);
        pick("New York");
        d.clickMenu(R.id.actionbar_button);

        d.tapRow(list(), "1 Main Street");
        d.click(R.id.cell_delete_address);
        // Deleting the default opens a chooser for its successor before the confirm button.
        pick("2 Oak Avenue");
        d.click(R.id.btn_bottom_positive);
        d.click(R.id.ll_main);
        d.waitForActivity(UserAccountActivity_.class, 5000);
        assertEquals(1, addresses().size());
        // The remaining address, identified by its ZIP, is now the default.
        assertTrue(addresses().get(0).isDefault);
        assertEquals("12207", addresses().get(0).postalCode);
    }

    private void openAddresses() {
        d.signUp("ann@example.com", "secret123");
        // Lock the state object while changing it, as the helpers below do when reading it.
        synchronized (d.server.state()) {
            State.Consumer c = d.server.state().consumerByEmail("ann@example.com");
            c.firstName = "Ann";
            c.lastName = "Bell";
            c.phoneNumber = "2025550143";
            c.phoneCountry = "US";
        }
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBMyAccount);
        // My account needs the driver's passcode before it opens.
        d.enterPasscode(AppDriver.PASSCODE);
        d.waitForActivity(MasterActivity.class, 10000);
        d.click(R.id.buttonMyAddresses);
    }

    /** With no address yet, My addresses opens the form straight away (the country of residence's: US). */
    private void addUsAddress() {
        d.type(R.id.mAddrLine1, "1 Main Street");
        d.type(R.id.mCity, "Springfield");
        d.type(R.id.mZip, "62701");
        d.click(R.id.mState);
        pick("Illinois");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(UserAccountActivity_.class, 5000);
        assertTrue(address("US").isDefault);
    }

    private void pick(String choice) {
        // Waits up to 5 seconds for the chooser, then taps the row with that text.
        d.tapRow(d.waitForActivity(PowaPickChoiceActivity.class, 5000).getListView(), choice);
    }

    private ListView list() {
        return (ListView) d.current().findViewById(android.R.id.list);
    }

    private View row(String text) {
        // Passing null as convertView makes the adapter build a new view for that position.
        return list().getAdapter().getView(d.position(list(), text), null, list());
    }

    private List<State.Address> addresses() {
        synchronized (d.server.state()) {
            return d.server.state().addressesOf(d.server.state().consumerByEmail("ann@example.com"));
        }
    }

    private State.Address address(String country) {
        for (State.Address a : addresses()) {
            if (a.countryCode.equals(country)) {
                return a;
            }
        }
        // Fails the test when no address has that country; when several match, the first found is
        // returned.
        throw new AssertionError("no address in " + country);
    }
}
