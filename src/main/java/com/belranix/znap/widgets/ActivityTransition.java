package com.belranix.znap.widgets;

import android.app.Activity;

/**
 * A view that starts other screens for result through the activity that hosts it.
 */
public interface ActivityTransition {
    void setHostActivity(Activity hostActivity);
}
