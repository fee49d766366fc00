/*
 * Follows a partner product from a scanned link into a bag and through checkout to a paid basket
 * receipt, against the stub server. After sign-up, a card and a default delivery address are
 * written straight into the server state, so checkout can show that address. The red variant goes
 * into the bag. The bag's line is changed to green on the variation screen, then paid with CVV and
 * passcode. The test checks the receipt, the last transaction and that no bag remains.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.payment.ProductSelectVariationActivity_;
import com.belranix.znap.receipt.BasketPaymentReceiptActivity_;
import com.belranix.znap.testing.AppDriver;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/**
 * A partner's product into the bag kept at its merchant, then the bag from the home's
 * basket drawer checked out (its line changed to another variant, delivery to the consumer's
 * address) and paid: the basket receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerBasketTest {

    private AppDriver d;

    /**
     * The driver is created inside the test, so tearDown stops it only when start was reached.
     */
    @After
    public void tearDown() {
        if (d != null) {
            d.stop();
        }
    }

    @Test
    public void addAPartnerProductToTheBagAndCheckItOut() {
        d = AppDriver.start();
        d.signUp("ann@example.com", "Secret123");
        State.Consumer ann;
        synchronized (d.server.state()) {
            State state = d.server.state();
            ann = state.consumerByEmail("ann@example.com");
            state.addAccount(ann, AccountType.V, "My Visa", "4242");
            State.Address home = new State.Address();
            // The address is stored under its own id in the state's map; isDefault marks it as the
            // one the test expects on the checkout screen.
            home.id = 7001;
            home.consumerId = ann.id;
            home.alias = "Home";
            home.addressLine = "1 Quay Street";
            home.city = "Bristol";
            home.postalCode = "BS1 1AA";
            home.countryCode = "GB";
            home.countryName = "United Kingdom";
            home.isDefault = true;
            state.addresses.put(home.id, home);
        }

        d.scanned("https://shop.sellatia.com/cps/a-TOTE01");
        d.waitForActivity(PaymentActivity_.class, 5000);
        chooseVariant(0);
        assertTrue(d.texts().contains("Colour: Red"));
        d.click(R.id.btn_add_to_cart);
        d.waitForActivity(MasterActivity.class, 5000);
        synchronized (d.server.state()) {
            // Adding to the bag must create exactly one basket in the server state.
            assertEquals(1, d.server.state().baskets.size());
        }

        // the bag icon opens the basket drawer; its one bag goes to checkout
        View bag = d.current().getWindow().getDecorView().findViewById(R.id.img_bag);
        // The bag icon was looked up in the whole decor view, which reaches it anywhere in the
        // window, including the action bar.
        bag.performClick();
        d.settle();
        GridView bags = (GridView) d.current().findViewById(R.id.mBasketGrid);
        // The grid holds the one bag, so position 0 opens its checkout.
        bags.performItemClick(bags.getChildAt(0), 0, bags.getItemIdAtPosition(0));
        d.settle();
        d.waitForActivity(PaymentActivity_.class, 5000);
        assertTrue(d.texts(), d.texts().contains("Canvas tote") && d.texts().contains("1 Quay Street"));
        // the bag's line from red to green (the variation screen; back takes the choice)
        ((ViewGroup) d.current().findViewById(R.id.basketViewContainer)).getChildAt(0).findViewById(R.id.layout_center_box).performClick();
        // Tapping the centre box of the bag's first line opens the variation screen for that line.
        d.waitForActivity(ProductSelectVariationActivity_.class, 5000);
        chooseVariant(2);
        d.back();
        d.waitForActivity(PaymentActivity_.class, 5000);
        assertTrue(d.texts(), d.texts().contains("Green") && d.texts().contains("£19.00"));
        d.click(R.id.btn_bottom);
        d.type(R.id.keypadPinInput, "123");
        d.enterPasscode(AppDriver.PASSCODE);

        d.waitForActivity(BasketPaymentReceiptActivity_.class, 5000);
        String receipt = d.texts();
        assertTrue(receipt, receipt.contains("Canvas tote") && receipt.contains("Green") && receipt.contains("£19.00"));
        synchronized (d.server.state()) {
            // The newest transaction is the last one in the list. compareTo checks 19.00
            // regardless of scale, so an amount stored as 19.0 still matches, where equals would
            // not.
            State.Transaction paid = d.server.state().transactions.get(d.server.state().transactions.size() - 1);
            assertEquals(TransactionStatus.C, paid.status);
            assertEquals(0, new BigDecimal("19.00").compareTo(paid.amount));
            assertTrue(d.server.state().baskets.isEmpty());
        }
    }

    /** Picks the variant at this row of the product's colour choice (Red, Blue, Green). */
    private void chooseVariant(int row) {
        // The colour choice is the first child of the product details. Its main layout must be
        // clicked to expand the list before a row can be tapped, and each click is settled so the
        // next views exist.
        View colour = ((ViewGroup) d.current().findViewById(R.id.layout_productDetails)).getChildAt(0);
        colour.findViewById(R.id.layout_main).performClick();
        d.settle();
        ((ViewGroup) colour.findViewById(R.id.layoutList)).getChildAt(row).performClick();
        d.settle();
    }
}
