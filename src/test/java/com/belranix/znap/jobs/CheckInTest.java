/*
 * Checks in at a point whose label asks for a passport. The test first confirms that agreeing to
 * the three-step terms and entering the passcode without the document records nothing. It then
 * fills the passport form (number, country from a list, expiry from a date dialog), saves it and
 * checks in again. The stub server's recorded check-in must then hold the passport number and the
 * code of the country picked.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belranix.znap.CheckInActNowActivity_;
import com.belranix.znap.CountryListActivity_;
import com.belranix.znap.PuiFillInDocumentActivity_;
import com.belranix.znap.R;
import com.belranix.znap.ThreeStepsTermsActivity_;
import com.belranix.znap.receipt.CheckinReceiptActivity_;
import com.belranix.znap.testing.AppDriver;
import com.iangclifton.android.floatlabel.FloatLabel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A check-in label of a point that asks for a passport, at a merchant with a three-step
 * checkout: terms, the passport added on the way, the passcode, the check-in receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null) {
            d.stop();
        }
    }

    @Test
    public void checkInWithAPassport() {
        d = AppDriver.start();
        d.signUp("ann@example.com", "Secret123");
        // The check-in label is handed to the app, and the welcome text confirms the check-in
        // screen loaded.
        d.scanned("http://znp.bz/z?q=ZN00LMUSEUM01");
        d.waitForActivity(CheckInActNowActivity_.class, 5000);
        assertTrue(d.texts().contains("Welcome to the City Museum"));

        // first the merchant's terms, then agreeing without the passport asked for sends nothing
        d.click(R.id.btn_bottom);
        d.waitForActivity(ThreeStepsTermsActivity_.class, 5000);
        d.click(R.id.btn_bottom);
        d.waitForActivity(CheckInActNowActivity_.class, 5000);
        d.click(R.id.btn_bottom);
        d.enterPasscode(AppDriver.PASSCODE);
        // With no passport given, the app stays on the check-in screen after the passcode.
        assertTrue(d.current() instanceof CheckInActNowActivity_);
        assertTrue(d.server.state().checkIns.isEmpty());

        d.click(R.id.idCell);
        d.waitForActivity(PuiFillInDocumentActivity_.class, 5000);
        ViewGroup fields = (ViewGroup) d.current().findViewById(R.id.ll_field);
        // In the order of ll_field's children, field 0 is the document number, field 1 the country
        // and field 2 the expiry date.
        field(fields, 0).setText("P1234567");
        tap(field(fields, 1));
        d.waitForActivity(CountryListActivity_.class, 5000);
        // Choosing France returns to the form, and FR is what the server is expected to receive.
        d.tapRow((ListView) d.current().findViewById(R.id.indexListView), "France");
        // The form is looked up again, since its activity is current once more after the country
        // list closes.
        tap(field((ViewGroup) d.current().findViewById(R.id.ll_field), 2));
        DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, as DatePickerDialog takes it.
        expiry.updateDate(2031, 5, 30);
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        // The action bar button saves the document and leads back to the check-in screen.
        d.clickMenu(R.id.actionbar_button);

        d.waitForActivity(CheckInActNowActivity_.class, 5000);
        assertTrue(d.texts().contains("Passport"));
        d.click(R.id.btn_bottom);
        d.enterPasscode(AppDriver.PASSCODE);

        d.waitForActivity(CheckinReceiptActivity_.class, 5000);
        assertTrue(d.texts(), d.texts().contains("You are checked in. Enjoy your visit."));
        synchronized (d.server.state()) {
            assertEquals(1, d.server.state().checkIns.size());
            // Each document is a map keyed by field path; the number and the country are checked.
            assertEquals("P1234567", d.server.state().checkIns.get(0).documents.get(0).get("ROOT.DOC.TYPE.PASSPORT.NUMBER"));
            assertEquals("FR", d.server.state().checkIns.get(0).documents.get(0).get("ROOT.DOC.TYPE.PASSPORT.COUNTRY"));
        }
    }

    private static EditText field(ViewGroup fields, int index) {
        // Each form row holds a FloatLabel with id ll_input, and its EditText is the input.
        return ((FloatLabel) fields.getChildAt(index).findViewById(R.id.ll_input)).getEditText();
    }

    /** A pick field (country, date) opens its picker when the finger lifts. */
    private void tap(EditText field) {
        // Only an ACTION_UP at 0,0 is sent, because the field reacts to the finger lifting. settle
        // lets the picker open.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        d.settle();
    }
}
