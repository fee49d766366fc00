package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.InteractiveQuestionActivity;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.VirtualShoppingDetailActivity;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.testing.AppDriver;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/**
 * The home screen's scanner sees a label's QR code (a camera frame), the app asks the server
 * for the label (zis/zi) and opens its payment screen; the user pays with a card (its CVV, then the
 * passcode) and reads the receipt. One test per label type of the server's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    private static final String EMAIL = "pat@example.com";
    private static final String PASSWORD = "Secret12";

    private AppDriver d;
    private State.Consumer consumer;

    @Before
    public void logIn() {
        d = AppDriver.start();
        consumer = d.addConsumer(EMAIL, PASSWORD);
        d.logIn(EMAIL, PASSWORD);
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void payAtTheTill() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZN637TILL01401");
        d.click(R.id.btn_bottom);
        assertPaid("Corner Cafe", "4.50", "7");
    }

    @Test
    public void payTheTableTag() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZNF3ATAG001901");
        d.click(R.id.btn_bottom);
        assertPaid("Corner Cafe", "18.20", "A");
    }

    /** A table tag whose order has no coupons pre-selected says that none were applied. */
    @Test
    public void aTableTagWithoutCouponsSaysSo() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZNF3ATAG001901");
        assertEquals(d.app.getString(R.string.processing_alert_no_coupon_redeemed), d.dialogMessage());
    }

    /** A bill is paid once: scanned again, the app shows it paid and pays nothing. */
    @Test
    public void payABillOnce() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZND35BILL01E01");
        d.click(R.id.btn_bottom);
        assertPaid("City Power", "63.10", "5");

        d.back();
        d.waitForActivity(MasterActivity.class, 5000);
        scan("http://znp.bz/z?q=ZND35BILL01E01");
        assertTrue(d.current() instanceof MasterActivity);
        assertEquals(d.app.getString(R.string.error_paid), d.dialogMessage());
        synchronized (d.server.state()) {
            assertEquals(1, d.server.state().transactions.size());
        }
    }

    /** The bill's question (paperless billing for a discount) opens first; a yes lowers the amount paid. */
    @Test
    public void answerTheBillsQuestion() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZN735BILL02A01");
        d.waitForActivity(InteractiveQuestionActivity.class, 5000);
        d.click(R.id.btn_bottom_positive);
        d.waitForActivity(PaymentActivity.class, 5000);
        d.click(R.id.btn_bottom);
        assertPaid("City Power", "38.00", "5");
    }

    @Test
    public void payAnOnlineOrder() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZNE32SHOP01501");
        d.click(R.id.btn_bottom);
        assertPaid("Bookshop Online", "25.00", "2");
    }

    /** The donor types the amount; the one-off button pays it. */
    @Test
    public void giveADonation() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZNA3CGIVE01401");
        d.type(R.id.edt_limit_amount, "10");
        ((TextView) d.current().findViewById(R.id.edt_limit_amount)).onEditorAction(EditorInfo.IME_ACTION_GO);
        d.click(R.id.btn_bottom_negative);
        assertPaid("Harbour Trust", "10.00", "C");
    }

    @Test
    public void buyAProduct() {
        addVerifiedCard();
        scan("http://znp.bz/z?q=ZN03GITEM01901");
        d.click(R.id.btn_bottom);
        assertPaid("Gadget Store", "12.00", "G");
    }

    /** A product label opened through the product screen's label starter shows its product. */
    @Test
    public void aProductLabelOpensItsProductScreen() {
        VirtualShoppingDetailActivity.startProcessing(d.current(), 0, "ZN03GITEM01901", false);
        d.waitForActivity(VirtualShoppingDetailActivity.class, 10000);
        assertTrue(d.texts(), d.texts().contains("Gift card"));
    }

    @Test
    public void buyAPartnersProduct() {
        addVerifiedCard();
        scan("https://shop.sellatia.com/cps/a-ITEM03");
        d.click(R.id.btn_bottom);
        assertPaid("Partner Books", "8.99", "T");
    }

    /** A new card is unverified: the server refuses a payment over its limit, the app shows why. */
    @Test
    public void overTheUnverifiedLimitIsRefused() {
        d.addCard("4111111111111111");
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBScan);
        scan("http://znp.bz/z?q=ZND35BILL01E01");
        d.click(R.id.btn_bottom);
        confirm();
        assertTrue(d.current() instanceof PaymentActivity);
        assertEquals(d.app.getString(R.string.payment_error_over_unverified_spending_limit), d.dialogMessage());
        synchronized (d.server.state()) {
            assertTrue(d.server.state().transactions.isEmpty());
        }
    }

    /** A label whose checksum is wrong is refused on the phone. */
    @Test
    public void aLabelWithABadChecksumIsRefused() {
        scan("http://znp.bz/z?q=ZN737TILL01401");
        assertTrue(d.current() instanceof MasterActivity);
        assertEquals(d.app.getString(R.string.error_product_invalid), d.dialogMessage());
    }

    private void addVerifiedCard() {
        synchronized (d.server.state()) {
            d.server.state().addAccount(consumer, AccountType.V, "My Visa", "4242");
        }
    }

    /** Shows the home screen's camera the QR code of this text; the app acts on it. */
    private void scan(String text) {
        d.showCamera(AppDriver.qrFrame(text), AppDriver.FRAME, AppDriver.FRAME);
    }

    /** The card's CVV, then the passcode. */
    private void confirm() {
        d.type(R.id.keypadPinInput, "123");
        d.enterPasscode(AppDriver.PASSCODE);
    }

    /** Confirms the payment; the receipt and the server's transaction show merchant and amount. */
    private void assertPaid(String merchant, String amount, String labelType) {
        confirm();
        d.waitForActivity(BaseReceiptActivity.class, 10000);
        String receipt = d.texts();
        assertTrue(receipt, receipt.contains(merchant));
        assertTrue(receipt, receipt.contains("£" + amount));
        synchronized (d.server.state()) {
            State.Transaction tx = d.server.state().transactions.get(0);
            assertEquals(merchant, tx.merchantName);
            assertEquals(0, new BigDecimal(amount).compareTo(tx.amount));
            assertEquals(labelType, tx.labelType);
            assertEquals(TransactionStatus.C, tx.status);
        }
    }
}
