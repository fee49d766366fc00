// Stand-in for the Fabric kit loader (not served): starts nothing, as its kits here send nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
