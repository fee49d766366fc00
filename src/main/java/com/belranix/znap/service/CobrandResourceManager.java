/*
 * Maps country codes and locales to cobranded drawable ids. init reads a boolean flag from the
 * build.properties asset and, when it is true, fills two maps with the Taiwan banner and the ZH_TW
 * first-screen logo. Otherwise both maps stay empty and every lookup returns null.
 */
package com.belranix.znap.service;

import android.content.Context;

import com.belranix.znap.R;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CobrandResourceManager {
	
	protected static String TAG = CobrandResourceManager.class.getSimpleName();

    private Map<String, Integer> mCorToHomeScreenBannerDrawableIdMap;
    private Map<ZnapLocaleManager.ZnapLocale, Integer> mLanguageToFirstTimeScreenLogoDrawableIdMap;

    @RootContext
    protected Context context;

    /**
     * Returns null for any country code with no cobranded banner, so callers need a null check.
     */
    public Integer getHomeScreenBannerDrawableId(String cor) {
        return mCorToHomeScreenBannerDrawableIdMap.get(cor);
    }

    public Integer getLanguageToFirstScreenLogoId(ZnapLocaleManager.ZnapLocale locale) {
        return mLanguageToFirstTimeScreenLogoDrawableIdMap.get(locale);
    }

    @AfterInject
    protected void init() {
        // The flag is read first; both maps are created even when it is false, so the getters
        // never meet a null map after init.
        boolean isTWMCobranded = readTWMCobranded(context);

        mCorToHomeScreenBannerDrawableIdMap = new HashMap<String, Integer>();
        mLanguageToFirstTimeScreenLogoDrawableIdMap = new HashMap<ZnapLocaleManager.ZnapLocale, Integer>();
    	if(isTWMCobranded) {
            mCorToHomeScreenBannerDrawableIdMap.put("TW", R.drawable.dashboard_logo_twm);

            mLanguageToFirstTimeScreenLogoDrawableIdMap.put(ZnapLocaleManager.ZnapLocale.ZH_TW, R.drawable.start_core_tw);
        }	
	}
    
    /**
     * A missing asset or read failure is logged and gives false. parseBoolean yields true only for
     * "true" in any letter case, so an absent key (default "") or a value like "yes" gives false.
     */
    public final boolean readTWMCobranded(Context context)
    {
    	Boolean isTWMCobranded = false;
        try {
            InputStream inputStream = context.getResources().getAssets().open("build.properties");

            Properties properties = new Properties();
            properties.load(inputStream);
            
            String value  = properties.getProperty("isTWMCobranded", "");
            isTWMCobranded = Boolean.parseBoolean(value);
            
            Log.v(TAG, "properties: " + properties);
        } catch (NumberFormatException e) {
        	Log.w(TAG, e);
        } catch (IOException e) {
        	Log.w(TAG, e);
        }
        return isTWMCobranded;
    }
    
}
