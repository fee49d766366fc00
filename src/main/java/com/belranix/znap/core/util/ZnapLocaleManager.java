/*
 * Stores the user's display language and country of residence in the secured default preferences,
 * and applies the language to the process default Locale and to the app's resource configuration.
 * getLocale falls back to the system locale and saves it through setLocale, so reading the locale
 * can also change it. ZnapLocale handles the strings: values are saved in the flavored server form
 * given by toString and read back with parseString, which accepts that form or the plain one.
 * ZnapLocaleHelper supplies the display names.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.belranix.mobile.rs.component.Country;
import com.belranix.util.SecuredPreferences;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ZnapLocaleManager {

    private static final String TAG = ZnapLocaleManager.class.getSimpleName();

    private static ZnapLocaleManager INSTANCE = null;



    private final Context context;

    /**
     * The first caller's context is kept exactly as given, and creating the instance also fills
     * ZnapLocaleHelper's name map.
     */
    public static ZnapLocaleManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ZnapLocaleManager(context);
        }

        return INSTANCE;
    }

    private ZnapLocaleManager(Context context) {
        this.context = context;
        ZnapLocaleHelper.getInstance().init(context);
    }

    /**
     * Returns null for a locale that has no display name, such as FR_FR.
     */
    public String getLocaleName(ZnapLocale locale) {
        return  ZnapLocaleHelper.getInstance().getLocalDisplayMap().get(locale);
    }

    public HashMap<ZnapLocale, String> getDisplayLocaleMap() {
        return ZnapLocaleHelper.getInstance().getLocalDisplayMap();
    }

    /**
     * Unlike getLocale, this returns null when nothing is stored and writes nothing.
     */
    public ZnapLocale getStoredLocale() {
        ZnapLocale locale = null;
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        String userLocale = settings.getString(PreferenceKey.DISPLAY_LANGUAGE, null);
        if (userLocale != null) {
            locale = ZnapLocale.parseString(userLocale);
            Log.d(TAG, "Parsed locale: " + locale.toString());
        }
        return locale;
    }

    public ZnapLocale getLocale() {
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        String userLocale = settings.getString(PreferenceKey.DISPLAY_LANGUAGE, null);
        // With nothing stored, the system locale string is parsed and saved through setLocale,
        // which also switches the default Locale and the resources. For example, "zh_TW_#Hant" has
        // no exact match, so its "zh_" prefix picks ZH_HK.
        if (userLocale == null) {
            // No locale
            userLocale = Locale.getDefault().toString();
            Log.d(TAG, "No locale found, using system default: " + userLocale);

            setLocale(ZnapLocale.parseString(userLocale));
        } else {
            Log.d(TAG, "Locale found: " + userLocale);
        }

        // When the system default was used, this parses the raw system string again rather than
        // the stored form, and it gets the same constant as the call passed to setLocale.
        ZnapLocale locale = ZnapLocale.parseString(userLocale);
        Log.d(TAG, "Parsed locale: " + locale.toString());
        return locale;
    }

    /**
     * Looks up the display name of the current locale, so it may also save a default locale
     * through getLocale.
     */
    public String getZnapLinkLocale() {
        return  ZnapLocaleHelper.getInstance().getLocalDisplayMap().get(getLocale());
    }

    public void setLocale(ZnapLocale locale) {
        Log.d(TAG, "Setting locale to: " + locale.toString());
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor editor = settings.edit();
        // The stored text is the flavored server string, which parseString matches exactly on the
        // next read.
        editor.putString(PreferenceKey.DISPLAY_LANGUAGE, locale.toString());
        editor.commit();

        // Language and country come from the plain locale name, so the flavor suffix never reaches
        // Locale.
        Locale systemLocale = new Locale(locale.getLanguage(), locale.getCountry());
        Locale.setDefault(systemLocale);

        Configuration config = context.getApplicationContext().getResources().getConfiguration();
        // Setting the Configuration's locale and calling updateConfiguration switches resource
        // lookups on the application context to the chosen language.
        config.locale = systemLocale;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        context.getApplicationContext().getResources().updateConfiguration(config, dm);
    }

    public void resetLocale() {
        Log.d(TAG, "Resetting locale..." + Locale.getDefault().toString());

        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor editor = settings.edit();
        // clear() is applied to the whole editor rather than to one key, on the same wrapped
        // preferences that hold the country of residence and the verification currency.
        editor.clear();
        editor.commit();

        // Change language back to system language
        context.getResources().getConfiguration().locale = Locale.getDefault();
        context.getResources().updateConfiguration(context.getResources().getConfiguration(), context.getResources().getDisplayMetrics());

        Log.d(TAG, "Wiping country of residence...");
        setCountryOfResidence("");
    }

    /**
     * Takes the country half of the current locale, such as "TW" for ZH_TW, and returns the first
     * country whose id equals it, or null. The getLocale call may save a default locale on the
     * way.
     */
    public static Country detectCountryOfResidence(Context context, List<Country> countries) {
        String cor = ZnapLocaleManager.getInstance(context).getLocale().getCountry();
        for(Country country: countries) {
            if (country.getId().equals(cor)) {
                return country;
            }
        }

        return null;
    }

    /* Country Of Residence */
    public void setCountryOfResidence(String cor) {
        Log.d(TAG, "Setting Country Of Residence to: " + cor);
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKey.COUNTRY_OF_RESIDENCE, cor);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing is stored, which is the same value resetLocale writes.
     */
    public String getCountryOfResidence() {
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        return settings.getString(PreferenceKey.COUNTRY_OF_RESIDENCE, "");
    }

    /**
     * Reads the country from UserProfileManager, not from getCountryOfResidence above.
     */
    public boolean isTaiwanCor() {
        return "TW".equals(UserProfileManager.getInstance(context).getCountryOfResidence());
    }

    /**
     * toString is overridden to return the server form, so outside the SELLATIA flavor name(),
     * toString() and toLocaleString() all differ, for example EN_HK, "en_HK_<FLAVOR>" and "en_HK".
     */
    public enum ZnapLocale {

        /**
         * Be careful to order the enum value below,
         *
         * Because the parse string func may mismatch the locale.
         */
        EN_HK("en_HK"),
        EN_US("en_US"),
        ZH_HK("zh_HK"),
        EN_GB("en_GB"),
        JA_JP("ja_JP"),
        ZH_TW("zh_TW"),
        IT_IT("it_IT"),
        EN_AU("en_AU"),
        ES_ES("es_ES"),
        FR_FR("fr_FR"),
        DE_DE("de_DE"),
        DA_DK("da_DK");

        /**
         * Fallback for parseString only; getCustomLocaleString takes its own default as a
         * parameter instead.
         */
        private static ZnapLocale defaultLocale = EN_US;

        private final String localeName;

        private ZnapLocale(String localeName) {
            this.localeName = localeName;
        }

        @Override
        public String toString() {
            return toServerString();
        }

        public String toLocaleString() {
            return localeName;
        }

        /**
         * Every flavor except SELLATIA gets "_" plus the upper-cased flavor appended: en_HK becomes
         * "en_HK_<FLAVOR>".
         */
        public String toServerString() {
            String name = localeName;

            if(BuildManager.getBuildFlavor() != BuildManager.BuildFlavor.SELLATIA) {
                name += "_" + BuildManager.getBuildFlavor().toString().toUpperCase();
            }
            return name;
        }

        /**
         * Tries an exact match among supportedLocales, then a two-letter language prefix among
         * imageSupportedLocales, then the given default, and returns the plain name; "ja_XX"
         * against JA_JP gives "ja_JP". A null default with no match throws NullPointerException.
         */
        public static String getCustomLocaleString(String localeToParse, ZnapLocale[] supportedLocales, ZnapLocale[] imageSupportedLocales, ZnapLocale defaultLocale){
            ZnapLocale locale = null;
            for (ZnapLocale l : supportedLocales) {
                if (localeToParse.equals(l.toString()) || localeToParse.equals(l.toLocaleString())) {
                    locale = l;
                    break;
                }
            }
            if(locale == null)
            {
                for (ZnapLocale l : imageSupportedLocales) {
                    if (localeToParse.startsWith(l.getMainLocaleString())) {
                        locale = l;
                        break;
                    }
                }
            }

            if(locale ==null)
            {
                locale = defaultLocale;
            }

            return locale.toLocaleString();
        }

        private String getMainLocaleString(){
            return this.toLocaleString().substring(0, 2);
        }

        /**
         * A known string matches in the exact pass. Otherwise the first constant in declaration
         * order that shares the first three characters wins, so "en_IN" gives EN_HK and "zh_CN"
         * gives ZH_HK, while "pt_BR" falls through to EN_US.
         */
        public static ZnapLocale parseString(String localeToParse) {
            // Parse via exact match (case sensitive)
            for (ZnapLocale l : values()) {
                if (localeToParse.equals(l.toString()) || localeToParse.equals(l.toLocaleString())) {
                    return l;
                }
            }

            // Parse via prefix match (case sensitive)
            // Only compare the first 3 characters e.g. en_, zh_ etc.
            for (ZnapLocale l : values()) {
                if (localeToParse.startsWith(l.toString().substring(0,3)) || localeToParse.startsWith(l.toLocaleString().substring(0,3))) {
                    return l;
                }
            }

            return defaultLocale;
        }

        /**
         * Both parts come from splitting the plain name on the underscore, so "zh_TW" gives "zh"
         * here and "TW" from getCountry.
         */
        public String getLanguage() {
            return localeName.split("_")[0];
        }

        public String getCountry() {
            return localeName.split("_")[1];
        }
    }
}
