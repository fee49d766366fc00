/*
 * Builds a ready-to-use form view by setting up the fields the parent class declares but never
 * fills itself. Each constructor runs init_(), which loads string resources and a helper into
 * inherited fields. onFinishInflate() then inflates the form layout once and fires this instance's
 * notifier, which calls back onViewChanged() to look up every child view by id and finish with
 * initUi(). Code should call the static build() methods instead of a constructor, because only
 * build() forces inflation when the view is created in code.
 */
package com.belranix.znap.widgets.pui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.DateOfBirthCell;
import com.belranix.znap.widgets.cell.v2.GenderAccordionCell;
import com.belranix.znap.widgets.cell.v2.IDDocumentListWidget;
import com.belranix.znap.widgets.cell.v2.PhoneNumberWithAc;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicPuiMemberInfoViewHolder_
    extends DynamicPuiMemberInfoViewHolder
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate() so that later calls skip inflation; inflating twice would
   * add a second copy of the form's children and rebind the fields to it.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Holds the listeners registered while init_() has it installed; here that is only this view, so
   * notifyViewChanged reaches onViewChanged() on this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public DynamicPuiMemberInfoViewHolder_(Context context) {
    super(context);
    init_();
  }

  public DynamicPuiMemberInfoViewHolder_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public DynamicPuiMemberInfoViewHolder_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  /**
   * A view created in code is not inflated from XML, so Android never calls onFinishInflate() for
   * it; calling it here makes the layout and view fields exist before build() returns.
   */
  public static DynamicPuiMemberInfoViewHolder build(Context context) {
    DynamicPuiMemberInfoViewHolder_ instance_ = new DynamicPuiMemberInfoViewHolder_(context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.widget_pui_on_the_fly_form, this);
      // Runs onViewChanged() synchronously, so every view field is set before the parent's
      // onFinishInflate() runs and before any parent method such as hideAllField() reads them.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this instance's notifier the current one only while setting up, so the listener
    // registration below goes to it. The notifier in place before is restored at the end, which
    // keeps nested views that are built the same way from registering with the wrong instance.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources_ = getContext().getResources();
    // Resource strings are read once, at construction, from the context's resources. A later
    // locale change does not update them until a new view is built.
    setting_pui_new_input_lastname = resources_.getString(R.string.setting_pui_new_input_lastname);
    setting_pui_edit_header = resources_.getString(R.string.setting_pui_edit_header);
    setting_pui_new_input_phoneno = resources_.getString(R.string.setting_pui_new_input_phoneno);
    panel_setting_pui_doc_delete_yes = resources_.getString(R.string.panel_setting_pui_doc_delete_yes);
    setting_pui_new_input_alias = resources_.getString(R.string.setting_pui_new_input_alias);
    setting_pui_new_toggle_gender_male_long = resources_.getString(R.string.setting_pui_new_toggle_gender_male_long);
    register_profile_input_gender = resources_.getString(R.string.register_profile_input_gender);
    panel_setting_pui_doc_delete_cancel = resources_.getString(R.string.panel_setting_pui_doc_delete_cancel);
    setting_pui_new_input_email = resources_.getString(R.string.setting_pui_new_input_email);
    error_invalid_phone_number = resources_.getString(R.string.error_invalid_phone_number);
    panel_message_ok = resources_.getString(R.string.panel_message_ok);
    panel_setting_pui_doc_delete_instruction = resources_.getString(R.string.panel_setting_pui_doc_delete_instruction);
    toast_updated = resources_.getString(R.string.toast_updated);
    required_input_invalid = resources_.getString(R.string.required_input_invalid);
    setting_pui_edit_pin = resources_.getString(R.string.setting_pui_edit_pin);
    setting_pui_new_input_firstname = resources_.getString(R.string.setting_pui_new_input_firstname);
    setting_pui_new_toggle_gender_female_long = resources_.getString(R.string.setting_pui_new_toggle_gender_female_long);
    register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
    checkin_label_delivery_address = resources_.getString(R.string.checkin_label_delivery_address);
    panel_account_new_select_address_header = resources_.getString(R.string.panel_account_new_select_address_header);
    checkin_label_billing_address = resources_.getString(R.string.checkin_label_billing_address);
    required_input_empty = resources_.getString(R.string.required_input_empty);
    // The helper is obtained here, before inflation, so parent code that runs from initUi() can
    // already use it.
    pmaHelper = PmaMasterHelperImpl_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static DynamicPuiMemberInfoViewHolder build(Context context, AttributeSet attrs) {
    DynamicPuiMemberInfoViewHolder_ instance_ = new DynamicPuiMemberInfoViewHolder_(context, attrs);
    instance_.onFinishInflate();
    return instance_;
  }

  public static DynamicPuiMemberInfoViewHolder build(Context context, AttributeSet attrs, int defStyle) {
    DynamicPuiMemberInfoViewHolder_ instance_ = new DynamicPuiMemberInfoViewHolder_(context, attrs, defStyle);
    instance_.onFinishInflate();
    return instance_;
  }

  /**
   * Each lookup is cast to the type its field declares. If the layout changes the view class
   * behind an id, this throws ClassCastException. A missing id leaves the field null.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    document_title = ((TextView) hasViews.findViewById(R.id.document_title));
    dob_cell = ((DateOfBirthCell) hasViews.findViewById(R.id.dob_cell));
    lastname_viewgroup = hasViews.findViewById(R.id.lastname_viewgroup);
    email_viewgroup = hasViews.findViewById(R.id.email_viewgroup);
    ll_document = ((LinearLayout) hasViews.findViewById(R.id.ll_document));
    ll_lastname = ((PowaLabelInput) hasViews.findViewById(R.id.ll_lastname));
    ll_firstname = ((PowaLabelInput) hasViews.findViewById(R.id.ll_firstname));
    document_viewgroup = hasViews.findViewById(R.id.document_viewgroup);
    ll_email_address = ((PowaLabelInput) hasViews.findViewById(R.id.ll_email_address));
    firstname_viewgroup = hasViews.findViewById(R.id.firstname_viewgroup);
    add_document = hasViews.findViewById(R.id.add_document);
    gender_accordion_cell = ((GenderAccordionCell) hasViews.findViewById(R.id.gender_accordion_cell));
    phone_viewgroup = hasViews.findViewById(R.id.phone_viewgroup);
    layoutPhoneNumber = ((PhoneNumberWithAc) hasViews.findViewById(R.id.layoutPhoneNumber));
    documentListWidget = ((IDDocumentListWidget) hasViews.findViewById(R.id.documentListWidget));
    billingAddressCell = ((AddressCell) hasViews.findViewById(R.id.billingaddress_cell));
    addressCell = ((AddressCell) hasViews.findViewById(R.id.address_cell));
    // Called last, after every field above is assigned, so initUi() can use any bound view.
    initUi();
  }

}
