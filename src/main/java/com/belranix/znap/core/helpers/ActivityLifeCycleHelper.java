/*
 * Callbacks named after activity lifecycle stages, plus an options-menu selection hook returning a
 * boolean.
 */
package com.belranix.znap.core.helpers;

import android.view.MenuItem;

public interface ActivityLifeCycleHelper {
    
    public void onHelperResume();
    
    public void onHelperPause();
    
    public void onHelperCreate();
    
    public void onHelperRestart();
    
    public void onHelperDestroy();
    
    public boolean onHelperOptionsItemSelected(final MenuItem p0);
}
