/*
 * Reuses the processing screen with transparent frame and layout backgrounds, so the screen
 * underneath shows through, and turns off the slow-connection timer.
 */
package com.belranix.znap.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class TransparentProcessingActivity extends ProcessingActivity {

    @ViewById
    protected View processing_frame;
    
    @ViewById
    protected View processing_layout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        // Runs after super.onCreate, whose setContentView makes the injected views available.
        processing_frame.setBackgroundColor(Color.TRANSPARENT);
        processing_layout.setBackgroundColor(Color.TRANSPARENT);
        
    }
    
    /**
    * no "slow connection" message on the transparent screen
    */
	@Override
	protected void tooSlowConnectionTimer() {
    }

}
