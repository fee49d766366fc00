/*
 * Shows three swipeable tabs (coupons, followed merchants as the collection, and memberships),
 * each backed by its own ListView and list helper, with a top Gallery and a ViewPager kept on the
 * same page index. Loading is handed to a CouponsListHelperManager: onCreate builds the helpers,
 * showFirstTab starts them once the views exist, and onActivityResult passes each finished API
 * request back to the helper of its tab by request code. Requests run through a processing
 * activity that returns the responses under the extra key "mApiResponses". Accepting a membership
 * invitation sends a status update under code 12, whose result goes through initResponseData,
 * which can merge a returned program into the membership list in place.
 */
package com.belranix.znap.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponResponse;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.util.Preconditions;
import com.belranix.znap.CouponsActivity_;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.coupons.CouponsListHelper;
import com.belranix.znap.coupons.CouponsListHelperManager;
import com.belranix.znap.coupons.CouponsPagerAdapter;
import com.belranix.znap.coupons.FollowedMerchantsListHelper;
import com.belranix.znap.coupons.MembershipsListHelper;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.service.UiService;
import com.belranix.znap.transactionhistory.TransactionBaseListHelper;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCell;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCellData;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCell_;
import com.belranix.znap.widgets.cell.v2.MembershipCell;
import com.belranix.znap.widgets.cell.v2.MembershipCellData;
import com.belranix.znap.widgets.cell.v2.MembershipCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_coupon_list)
public class CouponListFragment extends PmaBaseFragment implements AdapterView.OnItemSelectedListener {

    private static final int MENU_ADD = 0;

    /**
     * Tab indexes double as page positions in the ViewPager, positions in the top Gallery and list
     * indexes in onCreate, so the three tabs must stay 0, 1, 2 in this order.
     */
    private static final int TAB_COUPON = 0;

    private static final int TAB_COLLECTION = 1;

    private static final int TAB_MEMBERSHIP = 2;

    private static final String ARG_RECEIVE_CODE = "mReceiveCode";

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Holds the three tab list helpers created in onCreate; it is built before the views exist and
     * started from showFirstTab.
     */
    private CouponsListHelperManager couponsListHelperManager;

    @ViewById
    protected ViewPager viewPagerCoupons;

    @ViewById
    protected Gallery galleryTop;

    @ViewById
    protected RelativeLayout layoutNoCoupons;

    @ViewById
    protected RelativeLayout layoutNoMemberships;

    @ViewById(android.R.id.list)
    protected ListView listView;

    @StringRes
    @NotNull
    protected String coupons_alert_add_memberships;

    @StringRes
    @NotNull
    protected String coupons_alert_add_memberships_btn_yes;

    @StringRes
    @NotNull
    protected String coupons_alert_add_memberships_btn_no;

    protected CouponsPagerAdapter pagerAdapter;

    /**
     * Coupons expanded by quantity: each coupon appears once per unit counted in
     * quantityCountList, so this list can be longer than the number of distinct coupons.
     */
    protected List<Coupon> couponList = new ArrayList<Coupon>();

    @FragmentArg
    protected String mReceiveCode;

    protected FollowedMerchantListAdapter followedMerchantListAdapter;

    protected MembershipListAdapter membershipListAdapter;

    /**
     * Parallel to quantityCountList when filled from a followed-merchant response: index i of both
     * lists describes the same merchant.
     */
    protected List<Merchant> followedMerchantList = new ArrayList<Merchant>();

    /**
     * The quantity counts matching the entries of the current list
     */
    protected List<Integer> quantityCountList = new ArrayList<Integer>();

    /**
     * The list of Loyalty Programs
     */
    protected List<LoyaltyProgram> loyaltyProgramList = new ArrayList<LoyaltyProgram>();

    /**
     * The list of Response Data
     */
    protected List<ZnapResponse> mApiResponses;

    /**
     * Returns a new instance of this fragment without a section number
     * 
     * @param receiveCode the receive code
     * @return a new instance of this fragment
     */
    public static CouponListFragment newInstance(String receiveCode) {
        // Passing a null section number leaves the section argument out of the bundle entirely.
        return newInstance(null, receiveCode);
    }

    /**
     * Returns a new instance of this fragment for the given section number
     */
    public static CouponListFragment newInstance (Integer sectionNumber, String receiveCode) {
        // Builds the generated subclass so the annotation-driven injection runs; the arguments set
        // below are read from it when the fragment is created.
        CouponListFragment fragment = CouponListFragment_.builder().build();
        Bundle args = new Bundle();
        args.putString(ARG_RECEIVE_CODE, receiveCode);
        if (sectionNumber != null)
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each ArrayList.add(index, element) call below needs the index to be at most the current
        // size, which holds only because the tabs are added in ascending order 0, 1, 2.
        ArrayList<ListView> lvCouponsList = new ArrayList<ListView>();
        lvCouponsList.add(TAB_COUPON, new ListView(getActivity()));
        lvCouponsList.add(TAB_COLLECTION, new ListView(getActivity()));
        lvCouponsList.add(TAB_MEMBERSHIP, new ListView(getActivity()));

        ArrayList<TransactionBaseListHelper> listHelpers = new ArrayList<TransactionBaseListHelper>();
        listHelpers.add(TAB_COUPON, new CouponsListHelper(getActivity(), helper, lvCouponsList
                .get(TAB_COUPON), mReceiveCode));
        listHelpers.add(TAB_COLLECTION, new FollowedMerchantsListHelper(getActivity(), helper,
                lvCouponsList.get(TAB_COLLECTION), mReceiveCode));
        MembershipsListHelper membershipsListHelper = new MembershipsListHelper(getActivity(), helper,
                lvCouponsList.get(TAB_MEMBERSHIP), mReceiveCode);
        // An invited membership's add button accepts the invitation
        membershipsListHelper.setOnAddClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                updateLoyaltyProgramStatus((LoyaltyProgram) v.getTag(), LoyaltyProgramStatus.ADDED);
            }
        });
        listHelpers.add(TAB_MEMBERSHIP, membershipsListHelper);
        couponsListHelperManager = new CouponsListHelperManager(listHelpers, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((MasterActivity) getActivity())
                .setHeadingBar(getString(R.string.coupons_header));
        // Location updates run only while the fragment is resumed; onPause stops them, and
        // getFollowedMerchantList reads the current position from the same LocationManager_
        // instance.
        LocationManager_.getInstance_(getActivity()).startLocationUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager_.getInstance_(getActivity()).stopLocationUpdate();
    }

    /**
     * Reads the responses returned by the processing activity and refreshes the matching local
     * list from the first response only; any later responses are not read. The extra is checked
     * with Preconditions for being present, being a List and holding one of the four handled
     * response types first.
     */
    protected void initResponseData(Intent data) {
        Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
        Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List);
        mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
        // An empty response list fails here with an IndexOutOfBoundsException before the type
        // check is made.
        Preconditions
                .checkArgument(mApiResponses.get(0) instanceof ListCouponResponse
                        || mApiResponses.get(0) instanceof ListFollowedMerchantResponse
                        || mApiResponses.get(0) instanceof ListLoyaltyProgramResponse || mApiResponses
                        .get(0) instanceof GetLoyaltyProgramResponse);
        if (mApiResponses.get(0) instanceof ListCouponResponse) {
            List<Coupon> tmpCouponList = ((ListCouponResponse) mApiResponses.get(0)).getCoupons();
            quantityCountList = ((ListCouponResponse) mApiResponses.get(0)).getCouponQuantityCount();
            couponList.clear();
            // Expands each coupon by its count: coupons [A, B] with counts [2, 1] give couponList
            // [A, A, B], and a count of 0 drops that coupon. The counts list drives the loop, so
            // the coupons list must be at least as long as it.
            for (int i = 0; i < quantityCountList.size(); i++) {
                for (int j = 0; j < quantityCountList.get(i); j++) {
                    couponList.add(tmpCouponList.get(i));
                }
            }
        } else if (mApiResponses.get(0) instanceof ListFollowedMerchantResponse) {
            followedMerchantList.clear();
            followedMerchantList.addAll(((ListFollowedMerchantResponse) mApiResponses.get(0))
                    .getFollowedMerchants());
            // Followed merchants and their available coupon counts end up in parallel lists
            // indexed alike.
            quantityCountList = ((ListFollowedMerchantResponse) mApiResponses.get(0))
                    .getAvailableCouponCount();
        } else if (mApiResponses.get(0) instanceof ListLoyaltyProgramResponse) {
            // Unlike the other branches, this replaces the list reference rather than clearing and
            // refilling it, so an adapter still holding the previous list keeps showing the old
            // data.
            loyaltyProgramList = ((ListLoyaltyProgramResponse) mApiResponses.get(0))
                    .getLoyaltyPrograms();
            quantityCountList = ((ListLoyaltyProgramResponse) mApiResponses.get(0))
                    .getAvailableCouponCount();
        } else if (mApiResponses.get(0) instanceof GetLoyaltyProgramResponse) {
            // This branch edits the membership tab's adapter in place instead of refilling a list,
            // so listView must already be that tab's list.
            GetLoyaltyProgramResponse glpr = (GetLoyaltyProgramResponse) mApiResponses.get(0);
            updateUI(glpr.getLoyaltyProgram());
        }
    }

    /**
     * Get the list of Coupon
     */
    protected void getCouponList() {
        // The result comes back to onActivityResult with request code 7, which hands it to the
        // coupon tab.
        GeneralApiTask task = new GeneralApiTask(PrivilegeRESTServiceInfoFactory
                .listCouponsInfo(new ListCouponRequest()));
        UiService.startProcessingActivity(getActivity(), task, "mApiResponses", 7);
    }

    /**
     * Get the list of Followed Merchant
     */
    protected void getFollowedMerchantList() {
        LocationManager_ locationManager = LocationManager_.getInstance_(getActivity());
        ListFollowedMerchantRequest request = new ListFollowedMerchantRequest();
        // The request carries the current geolocation that LocationManager_ tracks while the
        // fragment is resumed; its result returns with request code 8.
        request.setGeoLocation(locationManager.getCurrentGeoLocation());
        GeneralApiTask task = new GeneralApiTask(PrivilegeRESTServiceInfoFactory
                .listFollowedMerchantsInfo(request));
        UiService.startProcessingActivity(getActivity(), task, "mApiResponses", 8);
    }

    /**
     * Get the list of Loyalty Program
     */
    protected void getLoyaltyList() {
        // Only memberships already added or still pending as invitations are requested; the result
        // returns with request code 9.
        List<LoyaltyProgramStatus> lpss = new ArrayList<LoyaltyProgramStatus>();
        lpss.add(LoyaltyProgramStatus.ADDED);
        lpss.add(LoyaltyProgramStatus.INVITED);
        ListLoyaltyProgramRequest llpr = new ListLoyaltyProgramRequest();
        llpr.setFilterStatuses(lpss);
        GeneralApiTask task = new GeneralApiTask(PrivilegeRESTServiceInfoFactory
                .listLoyaltyProgramsInfo(llpr));
        UiService.startProcessingActivity(getActivity(), task, "mApiResponses", 9);
    }

    @AfterViews
    protected void showFirstTab() {
        // Runs after the injected views are bound, so viewPagerCoupons and galleryTop exist here;
        // couponsListHelperManager must already have been built in onCreate.
        pagerAdapter = new CouponsPagerAdapter(getChildFragmentManager(), getActivity());
        viewPagerCoupons.setAdapter(pagerAdapter);
        // With three pages, an offscreen limit of 2 keeps every tab's page alive from any
        // position, so no tab's list is destroyed when another tab is shown.
        viewPagerCoupons.setOffscreenPageLimit(2);
        viewPagerCoupons.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected (int i) {
                // Keeps the top Gallery on the same index as the swiped page; the Gallery's own
                // listener then sets the pager to the page it already shows.
                galleryTop.setSelection(i);
            }

            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged (int i) {
            }
        });
        // Starts loading the tabs' data; each request's result arrives later in onActivityResult
        // under its request code.
        couponsListHelperManager.startLoadingTransactions(viewPagerCoupons);
        setHasOptionsMenu(true);
        // Gallery positions map one-to-one to tab indexes because TopMenuAdapter lists its labels
        // in tab order.
        galleryTop.setAdapter(new TopMenuAdapter(getActivity()));
        galleryTop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected (AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                viewPagerCoupons.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // A ZnapException carried in the result data is handled first; the result is processed and
        // passed to the superclass only when handleZnapException returns false.
        ZnapException exception = getZnapException(data);
        if (!handleZnapException(exception)) {
            // Each list-loading code first points listView at its tab's list, because
            // continueLoadingTransactions receives that view and updateUI reads the same field.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 7: // Coupon list
                        listView = CouponsPagerAdapter
                                .getListViewByPageIndex(viewPagerCoupons, TAB_COUPON);
                        couponsListHelperManager.continueLoadingTransactions(requestCode,
                                resultCode, data, listView);
                        break;
                    case 8: // Followed merchant list
                        listView = CouponsPagerAdapter
                                .getListViewByPageIndex(viewPagerCoupons, TAB_COLLECTION);
                        couponsListHelperManager.continueLoadingTransactions(requestCode,
                                resultCode, data, listView);
                        break;
                    case 9: // Membership list
                        listView = CouponsPagerAdapter
                                .getListViewByPageIndex(viewPagerCoupons, TAB_MEMBERSHIP);
                        couponsListHelperManager.continueLoadingTransactions(requestCode,
                                resultCode, data, listView);
                        break;
                    // Adding a membership or accepting an invitation reloads the tabs through the
                    // manager rather than patching a single list.
                    case 10: // add Membership
                        couponsListHelperManager.startLoadingTransactions(viewPagerCoupons);
                        break;
                    case 11: // accept invitation
                        couponsListHelperManager.startLoadingTransactions(viewPagerCoupons);
                        break;
                    // Result of updateLoyaltyProgramStatus; listView is pointed at the membership
                    // tab before initResponseData reads the response data.
                    case 12: // update LoyaltyProgram Status
                        listView = CouponsPagerAdapter
                                .getListViewByPageIndex(viewPagerCoupons, TAB_MEMBERSHIP);
                        initResponseData(data);
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent) {
    }

    /**
     * Supplies the three tab labels to the top Gallery; the position alone identifies the tab.
     */
    private static class TopMenuAdapter extends BaseAdapter {

        private Context context;

        private int[] labelResourceIds = new int[] { R.string.coupons_btn_choice_coupons,
                R.string.coupons_btn_choice_collections, R.string.coupons_btn_choice_memberships };

        private TopMenuAdapter (Context context) {
            this.context = context;
        }

        @Override
        public int getCount () {
            return labelResourceIds.length;
        }

        @Override
        public Object getItem (int position) {
            // The Gallery selection listener uses only the position, so no item object is
            // returned.
            return null;
        }

        @Override
        public long getItemId (int position) {
            return position;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; a reused convertView just has its
            // label replaced.
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.gallery_item_couponmembership, null);
            }
            TextView tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            tvLabel.setText(labelResourceIds[position]);
            return convertView;
        }
    }

    /**
     * Update LoyaltyProgram's status
     * 
     * @param lp the LoyaltyProgram to be updated
     * @param lps the LoyaltyProgramStatus to set
     */
    private void updateLoyaltyProgramStatus(final LoyaltyProgram lp, final LoyaltyProgramStatus lps) {
        // Make a copy of every member field
        LoyaltyProgram lpUpdated = new LoyaltyProgram();
        // The update is sent as a fresh copy carrying the new status, so the object shown in the
        // list stays unchanged until the server's answer comes back through request code 12.
        lpUpdated.setStatus(lps);
        lpUpdated.setId(lp.getId());
        lpUpdated.setDataListSymbol(lp.getDataListSymbol());
        lpUpdated.setDataListType(lp.getDataListType());
        lpUpdated.setMembershipNumber(lp.getMembershipNumber());
        lpUpdated.setMerchantId(lp.getMerchantId());
        lpUpdated.setMerchantName(lp.getMerchantName());
        lpUpdated.setName(lp.getName());
        lpUpdated.setPushNotification(lp.getPushNotification());

        UpdateLoyaltyProgramRequest ulpr = new UpdateLoyaltyProgramRequest();
        ulpr.setLoyaltyProgram(lpUpdated);
        RsApiServiceInfo rasi = PrivilegeRESTServiceInfoFactory.updateLoyaltyProgramInfo(ulpr);
        RsApiServiceTask rast = new RsApiServiceTask(rasi);
        // Runs through PmaMasterHelperImpl_ and returns to onActivityResult with request code 12.
        PmaMasterHelperImpl_.getInstance_(getActivity()).startProcessingActivity(rast,
                "mApiResponses", 12);
    }

    /**
     * Show the selected LoyaltyProgram by loading it and redirecting to CouponsActivity
     * 
     * @param obj LoyaltyProgram or external token, to be viewed
     */
    private void viewLoyaltyProgram(Object obj) {
        // Accepts either an external token string or a LoyaltyProgram; anything else fails the
        // state check.
        Preconditions.checkState(obj instanceof String || obj instanceof LoyaltyProgram);

        Intent intent = new Intent(getActivity(), CouponsActivity_.class);
        GetLoyaltyProgramRequest glpr = new GetLoyaltyProgramRequest();
        // A token alone identifies the program; otherwise the request is keyed by program id,
        // membership number and merchant id.
        if (obj instanceof String) {
            String token = (String) obj;
            glpr.setExternalToken(token);
        } else {
            LoyaltyProgram lp = (LoyaltyProgram) obj;
            glpr.setLoyaltyProgramID(lp.getId());
            glpr.setMembershipID(lp.getMembershipNumber());
            glpr.setMerchantID(lp.getMerchantId());
        }
        GeneralApiTask task = new GeneralApiTask(PrivilegeRESTServiceInfoFactory
                .getLoyaltyProgramInfo(glpr));
        // The CouponsActivity_ intent is passed to the processing helper along with the task,
        // under request code 13.
        PmaMasterHelperImpl_.getInstance_(getActivity()).startProcessingActivity(intent, task,
                "mApiResponses", 13);
    }

    /**
     * Update the status of specific LoyaltyProgram and refresh the UI
     */
    public void updateUI(final LoyaltyProgram newLp) {
        // Finds the first adapter entry whose id equals the new program's id; if none matches,
        // nothing changes but notifyDataSetChanged still runs. Every item is cast to
        // LoyaltyProgram, so listView must be showing the membership tab.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            LoyaltyProgram oldLp = (LoyaltyProgram) listView.getAdapter().getItem(i);
            if (oldLp.getId().equals(newLp.getId())) {
                // Check whether the new LoyaltyProgram has been Rejected
                // If yes, remove from list.
                if (newLp.getStatus().equals(LoyaltyProgramStatus.REJECTED)) {
                    // Removes index i from both of membershipListAdapter's lists so programs and
                    // counts stay aligned; the loop breaks right after, so the shifted indexes are
                    // not revisited.
                    membershipListAdapter.getLoyaltyProgram().remove(i);
                    membershipListAdapter.getQuantityCounts().remove(i);
                } else {
                    // Make a copy of every member field
                    oldLp.setStatus(newLp.getStatus());
                    // Fields are copied into the existing object instead of replacing it, so the
                    // adapter's list keeps the same reference.
                    oldLp.setId(newLp.getId());
                    oldLp.setDataListSymbol(newLp.getDataListSymbol());
                    oldLp.setDataListType(newLp.getDataListType());
                    oldLp.setMembershipNumber(newLp.getMembershipNumber());
                    oldLp.setMerchantId(newLp.getMerchantId());
                    oldLp.setMerchantName(newLp.getMerchantName());
                    oldLp.setName(newLp.getName());
                    oldLp.setPushNotification(newLp.getPushNotification());
                }
                break;
            }
        }

        // Refresh UI by notifying the observer that underlying data has changed
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Switches between listView and the coupon empty-state layout; the membership empty-state
     * layout is hidden in both cases.
     */
    private void initCouponLayout (boolean hasCoupon) {
        if (hasCoupon) {
            listView.setVisibility(View.VISIBLE);
            layoutNoCoupons.setVisibility(View.GONE);
            layoutNoMemberships.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            layoutNoCoupons.setVisibility(View.VISIBLE);
            layoutNoMemberships.setVisibility(View.GONE);
        }
    }

    /**
     * Collections share the coupon empty-state layout.
     */
    private void initCollectionLayout (boolean hasCollection) {
        initCouponLayout(hasCollection);
    }

    /**
     * Same as initCouponLayout, but shows the membership empty-state layout when there is nothing
     * to list.
     */
    private void initMemebershipLayout (boolean hasMemembership) {
        if (hasMemembership) {
            listView.setVisibility(View.VISIBLE);
            layoutNoCoupons.setVisibility(View.GONE);
            layoutNoMemberships.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            layoutNoCoupons.setVisibility(View.GONE);
            layoutNoMemberships.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists followed merchants with their available coupon counts; merchantList and quantityCount
     * are parallel, so quantityCount must be at least as long as merchantList or getView fails.
     */
    public class FollowedMerchantListAdapter extends BaseAdapter {

        private final String TAG = FollowedMerchantListAdapter.class.getSimpleName();

        protected List<Merchant> merchantList;

        private List<Integer> quantityCount;

        public FollowedMerchantListAdapter (List<Merchant> merchantList, List<Integer> quantityCount) {
            this.merchantList = merchantList;
            this.quantityCount = quantityCount;
        }

        @Override
        public int getCount () {
            return merchantList.size();
        }

        @Override
        public Merchant getItem (int i) {
            return merchantList.get(i);
        }

        @Override
        public long getItemId (int i) {
            return i;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = FollowedMerchantCell_.build(parent.getContext());
            }
            // The cast holds for reused views because this adapter only ever creates
            // FollowedMerchantCell views.
            FollowedMerchantCell cell = (FollowedMerchantCell) convertView;
            cell.setExpandable(true);
            // The merchant is bound together with the coupon count at the same position.
            cell.bind(FollowedMerchantCellData.convert(getItem(position), quantityCount
                    .get(position)));

            return convertView;
        }
    }

    /**
     * Lists loyalty programs with their coupon counts in parallel lists; getLoyaltyProgram and
     * getQuantityCounts return the live lists, so updateUI can remove one entry from both.
     */
    public class MembershipListAdapter extends BaseAdapter {

        private final String TAG = MembershipListAdapter.class.getSimpleName();

        protected List<LoyaltyProgram> loyaltyProgramList;

        private List<Integer> quantityCount;

        public MembershipListAdapter (List<LoyaltyProgram> loyaltyProgramList,
                List<Integer> quantityCount) {
            this.loyaltyProgramList = loyaltyProgramList;
            this.quantityCount = quantityCount;
        }

        @Override
        public int getCount () {
            return loyaltyProgramList.size();
        }

        @Override
        public LoyaltyProgram getItem (int i) {
            return loyaltyProgramList.get(i);
        }

        @Override
        public long getItemId (int i) {
            return i;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = MembershipCell_.build(parent.getContext());
            }
            MembershipCell cell = (MembershipCell) convertView;
            cell.setExpandable(true);
            // Binds the program at this position together with the count at the same index.
            cell.bind(MembershipCellData.convert(getItem(position), quantityCount.get(position)));

            return convertView;
        }

        public List<LoyaltyProgram> getLoyaltyProgram () {
            return loyaltyProgramList;
        }

        public List<Integer> getQuantityCounts () {
            return quantityCount;
        }
    }

}
