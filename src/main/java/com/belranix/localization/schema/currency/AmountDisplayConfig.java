/*
 * Jackson-bound root of the currency display settings, holding a list of CurrencyType groups;
 * unknown JSON fields are ignored and null fields are left out when written.
 */
package com.belranix.localization.schema.currency;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AmountDisplayConfig {
    protected List<CurrencyType> currencyType;

    /**
     * Creates the list on first access, so callers never get null and can add entries straight
     * into the returned live list.
     */
    public List<CurrencyType> getCurrencyType() {
        if (currencyType == null) {
            currencyType = new ArrayList<>();
        }

        return currencyType;
    }
}
