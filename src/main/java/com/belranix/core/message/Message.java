/*
 * Marker interface that extends Serializable and adds no methods.
 */
package com.belranix.core.message;

import java.io.Serializable;

public interface Message extends Serializable {

}
