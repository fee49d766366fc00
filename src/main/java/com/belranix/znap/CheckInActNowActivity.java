/*
 * Runs the check-in screen for a payment label. A static helper bundles the info, personal-info
 * and country-list requests into one task, and the screen is built from the responses that task
 * returns. initLayout either fetches the country list first, or binds the merchant header, the
 * terms cell and the personal-info form and adds a bottom button; that button drives the
 * multi-step terms, passcode entry and validation. Each server step runs as a processing activity
 * and resumes in onActivityResult, keyed by request code. Fields such as ziResponse, addressList
 * and passCode are shared state filled by initResponseData and read by the later steps, so
 * initResponseData must run before them.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.CheckinRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.checkin.CheckinRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.util.Lists;
import com.belranix.znap.core.GlobalAnimationHelper;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.receipt.MessageInfoCell;
import com.belranix.znap.receipt.PaymentInfoCell;
import com.belranix.znap.service.AppsFlyerManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTextCellData;
import com.belranix.znap.widgets.cell.v2.IDDocumentWidget;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.belranix.znap.widgets.pui.DynamicPuiMemberInfoViewHolder;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;

@EActivity(R.layout.screen_check_in_act_now)
public class CheckInActNowActivity extends PmaBaseActivity implements
    IDDocumentWidget.IDDocumentWidgetListener {
  /**
   * Request codes that route results in onActivityResult; each must differ from the others in its
   * switch and from the codes handed to the address cells in createPui.
   */
  public static final int REQUEST_SELECT_DELIVERYADDRESS = 10;
  public static final int REQUEST_ADD_ADDRESS = 11;
  public static final int REQUEST_SELECT_BILLINGADDRESS = 12;
  public static final int REQUEST_CODE_CHECK_IN = 0;
  public static final int REQUEST_CODE_CHECK_RECEIPT = 1;
  public static final int REQUEST_ADD_COUPONS = 2;
  public static final int REQUEST_FILL_IN_DOCUMENT = 8;
  protected static final int REQUEST_COUNTRY_LIST = 7;
  protected static final int REQUEST_REFRESH = 5;
  protected static final int REQUEST_SELECT_PHONE_AREA_CODE = 6;
  private static final String TAG = CheckInActNowActivity.class.getSimpleName();
  private static final int REQUEST_MULTI_STEP_CHECKOUT = 3;
  private static final int REQUEST_GET_PASSCODE = 4;
  public static final int REQUEST_CHECKIN_WITH_PUI = 9;
  /**
   * Static, so getRequestTaskForProcess can read the web identifier before any instance exists;
   * checkApp2App sets it only for app-to-app launches and never clears it.
   */
  protected static App2AppData a2aData;
  /**
   * passcode hash used for the check-in
   */
  protected String passCode;
  @ViewById
  protected DynamicPuiMemberInfoViewHolder puiMemberViewHolder;
  /**
   * Responses from the processing activity that ran getRequestTaskForProcess, read under the same
   * "mApiResponses" key; initLayout parses them on every call.
   */
  @Extra("mApiResponses")
  protected ArrayList<Object> responses;
  /**
   * The payment label copied into every check-in request built here.
   */
  @Extra("intentPaymentLabel")
  protected String mPaymentLabel;
  @Bean
  protected App2AppHelper a2aHelper;
  protected String mMerchantUrl;
  @ViewById(R.id.cellTermsAndConditions)
  protected ExpandableTNCCell tv_tnc;
  @StringRes
  protected String payment_merchant_terms_and_conditions;
  @ColorRes
  protected int text_color_black;
  @Pref
  protected MerchantPref_ mMerchantPref;
  protected List<Country> countryList;
  @StringRes
  protected String payment_1step_mtnc;
  @StringRes
  protected String payment_2step1_mtnc;
  @StringRes
  protected String payment_3step1_mtnc_intro;
  @StringRes
  protected String payment_3step3_mtnc;
  @Bean(CouponAvailableServiceImpl.class)
  protected CouponAvailableService caService;
  @Bean
  protected RsApiRequestQueueManager rsApiRequestQueueManager;
  @Bean
  protected AppsFlyerManager appsFlyerManager;
  private String merchantId;
  /**
   * setupTnc queues a merchant policy fetch whenever this is empty, and within this class it is
   * only ever set to empty, so every setupTnc call queues that fetch.
   */
  private String merchantTnc = "";
  private ZnapInfoResponse ziResponse = null;
  private List<PuiMember> puiMembers;
  private List<Address> addressList;
  private Location location;
  /**
   * Taken from the general information in initResponseData; when true, the bottom button opens the
   * passcode screen before validation.
   */
  private boolean isPasscodeRequired = false;
  /**
   * checkin for multi step
   */
  private boolean isConfirmPaymentClicked;
  /**
   * Set once the user first presses the button outside the terms step; refreshDocList receives it
   * after a document is added, so the list is validated only after a submit attempt.
   */
  private boolean isRefreshWithValidation = false;
  /**
   * Guards addBottomButton so that initLayout reruns after a refresh or a country-list result do
   * not add a second button.
   */
  private boolean hasBuiltScreen;
  /**
   * On expansion, swaps in the full terms cached by setupTnc's policy fetch; if that fetch has not
   * finished, whatever text is already stored in preferences is shown.
   */
  View.OnClickListener mExpandedHandler = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      tv_tnc.updateOriginalText(mMerchantPref.merchantTNC().get());
    }
  };

  /**
   * Runs after injection and before the views exist, so a2aData is ready before any request is
   * built.
   */
  @AfterInject
  protected void checkApp2App() {
    if (a2aHelper.fromApp2App()) {
      a2aData = a2aHelper.load();
    }
  }

  /**
   * Called by the framework once the views are bound, and called again from onActivityResult after
   * REQUEST_REFRESH and REQUEST_COUNTRY_LIST.
   */
  @AfterViews
  protected void initLayout() {
    GlobalAnimationHelper.getInstance().setIsShownForwardAnimation(false);
    // Fills ziResponse, addresses, PUI members and countryList from the extra; countryList stays
    // null when the extra held no country response.
    initResponseData(responses);

    // The phone area-code fields need countries, so without them only a country request runs; its
    // REQUEST_COUNTRY_LIST result fills countryList and calls initLayout again, which then takes
    // the else branch.
    if (countryList == null) {
      getStaticDataCall();
    } else {
      puiMemberViewHolder.setUpPhoneAreaCodeFields(this, REQUEST_SELECT_PHONE_AREA_CODE, countryList);
      puiMemberViewHolder.setCountryList(countryList);

      // Clears the hash so a rebuilt screen does not carry one over from an earlier attempt.
      merchantTnc = "";
      passCode = "";

      restoreActionBar(ziResponse.getGeneralInformation().getMerchantName(), null);
      // bind data
      Checkin checkin = ziResponse.getCheckin();
      PUI pui = ziResponse.getPui();
      PaymentInfoCell cellCheckInfoCell = (PaymentInfoCell) findViewById(R.id.cellCheckInInfo);
      cellCheckInfoCell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
      MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);
      cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
      MessageInfoCell cellPuiInfo = (MessageInfoCell) findViewById(R.id.cellPuiInfo);
      // A headline puts the check-in message in the message cell and hides the payment cell;
      // without one, the payment cell is shown with a line separator and the message cell is
      // hidden.
      if (!TextUtils.isEmpty(checkin.getInvitationMessageHeadline())) {
        cellMessageInfo.bind(new MessageInfoCell.MessageInfoCellData(checkin, getResources().getColor(R.color.text_color_grey)));
        cellCheckInfoCell.setVisibility(View.GONE);
      } else {
        cellCheckInfoCell.bind(new PaymentInfoCell.PaymentInfoCellData(checkin));
        cellCheckInfoCell.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
        cellCheckInfoCell.setVisibility(View.VISIBLE);
        cellMessageInfo.setVisibility(View.GONE);
      }

      // hide pui message
      cellPuiInfo.setVisibility(View.GONE);

      setupTnc();

      // Label precedence: a TWO or THR checkout type overrides the PUI agree label, which
      // overrides plain OK; for example, a THR merchant with PUI gets the "next" label.
      int buttonTextResourceId = R.string.btn_ok_cap;
      createPui(pui);
      if (pui != null) {
        buttonTextResourceId = R.string.panel_pui_opt_in_btn_agree;
      }

      if (MerchantCheckoutType.TWO.equals(ziResponse.getMerchant().getCheckoutType())) {
        buttonTextResourceId = R.string.payment_2step1_mtnc_btn_confirm_order;
      } else if (MerchantCheckoutType.THR.equals(ziResponse.getMerchant().getCheckoutType())) {
        buttonTextResourceId = R.string.payment_3step1_mtnc_btn_next;
      }

      if (!hasBuiltScreen) {
        addBottomButton(buttonTextResourceId, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // In a multi-step checkout the first press shows the terms instead of checking in;
            // once isConfirmPaymentClicked is true, later presses go to the passcode or validation
            // path.
            if (isMultiStepCheckout() && !isConfirmPaymentClicked) {
              if (ziResponse.getMerchant().getCheckoutType() == MerchantCheckoutType.TWO_STEP) {
                // Two-step: the terms expand in place and are locked open, and the button is
                // relabelled so the next press proceeds to check-in.
                isConfirmPaymentClicked = true;
                tv_tnc.setShowCondition(true);
                tv_tnc.toggle(tv_tnc);
                tv_tnc.setCollapsible(false);
                ((Button) findViewById(R.id.btn_bottom))
                    .setText(pui == null ? R.string.btn_ok_cap : R.string.panel_pui_opt_in_btn_agree);
              } else if (ziResponse.getMerchant().getCheckoutType() == MerchantCheckoutType.THREE_STEP) {
                // Three-step: a separate terms screen opens; its OK result under
                // REQUEST_MULTI_STEP_CHECKOUT sets isConfirmPaymentClicked.
                ThreeStepsTermsActivity.startProcessing(CheckInActNowActivity.this,
                    REQUEST_MULTI_STEP_CHECKOUT,
                    false,
                    ziResponse.getGeneralInformation().getMerchantName(),
                    null,
                    getTermsExtract());
              }
            } else {
              // The passcode hash comes back under REQUEST_GET_PASSCODE and is passed to
              // validateUserInput; without a passcode, validation runs with a null hash, so no
              // payment hash is sent.
              if (isPasscodeRequired) {
                PasscodeActivity.startProcessing(CheckInActNowActivity.this, REQUEST_GET_PASSCODE, true);
              } else {
                validateUserInput(null);
              }

              // Set even when validation fails, so documents added afterwards are refreshed with
              // validation.
              isRefreshWithValidation = true;
            }
          }
        });
      }

      processNewCoupons();

      hasBuiltScreen = true;
    }
  }


  /**
   * True for any non-null checkout type other than NORMAL.
   */
  private boolean isMultiStepCheckout() {
    return !(ziResponse.getMerchant().getCheckoutType() == null) && !(ziResponse.getMerchant().getCheckoutType()
        == MerchantCheckoutType.NORMAL);
  }

  /**
   * 根据 ZnapInfoResponse 中商家的结账类型获取商家条款信息
   */
  private String getMerchantTerms() {
    // NOR and any unlisted type give the one-step text. For THR the text moves from the intro to
    // the step-three text once isConfirmPaymentClicked is set, which is why setupTnc runs again
    // after the three-step result.
    String tnc = "";
    // A missing merchant or checkout type falls back to the one-step terms instead of failing in
    // the switch.
    if (ziResponse.getMerchant() == null) {
      return payment_1step_mtnc;
    }

    if (ziResponse.getMerchant().getCheckoutType() == null) {
      return payment_1step_mtnc;
    }

    switch (ziResponse.getMerchant().getCheckoutType()) {
      case NOR:
      default:
        tnc = payment_1step_mtnc;
        break;
      case TWO:
        tnc = payment_2step1_mtnc;
        break;
      case THR:
        tnc = isConfirmPaymentClicked ? payment_3step3_mtnc : payment_3step1_mtnc_intro;
        break;
    }
    return tnc;
  }

  /**
   * The extract stored by setupTnc's policy fetch; it is passed to the three-step terms screen and
   * may still be empty if the fetch has not returned.
   */
  private String getTermsExtract() {
    return mMerchantPref.merchantTNCExtracted().get();
  }

  private void processNewCoupons() {
    caService.checkCouponAvailable(ziResponse.getNewCoupons());
  }

  /**
   * 初始化个人信息字段，设置收货、账单地址相关的请求码并预填已有信息
   */
  private void createPui(PUI pui) {
    puiMemberViewHolder.initLayout(pui);

    puiMemberViewHolder.setRequestAddAddressCode(REQUEST_ADD_ADDRESS);
    puiMemberViewHolder.setRequestSelectDeliveryAddressCode(REQUEST_SELECT_DELIVERYADDRESS);
    puiMemberViewHolder.setRequestSelectBillingAddressCode(REQUEST_SELECT_BILLINGADDRESS);

    // Only the first PUI member prefills the form; a null or empty list leaves the member fields
    // blank, while the addresses are prefilled either way.
    if (puiMembers != null && !puiMembers.isEmpty() && puiMembers.get(0) != null) {
      PuiMember member = puiMembers.get(0);
      puiMemberViewHolder.prefill(member);
    }
    puiMemberViewHolder.prefill(addressList);

    puiMemberViewHolder.setIdDocumentWidgetListener(this);
  }

  /**
   * Parses the country-list result intent with the same type dispatch as the initial responses,
   * then hands the countries to the phone fields.
   */
  private void setupStaticData(Intent data) {
    initResponseData(data);
    puiMemberViewHolder.setUpPhoneAreaCodeFields(this, REQUEST_SELECT_PHONE_AREA_CODE, countryList);
    puiMemberViewHolder.setCountryList(countryList);
  }

  /**
   * 校验并执行签到
   */
  private void validateUserInput(String passcode) {
    if (validate()) {
      CheckinRequest checkinRequest = new CheckinRequest();
      checkinRequest.setLabel(mPaymentLabel);
      // Keeps the hash in a field so that, once the PUI update returns under
      // REQUEST_CHECKIN_WITH_PUI, doCheckIn can be called with the same hash.
      passCode = passcode;
      // 需要个人信息时先更新个人信息，成功后再执行签到；否则直接执行签到
      if (isNeedPui()) {
        UpdatePuiRequest request = new UpdatePuiRequest();
        request.setPui(puiMemberViewHolder.getPuiMember());
        // Update doc list for next refresh action
        puiMemberViewHolder.updateDocList(puiMemberViewHolder.getPuiMember().getLegalDocs());
        // Runs as a processing activity; check-in starts only after this update returns RESULT_OK.
        GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.updatePuiInfo("0", request));
        mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_CHECKIN_WITH_PUI);
      } else {
        doCheckIn(passCode);
      }
    }
  }

  /**
   * 真正执行签到
   */
  private void doCheckIn(String passcode) {
    CheckinRequest checkinRequest = new CheckinRequest();
    checkinRequest.setLabel(mPaymentLabel);
    if (passcode != null) {
      checkinRequest.setPaymentHash(passcode);
    }
    // Kept in a field as well, because showReceiptScreen passes the same fix to the receipt; it is
    // null when no location is available, and then no geolocation is sent.
    location = LocationManager_.getInstance_(getApplicationContext()).getCurrentLocation();
    if (location != null) {
      GeoLocation geoLocation = new GeoLocation();
      geoLocation.setLatitude(String.valueOf(location.getLatitude()));
      geoLocation.setLongitude(String.valueOf(location.getLongitude()));
      checkinRequest.setGeoLocation(geoLocation);
    }

    if (!TextUtils.isEmpty(ziResponse.getToken())) {
      checkinRequest.setToken(ziResponse.getToken());
    }

    // When PUI is required, pairs tell the server which data to share: "pui0" is always added, and
    // the document, delivery and billing pairs are added only when those parts are required.
    if (isNeedPui()) {
      List<NameValuePair> nvpList = new ArrayList<>();
      nvpList.add(new NameValuePair("pui0", "0"));
      if (isNeedLegalDoc()) {
        StringBuilder sb = new StringBuilder();
        // Joins the selected document positions with commas; for example, [0, 2] becomes "0,2".
        for (Integer x : puiMemberViewHolder.getSelectedDocPosList()) {
          if (sb.length() != 0)
            sb.append(",");
          sb.append(x.toString());
        }
        nvpList.add(new NameValuePair("pui0_id_idx", sb.toString()));
      }
      if (isNeedDelivery()) {
        String address = String.valueOf(puiMemberViewHolder.getSelectedDeliveryAddress().getAddressID());
        nvpList.add(new NameValuePair("da", address));
      }
      if (isNeedBilling()) {
        String address = String.valueOf(puiMemberViewHolder.getSelectedBillingAddress().getAddressID());
        nvpList.add(new NameValuePair("ba", address));
      }
      checkinRequest.setNvps(nvpList);
    }

    // One check-in request in its own task; its result returns under REQUEST_CODE_CHECK_IN.
    List<Object> requestList = new ArrayList<Object>();
    requestList.add(CheckinRESTServiceInfoFactory.locationCheckinInfo(checkinRequest));
    GeneralApiTask task = new GeneralApiTask(requestList);
    mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_CODE_CHECK_IN);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Location updates run only while the screen is in front, so doCheckIn reads a fix from the
    // current visit.
    LocationManager_.getInstance_(getApplicationContext()).startLocationUpdate();
  }

  @Override
  protected void onPause() {
    super.onPause();
    LocationManager_.getInstance_(getApplicationContext()).stopLocationUpdate();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // The exception is read before the switch; when handleZnapException takes it, nothing below
    // runs, including super.
    ZnapException exception = getZnapException(data);

    if (!handleZnapException(exception)) {
      // The address cells get the first chance at a result; an address added from either cell is
      // merged into addressList, and the method returns without calling super.
      if (puiMemberViewHolder.getAddressCell().onAddressAddedActivityResult(requestCode, resultCode, data)) {
        Address address = (Address) data.getSerializableExtra("EXTRA_RESULT_ADDRESS");
        addNewAddress(address);
        return;
      } else if (puiMemberViewHolder.getBillingAddressCell().onAddressAddedActivityResult(requestCode,
          resultCode, data)) {
        Address address = (Address) data.getSerializableExtra("EXTRA_RESULT_ADDRESS");
        addNewAddress(address);
        return;
      }
      switch (requestCode) {

        case REQUEST_CODE_CHECK_IN:
          // On success the receipt opens, the result is passed back to the caller, the event is
          // tracked and this screen finishes.
          if (RESULT_OK == resultCode) {
            showReceiptScreen(data);
            setResult(resultCode, data);
            appsFlyerManager.track(AppsFlyerManager.EVENT_NAME.ACT, "");
            finish();
            return;
          } else {
            // These three error types show a dialog that cancels and closes the screen; other
            // errors fall through to super.
            if (exception != null) {
              switch (exception.getType()) {
                case error_duplicate_transaction:
                case error_incorrect_label:
                case error_expired_label:
                  promptErrorMessage(exception);
                  return;
                default:
              }
            }
          }
          break;
        case REQUEST_MULTI_STEP_CHECKOUT:
          if (resultCode == Activity.RESULT_OK) {
            // The user accepted the terms screen, so the next button press goes to check-in; the
            // label follows whether PUI is present.
            isConfirmPaymentClicked = true;
            ((Button) findViewById(R.id.btn_bottom))
                .setText(ziResponse.getPui() == null ? R.string.btn_ok_cap : R.string.panel_pui_opt_in_btn_agree);
            // For THR, setupTnc rebinds the step-three text and then disables toggling for
            // multi-step checkouts, so toggling is turned back on afterwards.
            if (ziResponse.getMerchant().getCheckoutType() == MerchantCheckoutType.THR) {
              setupTnc();
              tv_tnc.setToggleable(true);
            }
          }
          break;

        case REQUEST_GET_PASSCODE:
          if (resultCode == Activity.RESULT_OK) {
            validateUserInput(handlePasscode(data));
          }
          break;
        case REQUEST_REFRESH:
          if (resultCode == Activity.RESULT_OK) {
            // Reloads the response fields from the refresh result before initLayout rebuilds the
            // screen.
            initResponseData(data);
            initLayout();
          }
          break;
        case REQUEST_SELECT_PHONE_AREA_CODE:
          if (resultCode == Activity.RESULT_OK) {
            puiMemberViewHolder.onPhoneCountryCodeChanged(data);
          }
          break;
        case REQUEST_COUNTRY_LIST:
          if (resultCode == Activity.RESULT_OK) {
            setupStaticData(data);
            initLayout();
          }
          break;
        case REQUEST_FILL_IN_DOCUMENT:
          if (resultCode == Activity.RESULT_OK) {
            puiMemberViewHolder.onDocumentAdded(data);
            puiMemberViewHolder.refreshDocList(isRefreshWithValidation);
          }
          break;
        case REQUEST_CHECKIN_WITH_PUI:
          if (resultCode == Activity.RESULT_OK) {
            doCheckIn(passCode);
          }
          break;
        case REQUEST_SELECT_DELIVERYADDRESS:
          if (resultCode == Activity.RESULT_OK) {
            // Under this locale an empty selection resets the delivery cell to a blank Address and
            // returns without merging anything.
            if (ZnapLocaleManager.getInstance(getBaseContext()).isTaiwanCor()) {
              if (PowaPickChoiceActivity.getSelectedItem(data).size() == 0) {
                ((AddressCellData) puiMemberViewHolder.getAddressCell().getCellData()).setAddress(new Address());
                return;
              }
            }

            // The first selected address fills the cell and is merged into addressList so the
            // selection lists include it.
            Address addressItem = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);
            ((AddressCellData) puiMemberViewHolder.getAddressCell().getCellData()).setAddress(addressItem);
            addNewAddress(addressItem);
            return;
          }
          break;
        case REQUEST_SELECT_BILLINGADDRESS:
          if (resultCode == Activity.RESULT_OK) {
            if (ZnapLocaleManager.getInstance(getBaseContext()).isTaiwanCor()) {
              if (PowaPickChoiceActivity.getSelectedItem(data).size() == 0) {
                ((AddressCellData) puiMemberViewHolder.getBillingAddressCell().getCellData()).setAddress(new
                    Address());
                return;
              }
            }

            Address addressItem = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);
            ((AddressCellData) puiMemberViewHolder.getBillingAddressCell().getCellData()).setAddress(addressItem);
            addNewAddress(addressItem);
            return;
          }
          break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }

  }

  /**
   * Deduplicates by address ID with equals: with IDs [1, 2] and a new address with ID 2, nothing
   * is added, but the list is still pushed to the form.
   */
  private void addNewAddress(Address address) {
    boolean addNew = true;
    for (Address a : addressList) {
      if (a.getAddressID().equals(address.getAddressID())) {
        addNew = false;
        break;
      }
    }
    if (addNew) {
      addressList.add(address);
    }
    puiMemberViewHolder.refreshAddressList(addressList);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void showReceiptScreen(Intent data) {
    Checkin checkin = ziResponse.getCheckin();
    BaseReceiptActivity.startProcessingForCheckIn(this, REQUEST_CODE_CHECK_RECEIPT, checkin, location, ziResponse);
  }

  /**
   * Unwraps the response list stored under "mApiResponses" in a result intent and parses it like
   * the launch extra.
   */
  protected void initResponseData(Intent data) {
    @SuppressWarnings("unchecked")
    ArrayList<Object> znapResponses = (ArrayList<Object>) data.getSerializableExtra("mApiResponses");
    initResponseData(znapResponses);
  }

  protected void initResponseData(ArrayList<Object> znapResponses) {
    // Each response is matched by type, so request order does not matter; a later response of the
    // same type overwrites an earlier one.
    for (Object response : znapResponses) {
      if (response instanceof ZnapInfoResponse) {
        ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse) response;
        mMerchantUrl = znapInfoResponse.getGeneralInformation().getLogoUrl();
        merchantId = znapInfoResponse.getMerchant().getId();
        isPasscodeRequired = znapInfoResponse.getGeneralInformation().isPasscodeRequired();
        addressList = znapInfoResponse.getAddresses();
        ziResponse = znapInfoResponse;
      } else if (response instanceof GetPuisResponse) {
        GetPuisResponse puiResponse = (GetPuisResponse) response;
        puiMembers = puiResponse.getPuis();
      } else if (response instanceof StaticDataCountryResponse) {
        countryList = ((StaticDataCountryResponse) response).getCountryList();
      }
    }
    // Rebinds the terms so they follow the merchant and checkout type just loaded.
    setupTnc();
  }

  private boolean validate() {
    return puiMemberViewHolder.isValid();
  }

  protected void promptErrorMessage(ZnapException exception) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    // The dialog cannot be cancelled; its only button cancels the result and closes the screen.
    alertDialogBuilder.setCancelable(false).setTitle(getString(R.string.app_name)).setMessage(exception
        .getMessage(this)).setPositiveButton(getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    });

    alertDialogBuilder.show();
  }

  protected void createException(ZnapException.TYPE exceptionType) throws ZnapException {
    throw new ZnapException(exceptionType);
  }

  /**
   * The label travels in an extra, and the task's responses are delivered under "mApiResponses",
   * the key the responses field reads.
   */
  public static void startProcessing(Activity activity, int request, String label) throws JSONException {
    Log.d(TAG, "Processing checkin: " + label);
    Intent intent = new Intent(activity, CheckInActNowActivity_.class);
    intent.putExtra("intentPaymentLabel", label);

    NonCriticalTask task = getRequestTaskForProcess(activity, label);
    UiService.startProcessingActivity(activity, intent, task, "mApiResponses", request);
  }

  /**
   * Three requests in one task: info with addresses, PUI members, and the locale's country list.
   * initResponseData picks each out by type.
   */
  public static NonCriticalTask getRequestTaskForProcess(Activity activity, String label) {
    // wrap the znapInfo, puis and static country requests into one task
    List<Object> requestList = new ArrayList<>();

    ZnapInfoRequest zir = new ZnapInfoRequest();
    zir.setWithAddressList(true);
    zir.setLabel(label);
    // The web identifier is sent only when app-to-app data was loaded.
    if (a2aData != null)
      zir.setWebIdentifier(a2aData.getWebIdentifier());

    StaticDataCountryRequest countryRequest = new StaticDataCountryRequest();
    countryRequest.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());

    requestList.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(zir));
    requestList.add(ConsumerResourceInfoFactory.getPuisInfo());
    requestList.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(countryRequest));
    return new GeneralApiTask(requestList);
  }

  public void setupTnc() {

    // Binds the short terms text chosen by checkout type first; the full merchant text replaces it
    // only on expansion, through mExpandedHandler.
    ExpandableTextCellData.ExpandableTextData etd = new ExpandableTextCellData.ExpandableTextData
        (getMerchantTerms(), "");
    tv_tnc.setIsExpandedListener(mExpandedHandler);

    tv_tnc.bind(ExpandableTextCellData.convert(etd));

    if (TextUtils.isEmpty(merchantTnc)) {
      // Get Merchant Policy
      GetMerchantPolicyRequest request = new GetMerchantPolicyRequest();
      request.setMerchantId(merchantId);
      RsApiServiceCall apiServiceCall = new RsApiServiceCall(
          MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(request),
          new StandardRsApiServiceResponseHandler(this) {
            @Override
            public void onSuccess(ZnapResponse response) {
              GetMerchantPolicyResponse getMerchantPolicyResponse =
                  (GetMerchantPolicyResponse) response;
              // Full terms are cached for mExpandedHandler; when there are none, the terms cell is
              // hidden, except in multi-step checkouts, whose steps still show it.
              if (getMerchantPolicyResponse.getTncMessage() != null) {
                mMerchantPref.merchantTNC().put(getMerchantPolicyResponse.getTncMessage());
              } else {
                tv_tnc.setVisibility(isMultiStepCheckout() ? View.VISIBLE : View.GONE);
              }

              if (getMerchantPolicyResponse.getTncMessageExtract() != null) {
                mMerchantPref.merchantTNCExtracted().put(getMerchantPolicyResponse.getTncMessageExtract());
              }

            }

          });
      this.rsApiRequestQueueManager.processRequest(apiServiceCall);
    }
    // In multi-step checkouts the cell cannot be toggled until a terms step unlocks it.
    if (isMultiStepCheckout()) {
      tv_tnc.setToggleable(false);
    }
  }

  @Override
  public void onAttributeCellClick(String docType) {
    // The document type is mapped to its PUI key for the fill-in screen; the result returns under
    // REQUEST_FILL_IN_DOCUMENT.
    PuiFillInDocumentActivity.startProcessing(this, REQUEST_FILL_IN_DOCUMENT, PuiKeyHelper.getKey(docType));
  }

  private void getStaticDataCall() {
    // wrap the static country request into a task
    List<Object> requestList = Lists.newArrayList();

    StaticDataCountryRequest countryRequest = new StaticDataCountryRequest();
    countryRequest.setLocale(ZnapLocaleManager.getInstance(this).getLocale().toString());
    requestList.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(countryRequest));
    GeneralApiTask apiTask = new GeneralApiTask(requestList);
    UiService.startProcessingActivity(CheckInActNowActivity.this, apiTask, "mApiResponses", REQUEST_COUNTRY_LIST);
  }

  private String handlePasscode(Intent data) {
    // A null intent yields a null hash, so the check-in is sent without a payment hash.
    return data != null ? data.getStringExtra("PASSCODE_HASH") : null;
  }

  private Boolean isNeedPui() {
    PUI pui = ziResponse.getPui();
    /* 不为空需要签到时提交个人信息到商家 */
    return pui != null && pui.getPuiKeys() != null && pui.getPuiKeys().size() != 0;
  }

  private boolean isNeedLegalDoc() {
    if (isNeedPui()) {
      List<String> piKeyList = ziResponse.getPui().getPuiKeys();
      // Any one of the four document keys means ID documents are needed, so the selected positions
      // are sent.
      if (piKeyList.contains("ROOT.DOC.TYPE.PASSPORT") || piKeyList.contains("ROOT.DOC.TYPE.LICENSE") ||
          piKeyList.contains("ROOT.DOC.TYPE.ID") || piKeyList.contains("ROOT.DOC.TYPE.VISA"))
        return true;
    }
    return false;
  }

  private Boolean isNeedDelivery() {
    PUI pui = ziResponse.getPui();
    // A null PUI means no delivery address pair is added.
    return pui != null && pui.getDelivery();
  }

  private Boolean isNeedBilling() {
    PUI pui = ziResponse.getPui();
    return pui != null && pui.getBilling();
  }
}
