/*
 * Drives the app through a started driver against a stub server to exercise cards, bank accounts,
 * their verification and pairing a wearable to a card. Each test signs up a fresh user, goes to
 * the payment methods list, acts on screens by view id, and checks both what is shown and the
 * accounts the server's state now holds. The 3DS tests read the form that the app's web view
 * loaded and post it over HTTP as a cardholder's browser would. Helper methods find list rows by
 * their text, open account details, feed canned scanner results and press keypad digits.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.AccountVerify3DSActivity_;
import com.belranix.znap.AccountVerifyMethodChooserActivity_;
import com.belranix.znap.AccountsDetailActivity_;
import com.belranix.znap.AccountsSendVerificationActivity_;
import com.belranix.znap.AccountsSendVerificationConfirmActivity_;
import com.belranix.znap.AccountsVerifyActivity_;
import com.belranix.znap.AchStartVerificationCompleteActivity_;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.PasscodeActivity_;
import com.belranix.znap.R;
import com.belranix.znap.UserAccountActivity_;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.gear.GearConfirmPairingActivity_;
import com.belranix.znap.gear.GearPairCompleteActivity_;
import com.belranix.znap.testing.AppDriver;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;

/** Cards and bank accounts, their verification, a wearable paired to a card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    /**
     * One driver per test, created in setUp and stopped in tearDown, so no app or server state is
     * carried from one test to the next.
     */
    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        // Every test starts as this same signed-up user; accounts() looks the user up by this
        // e-mail, so the two must stay equal.
        d.signUp("ann@example.com", "secret123");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Add (a bad number refused, then card.io's scan), default, daily limit, rename, remove. */
    @Test
    public void cardsAddedByHandAndByScanThenMadeDefaultLimitedRenamedAndRemoved() {
        // The card added here is the first account and the default; it is kept to compare its pay
        // code after the Visa that replaced it as default is removed.
        State.Account master = d.addCard("5555555555554444");
        openPaymentMethods();
        d.click(R.id.btn_add_payment_method);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 3);
        d.type(R.id.li_credit_card_num, "4111111111111112");
        d.type(R.id.li_name_on_card, "Ann Smith");
        // The expiry is three years ahead and formatted with the app's own expiry format, so only
        // the card number can be the cause of the refusal below.
        d.type(R.id.li_expire_date, FormatUtils.getPowaExpiryDateFormat(d.current()).format(expiry.getTime()));
        d.clickMenu(R.id.actionbar_button);
        // The refusal shows the card-number input message, and the server still holds only the
        // first card.
        assertTrue(d.dialogMessage(), d.dialogMessage().contains(d.app.getString(R.string.account_new_cc_input_cardno)));
        assertEquals(1, accounts().size());

        // The canned card.io result is registered before the scan button is pressed, so the scan
        // activity returns at once with a card ending 1111, expiring in month 12 of the same year
        // as above.
        d.deviceResult(CardIOActivity.class.getName(), CardIOActivity.RESULT_CONFIRMATION_SUPPRESSED, new Intent().putExtra(
                CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 12, expiry.get(Calendar.YEAR), null, null, null)));
        d.click(R.id.btn_scan);
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(UserAccountActivity_.class, 10000);
        State.Account visa = account(AccountType.V);
        assertEquals("1111", visa.lastFour);
        // The server stores the expiry in Unix seconds; year() turns it back into a calendar year
        // to compare.
        assertEquals(expiry.get(Calendar.YEAR), year(visa.expiry));
        assertFalse(visa.isDefault || visa.verified);

        // Tapping the logo at the right of a row makes that account the default, and the list then
        // shows the default first.
        cell("Visa 1111").findViewById(R.id.img_right_box_logo).performClick();
        d.settle();
        assertTrue(account(AccountType.V).isDefault);
        assertFalse(account(AccountType.M).isDefault);
        assertTrue(text(list().getChildAt(0)).startsWith("Visa 1111"));

        openDetail("Visa 1111");
        d.click(R.id.ll_dailylimit);
        d.click(R.id.tgb_daily_limit);
        d.type(R.id.edt_limit_amount, "250");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(AccountsDetailActivity_.class, 5000);
        // compareTo rather than equals, because BigDecimal equals also compares scale: 250.00 and
        // 250 compare as 0 but are not equal.
        assertEquals(0, account(AccountType.V).dailyLimit.compareTo(java.math.BigDecimal.valueOf(250)));

        d.click(R.id.ll_rename);
        d.type(R.id.edt_nickname, "Travel card");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(AccountsDetailActivity_.class, 5000);
        assertEquals("Travel card", account(AccountType.V).alias);
        assertTrue(d.texts().contains("Travel card"));

        // the default card goes only once another card takes its place
        d.click(R.id.ll_remove);
        // Removing the default opens a list of the other accounts to pick its replacement;
        // position 0 here is the only other card.
        ListView others = (ListView) d.current().findViewById(R.id.listView);
        others.performItemClick(others.getChildAt(0), 0, 0);
        d.settle();
        d.click(R.id.btn_bottom_positive);
        d.waitForActivity(UserAccountActivity_.class, 15000);
        d.settle();
        assertEquals(1, accounts().size());
        assertTrue(account(AccountType.M).isDefault);
        assertFalse(d.texts().contains("Travel card"));
        // The replacement keeps its pay code; becoming default does not reissue it.
        assertEquals(master.payCode, account(AccountType.M).payCode);
    }

    /** A bank account added through the chooser, its two test deposits sent. */
    @Test
    public void bankAccountAddedAndItsTestDepositsSent() {
        d.addCard("5555555555554444");
        openPaymentMethods();
        d.clickMenu(R.id.action_add);
        d.click(R.id.goBankAccount);
        d.type(R.id.li_nickname, "Savings");
        d.type(R.id.li_holder_name, "Ann Smith");
        d.type(R.id.li_bank_name, "First Bank");
        d.type(R.id.li_routing_no, "011000015");
        d.type(R.id.li_account_no, "123456789");
        ((com.iangclifton.android.floatlabel.FloatLabel) d.current().findViewById(R.id.li_account_type)).getEditText().performClick();
        d.settle();
        ListView types = (ListView) d.current().findViewById(R.id.lv_account_types);
        types.performItemClick(types.getChildAt(0), 0, 0);
        d.settle();
        d.clickMenu(R.id.actionbar_button);
        // The confirm screen repeats the routing number before the account is sent.
        assertTrue(d.texts().contains("011000015"));
        d.click(R.id.btn_bottom);
        d.click(R.id.btn_bottom_positive);
        d.click(R.id.btn_bottom_positive);
        d.waitForActivity(AchStartVerificationCompleteActivity_.class, 5000);
        d.click(R.id.btn_bottom);
        d.waitForActivity(UserAccountActivity_.class, 5000);

        State.Account bank = account(AccountType.ACH_CURRENT);
        // The last four digits come from the end of the account number typed above, 123456789.
        assertEquals("6789", bank.lastFour);
        assertEquals(AccountVerificationType.TWO_DEPOSIT, bank.verificationType);
        assertEquals(AccountVerificationStatus.PENDING, bank.verificationStatus);
        // Two-deposit verification means the server has made two deposits and the account stays
        // pending and unverified until they are confirmed.
        assertEquals(2, bank.deposits.length);
        assertFalse(bank.verified);
    }

    /** A card verified on its bank's 3DS page, with the code the bank sent the cardholder. */
    @Test
    public void cardVerifiedOnThe3dsPage() throws Exception {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        d.click(R.id.ll_verifyacc);
        d.click(R.id.btn_bottom_positive);
        WebView page = (WebView) d.waitForActivity(AccountVerify3DSActivity_.class, 5000).findViewById(R.id.mWebView);

        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(org.robolectric.Shadows.shadowOf(page).getLastLoadData().data);
        assertTrue(form.find());
        // A code that differs from the stored one gets a page containing Wrong code, and the card
        // stays unverified.
        assertTrue(post(form.group(1), "code=000000x").contains("Wrong code"));
        assertFalse(account(AccountType.V).verified);
        // The correct code is the one the server generated for this card, read from its state.
        assertTrue(post(form.group(1), "code=" + account(AccountType.V).threeDsCode).contains("complete"));

        d.waitForActivity(UserAccountActivity_.class, 10000);
        d.settle();
        assertTrue(account(AccountType.V).verified);
        assertTrue(d.texts().contains(d.app.getString(R.string.account_list_status_active)));
    }

    /** The user leaves the 3DS page for a moment; the card verified meanwhile is still seen. */
    @Test
    public void cardVerifiedOnThe3dsPageAfterLeavingIt() throws Exception {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        d.click(R.id.ll_verifyacc);
        d.click(R.id.btn_bottom_positive);
        WebView page = (WebView) d.waitForActivity(AccountVerify3DSActivity_.class, 5000).findViewById(R.id.mWebView);
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(org.robolectric.Shadows.shadowOf(page).getLastLoadData().data);
        assertTrue(form.find());
        // The app is sent to the background before the form is posted; once it comes back the list
        // must still learn of the verification that happened while it was away.
        d.background(1000);
        assertTrue(post(form.group(1), "code=" + account(AccountType.V).threeDsCode).contains("complete"));

        d.waitForActivity(UserAccountActivity_.class, 10000);
        assertTrue(account(AccountType.V).verified);
    }

    /** No 3DS for the cardholder: a test charge sent instead, its code entered (a wrong one first). */
    @Test
    public void cardVerifiedByATestCharge() {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        d.click(R.id.ll_verifyacc);
        d.click(R.id.btn_bottom_positive);
        d.waitForActivity(AccountVerify3DSActivity_.class, 5000);
        d.click(R.id.btn_have_problem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        d.waitForActivity(AccountVerifyMethodChooserActivity_.class, 5000);
        d.click(R.id.btn_test_tx_chooser);
        d.waitForActivity(AccountsSendVerificationActivity_.class, 5000);
        d.click(R.id.btn_bottom_positive);
        Activity sent = d.waitForActivity(AccountsSendVerificationConfirmActivity_.class, 5000);
        // These buttons belong to the failed-send screen; after a successful send none of them may
        // be shown.
        for (int failureOnly : new int[] {R.id.btnContactCustomerService, R.id.mBtnReissue, R.id.btnTryAgain, R.id.btnVerifyLater}) {
            assertFalse(sent.findViewById(failureOnly).isShown());
        }
        assertEquals(AccountVerificationType.RANDOM_CODE, account(AccountType.V).verificationType);
        String code = account(AccountType.V).testCode;
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(UserAccountActivity_.class, 5000);

        openDetail("Visa 1111");
        d.click(R.id.ll_verifyacc);
        assertTrue(d.waitForActivity(AccountsVerifyActivity_.class, 5000).findViewById(R.id.edt_verify1).isShown());
        // Types a code sure to differ from the server's: when the code is 0000 it types 1111,
        // otherwise 0000.
        d.type(R.id.edt_verify1, code.equals("0000") ? "1111" : "0000");
        d.clickMenu(R.id.actionbar_button);
        assertEquals(d.app.getString(R.string.account_verify_2_code_error_code_wrong), d.dialogMessage());
        assertFalse(account(AccountType.V).verified);
        d.type(R.id.edt_verify1, code);
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(UserAccountActivity_.class, 10000);
        d.settle();
        assertTrue(account(AccountType.V).verified);
        assertTrue(d.texts().contains(d.app.getString(R.string.account_list_status_active)));
    }

    /** A wearable's code scanned on a card's screen, paired with the passcode. */
    @Test
    public void wearablePairedToACard() {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        scanWearable("ZG-20001", AppDriver.PASSCODE);
        d.waitForActivity(GearPairCompleteActivity_.class, 5000);
        assertTrue(d.texts().contains("ZG-20001"));
        assertEquals("ZG-20001", account(AccountType.V).gearId);
        d.click(R.id.btn_bottom);
        d.waitForActivity(AccountsDetailActivity_.class, 5000);
    }

    /** A wearable of an event that has ended is refused; nothing gets paired. */
    @Test
    public void wearableOfAnEndedEventIsRefused() {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        scanWearable("ZG-10001", AppDriver.PASSCODE);
        assertTrue(d.current() instanceof GearConfirmPairingActivity_);
        assertEquals(d.app.getString(R.string.gear_pairing_error_expired), shownError());
        assertNull(account(AccountType.V).gearId);
    }

    /** A wrong passcode is refused by the keypad's own handling (it buzzes, no error); the right one then pairs. */
    @Test
    public void wearableWithAWrongPasscodeIsNotPaired() {
        d.addCard("4111111111111111");
        openPaymentMethods();
        openDetail("Visa 1111");
        scanWearable("ZG-20001", "2468");
        assertTrue(d.current() instanceof GearConfirmPairingActivity_);
        assertNull(d.dialogMessage());
        // A refused passcode gives no dialog; the keypad buzzes for 200 ms instead and nothing is
        // paired.
        assertEquals(200, shadowOf((Vibrator) d.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(account(AccountType.V).gearId);
        enterPin(AppDriver.PASSCODE);
        d.waitForActivity(GearPairCompleteActivity_.class, 5000);
        assertEquals("ZG-20001", account(AccountType.V).gearId);
    }

    /**
     * Leaves the current screen through the home button and opens My Account, then Payment
     * methods.
     */
    private void openPaymentMethods() {
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBMyAccount);
        // The passcode screen is only handled when it is the current activity.
        if (d.current() instanceof PasscodeActivity_) {
            d.enterPasscode(AppDriver.PASSCODE);
        }
        d.waitForActivity(MasterActivity.class, 10000);
        d.click(R.id.buttonPaymentMethods);
        d.waitForActivity(UserAccountActivity_.class, 5000);
    }

    private ListView list() {
        return (ListView) d.current().findViewById(R.id.listView);
    }

    /**
     * Returns the first visible row whose text starts with the alias; list() looks the view up
     * again on each call, so it always reads the current activity. With no match it fails, listing
     * the screen's text.
     */
    private View cell(String alias) {
        for (int i = 0; i < list().getChildCount(); i++) {
            if (text(list().getChildAt(i)).startsWith(alias)) {
                return list().getChildAt(i);
            }
        }
        throw new AssertionError("no " + alias + " in " + d.texts());
    }

    /**
     * Collects the text of every view under v into one string, so a row can be matched by a prefix
     * such as Visa 1111.
     */
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        AppDriver.texts(v, sb);
        return sb.toString();
    }

    private void openDetail(String alias) {
        View cell = cell(alias);
        // The row's child index is passed as the clicked position.
        list().performItemClick(cell, list().indexOfChild(cell), 0);
        d.settle();
        d.waitForActivity(AccountsDetailActivity_.class, 5000);
    }

    /** The scanner (another app, a device) gives the wearable's code; the passcode confirms. */
    private void scanWearable(String code, String passcode) {
        d.deviceResult("com.belranix.znap.gear.SCAN", Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        d.click(R.id.ll_gear);
        d.waitForActivity(GearConfirmPairingActivity_.class, 5000);
        assertTrue(d.texts().contains(code));
        enterPin(passcode);
    }

    private void enterPin(String passcode) {
        for (char digit : passcode.toCharArray()) {
            // Each digit maps to a button id by its resource name, so 2468 presses pin_button_2,
            // pin_button_4, pin_button_6 and pin_button_8; the passcode must hold only digits that
            // have such a button.
            d.current().findViewById(d.app.getResources().getIdentifier("pin_button_" + digit, "id", d.app.getPackageName())).performClick();
        }
        d.settle();
    }

    private String shownError() {
        String dialog = d.dialogMessage();
        // A dialog wins over a toast; with neither, String.valueOf turns the null toast text into
        // the string null.
        return dialog != null ? dialog : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private List<State.Account> accounts() {
        // Reads the server's state while holding its monitor, the same object other reads here
        // lock on.
        synchronized (d.server.state()) {
            return d.server.state().accountsOf(d.server.state().consumerByEmail("ann@example.com"));
        }
    }

    /**
     * Returns the first account of the type; a second account of the same type is never looked at.
     */
    private State.Account account(AccountType type) {
        for (State.Account a : accounts()) {
            if (a.type == type) {
                return a;
            }
        }
        throw new AssertionError("no account of type " + type);
    }

    /**
     * Seconds are multiplied by 1000 for Calendar, and the year is taken in the default time zone.
     */
    private static int year(long unixSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(unixSeconds * 1000);
        return c.get(Calendar.YEAR);
    }

    /** What the cardholder's browser does on the 3DS page: posts its form. */
    private static String post(String url, String form) throws Exception {
        // getInputStream throws for an HTTP error status, so a wrong code must still get a success
        // status with Wrong code in its body.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = con.getInputStream()) {
            return new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }
}
