/*
 * Starts logging, Flurry and Crashlytics when the process starts. It then follows activity
 * lifecycle callbacks to set the static wasInBackground flag. The latest callback from any
 * activity is kept in one shared field. A save-instance-state call right after a pause, or a
 * memory trim after a pause or stop, marks the app as backgrounded. Creating or destroying an
 * activity clears the flag.
 */
package com.belranix.znap.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.util.Log;

public class PowaApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Static and shared process-wide, so any class can read it without a reference to the
     * application.
     */
    public static boolean wasInBackground = false;
    public static boolean wasInProtectedArea = false;

    enum LifeCycleState {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Null until the first activity callback. It holds only the most recent callback of any
     * activity, so when two activities change state, the last call wins.
     */
    private LifeCycleState stateOfLifeCycle = null;


    @Override
    public void onCreate() {
        Log.setDebug(false);

        super.onCreate();

        // Must run before any activity is created, or the first callbacks are missed and the state
        // stays null.
        registerActivityLifecycleCallbacks(this);
        FlurryManager.getInstance().init(this);
        CrashlyticsManager.getInstance(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        wasInBackground = false;
        stateOfLifeCycle = LifeCycleState.CREATE;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        stateOfLifeCycle = LifeCycleState.START;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        stateOfLifeCycle = LifeCycleState.RESUME;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        stateOfLifeCycle = LifeCycleState.PAUSE;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stateOfLifeCycle = LifeCycleState.STOP;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // A save-state call that directly follows a pause is read as the activity leaving the
        // foreground. A save after any other callback leaves the flag as it is.
        if (stateOfLifeCycle == LifeCycleState.PAUSE) {
            // Activity was put in the background!
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        wasInBackground = false;
        stateOfLifeCycle = LifeCycleState.DESTROY;
    }

    @Override
    public void onTrimMemory(int level) {
        // Memory trims arrive through ComponentCallbacks2. Only a last state of stop or pause
        // counts as backgrounded here.
        if (stateOfLifeCycle == LifeCycleState.STOP || stateOfLifeCycle == LifeCycleState.PAUSE) {
            // Activity was put in the background!
            wasInBackground = true;
        }

        super.onTrimMemory(level);
    }
}
