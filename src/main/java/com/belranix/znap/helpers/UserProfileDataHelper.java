/*
 * Copies profile settings from a pairing confirmation response into app-wide managers, in this
 * order: the currency, then the country of residence, then making sure a CVV timestamp exists.
 * Each manager is fetched through getInstance with the given context.
 */
package com.belranix.znap.helpers;

import android.content.Context;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;

public class UserProfileDataHelper {

    public static void setUserProfileData(Context context, ConsumerConfirmPairingResponse loginResponse) {

        // Runs before any manager is touched, so the response check happens ahead of every update.
        Preconditions.checkNotNull(loginResponse);

        // Set the currency
        String verifyCurrency = loginResponse.getVerifyCurrency();
        ZnapCurrencyManager currencyManager = ZnapCurrencyManager.getInstance(context);
        currencyManager.setCurrency(verifyCurrency);

        // Set the country of residence
        String countryOfResidence = loginResponse.getCountryOfResidence();
        ZnapLocaleManager localeManager = ZnapLocaleManager.getInstance(context);
        localeManager.setCountryOfResidence(countryOfResidence);

        //set Cvv Timestamp
        CvvManager.getInstance(context).ensureCvvHasTimestamp();

    }

}
