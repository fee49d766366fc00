/*
 * Drives an online-checkout payment screen. getRequestTaskForProcess batches four requests:
 * payment info, country data, the consumer's PUI list and the PUI field structure.
 * initResponseData reads those replies into flags that say whether PUI entries or a delivery
 * address are needed. setupPage binds the order, PUI, delivery and instalment cells from that
 * state, and results from the PUI or address panels update the chosen values and trigger a
 * refresh. The same state enables the bottom button through checkRequiredInfoAvailable and is sent
 * as name-value pairs by createPaymentNvps.
 */
package com.belranix.znap.payment.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.entity.PUIOnlineCheckOutData;
import com.belranix.znap.manager.StaticDataManager;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder;
import com.belranix.znap.payment.cellbinder.PuiChosenCellBinder;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.OnlineCheckoutCell;
import com.belranix.znap.widgets.cell.v2.OnlineCheckoutCellData;
import com.belranix.znap.widgets.cell.v2.PaymentNumberOfInstallmentCell;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.CollectionUtils;

@EBean
public class OnlineCheckoutPaymentStrategy extends AbstractPaymentStrategy {

    @ViewById
    protected OnlineCheckoutCell onlinecheckout_cell;

    @StringRes
    protected String online_payment_completed_label_order_id;

    @ViewById
    protected PaymentNumberOfInstallmentCell num_of_installment_cell;

    @Bean
    protected DeliveryOrPickUpCellBinder deliveryOrPickUpCellBinder;

    @Bean
    protected PuiChosenCellBinder puiChosenCellBinder;

    @Bean
    protected BitmapManager bitmapManager;

    /**
     * True only when the reply carries a PUI section with a positive count; while false, PUI
     * neither gates the button nor is sent.
     */
    private boolean needPui = false;
    protected String customerIdentity = null;
    private List<PuiMember> puiMembers = null;
    private List<String> puiRequiredKeyList = null;
    /**
     * The exact number of chosen PUIs required: with a count of 2, one chosen entry keeps the
     * button disabled.
     */
    private int numOfPuiNeeded = 0;
    /**
     * Set when the PUI panel reports that the user opted not to send; it satisfies the PUI
     * requirement by itself.
     */
    private boolean isPuiNotToSend = false;

    // Delivery
    private Address chosenAddress;
    private boolean needDeliveryAddress = false;
    private List<Address> addressList = null;
    // Billing
    private boolean needBillingAddress = false;

    /**
     * Filled from the PUI panel result; its order fixes the pui0, pui1 indexes in
     * createPaymentNvps.
     */
    private ArrayList<PUIOnlineCheckOutData> chosenPuiData;

    protected String completeTransactionMessage;
    protected String incompletePUICompleteTransactionMessage;
    protected String invitingPuiMessage;
    protected String paymentNoteMessage;

    private Integer mNumOfInstallment;

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_onlinecheckout_payment;
    }

    @Override
    public void initResponseData(ArrayList<Object> responseList) {
        // Runs first because everything below reads znapInfoResponse, which this method never
        // assigns.
        super.initResponseData(responseList);

        hasCoupon = cpService.hasCoupon(znapInfoResponse);

        invoiceCoupon = znapInfoResponse.getInvoiceCoupon();
        needPui = znapInfoResponse.getPui() != null && znapInfoResponse.getPui().getPuiCount() > 0;
        if (needPui) {
            puiRequiredKeyList = znapInfoResponse.getPui().getPuiKeys();
            numOfPuiNeeded = znapInfoResponse.getPui().getPuiCount();
            customerIdentity = znapInfoResponse.getPui().getIdentificationMessage();
            invitingPuiMessage = znapInfoResponse.getPui().getInvitationMessage();
        }

        // The delivery and billing flags come from the PUI section even when its count is zero, so
        // an address can be required without any PUI.
        if (znapInfoResponse.getPui() != null) {
            needDeliveryAddress = znapInfoResponse.getPui().getDelivery();
            needBillingAddress = znapInfoResponse.getPui().getBilling();
        } else {
            needDeliveryAddress = false;
            needBillingAddress = false;
        }

        // getFeedback and getCheckout are dereferenced without a null check, so the reply must
        // carry both.
        completeTransactionMessage = znapInfoResponse.getFeedback().getCompleteMessage();
        incompletePUICompleteTransactionMessage = znapInfoResponse.getFeedback().getPuiIncompleteMessage();
        paymentNoteMessage = znapInfoResponse.getFeedback().getNotes();

        isPaid = znapInfoResponse.getCheckout().getIsPaid();
        mNumOfInstallment = znapInfoResponse.getCheckout().getNoOfInstalment();

        // Address Available
        if (!CollectionUtils.isEmpty(znapInfoResponse.getAddresses())) {
            addressList = znapInfoResponse.getAddresses();

            //default selected address
            if (chosenAddress == null && !CollectionUtils.isEmpty(addressList)) {
                for (Address a : addressList) {
                    if (a.getIsDefaultAddress()) {
                        chosenAddress = a;
                        break;
                    }
                }
            }
        }

        // Replies are matched by type, so their order does not matter; a reply that is absent
        // leaves its data untouched, e.g. puiMembers stays null.
        for (int i = 0; i < responseList.size(); i++) {

            if (responseList.get(i) instanceof StaticDataCountryResponse) {
                StaticDataCountryResponse countryResponse = (StaticDataCountryResponse) responseList.get(i);
                StaticDataManager.getInstance().setCountries(countryResponse.getCountryList());
            } else if (responseList.get(i) instanceof GetPuisResponse) {
                GetPuisResponse puiResponse = (GetPuisResponse) responseList.get(i);
                puiMembers = puiResponse.getPuis();
            } else if (responseList.get(i) instanceof StaticDataPUIResponse) {
                StaticDataPUIResponse staticDataPUIResponse = (StaticDataPUIResponse) responseList.get(i);
                StaticDataManager.getInstance().setPuiFieldStructure(staticDataPUIResponse.getStaticData());
            }
        }

        Preconditions.checkNotNull(merchantName);
        Preconditions.checkNotNull(storeName);
    }

    @Override
    public void validatePayment() throws ZnapException {
        super.validatePayment();

        // isZeroAmount is an object that the check below unboxes, so it must be set before
        // validation.
        Preconditions.checkNotNull(isZeroAmount, "isZeroAmount should be set in initResponseData()!");

        // A zero-amount checkout is rejected with QR_POS_INVALID.
        if (isZeroAmount) {
            throw new ZnapException(ZnapException.TYPE.QR_POS_INVALID);
        }
    }

    @Override
    public void setupBottomButton() {
        super.setupBottomButton();

        if (checkRequiredInfoAvailable())
            btn_bottom.setEnabled(true);
        else
            btn_bottom.setEnabled(false);
    }

    // A helper method to get enabled state of bottom button
    @Override
    public boolean isPaymentReady() {
        return super.isPaymentReady() && checkRequiredInfoAvailable();
    }

    @Override
    protected boolean forcePromptCvv() {
        // With an address chosen, the CVV prompt depends on the account's pay code and the
        // address's last change time, so editing the address can ask for CVV again.
        if (chosenAddress != null && selectedPaymentAccount != null) {
            AccountDetail ad = selectedPaymentAccount;
            CvvManager cm = CvvManager.getInstance(activity);
            return cm.shouldPromptCvv(ad.getPayCode(), chosenAddress.getLastChangeTimestamp());
        } else {
            return super.forcePromptCvv();
        }
    }

    /**
     * Example: if PUI is needed with a count of 2 and no opt-out, two chosen entries pass, while
     * one entry or null fail; if no delivery is needed, a null address passes.
     */
    private boolean checkRequiredInfoAvailable() {
        return !isZeroAmount
                && (!needDeliveryAddress || chosenAddress != null)
                && (!needPui || isPuiNotToSend || ((chosenPuiData != null && chosenPuiData.size() == numOfPuiNeeded)));
    }

    @Override
    public List<NameValuePair> createPaymentNvps(boolean forPayment) {
        List<NameValuePair> nvps = super.createPaymentNvps(forPayment);

        // Each chosen PUI becomes pui<i> holding its id, plus pui<i>_id_idx listing its document
        // indexes. For example, indexes 0 and 2 on the second entry give pui1_id_idx=0,2.
        if (needPui && !CollectionUtils.isEmpty(chosenPuiData)) {
            int i = 0;
            for (PUIOnlineCheckOutData pocod : chosenPuiData) {
                NameValuePair puiNVP = new NameValuePair();
                puiNVP.setName("pui" + i);
                puiNVP.setValue(Long.toString(pocod.getPuiMember().getPuiId()));
                nvps.add(puiNVP);

                if (pocod.getDocIndex() != null && pocod.getDocIndex().size() > 0) {
                    NameValuePair puiDocIndexNVP = new NameValuePair();
                    puiDocIndexNVP.setName("pui" + i + "_id_idx");

                    // docIndex is empty only before the first append, so a comma goes before every
                    // index except the first.
                    String docIndex = "";
                    for (Integer j : pocod.getDocIndex()) {
                        if (!TextUtils.isEmpty(docIndex))
                            docIndex += ",";
                        docIndex += j;
                    }

                    puiDocIndexNVP.setValue(docIndex);
                    nvps.add(puiDocIndexNVP);
                }

                i++;
            }
        }

        // Coupon
        if (cpService.getSelectedCoupon() != null) {
            NameValuePair icNvp = new NameValuePair();
            icNvp.setName("ic");
            // Only the first selected coupon is sent, by its id under "ic".
            icNvp.setValue(cpService.getSelectedCoupon().get(0).getId().toString());
            nvps.add(icNvp);
        }

        // Delivery Address
        if (needDeliveryAddress && chosenAddress != null) {
            NameValuePair daNvp = new NameValuePair();
            daNvp.setName("da");
            daNvp.setValue(Long.toString(chosenAddress.getAddressID()));
            nvps.add(daNvp);
        }

        return nvps;
    }

    @Override
    public String createPaymentNote() {
        return "Online checkout on Android";
    }

    // Coupon
    @Override
    public List<CalculationDetail> createAdjustAmountList() {
        List<CalculationDetail> list;
        // Returns null rather than an empty list when there is no coupon or the amount is zero;
        // otherwise the single adjustment is the first coupon's calculation detail.
        if (!isZeroAmount && cpService.getSelectedCoupon() != null) {
            list = new ArrayList<>();
            list.add(cpService.getSelectedCoupon().get(0).getCalculationDetail());
        } else {
            list = null;
        }
        return list;
    }

    @Override
    public boolean onBackPressed() {
        // Back always aborts the payment and reports the event as handled.
        abortPayment();
        return true;
    }

    @Override
    public void setupPage() {
        super.setupPage();

        String mLogoUrl = mMerchantUrl;
        // With a merchant URL the action bar shows only the merchant name; otherwise it shows
        // merchant and store.
        if (mLogoUrl != null && !TextUtils.isEmpty(mLogoUrl)) {
            pmaHelper.restoreActionBar(merchantName);
        } else {
            pmaHelper.restoreActionBar(merchantName, storeName);
        }

        bindMerchantName();
        bindPuiSelector();
        bindDeliveryAddress();
        bindInstallment();
    }

    private void bindMerchantName() {
        // The label is the order-id text followed by the action-bar subtitle; the amount and
        // receipt icon appear only for a non-zero amount.
        if (!isZeroAmount) {
            OnlineCheckoutCellData onlineCheckoutCellData = new OnlineCheckoutCellData(paymentCurrency, paymentFinalAmount);

            onlineCheckoutCellData.setLabel(online_payment_completed_label_order_id + getActionbarSubTitle());

            onlinecheckout_cell.bind(onlineCheckoutCellData);
            onlinecheckout_cell.setWithIcon(true, R.drawable.receipt_online_normal);
        } else {
            OnlineCheckoutCellData onlineCheckoutCellData = new OnlineCheckoutCellData();
            onlineCheckoutCellData.setLabel(online_payment_completed_label_order_id + getActionbarSubTitle());

            onlinecheckout_cell.bind(onlineCheckoutCellData);
        }
    }

    private void bindPuiSelector() {
        List<PuiMember> selectedPuiMembers = null;


        // Rebuilt on every bind so that it holds just the aliases of the current choice, in order.
        puiList = new ArrayList<>();

        if (chosenPuiData != null) {
            selectedPuiMembers = new ArrayList<>();

            for (PUIOnlineCheckOutData pocod : chosenPuiData) {
                selectedPuiMembers.add(pocod.getPuiMember());
                puiList.add(pocod.getPuiMember().getAlias());
            }
        }
        // 10 is the request code that onActivityRequestCallback routes to onSetPuiPanelResult, so
        // the two must change together.
        puiChosenCellBinder.bindCell(10, customerIdentity, selectedPuiMembers, puiMembers, puiRequiredKeyList, numOfPuiNeeded, needDeliveryAddress, needBillingAddress, isPuiNotToSend);
    }

    private void bindDeliveryAddress() {
        if (needDeliveryAddress) {
            boolean isAddressMissing = missingInfoHandler.isInfoMissing(ConsumerMissingInfoType.DATA, "address");

            // 4 is the request code routed to onSetDeliveryOrPickUpPanelResult; picking from the
            // inline list sets the address and refreshes in the same way.
            deliveryOrPickUpCellBinder.bindDeliveryCell(4, chosenAddress, addressList, false, isAddressMissing, accordionCellSynchronizer, new AccordionCellListAdapter.DefaultListSelectionListener() {
                @Override
                public void onItemSelected(Object selectedItem, int position) {
                    chosenAddress = (Address) selectedItem;

                    sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                }

            }, addMissingInfoCellOnClickListener);
        } else {
            deliveryOrPickUpCellBinder.clear();
        }
    }

    private void bindInstallment() {
        AttributeCellData cellData = new AttributeCellData();
        cellData.setLabel(activity.getString(R.string.payment_label_no_of_instalment));

        if (mNumOfInstallment != null) {
            cellData.setValue(mNumOfInstallment.toString());
            num_of_installment_cell.bind(cellData);
        } else {
            // Without an instalment count the cell is hidden rather than bound.
            num_of_installment_cell.setVisibility(View.GONE);
        }
    }

    @Override
    public NonCriticalTask getRequestTaskForProcess(String paymentLabel) {
        // The four requests go out as one task; initResponseData tells the replies apart by type.
        ArrayList<Object> requests = new ArrayList<>();

        //request for znap info
        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
        znapInfoRequest.setLabel(paymentLabel);
        znapInfoRequest.setWithAccountInformation(true);
        znapInfoRequest.setCheckout(true);
        znapInfoRequest.setWithAddressList(true);
        if (a2aData != null)
            znapInfoRequest.setWebIdentifier(a2aData.getWebIdentifier());
        requests.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));

        //static data country
        requests.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(new StaticDataCountryRequest()));

        //request for puis
        requests.add(ConsumerResourceInfoFactory.getPuisInfo());

        // Retrieve PUI field structure
        StaticDataPUIRequest sdpr = new StaticDataPUIRequest();
        // The app's locale is sent so that the returned PUI field structure matches it.
        sdpr.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        requests.add(ApiRESTServiceInfoFactory.getStaticDataPUIInfo(sdpr));

        return new GeneralApiTask(requests);
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {
        // Codes 10 and 4 match those passed to the binders in bindPuiSelector and
        // bindDeliveryAddress; other codes go to the base class.
        switch (requestCode) {
            case 10:
                onSetPuiPanelResult(data);
                break;

            case 4:
                onSetDeliveryOrPickUpPanelResult(data);
                break;

            default:
                super.onActivityRequestCallback(data, requestCode, resultCode);
                break;
        }
    }

    protected void onSetPuiPanelResult(Intent data) {
        Preconditions.checkNotNull(data);

        // A new selection clears the opt-out, but the opt-out extra is read afterwards, so if both
        // are present with opt-out true, the selection is discarded.
        if (data.hasExtra("EXTRA_SELECTED_PUI_MEMBERS_DOCS")) {
            chosenPuiData = (ArrayList<PUIOnlineCheckOutData>) data.getSerializableExtra("EXTRA_SELECTED_PUI_MEMBERS_DOCS");

            if (chosenPuiData != null)
                isPuiNotToSend = false;
        }

        if (data.hasExtra("EXTRA_NOT_TO_SEND")) {
            isPuiNotToSend = data.getBooleanExtra("EXTRA_NOT_TO_SEND", false);
            if (isPuiNotToSend) {
                chosenPuiData = null;
            }

        }

        // Every PUI panel result triggers a refresh, even when neither extra is present.
        sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
    }

    protected void onSetDeliveryOrPickUpPanelResult(Intent data) {
        Preconditions.checkNotNull(data);
        // The extra is required, but an empty list keeps the previous address and still refreshes.
        Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM"));

        ArrayList<Object> selectedItems = (ArrayList<Object>) data.getSerializableExtra("EXTRA_SELECTED_ITEM");

        if (!CollectionUtils.isEmpty(selectedItems)) {
            chosenAddress = (Address) selectedItems.get(0);
        }
        sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
    }

    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail ad, List<NameValuePair> nvps) {
        ZnapInfoRequest zir = super.getZnapInfoRequest(ad, nvps);

        // The amount is overridden, formatted with 2 decimals, only when payAmount is set.
        if (payAmount != null)
            zir.setAmount(FormatUtils.formatAmount(payAmount, 2));

        return zir;
    }

    @Override
    protected ArrayList<String> getMissingInfoList() {
        ArrayList<String> missingInfoList = super.getMissingInfoList();

        // Address is required & unavailable
        if (needDeliveryAddress && CollectionUtils.isEmpty(addressList) && !missingInfoList.contains("address"))
            missingInfoList.add("address");

        return missingInfoList;
    }
}
