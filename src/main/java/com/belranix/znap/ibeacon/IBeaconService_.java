/*
 * Provides a builder for intents that target IBeaconService_.
 */
package com.belranix.znap.ibeacon;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class IBeaconService_
    extends IBeaconService
{

    /**
     * Each call returns a new builder bound to the given context.
     */
    public static IBeaconService_.IntentBuilder_ intent(Context context) {
        return new IBeaconService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IBeaconService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // The target class is fixed to IBeaconService_, so callers supply only the context.
            super(context, IBeaconService_.class);
        }

    }

}
