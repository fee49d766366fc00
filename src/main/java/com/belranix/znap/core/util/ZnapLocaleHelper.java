/*
 * Holds the localized display name for each supported language in a static map, which init fills
 * from string resources and callers read through the singleton. ZnapLocaleManager's constructor
 * calls init, so the map stays empty until the manager is first created. Because the map is
 * static, a later init with another context overwrites the names for every caller.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.znap.core.R;

import java.util.HashMap;

public class ZnapLocaleHelper {
    /**
     * FR_FR never gets an entry, so lookups for it return null.
     */
    private static HashMap<ZnapLocaleManager.ZnapLocale, String> localeToDisplayNameMap = new HashMap<ZnapLocaleManager.ZnapLocale, String>();
    private static ZnapLocaleHelper instance = null;

    public static ZnapLocaleHelper getInstance() {
        if (instance == null) {
            instance = new ZnapLocaleHelper();
        }
        return instance;
    }

    /**
     * The names are resolved in the language of the given context's resources at the moment of the
     * call.
     */
    public void init(Context context) {
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.EN_HK, context.getString(R.string.language_en_hk));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.EN_US, context.getString(R.string.language_en_us));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.ZH_HK, context.getString(R.string.language_zh_hk));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.EN_GB, context.getString(R.string.language_en_gb));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.JA_JP, context.getString(R.string.language_ja_jp));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.IT_IT, context.getString(R.string.language_it_it));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.ZH_TW, context.getString(R.string.language_zh_tw));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.EN_AU, context.getString(R.string.language_en_au));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.ES_ES, context.getString(R.string.language_es_es));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.DE_DE, context.getString(R.string.language_de_de));
        localeToDisplayNameMap.put(ZnapLocaleManager.ZnapLocale.DA_DK, context.getString(R.string.language_da_dk));
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes are seen by every other
     * caller.
     */
    public HashMap<ZnapLocaleManager.ZnapLocale, String> getLocalDisplayMap() {
        return localeToDisplayNameMap;
    }
}
