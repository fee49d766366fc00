package com.belranix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens every dex file of the app: the APK itself and the secondary dex archives that
 * android.support.multidex extracts into the app's code cache on a VM without native multidex.
 */
public final class MultiDexHelper {

    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";
    private static final String EXTRACTED_SUFFIX = ".zip";

    private MultiDexHelper() {
    }

    public static List<DexFile> getAllDexes(Context context) throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        List<DexFile> dexFiles = new ArrayList<DexFile>();
        dexFiles.add(new DexFile(applicationInfo.sourceDir));

        File[] secondaryFiles = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME).listFiles();
        if (secondaryFiles != null) {
            for (File file : secondaryFiles) {
                String path = file.getPath();
                if (path.endsWith(EXTRACTED_SUFFIX)) {
                    // the optimized dex that the multidex class loader wrote beside the archive
                    String optimizedPath = path.substring(0, path.length() - EXTRACTED_SUFFIX.length()) + ".dex";
                    dexFiles.add(DexFile.loadDex(path, optimizedPath, 0));
                }
            }
        }
        return dexFiles;
    }
}
