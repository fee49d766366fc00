/*
 * Adds nothing to ProcessingActivity; @EActivity only lets AndroidAnnotations generate its
 * subclass.
 */
package com.belranix.znap.core;

import org.androidannotations.annotations.EActivity;

@EActivity
public class PanelProcessingActivity extends ProcessingActivity {

}
