/*
 * A labelled input row whose behaviour depends on the type in its PUIStaticData: DATE and COUNTRY
 * fields cannot be typed into and open a date dialog or a country-list activity on tap, while
 * every other type is plain editable text. The picked Date or Country is kept in a field, and
 * getValue converts it to the server form (formatted date or country id), while setValue does the
 * reverse. Instances are built through create, which goes via PuiField_ so the layout is inflated
 * and initUi runs once ll_input is bound. Validation calls are passed through to ll_input.
 */
package com.belranix.znap.widgets.pui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Preconditions;
import com.belranix.znap.CountryListActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.validate.OnValidateListener;
import com.belranix.znap.core.validate.ValidationService;
import com.belranix.znap.core.widget.AppLocaleDatePickerDialog;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_pui_field)
public class PuiField extends LinearLayout {
    private static final String TAG = PuiField.class.getSimpleName();
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_COUNTRY = "COUNTRY";
    public static final String TYPE_STRING = "STRING";

    @StringRes @NotNull
    protected String setting_pui_doc_new_input_issuecountry;

    @StringRes @NotNull
    protected String register_profile_input_gender;

    @ViewById
    protected PowaLabelInput ll_input;

    /**
     * Only the list-taking constructor assigns this; initUi, getValue and setValue read its type,
     * so fields built by the other constructors have it unset.
     */
    protected PUIStaticData puiStaticData;
    /**
     * Sorted in place by name, so the caller's own list is reordered too.
     */
    protected List<Country> countryList;

    //IssueCountry
    protected Integer requestCodeSelectCountry;
    /**
     * Set by onCountryListSelected or setValue; getValue returns its id while the text is
     * non-empty.
     */
    private Country selectedCountry;

    /**
     * Set by the date dialog or setValue; getValue formats it for the server.
     */
    private Date selectedDate;

    public PuiField(Context context, List countryList, PUIStaticData puiStaticData) {
        super(context);
        this.countryList = countryList;
        // Null or empty lists are stored as they are and not sorted.
        if ((countryList != null) && (!countryList.isEmpty())) {
            Collections.sort(this.countryList, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            Country lhsCountry = (Country)lhs;
                            Country rhsCountry = (Country)rhs;
                            return lhsCountry.getName().compareTo(rhsCountry.getName());
                        }
                    }
            );
        }
        this.puiStaticData = puiStaticData;
    }

    public PuiField(Context context) {
        super(context);
    }

    public PuiField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuiField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @AfterViews
    protected void initUi() {
        // Only DATE and COUNTRY get the tap handler; any other type, including STRING, stays a
        // normal editable field.
        final boolean doSomethingWhenClicked;
        final String inputType = puiStaticData.getType();
        if(inputType.equals(TYPE_COUNTRY) || inputType.equals(TYPE_DATE)) {
            doSomethingWhenClicked = true;
        } else {
            doSomethingWhenClicked = false;
        }
        if( doSomethingWhenClicked) {
            ll_input.setExpandable(true);
            // Removing the key listener stops typing, so the text can only come from a picker.
            ll_input.getEditText().setKeyListener(null);
            ll_input.getEditText().setOnTouchListener (new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Acting only on ACTION_UP opens the picker once per tap instead of on every
                    // move event; returning true consumes the up event.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        PuiField.this.onClick(inputType);
                        return true; //stop
                    }
                    return false; // continu
                }
            });
        } else {
            ll_input.setExpandable(false);
        }
        ll_input.setLabel(puiStaticData.getLabel());
        ll_input.getEditText().setHint(puiStaticData.getLabel());
    }

    protected void onClick(final String inputType) {
        if (inputType.equals(TYPE_DATE)) {
            onClickDate();
        } else if (inputType.equals(TYPE_COUNTRY)) {
            onClickCountryList();
        }
    }

    /**
     * Starts the dialog at today's date; the calendar is shared with the callback, so the chosen
     * day keeps the current time of day.
     */
    protected void onClickDate() {
        final  Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        AppLocaleDatePickerDialog dialog = new AppLocaleDatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        cal.set(year, monthOfYear, dayOfMonth);
                        Date date = new Date(cal.getTimeInMillis());
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The Date is stored for getValue, while the text shows the locale display
                        // format, which may differ from the server format.
                        selectedDate = date;
                        PuiField.this.ll_input.getEditText().setText(FormatUtils.getDateFormat(PuiField.this.getContext()).format(date));
                    }
                }, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void focusNextView() {
        UiService.focusNextView(ll_input);
    }

    public void setCountryListRequestCode(int requestCode) {
        this.requestCodeSelectCountry = requestCode;
    }

    /**
     * setCountryListRequestCode must have been called first, and the context must be an Activity,
     * because the result comes back through that Activity's onActivityResult with this code.
     */
    protected void onClickCountryList() {
        Preconditions.checkNotNull(requestCodeSelectCountry);
        CountryListActivity.startProcessing((Activity)getContext(),
                                             requestCodeSelectCountry,
                                             setting_pui_doc_new_input_issuecountry,
                                             countryList);
    }

    /**
     * Takes the first item of the pick result; the caller routes the result for
     * requestCodeSelectCountry here.
     */
    public void onCountryListSelected(Intent data) {
        selectedCountry = (Country)PowaPickChoiceActivity.getSelectedItem(data).get(0);
        ll_input.getEditText().setText(selectedCountry.getName());
    }

    public String getValue() {
        // Empty text gives "" for every type, even if a date or country was picked earlier.
        if (ll_input.getEditText().length() == 0) {
            return "";
        } else {
            // For example, a picked date returns the server-format string, a country returns its
            // id rather than its shown name, and STRING returns the raw text.
            return   puiStaticData.getType().equals(TYPE_DATE)? FormatUtils.getServerDateFormat().format(selectedDate):
                    puiStaticData.getType().equals(TYPE_COUNTRY)? selectedCountry.getId():ll_input.getEditText().getText().toString();
        }
    }

    /**
     * Counts characters of the shown text, so for DATE this is the display-format length.
     */
    public int getlength() {
        return ll_input.getEditText().length();
    }

    public String getLabel() {
        return ll_input.getLabel().toString();
    }

    public void setValue(final String value) {
        if (puiStaticData.getType().equals(TYPE_DATE)) {
            try {
                // The value must be in server format; on a parse failure only a log entry is
                // written, and the earlier date and text stay.
                selectedDate = FormatUtils.getServerDateFormat().parse(value);
                ll_input.getEditText().setText(FormatUtils.getDateFormat(getContext()).format(selectedDate));
            } catch (ParseException ex) {
                Log.e(TAG, "failed to parse date");
            }
        } else if (puiStaticData.getType().equals(TYPE_COUNTRY)){
            // Linear match on id; if no country matches, the text and selectedCountry are left
            // unchanged.
            for (Country country : countryList) {
                if (country.getId().equals(value)) {
                    ll_input.getEditText().setText(country.getName());
                    selectedCountry = country;
                    return;
                }
            }
        } else {
            ll_input.getEditText().setText(value);
        }
    }

    public static PuiField create(Context context, PUIStaticData puiStaticData) {
        // With no list, the constructor skips sorting, so a COUNTRY field built this way has no
        // countries to show or match.
        return create(context, puiStaticData, null);
    }

    public static PuiField create(Context context, PUIStaticData puiStaticData, List<Country> countryList) {
        // Goes through PuiField_ so the layout is inflated and ll_input is bound before initUi
        // runs.
        return PuiField_.build(context, countryList, puiStaticData);
    }

    public boolean isValid() {
        return ll_input.isValid();
    }

    public void displayValidateStatus() {
        ll_input.displayValidationStatus();
    }

    public void bind(ValidationService validationService) {
        ll_input.bind(validationService);
    }

    public void setOnValidateListener(OnValidateListener onValidateListener) {
        ll_input.setOnValidateListener(onValidateListener);
    }
}
