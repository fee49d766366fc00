/*
 * Decides which of the five welcome images are missing from the cache for the device's locale and
 * density, downloads those, and later loads all five from the cache. proceedPreload checks the
 * cache, builds one URL for each missing image, and passes the URLs and cache names to a
 * DownloadImageManager. URL paths and cache names share the mapped locale and a density bucket
 * narrowed to mdpi, hdpi or xhdpi. For a mapped locale of en_US, nothing is downloaded.
 */
package com.belranix.znap.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;

import java.util.Vector;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * A bean which manages the state of the welcome images.
 *
 */
@EBean
public class PreloadImageManager {
    protected  static String  TAG = PreloadImageManager.class.getSimpleName();
    @RootContext
    Context context;
    DownloadImageManager downloadImageManager;
    /**
     * downloadImageList and downloadCacheFileNameList hold only the missing entries, in matching
     * order, while cacheFileNameList names every image. preLoadRequired fills all three, and
     * isGetImagesFromCache fills cacheFileNameList.
     */
    String[] downloadImageList, downloadCacheFileNameList, cacheFileNameList, urls;
    String resHost = "http://static.images.example/welcome_image/";
    String[] imagesList = {"startup_image_01.jpg","startup_image_02.jpg","startup_image_03.jpg","startup_image_04.jpg","startup_image_05.jpg"};
    String pathSeparator = "/";
    public void proceedPreload(){
        Log.d(TAG, "proceedPreload");
        // prepareUrl reads downloadImageList, which only preLoadRequired fills, so this check must
        // run before it.
        if(preLoadRequired(context.getResources().getConfiguration().locale.toString())){
            Log.d(TAG, "require download images "+context.getResources().getConfiguration().locale.toString());
            this.prepareUrl();
            downloadImageManager = new DownloadImageManager(context, urls, downloadCacheFileNameList, Bitmap.CompressFormat.JPEG);
            downloadImageManager.proceedDownload();
        }
    }

    public Bitmap[] getWelcomeImages(){
        // Sized to the full image list. Entries stay null when the locale maps to en_US or when
        // loadBitmap returns null.
        Bitmap[] bm = new Bitmap[imagesList.length];
        if(isGetImagesFromCache(context.getResources().getConfiguration().locale.toString())){
            int i;
            for(i=0; i<cacheFileNameList.length; i++){
                bm[i] = ImageCache.loadBitmap(context, cacheFileNameList[i]);
            }
        }
        return bm;
    }

    /**
     * Returns false for a mapped locale of en_US. Otherwise it rebuilds cacheFileNameList, which
     * getWelcomeImages then reads.
     */
    private boolean isGetImagesFromCache(String locale){
        boolean res = true;
        if(customLocale(locale).toString().equals("en_US")){
            res = false;
        }else{
            cacheFileNameList = new String[imagesList.length];
            int i;
            for(i=0; i<imagesList.length; i++){
                cacheFileNameList[i] = getCacheFileName(locale, imagesList[i]);
            }
        }
        return res;
    }

    private void prepareUrl(){
        String locale = customLocale(context.getResources().getConfiguration().locale.toString());
        String dpiType = customeDpiType(getDensityName(context));
        urls = new String[downloadImageList.length];
        int i;
        for(i=0; i<downloadImageList.length; i++){
            // For example, with bucket hdpi and image startup_image_02.jpg, the URL is resHost,
            // then the mapped locale, then /hdpi/startup_image_02.jpg.
            urls[i] = resHost.concat(locale).concat(pathSeparator).concat(dpiType).concat(pathSeparator).concat(downloadImageList[i]);
            Log.d(TAG, "download path : "+urls[i]);
        }
    }
    private boolean preLoadRequired(String locale){
        boolean res = false;
        // A mapped locale of en_US needs no download, so res stays false, no manager is created,
        // and isAllImageDownloadFinish returns true.
        if(!customLocale(locale).toString().equals("en_US")) {
            cacheFileNameList = new String[imagesList.length];
            int i;
            for(i=0; i<imagesList.length; i++){
                cacheFileNameList[i] = getCacheFileName(locale, imagesList[i]);
            }
            Vector<String> missingImages = new Vector<String>();
            Vector<String> missingImagesCacheFileName = new Vector<String>();

            for(i=0; i<cacheFileNameList.length; i++){
                // An image counts as cached only when loadBitmap returns a bitmap for it;
                // otherwise it is queued for download.
                if(ImageCache.loadBitmap(context, cacheFileNameList[i])==null){
                    missingImages.add(imagesList[i]);
                    missingImagesCacheFileName.add(cacheFileNameList[i]);
                }
            }
            // The download arrays are replaced only when something is missing. Otherwise the
            // method returns false and no download starts.
            if(!missingImages.isEmpty()){
                downloadImageList = new String[missingImages.size()];
                downloadCacheFileNameList = new String[missingImagesCacheFileName.size()];
                missingImages.toArray(downloadImageList);
                missingImagesCacheFileName.toArray(downloadCacheFileNameList);
                res = true;
            }
        }
        return res;
    }

    private String getCacheFileName(String locale, String imageName){
        // For example, startup_image_01.jpg at density 2.0 gives the mapped locale followed by
        // _xhdpi_startup_image_01.jpg.
        return customLocale(locale).concat("_").concat(customeDpiType(getDensityName(context)).concat("_").concat(imageName));
    }

    private String customLocale(String locale){
        ZnapLocaleManager.ZnapLocale[] supportedLocales = {
                ZnapLocaleManager.ZnapLocale.EN_GB,
                ZnapLocaleManager.ZnapLocale.EN_US,
                ZnapLocaleManager.ZnapLocale.ES_ES,
                ZnapLocaleManager.ZnapLocale.FR_FR,
                ZnapLocaleManager.ZnapLocale.IT_IT,
                ZnapLocaleManager.ZnapLocale.JA_JP,
                ZnapLocaleManager.ZnapLocale.ZH_TW,
                ZnapLocaleManager.ZnapLocale.DA_DK,
                ZnapLocaleManager.ZnapLocale.DE_DE
        };
        ZnapLocaleManager.ZnapLocale[] maskLocales = {
                ZnapLocaleManager.ZnapLocale.EN_US,
                ZnapLocaleManager.ZnapLocale.ZH_TW
        };
        // Maps the raw locale string against the supported and mask lists, with EN_US as the
        // fallback. URLs, cache names and the en_US checks all go through this same mapping.
        return ZnapLocaleManager.ZnapLocale.getCustomLocaleString(
                locale,
                supportedLocales,
                maskLocales,
                ZnapLocaleManager.ZnapLocale.EN_US
        );
    }
    private String customeDpiType(String dpiType){
        // Narrows any bucket to mdpi, hdpi or xhdpi: ldpi becomes mdpi, while xxhdpi and xxxhdpi
        // become xhdpi.
        if(!dpiType.equals("mdpi") && !dpiType.equals("hdpi") && !dpiType.equals("xhdpi")){
            if(dpiType.equals("ldpi")){
                dpiType = "mdpi";
            }else{
                dpiType = "xhdpi";
            }
        }
        return dpiType;
    }
    public static String getDensityName(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds are checked from highest down, so a density of 2.625 returns xhdpi and 0.75
        // falls through to ldpi.
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";

        }
        return "ldpi";
    }
    public boolean isAllImageDownloadFinish(){
        // Returns true when no download was started, which covers en_US and a fully cached set.
        if(downloadImageManager != null)
            return downloadImageManager.isAllImageDownloadFinish();
        else
            return true;
    }
}
