package com.belranix.znap.widgets.pui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.znap.AddressChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.IDDocumentListWidget;
import com.belranix.znap.widgets.cell.v2.IDDocumentWidget;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * DynamicPuiMemberInfoViewHolder is the view holder for the PuiMember info entry. It shows
 * only the input fields requested by the PUI.
 */
@EViewGroup(R.layout.widget_pui_on_the_fly_form)
public class DynamicPuiMemberInfoViewHolder extends PuiMemberBasicInfoViewHolder {

  /**
   * These fields are filled by DynamicPuiMemberInfoViewHolder_.init_() from string resources of
   * the same name, right after the constructor chain runs and before any view is inflated.
   */
  @StringRes
  @NotNull
  protected String required_input_empty;

  @StringRes
  @NotNull
  protected String checkin_label_delivery_address;

  @StringRes
  @NotNull
  protected String checkin_label_billing_address;

  @StringRes
  @NotNull
  protected String panel_account_new_select_address_header;

  /**
   * documentListWidget, addressCell and billingAddressCell stay null until onViewChanged binds
   * them after inflation. Every method below uses them, so call them only after onFinishInflate
   * has run; build() ensures this.
   */
  @ViewById
  protected IDDocumentListWidget documentListWidget;

  /** The delivery address cell */
  @ViewById(R.id.address_cell)
  protected AddressCell addressCell;

  /**
   * Both address pickers share this list. The click handlers read this field when tapped, so
   * whatever list is held at tap time is passed to AddressChoiceActivity.
   */
  private List<Address> addressList;

  /**
   * Stays null until initLayout is called; refreshDocList does nothing while it is null.
   */
  private PUI pui;

  /**
   * The delivery picker is started with this request code. The default of 105 differs from the
   * billing code of 106, so the two picks can be told apart. It is read at tap time, so the setter
   * works without rebinding the cell.
   */
  private int requestSelectDeliveryAddressCode = 105;


  /**
   * Kept so refreshDocList can attach it again to the document layouts it rebuilds.
   */
  private IDDocumentWidget.IDDocumentWidgetListener idDocumentWidgetListener;


  /**
   * The billing address selector
   */
  @ViewById(R.id.billingaddress_cell)
  protected AddressCell billingAddressCell;


  /**
   * The billing picker is started with this request code. It must stay distinct from the delivery
   * code.
   */
  private int requestSelectBillingAddressCode = 106;


  public DynamicPuiMemberInfoViewHolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * All constructors end in the three-argument one. No layout exists yet; onFinishInflate inflates
   * it.
   */
  public DynamicPuiMemberInfoViewHolder(Context context) {
    this(context, null);
  }

  public DynamicPuiMemberInfoViewHolder(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

    /**
     * Refresh the list of document in the document list table
     */
    public void refreshDocList() {

        // With no PUI the document list is left untouched, not even cleared.
        if (pui != null) {
            //Hide the document list, we will show it again if we find it is needed
            documentListWidget.setVisibility(GONE);
            // Cleared before adding again so repeated refreshes do not stack document layouts.
            // Layouts come back in PUI key order.
            documentListWidget.clearAllChild();

            final List<String> keys = pui.getPuiKeys();
            // With a null key list the document list stays hidden but still receives the member's
            // legal docs.
            if (keys != null) {
                for (String key : keys) {
                    // Keys must be non-null, because a switch on a null String throws
                    // NullPointerException.
                    switch (key) {
                        // Only these four document keys add a layout. Basic-field keys are ignored
                        // here.
                        case "ROOT.DOC.TYPE.PASSPORT":
                        case "ROOT.DOC.TYPE.LICENSE":
                        case "ROOT.DOC.TYPE.ID":
                        case "ROOT.DOC.TYPE.VISA":
                            //We have document input, show the document list
                            documentListWidget.setVisibility(VISIBLE);
                            //Notify the layout change
                            documentListWidget.addLayout(key);
                            break;
                        default:
                            break;
                    }
                }
            }
            //Update the legal document list
            documentListWidget.addData(puiMember.getLegalDocs());
            //Set the id document listener
            setIdDocumentWidgetListener(idDocumentWidgetListener);
        }
    }


    /**
     * Similar to refreshDocList(), but also check if there is any required field
     * missing
     *
     * @param checkMissing true to check any required fields that is missing
     */
    public void refreshDocList(boolean checkMissing) {
        refreshDocList();
        if (checkMissing) {
            documentListWidget.getMissingInputFieldKeys();
        }
    }


    /**
     * Refresh the address list
     *
     * @param addressList the address list
     */
    public void refreshAddressList(List<Address> addressList) {
        // Only stores the list. The cells keep their current binding until prefill(List) rebinds
        // them, but their click handlers pass this list on the next tap.
        this.addressList = addressList;
    }

    /**
     * Show only the input fields requested by the PUI
     *
     * @param puiInfo the PUI, could be null
     */
    public void initLayout(PUI puiInfo) {
        this.pui = puiInfo;
        // Starts from everything hidden so fields from an earlier PUI do not linger. Each matching
        // key then shows its field again. A null PUI leaves the whole form hidden.
        hideAllField();
        //Remove all document layout
        documentListWidget.clearAllChild();
        if (pui != null) {
            List<String> keys = pui.getPuiKeys();
            if (keys != null) {
                for (String key : keys) {
                    // Keys must be non-null, because a switch on a null String throws
                    // NullPointerException.
                    switch (key) {
                        case "ROOT.BASIC.TYPE.FIRSTNAME":
                            firstname_viewgroup.setVisibility(VISIBLE);
                            break;
                        case "ROOT.BASIC.TYPE.LASTNAME":
                            lastname_viewgroup.setVisibility(VISIBLE);
                            break;
                        case "ROOT.BASIC.TYPE.PHONE":
                            phone_viewgroup.setVisibility(VISIBLE);
                            break;
                        case "ROOT.BASIC.TYPE.DOB":
                            dob_cell.setVisibility(VISIBLE);
                            break;
                        case "ROOT.BASIC.TYPE.GENDER":
                            gender_accordion_cell.setVisibility(VISIBLE);
                            break;
                        case "ROOT.BASIC.TYPE.EMAIL_ADDRESS":
                            email_viewgroup.setVisibility(VISIBLE);
                            break;
                        case "ROOT.DOC.TYPE.ID":
                        case "ROOT.DOC.TYPE.LICENSE":
                        case "ROOT.DOC.TYPE.PASSPORT":
                        case "ROOT.DOC.TYPE.VISA":
                            //We have document input, show the document list
                            documentListWidget.setVisibility(VISIBLE);
                            //Notify the layout change
                            documentListWidget.addLayout(key);
                            break;
                    }
                }

            }


            //Show the address selectors if the PUI requires delivery or billing address
            if (pui.getDelivery()) {
                addressCell.setVisibility(VISIBLE);
            }

            if (pui.getBilling()) {
                billingAddressCell.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Stores the list and binds both cells. Both start on the same default address.
     */
    public void prefill(List<Address> addressList)
    {
        this.addressList = addressList;
        updateAddressList();
        updateBillingAddressList();
    }

 @Override
    public void prefill(PuiMember puiMember) {
        super.prefill(puiMember);
        // A field that already holds a member value is locked. Empty strings leave text fields
        // editable. Gender and contact number lock on any non-null value.
        if (puiMember.getFirstName() != null && !puiMember.getFirstName().isEmpty()) ll_firstname.setEnabled(false);
        if (puiMember.getLastName() != null && !puiMember.getLastName().isEmpty()) ll_lastname.setEnabled(false);
        if (puiMember.getGender() != null) gender_accordion_cell.setEnabled(false);
        if (puiMember.getEmail() != null && !puiMember.getEmail().isEmpty()) ll_email_address.setEnabled(false);
        if (puiMember.getContactNum() != null) layoutPhoneNumber.setEnabled(false);
        // DOB is judged by what the cell holds after super.prefill, not by the member directly.
        if (dob_cell.getSelectedYear() != null && dob_cell.getSelectedMonthDay() != null ) dob_cell.setEnabled(false);
        documentListWidget.addData(puiMember.getLegalDocs());
    }


    @Override
    public void setCountryList(List<Country> countryList) {
        super.setCountryList(countryList);
        // Document entries need countries too, so the list is forwarded to them as well.
        documentListWidget.setCountryList(countryList);
    }

    /**
     * Resets every optional field. initLayout never shows document_viewgroup again.
     */
    private void hideAllField()
    {
        firstname_viewgroup.setVisibility(GONE);
        lastname_viewgroup.setVisibility(GONE);
        email_viewgroup.setVisibility(GONE);
        phone_viewgroup.setVisibility(GONE);
        dob_cell.setVisibility(GONE);
        gender_accordion_cell.setVisibility(GONE);
        document_viewgroup.setVisibility(GONE);
        addressCell.setVisibility(GONE);
        documentListWidget.setVisibility(GONE);
        billingAddressCell.setVisibility(GONE);
    }

    /**
     * Set the ID Document Widget listener
     *
     * @param idDocumentWidgetListener the listener, could be null
     */
    public void setIdDocumentWidgetListener(IDDocumentWidget.IDDocumentWidgetListener idDocumentWidgetListener) {
        this.idDocumentWidgetListener = idDocumentWidgetListener;
        documentListWidget.setIdDocumentWidgetListener(idDocumentWidgetListener);
    }

    /**
     * Check if the end user input is valid
     *
     * @return true if all the input fields are valid
     */
    @Override
    public boolean isValid()
    {
        // Every visible field is checked rather than stopping at the first failure, so all error
        // indicators show at once. Hidden fields are skipped, so a field the PUI did not ask for
        // never blocks submission.
        boolean validInfo = true;

        StringBuffer inputErrorMsg = new StringBuffer();




        //Check if firstname is entered
        if(firstname_viewgroup.getVisibility() == View.VISIBLE && !ll_firstname.isValid())
        {
            ll_firstname.displayValidationStatus();
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(ll_firstname.getLabel());
        }

        //Check if lastname is entered
        if(lastname_viewgroup.getVisibility() == View.VISIBLE && !ll_lastname.isValid())
        {
            ll_lastname.displayValidationStatus();
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(ll_lastname.getLabel());
        }

        //Check email address is valid or not, or it has not been entered
        if(email_viewgroup.getVisibility() == View.VISIBLE && !ll_email_address.isValid())
        {
            ll_email_address.displayValidationStatus();
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(ll_email_address.getLabel());
        }

        // DOB counts as missing only when neither month-day nor year is selected.
        if(dob_cell.getVisibility() == View.VISIBLE && dob_cell.getSelectedMonthDay() == null && dob_cell.getSelectedYear() == null)
        {
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(getResources().getString(R.string.setting_pui_new_input_dob));
        }

        if(gender_accordion_cell.getVisibility() == View.VISIBLE && gender_accordion_cell.getSelectedGender() == null)
        {
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(getResources().getString(R.string.setting_pui_new_toggle_gender));
        }


        //Check if phone number is valid
        if(phone_viewgroup.getVisibility() == View.VISIBLE && !phoneNumberInputField.isValid())
        {
            phoneNumberInputField.displayValidationStatus();
            validInfo = false;
            inputErrorMsg.append("\n");
            inputErrorMsg.append(getResources().getString(R.string.setting_pui_new_input_phoneno));
        }


        // Each missing document key counts as one failure. A null or empty list means the
        // documents are complete.
        if(documentListWidget.getVisibility() == View.VISIBLE)
        {
            List<String> keyList = documentListWidget.getMissingInputFieldKeys();
            if(keyList != null && !keyList.isEmpty())
            {
                for(String key : keyList)
                {
                    validInfo = false;
                    //Append the error message
                    inputErrorMsg.append("\n");
                    inputErrorMsg.append(key);
                }
            }

        }

        //If the PUI requires delivery address to be displayed
        //we must check it
        if(addressCell.getVisibility() == View.VISIBLE)
        {
            // An address counts as chosen only when it is non-null and has an ID.
            Address address = ((AddressCellData) addressCell.getCellData()).getAddress();

            if (!isAddressValid(address)) {
                validInfo = false;
                inputErrorMsg.append("\n");
                inputErrorMsg.append(getResources().getString(R.string.checkin_label_delivery_address));
                addressCell.showErrorIndicator();
            }
        }


        if(billingAddressCell.getVisibility() == View.VISIBLE)
        {
            Address address = ((AddressCellData) billingAddressCell.getCellData()).getAddress();

            if(!isBillingAddressValid(address)) {
                validInfo = false;
                billingAddressCell.showErrorIndicator();
            }
        }


        // One generic alert covers all failures. Its button only dismisses the dialog.
        if(!validInfo)
        {
            AlertUtil.confirmationAlert(getContext(), "", getResources().getString(R.string.required_provide_all), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }, getResources().getString(R.string.common_ok));
        }
        return validInfo;
    }


    /**
     * Get the selected document position list
     *
     * @return the selected document position list, could be null or empty
     */
    public List<Integer> getSelectedDocPosList()
    {
        return documentListWidget.getSelectedPositionList();
    }


    /**
     * Update the list of document
     *
     * @param docList the document list
     */
    public void updateDocList(List<Map<String, String>> docList)
    {
        documentListWidget.updateDocList(docList);
    }

    /**
     * Bind the default address of the address list to the delivery address cell
     */
    private void updateAddressList() {
        // The first address flagged as default wins. With a null list or no default, the cell is
        // bound to a null address, and isValid reports that as missing.
        Address defaultAddr = null;
        if (addressList != null) {
            for (Address addr : addressList) {
                if (addr.getIsDefaultAddress()) {
                    defaultAddr = addr;
                    break;
                }
            }
        }
        final AddressCellData addressCellData = new AddressCellData();
        addressCellData.setAddress(defaultAddr);
        addressCell.setWithHeader(true, checkin_label_delivery_address,
                ZnapLocaleManager.getInstance(getContext()).isTaiwanCor(), null);
        addressCell.bind(addressCellData);

        // The handler reads addressList and the request code when tapped, so later setter calls
        // take effect without rebinding. getContext() must be an Activity, or the cast throws
        // ClassCastException.
        addressCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressChoiceActivity.startProcessing((Activity) getContext(),
                        requestSelectDeliveryAddressCode, checkin_label_delivery_address, addressList);
            }
        });
    }

    /**
     * Bind the default address of the address list to the billing address cell
     */
    private void updateBillingAddressList() {
        // Uses the same default selection as the delivery cell.
        Address defaultAddr = null;
        if (addressList != null) {
            for (Address addr : addressList) {
                if (addr.getIsDefaultAddress()) {
                    defaultAddr = addr;
                    break;
                }
            }
        }
        final AddressCellData addressCellData = new AddressCellData();
        addressCellData.setAddress(defaultAddr);
        final ZnapLocaleManager znapLocaleManager = ZnapLocaleManager.getInstance(getContext());
        billingAddressCell.setWithHeader(true, checkin_label_billing_address,
                znapLocaleManager.isTaiwanCor(), null);
        billingAddressCell.bind(addressCellData);

        billingAddressCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressChoiceActivity.startProcessing((Activity) getContext(),
                        requestSelectBillingAddressCode, checkin_label_billing_address, addressList);
            }
        });
    }

    /**
     * @return the selected delivery address, could be null
     */
    public Address getSelectedDeliveryAddress() {
        // Null when no default address existed and none has been picked.
        return ((AddressCellData) addressCell.getCellData()).getAddress();
    }

    /**
     * Check if the address is valid
     *
     * @return true if it is valid
     */
    private boolean isAddressValid(Address address) {
        return address != null && address.getAddressID() != null;
    }

    /**
     * @param requestAddAddressCode the code
     */
    public void setRequestAddAddressCode(int requestAddAddressCode) {
        // Passed only to the delivery cell; the billing cell gets no add-address code here.
        addressCell.setRequestAddAddressCode(requestAddAddressCode);
    }

    /**
     * @return the addressCell
     */
    public AddressCell getAddressCell() {
        return addressCell;
    }


    /**
     * @return the billingAddressCell
     */
    public AddressCell getBillingAddressCell() {
        return billingAddressCell;
    }

    /**
     * @return the selected billing address, could be null
     */
    public Address getSelectedBillingAddress() {
        return ((AddressCellData) billingAddressCell.getCellData()).getAddress();
    }

    /**
     * Check if the address is valid
     *
     * @return true if it is valid
     */
    private boolean isBillingAddressValid(Address address) {
        return address != null && address.getAddressID() != null;
    }


    /**
     * @param requestSelectDeliveryAddressCode the code
     */
    public void setRequestSelectDeliveryAddressCode(int requestSelectDeliveryAddressCode) {
        // Read when the cell is tapped, so it can be changed after prefill.
        this.requestSelectDeliveryAddressCode = requestSelectDeliveryAddressCode;
    }

    /**
     * @param requestSelectBillingAddressCode the code
     */
    public void setRequestSelectBillingAddressCode(int requestSelectBillingAddressCode) {
        this.requestSelectBillingAddressCode = requestSelectBillingAddressCode;
    }

    
    
}
