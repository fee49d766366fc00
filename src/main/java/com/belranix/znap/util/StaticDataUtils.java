/*
 * Helpers for lookup data from the static data service. They order lists of static data items or
 * countries, add a country lookup call to a caller's batch of service requests, and turn static
 * data entries into Country objects. isCollectionEmpty treats null and empty alike.
 */
package com.belranix.znap.util;

import android.app.Activity;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.util.Lists;
import com.belranix.util.Optional;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StaticDataUtils {

    /**
     * Items with a sort order come first, ordered by it; items without one follow, ordered by value.
     */
    public static Comparator<StaticData> sdComparator = new Comparator<StaticData>() {
        @Override
        public int compare(StaticData staticData, StaticData staticData1) {
            Optional<Integer> oSo = Optional.fromNullable(staticData.getSortOrder());
            Optional<Integer> oSo1 = Optional.fromNullable(staticData1.getSortOrder());
            // Example: items with sort orders 3 and 1, plus two without one valued B and A, end up
            // as 1, 3, A, B.
            if (oSo.isPresent() != oSo1.isPresent()) {
                return oSo.isPresent() ? -1 : 1;
            }
            return oSo.isPresent() ? staticData
                    .getSortOrder().compareTo(staticData1.getSortOrder()) : staticData.getValue()
                    .compareTo(staticData1.getValue());
        }
    };

    /**
     * Orders countries by the natural order of their names.
     */
    static Comparator<Country> cComparator = new Comparator<Country>() {
        @Override
        public int compare(Country country, Country country1) {
            return country.getName().compareTo(country1.getName());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> List<T> sort(List<T> list) {
        T obj = list.get(0);
        Comparator<T> comparator = null;
        if (obj instanceof StaticData) {
            comparator = (Comparator<T>) sdComparator;
        } else if (obj instanceof Country) {
            comparator = (Comparator<T>) cComparator;
        }
        // Sorts in place and returns the same list. For element types with no comparator here,
        // Collections.sort receives null and uses natural ordering.
        Collections.sort(list, comparator);
        return list;
    }

    public static List<Object> addCountryCallToRequests(Activity activity,
            List<Object> serviceRequest,
            Boolean isAll) {
        StaticDataRequest sdcr = new StaticDataRequest();
        List<StaticDataParam> lastUpdated = Lists.newArrayList();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setLastUpdated(0L);
        // isAll chooses between the ALL_COUNTRY and COUNTRY types; unboxing a null isAll throws
        // NullPointerException.
        sdp.setType(isAll ? StaticDataType.ALL_COUNTRY : StaticDataType.COUNTRY);
        lastUpdated.add(sdp);
        sdcr.setLastUpdated(lastUpdated);
        sdcr.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        sdcr.setLastUpdated(lastUpdated);
        // Appends to the caller's list and returns that same list, not a copy.
        serviceRequest.add(ApiRESTServiceInfoFactory.getStaticDataInfo(sdcr));
        return serviceRequest;
    }

    /**
     * Maps extra1 to area code, symbol to ID and value to name, keeping the input order.
     */
    public static List<Country> convertStaticDataToCountry(List<StaticData> data) {
        List<Country> countries = Lists.newArrayList();
        for (StaticData datum : data) {
            Country country = new Country();
            country.setAreaCode(datum.getExtra1());
            country.setId(datum.getSymbol());
            country.setName(datum.getValue());
            countries.add(country);
        }
        return countries;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
