/*
 * Drives the side navigation menu: six buttons each select a position from 0 to 5, which is shown
 * in bold and reported to the hosting activity through NavigationDrawerCallbacks. The activity
 * must call setUp once the view exists. setUp wires a DrawerLayout and an ActionBarDrawerToggle
 * whose callbacks forward slide progress, record that the user has opened the drawer, and deliver
 * the selection once the drawer finishes closing. The selected position survives recreation
 * through the saved instance state. While resumed, the fragment listens to MissingInfoManager and
 * puts a numbered badge on the My Account button for missing consumer data.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.client.android.camera.CameraManager;
import com.belranix.missinginfo.MissingInfoListener;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.util.Preconditions;
import com.belranix.util.SecuredPreferences;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.widgets.CompoundDrawableUpdater;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_navigation_drawer)
public class NavigationDrawerFragment extends Fragment implements MissingInfoListener {
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Position constants whose order matches viewItemIds, so SCAN indexes mBScan and SETTINGS
     * indexes mBSettings; the click handlers below pass the same numbers as literals.
     */
    public static final int SCAN = 0, TRANSACTION = 1, CATALOGUE = 2, COUPON = 3, MY_ACCOUNT = 4, SETTINGS = 5;

    /**
     * Shared preference tracking whether the user has manually opened the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    public static int REQUEST_UNPAIR = 0;

    @StringRes
    protected String menu_header;

    @ViewById(R.id.mBMyAccount)
    protected Button mBMyAccount;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    /**
     * Index into viewItemIds of the bold item, and the value handed to
     * onNavigationDrawerItemSelected; it starts at 0 (Scan) and onCreate restores it after
     * recreation.
     */
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    /**
     * Loaded in onCreate and set once in onDrawerOpened, where it also limits the preference write
     * to the first open.
     */
    private boolean mUserLearnedDrawer;

    private CameraManager mCamera;

    /**
     * Button ids in position order; highlightItem indexes this array directly, so any position
     * outside 0..5 throws ArrayIndexOutOfBoundsException.
     */
    private int[] viewItemIds = new int[]{
            R.id.mBScan,
            R.id.mBTransactions,
            R.id.mBCatalogues,
            R.id.mBCoupons,
            R.id.mBMyAccount,
            R.id.mBSettings
    };

    public int getCurrentSelectedPosition() {
        return mCurrentSelectedPosition;
    }

    public NavigationDrawerFragment() {
    }

    /**
     * Shared tail of every click handler: checks with Preconditions that setUp has supplied the
     * DrawerLayout, then closes the start-edge drawer.
     */
    private final void onClick() {
        Preconditions.checkNotNull(mDrawerLayout);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Click(R.id.mBScan)
    protected void onScanClick() {
        // Selection runs before the close, so the new position is already stored when the toggle's
        // onDrawerClosed reports it to the activity.
        selectItem(0);
        onClick();
    }

    @Click(R.id.mBTransactions)
    protected void onTransactionClick() {
        selectItem(1);
        onClick();
    }

    @Click(R.id.mBCatalogues)
    protected void onCatalogueClick() {
        selectItem(2);
        onClick();
    }

    @Click(R.id.mBCoupons)
    protected void onCouponClick() {
        selectItem(3);
        onClick();
    }

    @Click(R.id.mBMyAccount)
    protected void onPersonalDetailsClick() {
        selectItem(4);
        onClick();
    }

    @Click(R.id.mBSettings)
    protected void onSettingsClick() {
        selectItem(5);
        onClick();
    }

    /**
     * Reapplies each button's label from string resources; getView() is dereferenced for each one,
     * so call this only while the fragment's view exists.
     */
    public void refresh() {
        ((Button) getView().findViewById(R.id.mBScan)).setText(R.string.menu_scan);
        ((Button) getView().findViewById(R.id.mBTransactions)).setText(R.string.menu_tx);
        ((Button) getView().findViewById(R.id.mBCatalogues)).setText(R.string.menu_cart);
        ((Button) getView().findViewById(R.id.mBCoupons)).setText(R.string.menu_coupon);
        ((Button) getView().findViewById(R.id.mBMyAccount)).setText(R.string.menu_my_account);
        ((Button) getView().findViewById(R.id.mBSettings)).setText(R.string.menu_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The learned-drawer flag is read through SecuredPreferences wrapping the default
        // preferences, the same wrapping onDrawerOpened uses to write it.
        mUserLearnedDrawer = SecuredPreferences.wrap(getActivity(),
                PreferenceManager.getDefaultSharedPreferences(getActivity())).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        // On recreation the saved position replaces the default 0; setUp has not run yet, so the
        // selectItem call below only stores the position and touches no views or callbacks.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    public boolean isDrawerOpen() {
        // False until setUp has assigned the layout, so callers can ask before the drawer is
        // wired.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Optional observer that receives the slide offsets of every drawer in the layout, including 0
     * when one closes.
     */
    private OnDrawerSlideListener onDrawerSlideListener;

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Needs the fragment attached and the activity's layout in place, since the container is
        // looked up by id and getActionBar casts the activity to ActionBarActivity.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ((TextView) mFragmentContainerView.findViewById(R.id.mBScan)).setTypeface(null, Typeface.BOLD);

        // The toggle is kept in mDrawerToggle; onConfigurationChanged and onOptionsItemSelected
        // dereference it, so they need setUp to have run first.
        mDrawerToggle = createDrawerToggle();

        // Posting runs syncState on a later pass of the main loop rather than during setUp.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // setDrawerListener keeps a single listener, so this replaces the one registered inside
        // createDrawerToggle.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * The toggle's callbacks see events from every drawer in the layout, but only events from this
     * fragment's own view reach the superclass's indicator handling unchanged, so another drawer
     * cannot animate the menu indicator.
     */
    private ActionBarDrawerToggle createDrawerToggle() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.drawable.action_control_menu_layer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // A closed drawer is reported to the observer as offset 0, the same value a fully
                // closed drawer gives during sliding.
                if (NavigationDrawerFragment.this.onDrawerSlideListener != null) {
                    NavigationDrawerFragment.this.onDrawerSlideListener.onDrawerSlide(drawerView, 0.0f);
                }
                if (drawerView == NavigationDrawerFragment.this.getView()) super.onDrawerClosed(drawerView);
                // The activity learns the selection here, after the close finishes, whenever
                // selectItem found the drawer open; this runs on every close, so the current
                // position is resent even when nothing new was selected.
                if (mCallbacks != null) {
                    mCallbacks.onNavigationDrawerItemSelected(mCurrentSelectedPosition);
                }
                // Skipped when detached, since getActivity() would then be null.
                if (isAdded()) {
                    getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView == NavigationDrawerFragment.this.getView()) super.onDrawerOpened(drawerView);
                // Stops after the indicator update when the fragment is detached, because the
                // remaining steps need the activity.
                if (!isAdded()) return;
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag.
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = SecuredPreferences.wrap(getActivity(), PreferenceManager
                            .getDefaultSharedPreferences(getActivity()));
                    // commit() writes synchronously, and the in-memory flag set above prevents
                    // repeated writes on later opens.
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).commit();
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (NavigationDrawerFragment.this.onDrawerSlideListener != null) {
                    NavigationDrawerFragment.this.onDrawerSlideListener.onDrawerSlide(drawerView, slideOffset);
                }
                // Other drawers drive the superclass with 0, keeping the indicator closed, while
                // the observer above still sees their real offset.
                if (drawerView == NavigationDrawerFragment.this.getView()) {
                    super.onDrawerSlide(drawerView, slideOffset);
                } else {
                    super.onDrawerSlide(drawerView, 0.0f);
                }
            }
        };

        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        return toggle;
    }

    /**
     * Pass null to stop forwarding slide events; the toggle callbacks check for null before each
     * call.
     */
    public void setOnDrawerSlideListener(OnDrawerSlideListener onDrawerSlideListener) {
        this.onDrawerSlideListener = onDrawerSlideListener;
    }

    /**
     * If the drawer is open, selectItem only closes it and leaves the notification to
     * onDrawerClosed; otherwise it notifies the activity at once. Before setUp it only stores the
     * position. Example: with the drawer closed, selectItem(2) bolds Catalogues and calls
     * onNavigationDrawerItemSelected(2) immediately.
     */
    public void selectItem(int position) {
        highlightItem(position);

        if (mDrawerLayout != null) {
            if (isDrawerOpen()) {
                mDrawerLayout.closeDrawer(mFragmentContainerView);
            } else {
                if (mCallbacks != null) {
                    mCallbacks.onNavigationDrawerItemSelected(mCurrentSelectedPosition);
                }
            }
        }
    }

    /**
     * Moves the bold style from the previously stored position to the new one, and stores the
     * position without touching views when there is no layout yet. Selecting the same position
     * twice resets it and then bolds it again, so it stays bold.
     */
    public void highlightItem(int position) {
        int oldPosition = mCurrentSelectedPosition;
        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null) {
            // Lookups go through the DrawerLayout, which contains this fragment's buttons once
            // setUp has run.
            TextView oldView = (TextView) mDrawerLayout.findViewById(viewItemIds[oldPosition]);
            TextView currentView = (TextView) mDrawerLayout.findViewById(viewItemIds[mCurrentSelectedPosition]);
            oldView.setTypeface(Typeface.DEFAULT);
            currentView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast enforces the NavigationDrawerCallbacks contract; a host that does not
            // implement it fails at attach with the message below.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so change notifications arrive only while the
        // fragment is resumed; the immediate update picks up changes made while it was paused.
        MissingInfoManager.getInstance(getActivity()).registerListener(this);
        updateMissingInfoUi();
    }

    @Override
    public void onPause() {
        super.onPause();

        MissingInfoManager.getInstance(getActivity()).unregisterListener(this);
    }

    private void updateMissingInfoUi() {
        Drawable rightDrawable = null;
        // Only the DATA type is counted. Example: a count of 3 becomes a circle drawable labelled
        // "3"; a count of 0 leaves the drawable null, and null is what the updater receives.
        int missingCount = MissingInfoManager.getInstance(getActivity()).getMissingInfoCount(ConsumerMissingInfoType.DATA);
        if (missingCount > 0) {
            rightDrawable = BitmapManager.writeOnCircleDrawable(getActivity(), String.valueOf(missingCount));
        }
        new CompoundDrawableUpdater(mBMyAccount).updateRightDrawable(rightDrawable);

        createDrawerToggle();
        mDrawerToggle.syncState();
    }

    @Override
    public void onMissingInfoChange() {
        // Since this method could be called from any thread, update must happen only in main thread
        Handler handler = new Handler(Looper.getMainLooper());
        // The Handler is bound to the main Looper, so the UI update runs there whatever thread
        // calls; each notification schedules its own update.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateMissingInfoUi();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so toggle callbacks after detach skip the activity notification.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back after recreation.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home item to open or close the drawer; any other item goes to
        // the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ActionBar getActionBar() {
        // Throws ClassCastException if the host activity is not an ActionBarActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Separate from DrawerListener, so an outside observer can follow slides while the toggle
     * remains the layout's only registered listener.
     */
    public static interface OnDrawerSlideListener {
        /**
         * Callback Slide.
         *
         * @see android.support.v4.widget.DrawerLayout.DrawerListener#onDrawerSlide(android.view.View, float)
         */
        void onDrawerSlide(View drawerView, float slideOffset);
    }
}
