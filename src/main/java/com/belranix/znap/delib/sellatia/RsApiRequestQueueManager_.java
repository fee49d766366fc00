/*
 * Builds and holds the single shared queue manager, wiring its context and RsApiManager by hand as
 * the EBean annotations on the parent class describe.
 */
package com.belranix.znap.delib.sellatia;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RsApiRequestQueueManager_ extends RsApiRequestQueueManager {

  private static RsApiRequestQueueManager_ instance_;

  private RsApiRequestQueueManager_(Context context) {
    super(context);
    context_ = context;
  }

  
  /**
   * Creates the instance on the first call only, always from the application context, and clears
   * the view-change notifier while init_ runs, then restores it.
   */
  public static RsApiRequestQueueManager_ getInstance_(Context context) {
      if (instance_ == null) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
          instance_ = new RsApiRequestQueueManager_(context.getApplicationContext());
          instance_.init_();
          OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }
      return instance_;
  }

  private void init_() {
    context = context_;
    rsApiManager = RsApiManager_.getInstance_(context_);
  }

  private Context context_;

 
}
