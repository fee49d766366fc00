/*
 * Loads the loyalty programs whose status is ADDED or INVITED through the privilege list call and
 * shows each one as an expandable membership cell. The overridden hooks give
 * TransactionBaseListHelper the request, the service info, the adapter and the readings it takes
 * from each response. getResponseItems also passes the response's available-coupon counts to the
 * adapter, so the count list and the program list line up by position. Tapping a row builds a
 * get-loyalty-program request for that program and hands it to the master helper together with an
 * intent for the coupons screen.
 */
package com.belranix.znap.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramResponse;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.znap.CouponsActivity_;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.transactionhistory.TransactionBaseListHelper;
import com.belranix.znap.widgets.BaseListAdapter;
import com.belranix.znap.widgets.cell.v2.MembershipCell;
import com.belranix.znap.widgets.cell.v2.MembershipCellData;
import com.belranix.znap.widgets.cell.v2.MembershipCell_;

import java.util.ArrayList;
import java.util.List;

public class MembershipsListHelper extends TransactionBaseListHelper<ListLoyaltyProgramRequest, ListLoyaltyProgramResponse> {
    /**
     * Kept from createListAdapter so getResponseItems can give it the coupon counts. It is null
     * until createListAdapter has run, so getResponseItems depends on that order.
     */
    private MembershipsListAdapter adapter;

    /**
     * Passed as it is to every cell in getView, so setting it later reaches only cells that are
     * bound afterwards.
     */
    private View.OnClickListener onAddClickListener;

    public MembershipsListHelper(Activity activity, AbstractMasterHelperImpl baseActivity, ListView listView, String refreshAction) {
        super(activity, baseActivity, listView, refreshAction);
    }

    /**
     * Sets the listener of an invited membership's add button, which is tagged with its program.
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    @Override
    protected ListAdapter createListAdapter() {
        adapter = new MembershipsListAdapter(activity);
        return adapter;
    }

    @Override
    protected int getRequestCodeForApiCall() {
        return REQUEST_LOYALTYPROGRAM_LISTING;
    }

    @Override
    protected void setRequestPageStartIndex(ListLoyaltyProgramRequest request, int indexToSet) {

    }

    @Override
    protected RsApiServiceInfo getRsApiServiceInfo(ListLoyaltyProgramRequest request) {
        return PrivilegeRESTServiceInfoFactory.listLoyaltyProgramsInfo(request);
    }

    @Override
    protected ListLoyaltyProgramRequest prepareRequest() {
        // The filter asks for just two statuses, ADDED and INVITED, so programs in any other
        // status are not requested.
        List<LoyaltyProgramStatus> loyaltyProgramStatuses = new ArrayList<>();
        loyaltyProgramStatuses.add(LoyaltyProgramStatus.ADDED);
        loyaltyProgramStatuses.add(LoyaltyProgramStatus.INVITED);
        ListLoyaltyProgramRequest listLoyaltyProgramRequest = new ListLoyaltyProgramRequest();
        listLoyaltyProgramRequest.setFilterStatuses(loyaltyProgramStatuses);
        return listLoyaltyProgramRequest;
    }

    @Override
    protected void displayDetails(int position) {
        @SuppressWarnings("unchecked")
        MembershipsListAdapter aSuccess = (MembershipsListAdapter) listView.getAdapter();
        LoyaltyProgram itemClick = aSuccess.getItem(position);
        Intent intent = new Intent(activity, CouponsActivity_.class);
        // The detail request carries three keys from the tapped program: its id, its membership
        // number and its merchant id.
        GetLoyaltyProgramRequest getLoyaltyProgramRequest = new GetLoyaltyProgramRequest();
        getLoyaltyProgramRequest.setLoyaltyProgramID(itemClick.getId());
        getLoyaltyProgramRequest.setMembershipID(itemClick.getMembershipNumber());
        getLoyaltyProgramRequest.setMerchantID(itemClick.getMerchantId());
        GeneralApiTask task = new GeneralApiTask(
                PrivilegeRESTServiceInfoFactory.getLoyaltyProgramInfo(getLoyaltyProgramRequest));

        // The intent and the task, which is only constructed here and not run, go together to the
        // master helper along with the key "mApiResponses" and REQUEST_LOYALTY_PROGRAM.
        PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, task, "mApiResponses", REQUEST_LOYALTY_PROGRAM);

    }

    @Override
    protected long getCurrentResponseItemsAmount(ListLoyaltyProgramResponse response) {
        return response.getLoyaltyPrograms().size();
    }

    /**
     * Returns the same count as getCurrentResponseItemsAmount, so a response with 4 programs
     * reports 4 current items and 4 total items.
     */
    @Override
    protected long getResponseTotalItemsAmount(ListLoyaltyProgramResponse response) {
        return response.getLoyaltyPrograms().size();
    }

    @Override
    protected List<LoyaltyProgram> getResponseItems(ListLoyaltyProgramResponse response) {
        // Must run before rows are drawn. getView reads the count at the same position as the
        // program, so entry i is the coupon count for program i. A null or shorter list makes
        // getView throw.
        adapter.setQuantityCount(response.getAvailableCouponCount());
        return response.getLoyaltyPrograms();
    }

    /**
     * Adapter over the fetched LoyaltyProgram items that also holds a parallel list of coupon
     * counts, indexed like the items.
     */
    private class MembershipsListAdapter extends BaseListAdapter<LoyaltyProgram> {
        private List<Integer> quantityCount;

        public MembershipsListAdapter(Context context) {
            super(context);
        }

        public void setQuantityCount(List<Integer> quantityCount) {
            this.quantityCount = quantityCount;
        }

        @Override
        public LoyaltyProgram getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Reuses a recycled cell when the list offers one and builds a new MembershipCell_
            // only otherwise. Every property is set again below, so a reused cell keeps no data
            // from its previous row.
            if (convertView == null) {
                convertView = MembershipCell_.build(context);
            }
            MembershipCell membershipCell = (MembershipCell) convertView;
            membershipCell.setExpandable(true);
            membershipCell.setRightBoxOnClickListener(onAddClickListener);
            // Pairs the program and the coupon count found at the same position, e.g. position 2
            // combines items[2] with quantityCount[2].
            membershipCell.bind(MembershipCellData.convert(this.getItem(position), quantityCount.get(position)));
            return convertView;
        }
    }
}
