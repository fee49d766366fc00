/*
 * Keeps two app-wide flags, for forward and backward screen-transition animations, in one eagerly
 * created singleton. Setters change one or both flags. The getters report false on low-end devices
 * whatever was set, so the stored flags only take effect on other devices.
 */
package com.belranix.znap.core;

import com.belranix.znap.core.util.HardwareUtils;

public class GlobalAnimationHelper {

    private static GlobalAnimationHelper ourInstance = new GlobalAnimationHelper();

    private boolean isShowForwardAnimation = false;
    private boolean isShowBackwardAnimation = false;

    public static GlobalAnimationHelper getInstance() {
        return ourInstance;
    }

    private GlobalAnimationHelper() {
    }

    /**
     * Sets both directions at once.
     */
    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowForwardAnimation = isShowAnimation;
        this.isShowBackwardAnimation = isShowAnimation;
    }

    public void setIsShownForwardAnimation(boolean isShownForwardAnimation) {
        this.isShowForwardAnimation = isShownForwardAnimation;
    }

    public void setIsShownBackwardAnimation(boolean isShowBackwardAnimation) {
        this.isShowBackwardAnimation = isShowBackwardAnimation;
    }

    public boolean isShowForwardAnimation() {
        return HardwareUtils.isLowEndDevice() ? false : isShowForwardAnimation;
    }

    public boolean isShownBackwardAnimation() {
        return HardwareUtils.isLowEndDevice() ? false : isShowBackwardAnimation;
    }
}
