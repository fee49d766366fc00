/*
 * Reads the first line of the raw resource named revision_no in the application's package and
 * returns it as revision text.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.znap.delib.v3.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RevisionUtils {
    private static final String TAG = RevisionUtils.class.getSimpleName();

    /**
     * If no such resource exists, getIdentifier returns 0 and openRawResource throws
     * Resources.NotFoundException; an empty file or a logged read error yields null.
     */
    public static String getRevisionGit(Context context) {
        int REVISION_RES = context.getApplicationContext().getResources().getIdentifier("revision_no",
                "raw", context.getApplicationContext().getPackageName());

        BufferedReader bf = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(REVISION_RES)));
        String temp = null;

        try {
            temp = bf.readLine();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }

        return temp;
    }
}
