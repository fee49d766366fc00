/*
 * Static helpers that turn shipping data into display forms. They keep only the tiers that serve a
 * selected address, gather every currency found in a rate response, and build rows of product-type
 * rates per tier for one currency. They also flag the tiers that have no fee group rates. Maps
 * built from a response are keyed by tier name, so tiers with the same name overwrite earlier
 * entries. The weight-unit map links each of its two units to a label resource.
 */
package com.belranix.znap.util;

import com.belranix.mobile.rs.api.merchant.GetShippingRateResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.ShippingFeeGroupRate;
import com.belranix.mobile.rs.component.ShippingFeeRate;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.ShippingTierRate;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.util.Lists;
import com.belranix.util.Maps;
import com.belranix.util.Optional;
import com.belranix.znap.R;
import com.belranix.znap.widgets.ShippingTierProductItem;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShippingUtils {

    /**
     * Maps each weight unit to its label string resource
     */
    public static Map<MeasurementUnitType, Integer> measurementWeightTypeTranslationMap = Maps
            .newEnumMap(MeasurementUnitType.class);

    static {
        // Only KG and LB are given labels, so lookups for any other unit return null.
        measurementWeightTypeTranslationMap.put(MeasurementUnitType.KG,
                R.string.panel_shippingrate_label_kg);
        measurementWeightTypeTranslationMap.put(MeasurementUnitType.LB,
                R.string.panel_shippingrate_label_lb);
    }

    private ShippingUtils() {

    }

    /**
     * Returns absent only for a null tier list. Otherwise the result is always present, though the
     * list may be empty. The selected address, its id and each tier's address id list must be
     * non-null.
     */
    public static Optional<List<ShippingTier>> getAvailableShippingTiers(Address addressSelected,
            List<ShippingTier> shippingTiers) {

        if (shippingTiers == null) {
            return Optional.absent();
        }

        List<ShippingTier> sts = Lists.newArrayList();
        for (ShippingTier st : shippingTiers) {
            // The loop breaks at the first match, so a tier listing the address twice is added
            // once.
            for (Long addressId : st.getAddressIds()) {
                if (addressSelected.getAddressID().equals(addressId)) {
                    sts.add(st);
                    break;
                }
            }
        }
        return Optional.fromNullable(sts);
    }

    public static Set<Currency> getCurrencies(GetShippingRateResponse gsrr) {
        Set<Currency> currencies = new HashSet<Currency>();
        // Tiers without fee group rates are skipped. Currency.getInstance throws for a code that
        // is not an ISO 4217 currency.
        for (ShippingTierRate tierRate : gsrr.getShippingTierRates()) {
            if (tierRate.getShippingFeeGroupRates() == null) {
                continue;
            }
            for (ShippingFeeGroupRate sfgr : tierRate.getShippingFeeGroupRates()) {
                for (ShippingFeeRate sfr : sfgr.getShippingFeeRates()) {
                    String cur = sfr.getCurrency();
                    // The set drops repeats, so a currency used by several rates appears once.
                    currencies.add(Currency.getInstance(cur));
                }
            }
        }
        return currencies;
    }

    /**
     * Gives one entry per tier name. Each row pairs one product type name from a fee group with
     * that group's price model and its rate in the given currency.
     */
    public static Map<String, List<ShippingTierProductItem.TableRowInfo>> getProductTypeTable(
            Currency currency, GetShippingRateResponse gsrr) {
        Map<String, List<ShippingTierProductItem.TableRowInfo>> shippingTierNameTableRow = Maps
                .newHashMap();
        for (ShippingTierRate tierRate : gsrr.getShippingTierRates()) {
            List<ShippingTierProductItem.TableRowInfo> trs = Lists.newArrayList();
            // A tier with no fee group rates still gets an entry, holding an empty row list.
            if (tierRate.getShippingFeeGroupRates() != null) { // fee group rates may be absent
                for (ShippingFeeGroupRate sfgr : tierRate.getShippingFeeGroupRates()) {
                    ShippingFeeRate sfr = null;
                    // The loop does not stop at a match, so when several rates share the currency
                    // the last one wins.
                    for (ShippingFeeRate sfrr : sfgr.getShippingFeeRates()) {
                        if (Currency.getInstance(sfrr.getCurrency()).equals(currency)) {
                            sfr = sfrr;
                        }
                    }
                    // With no rate in the requested currency, both rates default to zero. For
                    // example, a group priced only in USD and shown in EUR gets zero per-shipment
                    // and zero unit rates.
                    if (!Optional.fromNullable(sfr).isPresent()) {
                        sfr = new ShippingFeeRate();
                        sfr.setPerShipmentRate(BigDecimal.ZERO);
                        sfr.setUnitRate(BigDecimal.ZERO);
                    }

                    // Each product type name gets its own row, and all rows of a group share the
                    // same rate object.
                    for (String ptn : sfgr.getProductTypeNames()) {
                        ShippingTierProductItem.TableRowInfo tr;
                        tr = new ShippingTierProductItem.TableRowInfo(ptn, sfgr.getPriceModel(), sfr);
                        trs.add(tr);
                    }
                }
            }
            shippingTierNameTableRow.put(tierRate.getName(), trs);
        }
        return shippingTierNameTableRow;
    }

    public static Map<String, Boolean> getNoFeeCalculations(GetShippingRateResponse response) {
        Map<String, Boolean> noFeeCalculations = new HashMap<String, Boolean>();
        for (ShippingTierRate rate : response.getShippingTierRates()) {
            // True only when the fee group rates are null; an empty list gives false.
            noFeeCalculations.put(rate.getName(), rate.getShippingFeeGroupRates() == null);
        }
        return noFeeCalculations;
    }
}
