/*
 * Converts country codes to country names using the country list held by StaticDataManager,
 * matching codes without regard to case.
 */
package com.belranix.znap.helpers;

import android.text.TextUtils;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.manager.StaticDataManager;

import java.util.ArrayList;
import java.util.List;

public class StaticDataHelper {
    /**
     * Returns null when no country matches.
     */
    public static String countryNameShortToLong(String countryNameInShort) {
        return countryNameShortToLong(countryNameInShort, false);
    }

    /**
     * Scans the list in order and returns the name of the first country whose non-empty id
     * matches, ignoring case; entries with an empty id are skipped. With no match the result is
     * null, or the input code itself when returnShortNameIfNotExist is true. A null code never
     * matches.
     */
    public static String countryNameShortToLong(String countryNameInShort, boolean returnShortNameIfNotExist) {
        List<Country> countryList = StaticDataManager.getInstance().getCountries();
        String countryNameInLong = null;

        for (Country country : countryList) {
            if (!(TextUtils.isEmpty(country.getId()))) {
                if (country.getId().equalsIgnoreCase(countryNameInShort)) {
                    countryNameInLong = country.getName();
                    return countryNameInLong;
                }
            }
        }

        if (countryNameInLong == null && returnShortNameIfNotExist) {
            countryNameInLong = countryNameInShort;
        }
        return countryNameInLong;
    }

    /**
     * Maps each code in order with the fallback on, so the result has the same size and order as
     * the input and unknown codes pass through unchanged.
     */
    public static List<String> countryListShortToLong(List<String> countryListInShortName) {
        List<String> countryListInLongName = new ArrayList<String>();
        StaticDataManager.getInstance().getCountries();

        for (String countryCodeInShotName : countryListInShortName) {
            countryListInLongName.add(countryNameShortToLong(countryCodeInShotName, true));
        }

        return countryListInLongName;
    }
}
