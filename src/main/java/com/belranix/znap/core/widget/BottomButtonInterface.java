package com.belranix.znap.core.widget;

/**
 * The only ids BottomButton's setEnabled and setButton accept; others throw.
 */
public interface BottomButtonInterface {
    /**
     * Identifier for the positive button.
     */
    public static final int BUTTON_POSITIVE = -1;

    /**
     * Identifier for the negative button.
     */
    public static final int BUTTON_NEGATIVE  = -2;
}
