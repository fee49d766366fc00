/*
 * Jackson-mapped group that pairs a locale string with its list of CurrencySchema entries and sits
 * inside the list held by AmountDisplayConfig.
 */
package com.belranix.localization.schema.currency;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CurrencyType {
    @JsonProperty("locale")
    protected String locale;
    /**
     * Has no annotation and no setter, but Jackson can still fill it through the getter, because
     * collection getters double as setters by default.
     */
    protected List<CurrencySchema> currencySchema;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public List<CurrencySchema> getCurrencySchema() {
        if (currencySchema == null) {
            currencySchema = new ArrayList<>();
        }

        return currencySchema;
    }
}
