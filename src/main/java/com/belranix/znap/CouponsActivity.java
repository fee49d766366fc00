/*
 * Shows the coupons of either a followed merchant or a loyalty program, with a header of toggle
 * cells that send update requests. The type of the first response in mApiResponses decides which
 * of the two it shows. Each toggle and each coupon check first updates the shared model or the
 * coupon-id lists, then hands an RsApiServiceTask to startProcessingActivity under its own request
 * code. onActivityResult routes the returned responses by that code: push and follow results set
 * mIsUpdated, and a successful follow change closes the screen with RESULT_OK.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.UpdateFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.FollowedMerchant;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCell;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCellData;
import com.belranix.znap.widgets.cell.v2.MembershipCell;
import com.belranix.znap.widgets.cell.v2.MembershipCellData;
import com.belranix.znap.widgets.cell.v2.ToggleButtonCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_coupons)
public class CouponsActivity extends PmaBaseActivity {

    public static final String IS_UPDATED = "mIsUpdated";

    /*
    * Constants Defined
    * */
    private static final int REQUEST_UPDATE_PUSH = 0;
    /**
     * Codes 0 to 3 are matched in onActivityResult; code 0 is shared by the merchant and loyalty
     * push toggles, so both take the same result path.
     */
    private static final int REQUEST_ADD_COUPON = 1;
    private static final int REQUEST_VIEW_COUPON = 2;
    private static final int REQUEST_UPDATE_FOLLOWING = 3;

    // Resource String
    @StringRes
    @NotNull
    protected String toast_coupon_added;

    @ViewById
    protected ListView listView;

    /*
    * Map to keep track of Added Coupons
    * */
    private HashMap<Long, Boolean> usedCouponMap = new HashMap<>();

    /*
    * List to manipulate Added Coupons
    * */
    private List<Long> mCouponsToBeAdded = new ArrayList<Long>();
    /**
     * Replaced on each check with the list the adapter passes back to onCheckListener.
     */
    private List<Long> mCouponsAdded = new ArrayList<Long>();

    /*
    * CouponAvailableService instance from CouponAvailableServiceImpl
    * */
    @Bean(value = CouponAvailableServiceImpl.class)
    CouponAvailableService caService;

    /*
    * API responses
    * */
    @Extra
    protected List<ZnapResponse> mApiResponses;
    protected GetLoyaltyProgramResponse mLoyaltyProgramResponse;
    protected GetFollowedMerchantResponse mFollowedMerchantResponse;

    /*
    * List of coupons
    * */
    private List<Coupon> coupons;
    private View mHeaderView;

    /**
     * Starts false and becomes true after a successful push, follow or coupon-view result.
     */
    @Extra
    protected Boolean mIsUpdated = false;

    @AfterViews
    public void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the first response decides the mode: a followed-merchant response takes the first
        // branch below, and anything else leaves mFollowedMerchantResponse null, so the loyalty
        // branch runs.
        if (mApiResponses.get(0) instanceof GetLoyaltyProgramResponse) {
            mLoyaltyProgramResponse = (GetLoyaltyProgramResponse) mApiResponses.get(0);
        } else if (mApiResponses.get(0) instanceof GetFollowedMerchantResponse) {
            mFollowedMerchantResponse = (GetFollowedMerchantResponse) mApiResponses.get(0);
        }

        if (mFollowedMerchantResponse != null) {

            setHeadingBar(mFollowedMerchantResponse.getFollowedMerchant().getMerchantName());

            coupons = mFollowedMerchantResponse.getCoupons();

            mHeaderView = View.inflate(this, R.layout.header_followed_merchant, null);

            final ToggleButtonCell followingCell = (ToggleButtonCell) mHeaderView.findViewById(R.id.mFollow);
            followingCell.setListener(new ToggleButtonCell.OnToggleListener() {
                @Override
                public void onToggle(boolean toggle) {

                    FollowedMerchant fm = mFollowedMerchantResponse.getFollowedMerchant();

                    // A request is sent only when the new state differs from the model, so
                    // reporting the current value again makes no call.
                    if (toggle != fm.getFollowing()) {

                        // The shared FollowedMerchant is changed before the request, so
                        // togglePushCheckBoxVisibility reads the new following flag once the
                        // result arrives.
                        fm.setFollowing(toggle);

                        UpdateFollowedMerchantRequest ufmr = new UpdateFollowedMerchantRequest();
                        ufmr.setFollowedMerchant(fm);

                        RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.updateFollowedMerchantInfo(ufmr);
                        RsApiServiceTask rast = new RsApiServiceTask(info);

                        // The reply is handled under REQUEST_UPDATE_FOLLOWING in onActivityResult,
                        // and on success that closes this screen.
                        startProcessingActivity(rast, "mApiResponses", REQUEST_UPDATE_FOLLOWING);
                    }
                }
            });

            FollowedMerchantCell merchantCell = (FollowedMerchantCell) mHeaderView.findViewById(R.id.mMerchantHeader);
            merchantCell.showDetailedView(true);
            FollowedMerchantCellData mcd = new FollowedMerchantCellData();
            mcd.setMerchant(mFollowedMerchantResponse.getFollowedMerchant());
            merchantCell.bind(mcd);
            merchantCell.withWhiteBackground();

            final ToggleButtonCell pushCell = (ToggleButtonCell) mHeaderView.findViewById(R.id.mPush);

            // The push row is shown only while the merchant is followed;
            // togglePushCheckBoxVisibility repeats this check after each update.
            if (mFollowedMerchantResponse.getFollowedMerchant().getFollowing()) {
                pushCell.setVisibility(View.VISIBLE);
            } else {
                pushCell.setVisibility(View.GONE);
            }

            pushCell.setListener(new ToggleButtonCell.OnToggleListener() {

                @Override
                public void onToggle(boolean toggle) {

                    FollowedMerchant fm = mFollowedMerchantResponse.getFollowedMerchant();

                    if (toggle != fm.getPushNotification()) {
                        fm.setPushNotification(toggle);

                        UpdateFollowedMerchantRequest ufmr = new UpdateFollowedMerchantRequest();
                        ufmr.setFollowedMerchant(fm);

                        RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.updateFollowedMerchantInfo(ufmr);
                        RsApiServiceTask rast = new RsApiServiceTask(info);

                        // Uses the push request code, so a successful result only refreshes the
                        // row visibility and marks the screen as updated.
                        startProcessingActivity(rast, "mApiResponses", REQUEST_UPDATE_PUSH);
                    }
                }
            });

            // The initial toggle states come from the model and are set after both listeners are
            // attached.
            followingCell.setData(new ToggleButtonCell.ToggleCellData(getString(R.string.coupons_label_listed_in_collections), mFollowedMerchantResponse.getFollowedMerchant().getFollowing()));
            pushCell.setData(new ToggleButtonCell.ToggleCellData(getString(R.string.coupons_label_push_notification), mFollowedMerchantResponse.getFollowedMerchant().getPushNotification()));

        } else {

            // Reached whenever no followed-merchant response was found, so mLoyaltyProgramResponse
            // must be set on this path.
            coupons = mLoyaltyProgramResponse.getCoupons();

            mHeaderView = View.inflate(this, R.layout.header_loyalty_program, null);

            setHeadingBar(mLoyaltyProgramResponse.getLoyaltyProgram().getName());
            MembershipCell membershipCell = (MembershipCell) mHeaderView.findViewById(R.id.mMembershipHeader);
            MembershipCellData mcd = new MembershipCellData();
            mcd.setLoyaltyProgram(mLoyaltyProgramResponse.getLoyaltyProgram());
            membershipCell.bind(mcd);
            membershipCell.withWhiteBackground();

            final ToggleButtonCell pushCell = (ToggleButtonCell) mHeaderView.findViewById(R.id.mPush);
            // Unlike the merchant header, this push row is always visible, because this branch has
            // no follow flag to check.
            pushCell.setVisibility(View.VISIBLE);
            pushCell.setListener(new ToggleButtonCell.OnToggleListener() {

                @Override
                public void onToggle(boolean toggle) {

                    LoyaltyProgram lp = mLoyaltyProgramResponse.getLoyaltyProgram();

                    if (toggle != lp.getPushNotification()) {
                        // The same in-place update before the request as in the merchant branch,
                        // and the result shares REQUEST_UPDATE_PUSH.
                        lp.setPushNotification(toggle);

                        UpdateLoyaltyProgramRequest ulpr = new UpdateLoyaltyProgramRequest();
                        ulpr.setLoyaltyProgram(lp);

                        RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.updateLoyaltyProgramInfo(ulpr);
                        RsApiServiceTask rast = new RsApiServiceTask(info);

                        startProcessingActivity(rast, "mApiResponses", REQUEST_UPDATE_PUSH);
                    }
                }
            });

            pushCell.setData(new ToggleButtonCell.ToggleCellData(getString(R.string.coupons_label_push_notification), mLoyaltyProgramResponse.getLoyaltyProgram().getPushNotification()));
        }

        // Adding the header shifts every coupon row down by one position, and the click listener
        // below undoes that shift.
        listView.addHeaderView(mHeaderView);

        CouponListAdapter cla = new CouponListAdapter(this, coupons, mCouponsToBeAdded, mCouponsAdded);
        cla.setCheckable(true, new CouponListAdapter.OnCheckListener() {

            @Override
            public void onCheckListener(Coupon c, List<Long> aCouponsAdded) {
                // Each check sends exactly one coupon: the pending list and usedCouponMap are
                // emptied and then hold only this coupon's id, so a request never carries earlier
                // picks.
                mCouponsToBeAdded.clear();
                usedCouponMap.clear();
                mCouponsAdded = aCouponsAdded;

                usedCouponMap.put(c.getId(), true);
                mCouponsToBeAdded.add(c.getId());

                AddCouponRequest acr = new AddCouponRequest();
                acr.setCouponIDList(mCouponsToBeAdded);

                RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.addCouponInfo(acr);
                RsApiServiceTask rast = new RsApiServiceTask(info);

                // The AddCouponResponse is applied in onActivityResult to the same coupons list
                // the adapter was built with.
                startProcessingActivity(rast, "mApiResponses", REQUEST_ADD_COUPON);
            }
        });
        listView.setAdapter(cla);


        /*
        * Perform click events based on click position on listView
        * */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position 0 is the header view
                if (position != 0) {
                    // For example, tapping the third coupon row gives position 3, which maps to
                    // coupons.get(2). The detail screen is started without a request code, so its
                    // outcome does not reach onActivityResult.
                    Intent intent = new Intent(getApplicationContext(), CouponDetailActivity_.class);
                    intent.putExtra("coupon", (Serializable) coupons.get(position - 1));
                    intent.putExtra("isCouponAdded", false);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any error carried by the result goes to handleZnapException first; request codes are
        // handled only when that call returns false.
        ZnapException exception = getZnapException(data);

        if (!handleZnapException(exception)) {

            if (requestCode == REQUEST_ADD_COUPON) {

                if (resultCode == Activity.RESULT_OK) {
                    // Ensure fields to be mandatory
                    Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
                    // The extra must be a list whose first item is an AddCouponResponse before it
                    // replaces mApiResponses.
                    Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);
                    mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");

                    Preconditions.checkArgument(mApiResponses.get(0) instanceof AddCouponResponse);
                    AddCouponResponse response = (AddCouponResponse) mApiResponses.get(0);
                    caService.handleAddCouponResponse(response, coupons);
                }

            } else if (requestCode == REQUEST_UPDATE_PUSH) {

                if (resultCode == Activity.RESULT_OK) {
                    togglePushCheckBoxVisibility();
                }

            } else if (requestCode == REQUEST_VIEW_COUPON) {

                if (resultCode == Activity.RESULT_OK) {
                    mIsUpdated = true;
                }

            } else if (requestCode == REQUEST_UPDATE_FOLLOWING) {

                if (resultCode == Activity.RESULT_OK) {
                    togglePushCheckBoxVisibility();

                    // A successful follow change returns RESULT_OK to the caller and closes this
                    // screen.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            } else {

                // Request codes not listed above fall through to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Refreshes the push row from the model, which the listener has already updated. For a loyalty
     * program only the flag is set, since that push row is always visible.
     */
    private void togglePushCheckBoxVisibility() {

        if (mFollowedMerchantResponse != null) {
            if (!mFollowedMerchantResponse.getFollowedMerchant().getFollowing()) {
                mHeaderView.findViewById(R.id.mPush).setVisibility(View.GONE);
            } else {
                mHeaderView.findViewById(R.id.mPush).setVisibility(View.VISIBLE);
            }
        }
        mIsUpdated = true;
    }
}
