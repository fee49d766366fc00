/*
 * Abstract base combining all six helper interfaces for one implementing class.
 */
package com.belranix.znap.core.helpers;

public abstract class AbstractMasterHelperImpl implements ProcessingHelper, ZnapExceptionHelper, UiHelper, FaqHelper, ActivityLifeCycleHelper, InputFieldHelper {

}
