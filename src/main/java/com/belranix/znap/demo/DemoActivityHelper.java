/*
 * Relays activity lifecycle calls to a BigBitmapManager. onCreate registers bitmap pairs supplied
 * earlier, onResume assigns images and onPause releases them.
 */
package com.belranix.znap.demo;

import android.os.Bundle;

import com.belranix.znap.camelot.BigBitmapManager;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DemoActivityHelper {

    private List<BigBitmapManager.BigBitmapEntityPair> bigBitmapList;

    @Bean
    protected BigBitmapManager bmManager;

    public void onCreate(Bundle savedInstanceState) {
        // setBigBitmapList must be called before onCreate for its pairs to be added. A null list
        // adds nothing.
        if (null != bigBitmapList) {
            for (BigBitmapManager.BigBitmapEntityPair node : bigBitmapList) {
                bmManager.add(node);
            }
        }
    }

    public void onResume() {
        bmManager.assignImage();
    }

    public void onPause() {
        bmManager.release();
    }

    public void setBigBitmapList(List<BigBitmapManager.BigBitmapEntityPair> list) {
        bigBitmapList = list;
    }
}
