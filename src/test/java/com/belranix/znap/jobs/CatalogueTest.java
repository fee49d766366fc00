/*
 * Walks a signed-up consumer through buying from a catalogue. The consumer opens the first
 * catalogue, adds two products from its first group and one from Drinks, and opens the cart's
 * payment screen. They raise a line's quantity through the wheel dialog and pay with a card
 * account seeded on the stub server. The test then checks the receipt, the server's last
 * transaction and the cleared cart badge. views and find collect the visible views with a given id
 * from the current window, so the test can reach rows that share an id.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.ProductListActivity_;
import com.belranix.znap.R;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.receipt.CataloguePaymentReceiptActivity_;
import com.belranix.znap.testing.AppDriver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;

/** The home's Catalogue item, a catalogue's products into its cart, the cart paid. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Created in the test; tearDown stops it only if it was set.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null) {
            d.stop();
        }
    }

    @Test
    public void addTwoProductsChangeAQuantityAndPayTheCart() {
        d = AppDriver.start();
        d.signUp("ann@example.com", "Secret123");
        State.Consumer ann;
        // Server state is read and changed while holding its monitor. The Visa account gives the
        // payment something to pay with.
        synchronized (d.server.state()) {
            ann = d.server.state().consumerByEmail("ann@example.com");
            d.server.state().addAccount(ann, AccountType.V, "My Visa", "4242");
        }

        d.click(R.id.mBCatalogues);
        GridView grid = (GridView) d.current().findViewById(R.id.mCatalogueGrid);
        assertTrue(d.texts().contains("Lunch menu"));
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        d.settle();
        d.waitForActivity(ProductListActivity_.class, 5000);
        // The list is taken once, so both clicks use views from the same product list.
        List<View> addButtons = views(R.id.add_cart_frame);
        addButtons.get(0).performClick();
        d.settle();
        addButtons.get(1).performClick();
        d.settle();
        // the "Drinks" group, its products fetched in the background
        TextView drinks = (TextView) ((ViewGroup) ((ViewGroup) d.current().findViewById(R.id.mGroupIndicator)).getChildAt(0)).getChildAt(1);
        assertEquals("Drinks", drinks.getText().toString());
        drinks.performClick();
        // settle lets the Drinks group's products load before the add buttons are looked up again.
        d.settle();
        // The buttons are looked up afresh, since the Drinks group's rows replace the earlier
        // ones.
        views(R.id.add_cart_frame).get(0).performClick();
        d.settle();
        views(R.id.mCartCanvas).get(0).performClick();
        d.settle();

        d.waitForActivity(PaymentActivity_.class, 5000);
        assertTrue(d.texts().contains("Beef noodles") && d.texts().contains("Veggie noodles") && d.texts().contains("Green tea"));
        // the cart's first line (beef noodles, 1) to 3
        ((View) views(R.id.mCount).get(0).getParent()).performClick();
        d.settle();
        // The quantity dialog is the latest dialog shown. Wheel item 2 gives the quantity 3 that
        // the receipt checks.
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((WheelView) quantity.findViewById(R.id.wvQuantity)).setCurrentItem(2);
        quantity.findViewById(R.id.tvDone).performClick();
        d.settle();
        d.click(R.id.btn_bottom);
        // 123 goes into the keypad's pin field before the app's passcode is entered.
        d.type(R.id.keypadPinInput, "123");
        d.enterPasscode(AppDriver.PASSCODE);

        d.waitForActivity(CataloguePaymentReceiptActivity_.class, 5000);
        String receipt = d.texts();
        // £34.70 is the whole paid amount after the quantity change.
        assertTrue(receipt, receipt.contains("Beef noodles") && receipt.contains("Quantity: 3") && receipt.contains("£34.70"));
        synchronized (d.server.state()) {
            State.Transaction paid = d.server.state().transactions.get(d.server.state().transactions.size() - 1);
            assertEquals(TransactionStatus.C, paid.status);
            // compareTo ignores scale, so 34.7 and 34.70 match where equals would not.
            assertEquals(0, new BigDecimal("34.70").compareTo(paid.amount));
        }
        // back on the catalogues, the paid cart is empty again: no count on its tile
        d.clickMenu(R.id.action_done);
        d.waitForActivity(MasterActivity.class, 5000);
        // A GONE badge means the cart's count was cleared after payment.
        assertEquals(View.GONE, d.current().findViewById(R.id.mBadge).getVisibility());
    }

    private List<View> views(int id) {
        List<View> found = new ArrayList<>();
        // The search starts at the decor view, so it covers the whole window and collects matches
        // in depth-first order.
        find(d.current().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void find(View v, int id, List<View> found) {
        // isShown excludes views hidden by themselves or by an ancestor. Children of a match are
        // still searched.
        if (v.getId() == id && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }
}
