/*
 * Shows a touchable row with a country's flag and its dialling code, chosen from a list of
 * countries sorted by name. A caller must call init with the country list and an
 * AreaCodeSelectorService. init sorts the list in place and picks the country of residence, or the
 * first entry if there is no match. selectAreaCode saves the chosen country as JSON in shared
 * preferences, updates the flag and the "+code" text, and notifies the listener. updateUi installs
 * the only touch listener, which opens the service's list when a touch is released. The public
 * click and touch setters throw.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.CountryUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.service.AreaCodeSelectorService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.widget_areacode_selector)
public class AreaCodeSelector extends LinearLayout {

    private AreaCodeSelectorService mAreaCodeSelectorService;
    private List<Country> mCountries;
    /**
     * Index into the sorted mCountries list. It starts at 0, so getSelectedPosition reports 0
     * until the first selection.
     */
    private int selectedPosition = 0;

    /**
     * Notified on every selection, including the automatic one made by init.
     */
    private OnAreaCodeSelectedListener listener;

    @ViewById
    protected ImageView img_areacode;

    @ViewById
    protected TextView txt_areacode;

    public AreaCodeSelector(Context context) {
        this(context, null);
    }

    public AreaCodeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sorts by getName using String.compareTo, which compares UTF-16 code units and is case
     * sensitive, so "Zambia" sorts before "austria".
     */
    private Comparator<Country> countryComparator = new Comparator<Country>() {
        @Override
        public int compare(Country lhs, Country rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    @Pref
    protected CountrySharedPreferences_ mCountrySharedPreferences;

    public static interface OnAreaCodeSelectedListener {
        void onAreaCodeSelected(Country country);
    }

    public void setOnAreaCodeSelectedListener(OnAreaCodeSelectedListener listener) {
        this.listener = listener;
    }

    @AfterViews
    public void updateUi() {
        // Goes through super because this class's own setOnTouchListener override always throws.
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check runs on every touch event, not only on release, so any touch before
                // init throws IllegalStateException.
                Preconditions.checkState(mAreaCodeSelectorService != null && mCountries != null,
                        "Init function is not called");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mAreaCodeSelectorService.showAreaCodeList();
                }
                // Returning true consumes the whole gesture, so the later ACTION_UP is still
                // delivered to this listener.
                return true;
            }
        });
    }

    /**
     * @param countries list of Country that is used to choose code from
     */
    public void init(List<Country> countries, AreaCodeSelectorService acss) {
        Preconditions.checkNotNull(countries);
        Preconditions.checkNotNull(acss);
        // Sorting happens here, so every index used below refers to the sorted order.
        setCountries(countries);

        this.mAreaCodeSelectorService = acss;

        // Prefer the locale manager's country of residence, fall back to the user profile.
        String isoName = ZnapLocaleManager.getInstance(this.getContext()).getCountryOfResidence();
        if (isoName.isEmpty()) {
            isoName = UserProfileManager.getInstance(this.getContext()).getCountryOfResidence();
        }
        // If the id matches, that index is selected and the loop stops. Otherwise the fallback to
        // index 0 fires only on the last pass. For example, with 3 countries and no match, i=2
        // selects index 0. With an empty list the loop never runs and nothing is selected.
        for (int i = 0; i < getCountries().size(); i++) {
            if (getCountries().get(i).getId().equals(isoName)) {
                selectAreaCode(i);
                break;
            }
            if (i == getCountries().size() - 1) {
                selectAreaCode(0);
            }
        }
    }

    /**
     * Matches by getId. If no country matches, nothing changes. Requires init to have set
     * mCountries.
     */
    public void selectAreaCode(Country country) {
        for (int i = 0; i < mCountries.size(); i++) {
            if (country.getId().equals(mCountries.get(i).getId())) {
                selectAreaCode(i);
                break;
            }
        }
    }

    /**
     * which must be a valid index into the sorted list; otherwise get throws
     * IndexOutOfBoundsException after selectedPosition has already been overwritten.
     */
    public void selectAreaCode(int which) {
        selectedPosition = which;
        Country selectedCountry = getCountries().get(which);
        // A Jackson ObjectMapper, despite the variable's name, is created anew on every selection.
        ObjectMapper gson = new ObjectMapper();
        try {
            // A serialization failure is only printed, and the flag, the text and the listener
            // below still update.
            mCountrySharedPreferences.jsonCountry().put(gson.writeValueAsString(selectedCountry));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The flag drawable is looked up by country id in CountryUtils.sCountryFlagMap.
        img_areacode.setImageResource(CountryUtils.sCountryFlagMap.get(selectedCountry.getId()));
        if (txt_areacode != null) {
            // For example, an area code of 44 is shown as "+44".
            txt_areacode.setText("+" + selectedCountry.getAreaCode());
        }
        if (listener != null) {
            listener.onAreaCodeSelected(selectedCountry);
        }
    }

    public List<Country> getCountries() {
        return mCountries;
    }

    /**
     * Sorts the caller's own list object, so the caller sees the reordering too.
     */
    private void setCountries(List<Country> countries) {
        mCountries = countries;
        Collections.sort(countries, countryComparator);
    }

    /**
     * Declared final so subclasses cannot restore the click listener. Clicks are handled only
     * through the touch listener set in updateUi.
     */
    @Override
    public final void setOnClickListener(OnClickListener l) {
        throw new IllegalArgumentException("Set OnClickListener is not allowed!");
    }

    @Override
    public final void setOnTouchListener(OnTouchListener l) {
        throw new IllegalArgumentException("Set setOnTouchListener is not allowed!");
    }

    /**
     * Requires init first, and returns the entry at selectedPosition in the sorted list.
     */
    public Country getSelectedCountry() {
        return getCountries().get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
