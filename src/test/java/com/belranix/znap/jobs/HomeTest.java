/*
 * Checks the home after a fresh sign-up. The started-service queue must hold the beacon service,
 * the bag must show an empty basket, and each drawer item must put its fragment in the container.
 * Fragments are compared by superclass, so each item is expected to show a subclass of the named
 * fragment class. My account goes through the passcode screen first and then shows its fragment on
 * the home.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belranix.znap.CatalogueGridFragment;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.MyAccountFragment;
import com.belranix.znap.PasscodeActivity_;
import com.belranix.znap.R;
import com.belranix.znap.SettingFragment;
import com.belranix.znap.fragment.CouponListFragment;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.belranix.znap.ibeacon.IBeaconService_;
import com.belranix.znap.testing.AppDriver;
import com.belranix.znap.transactionhistory.TransactionHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home: it starts the beacon service, the bag opens the basket drawer, the navigation drawer's six
 * items each open their screen, My account behind the passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
    public void eachDrawerItemOpensItsScreen() {
        MasterActivity home = d.signUp("fay@example.com", "secret123");
        List<String> started = new ArrayList<>();
        // Drains Robolectric's record of started services until it returns null, collecting class
        // names, so the beacon service is found wherever it falls in the order.
        for (Intent service; (service = shadowOf(d.app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(IBeaconService_.class.getName()));
        d.click(R.id.img_bag);
        // A new consumer's bag is empty, so the drawer must show the empty view and hide the
        // loading image.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loading_image).getVisibility());

        assertEquals(TransactionHistoryFragment.class, open(R.id.mBTransactions).getClass().getSuperclass());
        assertEquals(CatalogueGridFragment.class, open(R.id.mBCatalogues).getClass().getSuperclass());
        assertEquals(CouponListFragment.class, open(R.id.mBCoupons).getClass().getSuperclass());
        assertEquals(SettingFragment.class, open(R.id.mBSettings).getClass().getSuperclass());
        assertEquals(SellaTiaScanFragment.class, open(R.id.mBScan).getClass().getSuperclass());

        openDrawerAndClick(R.id.mBMyAccount);
        d.waitForActivity(PasscodeActivity_.class, 5000);
        d.enterPasscode(AppDriver.PASSCODE);
        d.waitForActivity(MasterActivity.class, 10000);
        assertTrue(visible() instanceof MyAccountFragment);
    }

    private Fragment open(int item) {
        openDrawerAndClick(item);
        return visible();
    }

    private void openDrawerAndClick(int item) {
        // The home button in the action bar opens the navigation drawer before its item is
        // clicked.
        d.clickMenu(android.R.id.home);
        d.click(item);
    }

    private Fragment visible() {
        return ((MasterActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
