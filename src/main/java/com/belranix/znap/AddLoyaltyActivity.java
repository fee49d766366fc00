/*
 * Screen where the user enters a membership number for a loyalty program and submits it. It
 * receives a list of API responses as an extra. updateUI uses the first response when it is a
 * ListLoyaltyProgramResponse, shows the first program's merchant and the program list, and wires
 * the bottom button. The button marks the selected program as added with the typed number, then
 * hands an add request and a coupons-screen intent to startProcessingActivity. A RESULT_OK from
 * that step finishes this screen with RESULT_OK; an empty or null program list closes it at once
 * with RESULT_CANCELED.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.widget.cell.ListLoyaltyProgramCell;
import com.belranix.znap.core.widget.cell.ListLoyaltyProgramCellData;
import com.belranix.znap.core.widget.cell.MerchantCell;
import com.belranix.znap.core.widget.cell.MerchantCellData;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class AddLoyaltyActivity extends NeoZnapHelpBaseActivity {
    private static final int REQUEST_ADD = 0;

    /**
     * Injected from the extra named after the field, mApiResponses, the same key this screen uses
     * when it starts the next step.
     */
    @Extra
    protected List<ZnapResponse> mApiResponses;

    @ViewById
    protected TextView mBrandName;

    @ViewById
    protected EditText mMembershipNumberInput;

    @ViewById
    protected MerchantCell mMerchantHeader;

    @ViewById
    protected ListLoyaltyProgramCell mLoyaltyProgramsListCell;

    public AddLoyaltyActivity() {
        super(R.layout.screen_add_loyalty, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void updateUI() {
        // Any other type of first response leaves the screen with no data and no add button.
        if(mApiResponses.get(0) instanceof ListLoyaltyProgramResponse)
        {
            ListLoyaltyProgramResponse llpr = (ListLoyaltyProgramResponse) mApiResponses.get(0);
            List<LoyaltyProgram> loyaltyProgramList = llpr.getLoyaltyPrograms();

            if(loyaltyProgramList != null && loyaltyProgramList.size() != 0) {
                // The merchant header uses only the first program's merchant name, with an empty
                // second field.
                final LoyaltyProgram mLoyaltyProgram = loyaltyProgramList.get(0);

                mMerchantHeader.setData(new MerchantCellData(mLoyaltyProgram.getMerchantName(), ""));
                mMerchantHeader.updateUI();


                mLoyaltyProgramsListCell.setData(new ListLoyaltyProgramCellData(loyaltyProgramList));
                mLoyaltyProgramsListCell.updateUI();

                initBottomButton(R.string.loyalty_loyaltycard_btn_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is read at click time, so the user can change it before
                        // tapping.
                        LoyaltyProgram lp = AddLoyaltyActivity.this.mLoyaltyProgramsListCell.getSelected();
                        Intent intent = new Intent(AddLoyaltyActivity.this, CouponsActivity_.class);
                        intent.putExtra("mIsUpdated", Boolean.TRUE);


                        // The selected program object itself is updated before it is wrapped in
                        // the request.
                        lp.setStatus(LoyaltyProgramStatus.ADDED);
                        lp.setMembershipNumber(mMembershipNumberInput.getText().toString());

                        UpdateLoyaltyProgramRequest ulpr = new UpdateLoyaltyProgramRequest();
                        ulpr.setLoyaltyProgram(lp);
                        RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.addLoyaltyProgramInfo(ulpr);
                        RsApiServiceTask rast = new RsApiServiceTask(info);

                        AddLoyaltyActivity.this.startProcessingActivity(intent, rast,
                                "mApiResponses", REQUEST_ADD);
                    }
                });

                setLastEditText(R.id.mMembershipNumberInput);
            }
            else{
                this.setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Title and help button are set in onResume, so they are applied again each time the
        // screen comes back to the foreground.
        initTitle(
                getString(R.string.loyalty_loyaltycards_detail_header),
                0,
                R.drawable.btn_help,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleHelp();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful add closes this screen; any other result goes to the base class.
        if (requestCode == REQUEST_ADD
                && resultCode == Activity.RESULT_OK) {
           setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
