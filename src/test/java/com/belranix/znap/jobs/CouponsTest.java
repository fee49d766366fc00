/*
 * Runs the coupon screens against the stub server. One test opens the app through an outside link
 * and expects the coupon list fragment on the home screen. The other walks the three tabs of
 * Coupons (taken coupons, followed merchants, memberships). It takes a coupon, follows and
 * unfollows its merchant and accepts a membership invitation, checking server state along the way.
 * tab finds a page's ListView by tag, and text renders every adapter row to read its texts.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.znap.CouponDetailActivity_;
import com.belranix.znap.CouponsActivity_;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.MerchantListActivity_;
import com.belranix.znap.R;
import com.belranix.znap.StoreLocationActivity_;
import com.belranix.znap.fragment.CouponListFragment;
import com.belranix.znap.testing.AppDriver;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/** Coupons, memberships and followed merchants from the home's Coupons item. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Another app's link to the coupon list: the app, opened next, shows the coupon list. */
    @Test
    public void aLinkOpensTheCouponList() {
        d.signUp("ann@example.com", "secret123");
        // A browsable VIEW intent carrying the link's query parameters. The return link r is
        // URL-encoded so its own colon and slashes survive inside the query.
        d.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://znp.bz/l?a=v&n=Shop&r=" + Uri.encode("shop://back")))
                .addCategory(Intent.CATEGORY_BROWSABLE), -1);
        d.launch();
        MasterActivity home = d.waitForActivity(MasterActivity.class, 10000);
        // String.valueOf prints the visible fragment, even when it is null, if the check fails.
        assertTrue(String.valueOf(home.getVisibleFragment()), home.getVisibleFragment() instanceof CouponListFragment);
    }

    /**
     * The invited programme's notifications switch off; a coupon taken from it is listed, and its
     * merchant is followed (listed in the collections); the merchant's page no longer offers it,
     * and another coupon there lists its merchants; unfollowing takes the merchant off the list;
     * the invited programme's add button accepts the invitation.
     */
    @Test
    public void takeCouponAndFollowMerchant() {
        d.signUp("ann@example.com", "secret123");
        openCoupons();
        d.tapRow(tab(2), "Member");
        d.waitForActivity(CouponsActivity_.class, 5000);
        d.click(R.id.mPush);
        State.Membership club = d.server.state().consumerByEmail("ann@example.com").memberships.get(601L);
        assertEquals("I", club.status);
        assertFalse(club.push);
        d.tapRow((ListView) d.current().findViewById(R.id.listView), "Free pastry");
        d.waitForActivity(CouponDetailActivity_.class, 5000);
        d.click(R.id.couponAddBtn);
        // A disabled add button shows the coupon was taken.
        assertFalse(d.current().findViewById(R.id.couponAddBtn).isEnabled());
        d.click(R.id.couponStoreLocationAc);
        d.waitForActivity(StoreLocationActivity_.class, 5000);
        assertTrue(d.texts().contains("1 High Street, London"));
        d.back();
        d.back();
        // Three Backs leave the store, detail and programme screens.
        d.back();

        d.clickMenu(android.R.id.home);
        // Coupons is opened again, by way of home and Settings, before the tabs are checked.
        d.click(R.id.mBSettings);
        openCoupons();
        assertEquals(1, tab(0).getCount());
        assertTrue(text(tab(0)).contains("Free pastry"));
        assertTrue(text(tab(1)).contains("Corner Cafe"));

        d.tapRow(tab(1), "Corner Cafe");
        d.waitForActivity(CouponsActivity_.class, 5000);
        assertTrue(d.texts().contains("10% off"));
        d.tapRow((ListView) d.current().findViewById(R.id.listView), "10% off");
        d.waitForActivity(CouponDetailActivity_.class, 5000);
        d.click(R.id.couponApplicableMerchantAc);
        d.waitForActivity(MerchantListActivity_.class, 5000);
        assertTrue(d.texts().contains("Noodle Bar"));
        d.back();
        d.back();
        // On the merchant page, the coupon just taken is no longer offered.
        assertFalse(d.texts().contains("Free pastry"));
        // mFollow here unfollows the merchant that taking the coupon had followed.
        d.click(R.id.mFollow);
        d.waitForActivity(MasterActivity.class, 5000);
        State.Consumer c = d.server.state().consumerByEmail("ann@example.com");
        // Only coupon 501 is held, and merchant M100 is no longer followed.
        assertEquals(Arrays.asList(501L), c.coupons);
        assertFalse(c.merchants.get("M100").following);
        // The followed-merchants tab is empty afterwards.
        assertEquals(0, tab(1).getCount());

        // The adapter builds row 0's view directly, and its logo, the programme's add button, is
        // clicked.
        tab(2).getAdapter().getView(0, null, tab(2)).findViewById(R.id.img_right_box_logo).performClick();
        d.settle();
        assertEquals("A", club.status);
        // Server status A and the row's LoyaltyProgram status ADDED both confirm the acceptance.
        assertEquals(LoyaltyProgramStatus.ADDED, ((LoyaltyProgram) tab(2).getAdapter().getItem(0)).getStatus());
    }

    private void openCoupons() {
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBCoupons);
    }

    private ListView tab(int page) {
        // Pages are found by the tag listview_tag_ plus their index, so a page's view must already
        // exist inside the pager.
        return (ListView) d.current().findViewById(R.id.viewPagerCoupons).findViewWithTag("listview_tag_" + page);
    }

    private static String text(ListView list) {
        StringBuilder sb = new StringBuilder();
        // getView with a null convertView builds a fresh row for every position, including rows
        // off screen.
        for (int i = 0; i < list.getCount(); i++) {
            AppDriver.texts(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }
}
