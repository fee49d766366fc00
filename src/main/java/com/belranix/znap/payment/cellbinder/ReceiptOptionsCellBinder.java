/*
 * Runs the receipt-options section of a payment screen. bindReceiptType decides whether the
 * section shows at all and fills a four-entry receipt-type dropdown. On each selection it hides
 * every sub-cell, then re-binds only the cells that type needs, plus a matching disclaimer.
 * Listeners, text watchers and done buttons copy choices and typed text into fields, so a re-bound
 * cell gets back what was entered. Before payment, isPaymentReady, validateUserInput and
 * getPaymentNotReadyMessage check those fields, hasSetReceiptTypeObject packs them into a
 * ReceiptType, and addReceiptExtras and addPaymentNvps pass them on. bindReceiptType must run
 * first, because later calls read the merchant response and the selected label it stores.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ReceiptType;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.validate.ValidationService;
import com.belranix.znap.helpers.ReceiptHelper;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter.AccordionListSelectionListener;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter.DefaultListSelectionListener;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.AddressAccordionCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.CertificationTypeAccordionCell;
import com.belranix.znap.widgets.cell.v2.CertificationTypeAccordionCellData;
import com.belranix.znap.widgets.cell.v2.InputCell;
import com.belranix.znap.widgets.cell.v2.InputCellData;
import com.belranix.znap.widgets.cell.v2.InputCellData.DoneButtonClickedInterface;
import com.belranix.znap.widgets.cell.v2.ListPowaCellData;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCell;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory.SeparatorType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EBean
public class ReceiptOptionsCellBinder {

    @RootContext
    protected Activity activity;
    @Bean
    protected ReceiptHelper receiptHelper;
    /**
     * Addresses offered in the delivery-address dropdown. They come from bindReceiptType's
     * argument, or from the merchant response when that argument is null.
     */
    private List<Address> addressList;
    /**
     * Preselected delivery address passed by the caller. When it is non-null it takes priority
     * over any address flagged as default.
     */
    private Address chosenAddress;

    /**
     * Caller's visibility wish. It is applied only when the merchant actually requires receipt
     * details.
     */
    private boolean isVisible;

    /**
     * Text of the certificate number cell, kept current by its text watcher and done button. It is
     * restored into the cell on rebind and sent as receiptSpecCertNum.
     */
    private String certificationNumber;

    /**
     * Charity names joined with a newline after each one, rebuilt by bindDonationCell. While it is
     * empty, the donation branch of hasSetReceiptTypeObject fails.
     */
    private String mbeneficiaryList = "";

    /**
     * Text of the confirm certificate number cell. It is kept only so the cell can be refilled
     * when rebound.
     */
    private String confirmCertificationNumber;

    @ViewById
    protected AddressAccordionCell receiptAddressAccordianCell;

    /**
     * The four receipt-type labels. Their order in bindReceiptType fixes positions 0 to 3, which
     * bindReceiptSubCell and bindReceiptDisclaimer switch on. The selected label text is later
     * compared against these fields.
     */
    @StringRes
    @NotNull
    protected String payment_label_receipt_type_individual_electronic;
    @StringRes
    @NotNull
    protected String payment_label_receipt_type_individual_paper;
    @StringRes
    @NotNull
    protected String payment_label_receipt_type_corporate;
    @StringRes
    @NotNull
    protected String payment_label_receipt_type_donation;
    /**
     * The two certification-type labels. They become positions 0 and 1 of the certification
     * dropdown.
     */
    @StringRes
    @NotNull
    protected String payment_label_mobile_magnetic_strip;
    @StringRes
    @NotNull
    protected String payment_label_citizen_digital_certificate;
    @StringRes(R.string.payment_label_certificate_number)
    @NotNull
    protected String payment_label_certificate_number;
    @StringRes(R.string.payment_label_certificate_number_confirm)
    @NotNull
    protected String payment_label_certificate_number_confirm;
    @StringRes(R.string.payment_label_businessname)
    @NotNull
    protected String payment_label_businessname;
    @StringRes(R.string.payment_label_business_reg_no)
    @NotNull
    protected String payment_label_business_reg_no;
    @StringRes(R.string.payment_label_receipt_delivery_address)
    @NotNull
    protected String payment_label_receipt_delivery_address;
    @StringRes(R.string.payment_label_beneficiary)
    @NotNull
    protected String payment_label_beneficiary;
    @StringRes(R.string.payment_label_receipt_tc_1)
    @NotNull
    protected String payment_label_receipt_tc_1;
    @StringRes(R.string.payment_label_receipt_tc_2)
    @NotNull
    protected String payment_label_receipt_tc_2;

    @StringRes(R.string.payment_error_no_address)
    @NotNull
    protected String payment_error_no_address;

    /**
     * Generic missing-input message returned or thrown by validateUserInput and
     * getPaymentNotReadyMessage.
     */
    @StringRes
    @NotNull
    protected String toast_variable_required;
    /**
     * Failure message given to the empty-input validator on both certificate number cells.
     */
    @StringRes
    @NotNull
    protected String toast_alias_required;

    /**
     * Shown when the two certificate numbers differ. The same resource is read again through
     * getString in validateUserInput.
     */
    @StringRes(R.string.invoice_receipt_numbers_confirm_mismatch)
    @NotNull
    protected String invoice_receipt_numbers_confirm_mismatch;

    @ViewById
    protected ReceiptTypeAccordionCell receiptTypeAccordionCell;
    @ViewById
    protected CertificationTypeAccordionCell certificationTypeAccordionCell;
    /**
     * Wraps the whole receipt section. It is hidden outright when the merchant does not require
     * receipt details.
     */
    @ViewById
    protected View ll_receiptTypeLayout;

    /**
     * Holds both certificate number cells. It is shown only for the electronic type, at position
     * 0.
     */
    @ViewById
    protected View ll_certificationNumberLayout;

    @ViewById
    protected InputCell certificate_number_cell;
    @ViewById
    protected InputCell confirm_certificate_number_cell;

    /**
     * Holds the business name and registration number cells. It is shown only for the corporate
     * type, at position 2.
     */
    @ViewById
    protected View ll_businessNumberLayout;

    @ViewById
    protected InputCell business_name_cell;

    @ViewById
    protected InputCell business_registration_number_cell;

    @ViewById
    protected AttributeCell attribute_beneficiary_cell;
    /**
     * Charity names from the merchant, set by bindDonationCell. addPaymentNvps sends up to the
     * first three.
     */
    private ArrayList<String> beneficiaryList = null;

    @ViewById
    protected AttributeCell attribute_disclaimer_cell;


    private String businessRegNum = null;
    /**
     * Set by bindReceiptType. Every accordion cell bound afterwards is registered with it.
     */
    private AccordionCellSynchronizer accordionCellSynchronizer;


    /**
     * Built by hasSetReceiptTypeObject when its checks pass, then sent by addReceiptExtras. A
     * later call that fails does not reset it.
     */
    private ReceiptType rt = null;

    /**
     * Returns the label text of the chosen type, not its position. It is null until
     * bindReceiptType reaches its defaulting step.
     */
    public String getReceiptTypeSelected() {
        return mReceiptTypeSelected;
    }

    int leftMarginInDp = 90;
    /**
     * Converts the 90 dp inset to pixels using the system display density, truncating the result.
     * For example, density 2.0 gives 180 and density 2.625 gives 236. This value is the left inset
     * of every bottom separator.
     */
    int leftMarginInPixels = (int) ((leftMarginInDp)*Resources.getSystem().getDisplayMetrics().density);

    // Receipt Type Choosen For Overall Payment //

    protected String mReceiptTypeSelected;
    /**
     * Label of the chosen certification type. It stays null until the user picks one, which leaves
     * the certification dropdown with no selection.
     */
    protected String mCertificateTypeSelected;

    private ZnapInfoResponse znapInfoResponse;
    private String businessName;
    /**
     * Resolved by bindReceiptDeliveryCell and replaced on each address selection. It is required
     * for paper and corporate receipts and sent as receiptSpecAddr by its ID.
     */
    private Address receiptDeliveryAddress;

    /**
     * Binds the correct receipt type cell to the view
     *
     * @param znapInfoResponse
     * @param addressLis
     */
    public void bindReceiptType(ZnapInfoResponse znapInfoResponse, List<Address> addressLis, Address receiptDeliveryAddress,
                                AccordionCellSynchronizer accordionCellSynchronizer, boolean isVisible) {

        // Arguments are stored before the merchant check, so they are kept even when the section
        // ends up hidden.
        this.znapInfoResponse = znapInfoResponse;
        this.addressList = addressLis;
        this.chosenAddress = receiptDeliveryAddress;
        this.isVisible = isVisible;
        this.accordionCellSynchronizer = accordionCellSynchronizer;

        // Receipt details are needed only when the merchant flag is exactly TRUE. A null response,
        // null merchant, null flag or FALSE hides the layout and skips all binding, so no receipt
        // type gets chosen.
        if(znapInfoResponse== null || znapInfoResponse.getMerchant() == null
                ||znapInfoResponse.getMerchant().getIsReceiptSpecNeeded() == null
                || Boolean.FALSE.equals(znapInfoResponse.getMerchant().getIsReceiptSpecNeeded())){
            ll_receiptTypeLayout.setVisibility(View.GONE);
            return;
        }

        ll_receiptTypeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // The merchant's addresses are used only when the caller passed null. An empty list that
        // the caller passed in is kept as it is.
        if(this.addressList == null && !CollectionUtils.isEmpty(znapInfoResponse.getAddresses())){
            this.addressList = znapInfoResponse.getAddresses();
        }

        // Insertion order defines the positions: electronic 0, paper 1, corporate 2, donation 3.
        ArrayList<String> receiptType = new ArrayList<String>();
        receiptType.add(payment_label_receipt_type_individual_electronic);
        receiptType.add(payment_label_receipt_type_individual_paper);
        receiptType.add(payment_label_receipt_type_corporate);
        receiptType.add(payment_label_receipt_type_donation);

        // Find correct receipt type here
        int selectedReceiptType = findSelectedReceiptType(receiptType, mReceiptTypeSelected);
        // The lookup runs before this default. A first bind with no choice yields position 0, and
        // the label is then set to match it. Later binds restore the earlier choice.
        if (mReceiptTypeSelected == null) {
            mReceiptTypeSelected = payment_label_receipt_type_individual_electronic;
        }

        // The sub-cells and disclaimer are bound before the dropdown, using the same position the
        // dropdown will show as selected.
        bindReceiptSubCell(selectedReceiptType);        //Bind either e-invoice or paper / corp / donation
        bindReceiptDisclaimer(selectedReceiptType);     // Bind disclaimer

        ReceiptTypeAccordionCellData receiptTypeAccordionCellData = new ReceiptTypeAccordionCellData(receiptType,
                selectedReceiptType);
        receiptTypeAccordionCell.bind(receiptTypeAccordionCellData); //Bind either e-invoice or paper / corp / donation
        accordionCellSynchronizer.addCell(receiptTypeAccordionCell);
        // Receipt Type Dropdown list selection
        receiptTypeAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
            @Override
            public void onItemSelected(Object item, int position) {

                mReceiptTypeSelected = (String) item;
                bindReceiptSubCell(position);
                bindReceiptDisclaimer(position);
            }
        });

        receiptTypeAccordionCell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

    }

    /**
     * Hides all five sub-views first, so switching type never leaves the previous type's cells
     * showing. It then shows what each position needs: 0 shows the certification dropdown and
     * number cells, 1 the delivery address, 2 the business cells plus address, and 3 the
     * beneficiary list. Any other position leaves everything hidden.
     */
    private void bindReceiptSubCell(int position) {

        hideAllReceiptTypeCell();
        switch (position) {
            case 0:
                certificationTypeAccordionCell.setVisibility(View.VISIBLE);
                bindCertificationTypeCell();
                bindCertificationNumberCell();
                break;
            case 1:
                // Bind receipt delivery address
                receiptAddressAccordianCell.setVisibility(View.VISIBLE);
                bindReceiptDeliveryCell();
                break;
            case 2:
                ll_businessNumberLayout.setVisibility(View.VISIBLE);
                receiptAddressAccordianCell.setVisibility(View.VISIBLE);

                // bindBusinessNameCell also requests focus and the keyboard, so choosing corporate
                // starts typing in the business name.
                bindBusinessNameCell();
                bindBusinessRegNumCell();
                bindReceiptDeliveryCell();
                break;
            case 3:
                bindDonationCell();
                break;
        }

    }

    /**
     * Reads the merchant's charity names, casting them to ArrayList. It rebuilds the
     * newline-joined text from empty so repeated selections do not append twice. For example,
     * ["A","B"] becomes "A\nB\n".
     */
    private void bindDonationCell() {

        mbeneficiaryList = "";

        beneficiaryList = (ArrayList<String>) znapInfoResponse.getMerchant().getCharityNames();

        attribute_beneficiary_cell.setVisibility(View.VISIBLE);

        AttributeCellData attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(payment_label_beneficiary);

        for (int i = 0; i < beneficiaryList.size(); i++) {
            mbeneficiaryList = mbeneficiaryList + beneficiaryList.get(i) + "\n";
        }
        attributeCellData.setValue(mbeneficiaryList);
        attribute_beneficiary_cell.bind(attributeCellData);
        attribute_beneficiary_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.white));
        attribute_beneficiary_cell.setWithIcon(true, R.drawable.blank_img);

        attribute_beneficiary_cell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

    }

    /**
     * Picks the preselected entry: chosenAddress if given, otherwise the first address flagged as
     * default. If neither applies, it keeps whatever receiptDeliveryAddress already holds. The
     * index stays -1 when the list is null or empty, or when that address's ID is not in the list.
     */
    private void bindReceiptDeliveryCell() {

        int deliveryAddrIndex = -1;

        //Find the correct selected index
        if(!CollectionUtils.isEmpty(addressList)) {
            if(chosenAddress == null) {

                for(Address address : addressList) {
                    if(address.getIsDefaultAddress()){
                        receiptDeliveryAddress = address;
                        break;
                    }
                }

            }
            else {
                receiptDeliveryAddress = chosenAddress;
            }
            if (receiptDeliveryAddress != null) {
                // Matches by address ID rather than object identity, so an equal address from
                // another source still preselects.
                deliveryAddrIndex = getSelectedIndex(receiptDeliveryAddress.getAddressID());
            }
        }

        // Each pick replaces receiptDeliveryAddress at once, which hasSetReceiptTypeObject and
        // addPaymentNvps read later. A footer click does nothing.
        AccordionListSelectionListener selectionListener = new DefaultListSelectionListener() {

            @Override
            public void onListFooterClicked() {

            }

            @Override
            public void onItemSelected(Object item, int position) {
                receiptDeliveryAddress = (Address) item;
            }
        };


        // The list data carries the preselected index. A value of -1 binds the list with nothing
        // selected.
        ListPowaCellData<Address> listPowaCellData = new ListPowaCellData<>(addressList, deliveryAddrIndex);


        receiptAddressAccordianCell.setListSelectionListener(selectionListener);
        receiptAddressAccordianCell.setWithIcon(true, R.drawable.blank_img);
        receiptAddressAccordianCell.bind(listPowaCellData);
        receiptAddressAccordianCell.setVisibility(View.VISIBLE);

        if(accordionCellSynchronizer != null) {
            accordionCellSynchronizer.addCell(receiptAddressAccordianCell);
        }

        // The header is refreshed only once an address is resolved. It also receives whether the
        // address list is null.
        if(receiptDeliveryAddress != null) {
            receiptAddressAccordianCell.refreshHeader(receiptDeliveryAddress, addressList == null);
        }

        if(addressList != null) {
            receiptAddressAccordianCell.setWithLabel(payment_label_receipt_delivery_address);
        }
        receiptAddressAccordianCell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

    }

    /**
     * Linear scan using Long equals on IDs, returning the first match or -1. The caller ensures
     * addressList is non-empty first. For example, IDs [11, 42, 7] and 42 return 1.
     */
    private int getSelectedIndex(Long addressID) {

        for (int count = 0; count < addressList.size(); count++) {
            Address address = addressList.get(count);
            if (address.getAddressID().equals(addressID)) {
                return count;
            }
        }

        return -1;
    }


    /**
     * The business name is stored on every text change and again on Done, which also closes the
     * keyboard and clears the cell error. The watcher is attached before the text is restored, so
     * the stored name and the cell stay in step.
     */
    private void bindBusinessNameCell() {
        InputCellData inputCellData = new InputCellData(new DoneButtonClickedInterface() {

            @Override
            public void onDoneButtonClickedInterface(InputCell inputCell) {
                businessName = inputCell.getText();
                inputCell.closeKeyboard();
                inputCell.getErrorHandler().clearError();
            }
        });

        business_name_cell.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                businessName = s.toString();
            }
        });

        business_name_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
        business_name_cell.setLeftIcon(R.drawable.blank_img);
        business_name_cell.bind(inputCellData);
        business_name_cell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

        business_name_cell.requestFocusShowKeyboard();
        business_name_cell.setText(businessName);

    }

    /**
     * Same pattern as the business name cell, but without taking focus. businessRegNum follows the
     * text and is restored after bind.
     */
    private void bindBusinessRegNumCell() {
        InputCellData inputCellData = new InputCellData(new DoneButtonClickedInterface() {

            @Override
            public void onDoneButtonClickedInterface(InputCell inputCell) {

                businessRegNum = inputCell.getText();

                inputCell.closeKeyboard();
                inputCell.getErrorHandler().clearError();
            }
        });

        business_registration_number_cell.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                businessRegNum = s.toString();

            }
        });

        business_registration_number_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
        business_registration_number_cell.setLeftIcon(R.drawable.blank_img);
        business_registration_number_cell.bind(inputCellData);
        business_registration_number_cell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);


        business_registration_number_cell.setText(businessRegNum);

    }

    /**
     * Covers only the per-type views. The receipt-type dropdown and the disclaimer stay as they
     * are.
     */
    private void hideAllReceiptTypeCell() {
        certificationTypeAccordionCell.setVisibility(View.GONE);
        ll_certificationNumberLayout.setVisibility(View.GONE);
        ll_businessNumberLayout.setVisibility(View.GONE);
        receiptAddressAccordianCell.setVisibility(View.GONE);
        attribute_beneficiary_cell.setVisibility(View.GONE);
    }

    /**
     * Two entries: magnetic strip at 0 and citizen certificate at 1. The earlier choice is
     * restored, but with no choice the index is -1 and nothing is preselected, unlike the receipt
     * type, which defaults to 0. The listener stores the picked label.
     */
    private void bindCertificationTypeCell() {

        ArrayList<String> certificationType = new ArrayList<String>();
        certificationType.add(payment_label_mobile_magnetic_strip);
        certificationType.add(payment_label_citizen_digital_certificate);

        int selectedCertType = findSelectedCertificationType(certificationType, mCertificateTypeSelected);
        CertificationTypeAccordionCellData certificationTypeAccordionCellData = new CertificationTypeAccordionCellData(certificationType,
                selectedCertType);

        certificationTypeAccordionCell.bind(certificationTypeAccordionCellData);
        accordionCellSynchronizer.addCell(certificationTypeAccordionCell);
        certificationTypeAccordionCell.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                mCertificateTypeSelected = (String) item;
            }
        });

        certificationTypeAccordionCell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

    }

    /**
     * One InputCellData is shared by both cells, so its Done callback tells them apart by
     * comparing the cell with certificate_number_cell. Each cell gets a text watcher, an
     * empty-input validator, a match validator and its previously typed text.
     */
    private void bindCertificationNumberCell() {

        ll_certificationNumberLayout.setVisibility(View.VISIBLE);

        InputCellData inputCellData = new InputCellData(new DoneButtonClickedInterface() {

            @Override
            public void onDoneButtonClickedInterface(InputCell inputCell) {

                if (inputCell.equals(certificate_number_cell)) {
                    certificationNumber = inputCell.getText();
                } else {
                    confirmCertificationNumber = inputCell.getText();
                }

                inputCell.closeKeyboard();
                inputCell.getErrorHandler().clearError();
            }
        });

        certificate_number_cell.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                certificationNumber = s.toString();
            }
        });

        confirm_certificate_number_cell.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                confirmCertificationNumber = s.toString();
            }
        });

        // Both cells get identical styling, data and validators in the loop.
        InputCell[] certificateNumbers = new InputCell[]{certificate_number_cell, confirm_certificate_number_cell};

        for (InputCell inputCell : certificateNumbers) {

            inputCell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
            inputCell.setLeftIcon(R.drawable.blank_img);
            inputCell.bind(inputCellData);
            inputCell.setBottomSeparator(SeparatorType.LINE_SEPARATOR, leftMarginInPixels);

            // Validate keyed in amounts to make sure the information is not empty

            inputCell.getEditTextInput().bind(EmptyInputValidationService_.create(activity, toast_alias_required));
            // Text is restored after bind and after the validator is attached.
            if (inputCell.equals(certificate_number_cell)) {
                inputCell.setText(certificationNumber);
            } else {
                inputCell.setText(confirmCertificationNumber);
            }


            // Passes while either cell is empty, since emptiness is left to the empty-input
            // validator, so a mismatch is reported only once both have text. It reads both cells'
            // live text, so the same check runs from either cell. For example, "123" against "124"
            // fails and reports the mismatch message.
            inputCell.getEditTextInput().bind(new ValidationService() {
                @Override
                public boolean isValid(String stringToCheck) {

                    if (TextUtils.isEmpty(certificate_number_cell.getText()) || TextUtils.isEmpty(confirm_certificate_number_cell.getText())) {
                        return true;
                    }

                    return certificate_number_cell.getText().equals(confirm_certificate_number_cell.getText());

                }

                public String getFailedReason() {
                    return invoice_receipt_numbers_confirm_mismatch;
                }

                // The failure reason is fixed, and a new one passed in is ignored.
                public void setFailedReason(String msg) {

                }

            });

            inputCell.getEditTextInput().setOnValidateListener(new PowaLabelInputValidateListener());

        }

    }

    /**
     * Positions 0, 1, 3 and any other value show the first terms text alone. Position 2,
     * corporate, shows both terms separated by a blank line. The disclaimer is drawn in red on
     * white.
     */
    private void bindReceiptDisclaimer(int position) {
        AttributeCellData attributeCellData = new AttributeCellData();
        switch (position) {
            case 0:
            case 3:
                // E-invoice, donation
                attributeCellData.setLabel(payment_label_receipt_tc_1);
                break;
            case 1:
                // Paper
                attributeCellData.setLabel(payment_label_receipt_tc_1);
                break;
            case 2:
                // Corp
                attributeCellData.setLabel(payment_label_receipt_tc_1 + "\n\n" + payment_label_receipt_tc_2);
                break;
            default:
                attributeCellData.setLabel(payment_label_receipt_tc_1);
                break;
        }

        attribute_disclaimer_cell.bind(attributeCellData);
        attribute_disclaimer_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.white));
        attribute_disclaimer_cell.setWithIcon(true, R.drawable.blank_img);
        attribute_disclaimer_cell.setWithTextColor(activity.getResources().getColor(R.color.color_text_red));

    }

    /**
     * Finds the selected receipt type selected the user selected earlier
     *
     * @param availableReceiptType All available receipt type
     * @param receiptSelected      The receipt type selected
     * @return Integer value of the receipt type selected Default / not found: 0
     */
    private int findSelectedReceiptType(ArrayList<String> availableReceiptType, String receiptSelected) {
        if (availableReceiptType == null || receiptSelected == null) {
            return 0;
        }
        for (int i = 0; i < availableReceiptType.size(); i++) {
            String selectedReceipt = availableReceiptType.get(i);
            // Exact label text match. For example, the paper label returns 1.
            if (selectedReceipt.equals(receiptSelected)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike the receipt-type lookup, this returns -1 for a null argument or no match. That -1
     * becomes the dropdown's selected index, which getPaymentNotReadyMessage tests.
     */
    private int findSelectedCertificationType(ArrayList<String> availableType, String mSelectedType) {
        if (availableType == null || mSelectedType == null) {
            return -1;
        }
        for (int i = 0; i < availableType.size(); i++) {
            String aType = availableType.get(i);
            if (aType.equals(mSelectedType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds rt, which addReceiptExtras sends, from the current selection and inputs. It returns
     * false when no type is selected, when electronic lacks a certificate type or a matching
     * nonzero number, when paper lacks a delivery address, when corporate lacks a business name,
     * registration number or delivery address, or when donation has no charity names.
     */
    public boolean hasSetReceiptTypeObject() {

        boolean
                retVal = true;

        // User has to set the receipt type
        if (!TextUtils.isEmpty(mReceiptTypeSelected)) {
            if (mReceiptTypeSelected.equals(payment_label_receipt_type_individual_electronic)) {

                if (!TextUtils.isEmpty(mCertificateTypeSelected)) {

                    // Compares the cells' getAmount values, not the stored text. Only the first
                    // value is checked against zero, because equality with the second is also
                    // required. The ReceiptType itself receives the stored certificationNumber
                    // text.
                    if (certificate_number_cell.getAmount() == null
                            || confirm_certificate_number_cell.getAmount() == null
                            || BigDecimal.ZERO.equals(certificate_number_cell.getAmount())
                            || !certificate_number_cell.getAmount().equals(confirm_certificate_number_cell.getAmount())) {
                        retVal = false;
                    } else {
                        //This is the default receipt type
                        rt = new ReceiptType(
                                mReceiptTypeSelected,
                                mCertificateTypeSelected,
                                certificationNumber);

                    }
                } else {
                    retVal = false;
                }
            } else if (mReceiptTypeSelected.equals(payment_label_receipt_type_individual_paper)) {
                if (receiptDeliveryAddress != null) {


                    rt = new ReceiptType(mReceiptTypeSelected, receiptDeliveryAddress);

                } else {
                    retVal = false;
                }
            } else if (mReceiptTypeSelected.equals(payment_label_receipt_type_corporate)) {
                // Both stored strings must be non-empty and a delivery address resolved.
                boolean
                    hasBusName = !TextUtils.isEmpty(businessName),
                    hasRegNum = !TextUtils.isEmpty(businessRegNum);

                if(hasBusName && hasRegNum && receiptDeliveryAddress != null) {
                    rt = new ReceiptType(mReceiptTypeSelected, businessName, businessRegNum, receiptDeliveryAddress);
                } else {
                    retVal = false;
                }
            } else {
                // Any label other than electronic, paper or corporate falls here. It succeeds only
                // after bindDonationCell has stored at least one charity name.
                boolean
                        hasCharityNames = !TextUtils.isEmpty(mbeneficiaryList);


                if(hasCharityNames){
                    rt = new ReceiptType(mReceiptTypeSelected, mbeneficiaryList);
                }
                else {
                    retVal = false;
                }
            }
        } else {
            retVal = false;
        }

        return retVal;

    }

    /**
     * Checks only the electronic type; any other type, or no type, returns without checks. The
     * checks run in order: missing certification type, then a missing or zero value in either
     * cell, both giving the required message. When both are nonzero but unequal, the mismatch
     * message is thrown.
     */
    public void validateUserInput() throws UiInputException {
        if (mReceiptTypeSelected == null || mReceiptTypeSelected.equals(payment_label_receipt_type_individual_electronic) == false) {
            return;
        }

        if (TextUtils.isEmpty(mCertificateTypeSelected)) {
            throw new UiInputException(null, toast_variable_required, false, false);
        }

        if (certificate_number_cell.getAmount() == null || confirm_certificate_number_cell.getAmount() == null
                || BigDecimal.ZERO.equals(certificate_number_cell.getAmount()) || BigDecimal.ZERO.equals(confirm_certificate_number_cell.getAmount())) {
            throw new UiInputException(null, toast_variable_required, false, false);
        } else if (!certificate_number_cell.getAmount().equals(confirm_certificate_number_cell.getAmount())) {
            throw new UiInputException(null, activity.getString(R.string.invoice_receipt_numbers_confirm_mismatch), false, false);
        }

    }


    /**
     * Adds nothing unless an earlier hasSetReceiptTypeObject call built rt.
     */
    public void addReceiptExtras(Intent intent) {
        if (rt != null) {
            intent.putExtra("EXTRA_RECEIPT_TYPE", rt);
        }
    }

    /**
     * Returns the message to show, or null when nothing blocks payment, and vibrates whenever a
     * message is returned. Any type other than electronic always yields the required message. The
     * certification dropdown is made unfocusable first and regains focus only when no
     * certification type is chosen. For example, "123" with an empty confirm cell returns the
     * required message and focuses the confirm cell.
     */
    public String getPaymentNotReadyMessage() {
        String msg = null;

        certificationTypeAccordionCell.setFocusable(false);
        certificationTypeAccordionCell.setFocusableInTouchMode(false);

        if (mReceiptTypeSelected.equals(payment_label_receipt_type_individual_electronic)) {


            if (TextUtils.isEmpty(mCertificateTypeSelected)) {
                // The error marker is set only when the dropdown's adapter also has no selected
                // index.
                if(certificationTypeAccordionCell.getAdapter().getSelectedIndex() == -1) {
                    certificationTypeAccordionCell.getErrorHandler().setError("error");
                }
                certificationTypeAccordionCell.setFocusable(true);
                certificationTypeAccordionCell.setFocusableInTouchMode(true);
                certificationTypeAccordionCell.requestFocus();

            }

            if (certificate_number_cell.getAmount() == null || BigDecimal.ZERO.equals(certificate_number_cell.getAmount())) {
                msg = toast_variable_required;
                vibrate();
                certificate_number_cell.requestFocusShowKeyboard();

            } else {
                if (confirm_certificate_number_cell.getAmount() == null || BigDecimal.ZERO.equals(confirm_certificate_number_cell.getAmount())) {
                    msg = toast_variable_required;
                    confirm_certificate_number_cell.requestFocusShowKeyboard();

                } else if (!certificate_number_cell.getAmount().equals(confirm_certificate_number_cell.getAmount())) {
                    msg = invoice_receipt_numbers_confirm_mismatch;
                }
            }
        } else {
            msg = toast_variable_required;
        }

        if (msg != null) {
            vibrate();
        }
        return msg;
    }

    /**
     * Vibrates for 200 ms through the system vibrator service, which Android allows only with the
     * VIBRATE permission.
     */
    private void vibrate() {
        //Vibrate
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 200 milliseconds
        v.vibrate(200);
    }

    /**
     * Appends a pair for each non-empty stored value, whichever type is selected. The type and
     * certification labels are turned into values by receiptHelper, and the address is sent as its
     * ID. Charities are sent only for donation, as receiptSpecCharity0 to 2. For example, names
     * [A, B, C, D] add three pairs and drop D.
     */
    public void addPaymentNvps(List<NameValuePair> nvps) {

        if (mReceiptTypeSelected != null && !"".equals(mReceiptTypeSelected)) {
            String receiptSpecType = receiptHelper.getReceiptTypeValue(mReceiptTypeSelected);
            nvps.add(new NameValuePair("receiptSpecType".toString(), receiptSpecType));
        }

        if (mCertificateTypeSelected != null && !"".equals(mCertificateTypeSelected)) {
            String receiptSpecCertType = receiptHelper.getCertificationTypeValue(mCertificateTypeSelected);
            nvps.add(new NameValuePair("receiptSpecCertType".toString(), receiptSpecCertType));
        }


        if (certificationNumber != null && !"".equals(certificationNumber)) {
            nvps.add(new NameValuePair("receiptSpecCertNum".toString(), certificationNumber));
        }

        if (businessName != null && !"".equals(businessName)) {
            nvps.add(new NameValuePair("receiptSpecBusName".toString(), businessName));
        }

        if (businessRegNum != null && !"".equals(businessRegNum)) {
            nvps.add(new NameValuePair("receiptSpecRegNum".toString(), businessRegNum));
        }

        if (receiptDeliveryAddress != null && !"".equals(receiptDeliveryAddress)) {
            nvps.add(new NameValuePair("receiptSpecAddr".toString(), Long.toString(receiptDeliveryAddress.getAddressID())));
        }


        if (mReceiptTypeSelected != null && mReceiptTypeSelected.equals(payment_label_receipt_type_donation)) {

            if (beneficiaryList != null) {
                for (int i = 0; i < beneficiaryList.size(); i++) {
                    if (i == 0) {
                        nvps.add(new NameValuePair("receiptSpecCharity0".toString(), beneficiaryList.get(0)));
                    } else if (i == 1) {
                        nvps.add(new NameValuePair("receiptSpecCharity1".toString(), beneficiaryList.get(1)));
                    } else if (i == 2) {
                        nvps.add(new NameValuePair("receiptSpecCharity2".toString(), beneficiaryList.get(2)));
                    }
                }
            }

        }

    }

    /**
     * Ready without further checks when the merchant flag is null or false; the null test comes
     * first, so the later comparison never unboxes null. Otherwise it defers to
     * hasSetReceiptTypeObject, which also builds rt.
     */
    public boolean isPaymentReady() {

        return (znapInfoResponse.getMerchant().getIsReceiptSpecNeeded() == null)
                || znapInfoResponse.getMerchant().getIsReceiptSpecNeeded() == false || hasSetReceiptTypeObject();
    }

}
