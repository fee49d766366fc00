/*
 * Keeps one long counter that is read once from the shared DelibManager preferences and then
 * cached in memory. getCdsNumber loads it on first use, defaulting to 1. The increment, decrement
 * and set methods all go through setCdsNumber, which keeps the cache and the stored value equal.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

public final class CDSManager {

    private static final String TAG = CDSManager.class.getSimpleName();
    private static final long DEFAULT_CDS_NUMBER = 1;
    private static final String CLONE_DEFENSE_NUMBER = "prefsCloneDefenseNumber";

    private final Context context;
    /**
     * Null means not loaded yet; the constructor's call to getCdsNumber fills it.
     */
    private Long cdn = null;

    private static CDSManager INSTANCE = null;

    private CDSManager(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;

        // initialize cdn from preferences
        getCdsNumber();
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static CDSManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CDSManager(context);
            return INSTANCE;
        } else {
            return INSTANCE;
        }
    }

    public long getCdsNumber() {
        if (cdn == null) {
            cdn = DelibManager.getInstance(context).getPreferences().getLong(CLONE_DEFENSE_NUMBER, DEFAULT_CDS_NUMBER);
        }

        Log.v(TAG, "currenct CDN: " + cdn);

        return cdn;
    }

    public void incrementCdsNumber() {
        // This reads and then writes, so a stored 5 becomes 6 and is committed at once.
        setCdsNumber(getCdsNumber() + 1);
    }

    public void decrementCdsNumber() {
        setCdsNumber(getCdsNumber() - 1);
    }

    public void setCdsNumber(long cdsNumber) {
        this.cdn = cdsNumber;

        SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
        editor.putLong(CLONE_DEFENSE_NUMBER, cdsNumber);
        editor.commit();

        Log.v(TAG, "new CDN: " + cdn);
    }

    /**
     * Only stages the removal on the caller's editor, which the caller must commit; the cache is
     * reset to 1 so the next read matches the cleared store.
     */
    void clearPreferences(SharedPreferences.Editor editor) {
        editor.remove(CLONE_DEFENSE_NUMBER);
        cdn = DEFAULT_CDS_NUMBER;

        Log.d(TAG, "CDN cleared.");
    }

}
