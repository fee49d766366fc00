/*
 * Exercises the home's History against the stub server. setUp signs a consumer in and gives it a
 * card. Each test then pays by feeding a label's QR frame to the home camera and reads the History
 * pager's three lists or the search screens to check what shows. The helpers share one AppDriver
 * and act on whatever activity is current, so each call must follow a wait for the screen it
 * touches. Effects are also checked in the server state, which every access here reads or writes
 * only while holding its monitor.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.IssuesWithProductActivity;
import com.belranix.znap.IssuesWithProductReceiptActivity;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.receipt.BillPaymentReceiptActivity;
import com.belranix.znap.receipt.ProductPaymentReceiptActivity;
import com.belranix.znap.transactionhistory.SearchFilterScreen;
import com.belranix.znap.transactionhistory.TransactionHistorySearchResultScreen;
import com.belranix.znap.testing.AppDriver;
import com.iangclifton.android.floatlabel.FloatLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HistoryService;
import stubs.server.State;

/**
 * The home's History lists the payments made through the app, finds them by
 * amount and date, opens their receipts, takes a refund request and cancels a scheduled bill.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static final String EMAIL = "kim@example.com";
    private static final String PASSWORD = "Secret12";
    /**
     * The tests expect TILL to be a GBP payment below £10 at Corner Cafe, MUG a £12.00 payment at
     * Gadget Store, and BILL a bill from City Power.
     */
    private static final String TILL = "ZN637TILL01401";
    private static final String MUG = "ZN03GITEM01901";
    private static final String BILL = "ZND35BILL01E01";

    private AppDriver d;

    @Before
    public void logIn() {
        d = AppDriver.start();
        State.Consumer consumer = d.addConsumer(EMAIL, PASSWORD);
        d.logIn(EMAIL, PASSWORD);
        // The server state is shared with the stub server, so it is only touched while holding its
        // monitor.
        synchronized (d.server.state()) {
            d.server.state().addAccount(consumer, AccountType.V, "My Visa", "4242");
        }
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void historyListsPaymentsNewestFirstAndSearchFindsByAmountAndDate() {
        // MUG is paid second, so it must appear above Corner Cafe in the recent list. The >= 0
        // check fails a missing Gadget Store row. A missing Corner Cafe gives -1, which fails the
        // second comparison.
        pay(TILL);
        pay(MUG);
        d.click(R.id.mBTransactions);
        String recent = texts(page(0));
        assertTrue(recent, recent.indexOf("Gadget Store") >= 0 && recent.indexOf("Gadget Store") < recent.indexOf("Corner Cafe"));

        d.clickMenu(R.id.action_search);
        d.waitForActivity(SearchFilterScreen.class, 5000);
        d.click(R.id.cellDateFilter);
        pick(d.app.getString(R.string.tx_search_group_short_daterange_7days));
        d.click(R.id.cellCurrencyFilter);
        pick("GBP");
        // With GBP, the last 7 days and amounts from 10 to 20, only the £12.00 payment fits; the
        // Corner Cafe one falls below the minimum.
        amount(R.id.cellMinAmount, "10");
        amount(R.id.cellMaxAmount, "20");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(TransactionHistorySearchResultScreen.class, 5000);
        String found = d.texts();
        assertTrue(found, found.contains("Gadget Store") && found.contains("£12.00"));
        assertFalse(found, found.contains("Corner Cafe"));
    }

    @Test
    public void aClearedAmountNoLongerLimitsTheNextSearch() {
        pay(TILL);
        d.click(R.id.mBTransactions);
        d.clickMenu(R.id.action_search);
        d.waitForActivity(SearchFilterScreen.class, 5000);
        d.click(R.id.cellCurrencyFilter);
        pick("GBP");
        amount(R.id.cellMinAmount, "10");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(TransactionHistorySearchResultScreen.class, 5000);
        assertFalse(d.texts().contains("Corner Cafe"));

        d.back();
        d.waitForActivity(SearchFilterScreen.class, 5000);
        // An empty text clears the minimum, and the next search is expected to list the sub-£10
        // Corner Cafe payment again instead of keeping the old limit.
        amount(R.id.cellMinAmount, "");
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(TransactionHistorySearchResultScreen.class, 5000);
        assertTrue(d.texts(), d.texts().contains("Corner Cafe"));
    }

    @Test
    public void aRowOpensItsReceiptAndARefundRequestShowsInRequests() {
        pay(MUG);
        d.click(R.id.mBTransactions);
        pickIn(page(0), "Gadget Store");
        d.waitForActivity(ProductPaymentReceiptActivity.class, 5000);
        String receipt = d.texts();
        assertTrue(receipt, receipt.contains("Gadget Store") && receipt.contains("£12.00"));

        // The issues cell has to be opened through its main layout before its refund row can be
        // clicked.
        d.current().findViewById(R.id.issuesWithProductCell).findViewById(R.id.layout_main).performClick();
        d.click(R.id.rowRefund);
        d.waitForActivity(IssuesWithProductActivity.class, 5000);
        d.type(R.id.ll_note, "The lid leaks");
        d.clickMenu(R.id.action_submit);
        d.waitForActivity(IssuesWithProductReceiptActivity.class, 5000);
        assertTrue(d.texts().contains(d.app.getString(R.string.tx_detail_value_status_refund_request)));
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(MasterActivity.class, 5000);

        // Going to Settings and back opens History afresh before its requests page is read.
        d.click(R.id.mBSettings);
        d.click(R.id.mBTransactions);
        String requests = texts(page(2));
        assertTrue(requests, requests.contains("Gadget Store") && requests.contains(d.app.getString(R.string.tx_status_refund_under_review)));
        synchronized (d.server.state()) {
            // get(0) relies on this test having made the only request the state holds.
            HistoryService.Request request = d.server.state().requests.get(0);
            assertEquals("The lid leaks", request.note);
        }

        // while the merchant has not answered, the receipt offers no second request
        pickIn(page(0), "Gadget Store");
        d.waitForActivity(ProductPaymentReceiptActivity.class, 5000);
        d.current().findViewById(R.id.issuesWithProductCell).findViewById(R.id.layout_main).performClick();
        // settle runs pending UI work so the expanded cell's buttons are in place before its text
        // is read.
        d.settle();
        String issues = d.texts();
        assertTrue(issues, issues.contains(d.app.getString(R.string.payment_completed_btn_issues_approval_pending)));
        assertFalse(issues, issues.contains(d.app.getString(R.string.payment_completed_btn_issues_refund)));
    }

    @Test
    public void aScheduledBillIsCancelled() {
        scan(BILL);
        d.click(R.id.cellPaymentSchedule);
        // Choosing the due date rather than paying now makes the bill a schedule, which the test
        // then expects on page 1, the scheduled list.
        pick(d.app.getString(R.string.bill_payment_paydate_duedate));
        d.click(R.id.btn_bottom);
        confirm();
        d.waitForActivity(BaseReceiptActivity.class, 10000);
        d.back();
        d.waitForActivity(MasterActivity.class, 5000);
        d.click(R.id.mBTransactions);
        assertTrue(texts(page(1)).contains("City Power"));

        // a search over the scheduled date range lists bills to pay, not payments
        d.clickMenu(R.id.action_search);
        d.waitForActivity(SearchFilterScreen.class, 5000);
        d.click(R.id.cellDateFilter);
        pick(d.app.getString(R.string.tx_search_group_daterange_schedule));
        d.clickMenu(R.id.actionbar_button);
        d.waitForActivity(TransactionHistorySearchResultScreen.class, 5000);
        String found = d.texts();
        assertTrue(found, found.contains("City Power") && found.contains(d.app.getString(R.string.tx_status_scheduled)));
        // Two backs leave the results and then the filter screen, returning to the home.
        d.back();
        d.back();
        d.waitForActivity(MasterActivity.class, 5000);

        pickIn(page(1), "City Power");
        d.waitForActivity(BillPaymentReceiptActivity.class, 5000);
        d.click(R.id.btn_bottom_secondary);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive dialog button goes ahead with the cancellation, which then asks for the
        // passcode.
        d.settle();
        d.enterPasscode(AppDriver.PASSCODE);
        d.waitForActivity(MasterActivity.class, 5000);
        assertFalse(texts(page(1)).contains("City Power"));
        synchronized (d.server.state()) {
            // Cancelling must remove the schedule and leave no transaction behind, so both
            // collections end empty.
            assertTrue(d.server.state().schedules.isEmpty());
            assertTrue(d.server.state().transactions.isEmpty());
        }
    }

    /** Scans the label's QR code from the home's camera and pays it with the card. */
    private void pay(String label) {
        scan(label);
        d.click(R.id.btn_bottom);
        confirm();
        d.waitForActivity(BaseReceiptActivity.class, 10000);
        d.back();
        d.waitForActivity(MasterActivity.class, 5000);
    }

    private void scan(String label) {
        // The scan item is tapped only when the container shows some other fragment, so a scan
        // from an already open scanner does not tap it again.
        if (!(((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellaTiaScanFragment)) {
            d.click(R.id.mBScan);
        }
        // The camera is given one QR frame encoding the label's link, AppDriver.FRAME wide and
        // high.
        d.showCamera(AppDriver.qrFrame("http://znp.bz/z?q=" + label), AppDriver.FRAME, AppDriver.FRAME);
    }

    /** The card's CVV (asked once a session), then the passcode. */
    private void confirm() {
        // findViewById gives null when the current screen has no CVV keypad, so the same helper
        // serves the first payment and the later ones that go straight to the passcode.
        if (d.current().findViewById(R.id.keypadPinInput) != null) {
            d.type(R.id.keypadPinInput, "123");
        }
        d.enterPasscode(AppDriver.PASSCODE);
    }

    /** The list of the History page (0 recent, 1 scheduled, 2 requests), shown first. */
    private ListView page(int index) {
        ViewPager pager = (ViewPager) d.current().findViewById(R.id.viewPagerTxHistory);
        // Each page's list carries the tag listview_tag_ plus its index. settle lets the page
        // change finish so the chosen list is laid out before it is looked up.
        pager.setCurrentItem(index);
        d.settle();
        return (ListView) pager.findViewWithTag("listview_tag_" + index);
    }

    /** Taps the choice of a pick-list screen. */
    private void pick(String choice) {
        // Waits up to 5 seconds for the pick-list screen, so the caller must first tap the cell
        // that opens it.
        pickIn(d.waitForActivity(PowaPickChoiceActivity.class, 5000).getListView(), choice);
    }

    /** Types an amount into an amount cell of the search screen. */
    private void amount(int cellId, String amount) {
        ((FloatLabel) d.current().findViewById(cellId).findViewById(R.id.amount)).getEditText().setText(amount);
    }

    /** Taps the list's row that shows this text. */
    private void pickIn(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // getChildAt counts only rows on screen, so the adapter position is the first
                // visible position plus the child index; for example, child 2 with first visible 5
                // is position 7.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                d.settle();
                return;
            }
        }
        // Reached only when no row on screen holds the text; the message carries the list's whole
        // text to show what was there.
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    /**
     * Gathers every text under the view through AppDriver into one string for the contains and
     * indexOf checks.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        AppDriver.texts(v, sb);
        return sb.toString();
    }
}
