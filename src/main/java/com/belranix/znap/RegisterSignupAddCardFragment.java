/*
 * Collects a credit card and a billing address during sign-up, submits them as an external
 * account, stores the card's secure code against the returned pay code, and then either starts
 * verification or reports to the host that sign-up is complete. initState builds the address cell
 * data from fragment arguments. setLayout binds that data, prefills the card from the activity
 * intent, and makes the address cell open an address picker. The menu action validates the card
 * and sends an AddAccountRequest, and onActivityResult dispatches on the request code. When
 * isTaiwanCor() is true the billing address is optional. The host activity must implement
 * OnSignupCompleteInterface.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralvatec.barcode.frag.libv2.BarcodeFragment;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AccountUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;


@EFragment(R.layout.fragment_signup_add_card)
public class RegisterSignupAddCardFragment extends PmaBaseFragment {

    private static final String TAG = RegisterSignupAddCardFragment.class.getSimpleName();

    @ViewById
    protected PowaLabelInput li_credit_card_num;

    @ViewById
    protected CreditCardViewHolder creditCardViewHolder;


    @ViewById
    protected AddressCell address_cell;

    // callback to handle next button click event
    OnSignupCompleteInterface onSignupCompleteInterface;

    /**
     * Billing address passed in through the "address" argument; it is null when the fragment has
     * no arguments.
     */
    Address mAddress;
    /**
     * The single cell-data object bound to address_cell; address-picker results update it in
     * place, and the submit step reads the address back from the cell.
     */
    AddressCellData mAddressCellData;

    protected BarcodeFragment bf = new BarcodeFragment();

    /**
     * Name of the activity intent extra that setLayout reads the prefill account from.
     */
    public final static String PREFILL_ACC = "mPrefillAccount";

    @StringRes
    @NotNull
    protected String account_new_cc_paragraph_2_billaddress;

    @StringRes
    @NotNull
    protected String topheader_done;

    @StringRes
    @NotNull
    protected String setting_address_header;

    /**
     * Account read from the activity intent in setLayout; when it is non-null, the card fields are
     * prefilled from it.
     */
    protected AccountDetail mPrefillAccount;
    protected Boolean mIsFromPayment = false;

    @ViewById
    protected PowaLabelInput li_nickname;

    @ViewById
    protected PowaLabelInput li_name_on_card;
    @ViewById
    protected PowaLabelInput li_expire_date;
    
    
    /**
     * Request codes that onActivityResult switches on; each must stay distinct so that a result is
     * routed to the right branch.
     */
    protected final static int REQUEST_ADD_CARD = 0;
    protected final static int REQUEST_TOOLTIP_BILLING = 1;
    protected final static int REQUEST_TOOLTIP_SECURITY_CODE = 2;
    protected final static int REQUEST_ADDRESS = 3;
    protected final static int REQUEST_VERIFY_ACCOUNT = 4;

    /**
     * Receives the account detail before the verification redirect in proceedNextScreen.
     */
    @Bean
    protected AccountService mAccountService;

    @AfterInject
    protected void initState() {
        // Arguments are optional. Without them, mAddress stays null and the cell is bound with
        // empty data.
        mAddressCellData = new AddressCellData();
        if (getArguments() != null) {
            // The cell data refers to the same Address object as mAddress rather than to a copy
            // made here.
            mAddress = (Address) getArguments().getSerializable("address");

            mAddressCellData.setAddress(mAddress);


        }
    }





    private void onBottomButtonClick() {
        try {
            // On a validation failure the error is shown and nothing is submitted.
            creditCardViewHolder.validateUserInput();
        }catch (UiInputException e){
            handleUiInputException(e);
            return;
        }

        AccountDetail accDetail = creditCardViewHolder.getAccountDetail();
        AddressCellData data = (AddressCellData) address_cell.getCellData();
        // Reads the address from the cell's current data, so a selection made in the address
        // picker is what gets submitted.
        Address billingAddress = data.getAddress();

        if(billingAddress != null) {
            // Only the address ID is copied into a new Address, so the request refers to the saved
            // address instead of sending its fields.
            Address billingAddressStub = new Address();
            billingAddressStub.setAddressID(billingAddress.getAddressID());
            
            // When an ID is present the stub is attached to the card. Without one, an
            // IllegalStateException is thrown unless isTaiwanCor() is true. For example, an empty
            // picker selection under isTaiwanCor() leaves a blank Address with a null ID, and the
            // card is sent with no address.
            if (billingAddressStub != null && billingAddressStub.getAddressID() != null) {
                accDetail.setAddress(billingAddressStub);
            }else if(! ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor()){
                throw new IllegalStateException("billing address not selected");
            }

            AddAccountRequest request = new AddAccountRequest();
            request.setAccountDetail(accDetail);

            GeneralApiTask api = new GeneralApiTask(AccountRESTServiceInfoFactory.addExternalAccountInfo(request));
            startProcessingActivity(api, "mApiResponses", REQUEST_ADD_CARD);
        }else if(ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor()) {
            AddAccountRequest request = new AddAccountRequest();
            request.setAccountDetail(accDetail);

            GeneralApiTask api = new GeneralApiTask(AccountRESTServiceInfoFactory.addExternalAccountInfo(request));
            startProcessingActivity(api, "mApiResponses", REQUEST_ADD_CARD);
        }else {
            ToastUtils.makeText(getActivity(),"billing address not selected", Toast.LENGTH_LONG).show();
        }


    }


    @AfterViews
    protected void setLayout() {
        setHasOptionsMenu(true);

        // The isTaiwanCor() flag is passed to the cell header together with the billing-address
        // text, and the cell is then bound to the data prepared in initState.
        address_cell.setWithHeader(true, account_new_cc_paragraph_2_billaddress, ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor(), null);
        address_cell.bind(mAddressCellData);



        // The security-code tooltip result will arrive with this request code.
        creditCardViewHolder.setRequestCodeToolTips(REQUEST_TOOLTIP_SECURITY_CODE);

        // The prefill account comes from the host activity's intent, not from the fragment
        // arguments.
        mPrefillAccount = (AccountDetail) getActivity().getIntent().getSerializableExtra(PREFILL_ACC);


        if (mPrefillAccount != null) {
            creditCardViewHolder.prefill(mPrefillAccount);
        }


        address_cell.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The picker's result returns with REQUEST_ADDRESS and updates mAddressCellData in
                // onActivityResult.
                PowaSelectAddressActivity.startProcessing(getActivity(), REQUEST_ADDRESS, setting_address_header, null);
            }
        });
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem menuItem = menu.findItem(R.id.actionbar_button);
        // The title is lowercased and then capitalized, so "DONE" becomes "Done".
        menuItem.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Click(R.id.btn_left)
    protected void onSkipClick() {
        onSignupCompleteInterface.onAddCardSkipped();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the interface fails here at attach time.
            onSignupCompleteInterface = (OnSignupCompleteInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement mOnNextClickedInterface");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An error carried in the result data takes priority; when it is handled, the method
        // stops.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        // The address cell gets the first chance at every result; if it consumes one, the switch
        // and super.onActivityResult are skipped.
        if(address_cell.onAddressAddedActivityResult(requestCode, resultCode, data)){
            return;
        }else {
            switch (requestCode) {
                case REQUEST_ADD_CARD:
                    if (Activity.RESULT_OK == resultCode) {

                        // Only the first response is inspected to decide whether verification is
                        // required.
                        List<AddAccountResponse> aaResponses = (List<AddAccountResponse>) data.getSerializableExtra("mApiResponses");
                        AddAccountResponse aaResponse = aaResponses.get(0);

                        // The secure code is stored before branching, so it is kept whether or not
                        // verification follows.
                        storeSecureCode(data);
                        if (AccountUtils.isVerificationRequired(getActivity(), aaResponse)){
                            proceedNextScreen(data);
                            
                        }else {
                            onSignupCompleteInterface.onSignUpCompletedScreen(data);
                        }

                    }
                    break;
                case REQUEST_ADDRESS:
                    if (Activity.RESULT_OK == resultCode) {
                        // When isTaiwanCor() is true and nothing was picked, the cell's address is
                        // replaced with a blank Address that has no ID. Otherwise the first
                        // selected item becomes the billing address on the shared cell data.
                        if(ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor() && PowaPickChoiceActivity.getSelectedItem(data).size() == 0 ){
                            ((AddressCellData)address_cell.getCellData()).setAddress(new Address());
                            
                        }else {
                        
                        Address address = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                        mAddressCellData.setAddress(address);
                        }
                    }
                    break;
                case REQUEST_VERIFY_ACCOUNT:
                    // The verification screen's result completes sign-up whatever its result code
                    // is.
                    onSignupCompleteInterface.onSignUpCompletedScreen(data);
                    break;


            }
            // Reached for every result that the address cell did not consume.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Reads the same response list again and maps its pay code to the CVV currently held by the
     * card view holder.
     */
    private void storeSecureCode(Intent data) {
        List<AddAccountResponse> aaResponses = (List<AddAccountResponse>) data.getSerializableExtra("mApiResponses");
        AddAccountResponse aaResponse = aaResponses.get(0);

        String payCode = aaResponse.getPayCode();

        String cvc = creditCardViewHolder.getAccountDetail().getSecureCode();
        
        CvvManager.getInstance(getActivity()).putCvv(payCode, cvc);
    }

    /**
     * Copies the verification fields from the add-account response onto the card's account detail,
     * gives it to mAccountService, and redirects with REQUEST_VERIFY_ACCOUNT so the outcome comes
     * back to onActivityResult.
     */
    private void proceedNextScreen(Intent data) {
        List<AddAccountResponse> aaResponses = (List<AddAccountResponse>) data.getSerializableExtra("mApiResponses");
        AddAccountResponse aaResponse = aaResponses.get(0);

        AccountDetail accDetail = creditCardViewHolder.getAccountDetail();
        boolean shall_send_to_email;

        accDetail.setIsTestTxnAlreadyIssued(aaResponse.getIsTestTxnAlreadyIssued());
        accDetail.setSendTestTxnAttemptLeft(aaResponse.getSendTestTxnAttemptLeft());
        accDetail.setAccountVerificationStatus(aaResponse.getVerificationStatus());
        accDetail.setPossibleVerificationTypes(aaResponse.getPossibleVerificationTypes());
        accDetail.setPayCode(aaResponse.getPayCode());

        // Email delivery is requested only when no test transaction has been issued; for example,
        // getIsTestTxnAlreadyIssued() returning false gives true.
        shall_send_to_email = ! aaResponse.getIsTestTxnAlreadyIssued();

        mAccountService.setAccountDetail(accDetail);
        mAccountService.verificationPageRedirection(REQUEST_VERIFY_ACCOUNT, shall_send_to_email, false);
    }



    /**
     * Implemented by the host activity, which is told either that sign-up finished, with the
     * result intent, or that the card step was skipped.
     */
    public interface OnSignupCompleteInterface {

        void onSignUpCompletedScreen(Intent data);

        void onAddCardSkipped();
    }
}
