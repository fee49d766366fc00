/*
 * Callbacks that carry the index picked in a country, state, district or postal-code list.
 */
package com.belranix.znap.widgets.service;

public interface OnAddressDataLoadedListener {
    void onCountrySelected(int which);

    void onStateSelected(int which);

    void onDistrictedSelected(int which);

    void onZipSelected(int which);
}
