/*
 * Subclass of PuiMemberBasicInfoViewHolder that loads its strings and helper, inflates its form
 * layout and binds its child views. Each constructor runs init_, which reads the string resources,
 * gets pmaHelper and registers this view on its own notifier. onFinishInflate inflates
 * R.layout.widget_pui_basic_form into this view once and fires that notifier. The notifier calls
 * back onViewChanged, which looks up every child field and then runs initUi. The static build
 * methods construct an instance and call onFinishInflate themselves, for views made in code rather
 * than inflated from XML.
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
import com.belranix.znap.widgets.cell.v2.DateOfBirthCell;
import com.belranix.znap.widgets.cell.v2.GenderAccordionCell;
import com.belranix.znap.widgets.cell.v2.PhoneNumberWithAc;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiMemberBasicInfoViewHolder_ extends PuiMemberBasicInfoViewHolder
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate call so that a second call, from build and then from the
   * framework, cannot inflate the layout twice.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Holds the listeners registered in init_, which is only this view, and is fired once, right
   * after the layout is inflated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PuiMemberBasicInfoViewHolder_(Context context) {
    super(context);
    init_();
  }

  public PuiMemberBasicInfoViewHolder_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public PuiMemberBasicInfoViewHolder_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  /**
   * Android calls onFinishInflate only after inflating a view from XML, so a view made in code has
   * to call it here or its children would never exist.
   */
  public static PuiMemberBasicInfoViewHolder build(Context context) {
    PuiMemberBasicInfoViewHolder_ instance = new PuiMemberBasicInfoViewHolder_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Passing this as the root attaches the layout's views as children of this view.
      inflate(getContext(), R.layout.widget_pui_basic_form, this);
      // Must come after inflate, because onViewChanged looks the child views up by id and would
      // get nothing before they exist.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on every call, including repeat calls that skip the inflation.
    super.onFinishInflate();
  }

  private void init_() {
    // Installs this view's notifier as the current one so that the next line registers this view
    // on it, and keeps the old one to restore at the end of init_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources_ = getContext().getResources();
    register_profile_input_gender = resources_.getString(R.string.register_profile_input_gender);
    setting_pui_new_input_phoneno = resources_.getString(R.string.setting_pui_new_input_phoneno);
    panel_setting_pui_doc_delete_instruction = resources_.getString(R.string.panel_setting_pui_doc_delete_instruction);
    panel_setting_pui_doc_delete_yes = resources_.getString(R.string.panel_setting_pui_doc_delete_yes);
    panel_setting_pui_doc_delete_cancel = resources_.getString(R.string.panel_setting_pui_doc_delete_cancel);
    required_input_invalid = resources_.getString(R.string.required_input_invalid);
    error_invalid_phone_number = resources_.getString(R.string.error_invalid_phone_number);
    panel_message_ok = resources_.getString(R.string.panel_message_ok);
    setting_pui_new_input_firstname = resources_.getString(R.string.setting_pui_new_input_firstname);
    toast_updated = resources_.getString(R.string.toast_updated);
    setting_pui_edit_header = resources_.getString(R.string.setting_pui_edit_header);
    setting_pui_new_input_email = resources_.getString(R.string.setting_pui_new_input_email);
    setting_pui_new_input_alias = resources_.getString(R.string.setting_pui_new_input_alias);
    setting_pui_edit_pin = resources_.getString(R.string.setting_pui_edit_pin);
    setting_pui_new_toggle_gender_male_long = resources_.getString(R.string.setting_pui_new_toggle_gender_male_long);
    register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
    setting_pui_new_toggle_gender_female_long = resources_.getString(R.string.setting_pui_new_toggle_gender_female_long);
    setting_pui_new_input_lastname = resources_.getString(R.string.setting_pui_new_input_lastname);
    pmaHelper = PmaMasterHelperImpl_.getInstance_(getContext());
    // Restores the notifier that was current before, so later registrations elsewhere do not land
    // on this view's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Same as build(Context) for code that also has attributes to pass.
   */
  public static PuiMemberBasicInfoViewHolder build(Context context, AttributeSet attrs) {
    PuiMemberBasicInfoViewHolder_ instance = new PuiMemberBasicInfoViewHolder_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static PuiMemberBasicInfoViewHolder build(Context context, AttributeSet attrs, int defStyle) {
    PuiMemberBasicInfoViewHolder_ instance = new PuiMemberBasicInfoViewHolder_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view whose id is missing from the layout comes back null, and a view of another class
    // makes the cast throw ClassCastException.
    layoutPhoneNumber = (PhoneNumberWithAc) hasViews.findViewById(R.id.layoutPhoneNumber);
    add_document = hasViews.findViewById(R.id.add_document);
    dob_cell = (DateOfBirthCell) hasViews.findViewById(R.id.dob_cell);
    email_viewgroup = hasViews.findViewById(R.id.email_viewgroup);
    ll_firstname = (PowaLabelInput) hasViews.findViewById(R.id.ll_firstname);
    document_viewgroup = hasViews.findViewById(R.id.document_viewgroup);
    firstname_viewgroup = hasViews.findViewById(R.id.firstname_viewgroup);
    gender_accordion_cell = (GenderAccordionCell) hasViews.findViewById(R.id.gender_accordion_cell);
    ll_lastname = (PowaLabelInput) hasViews.findViewById(R.id.ll_lastname);
    document_title = (TextView) hasViews.findViewById(R.id.document_title);
    lastname_viewgroup = hasViews.findViewById(R.id.lastname_viewgroup);
    ll_email_address = (PowaLabelInput) hasViews.findViewById(R.id.ll_email_address);
    ll_document = (LinearLayout) hasViews.findViewById(R.id.ll_document);
    phone_viewgroup = hasViews.findViewById(R.id.phone_viewgroup);
    // Called last so that initUi sees every field above already assigned.
    initUi();
  }

}
