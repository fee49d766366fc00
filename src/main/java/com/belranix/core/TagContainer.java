/*
 * Contract for objects that carry one serializable tag, which callers can read and replace.
 */
package com.belranix.core;

import java.io.Serializable;

public interface TagContainer {
    Serializable getTag();
    void setTag(Serializable tag);
}
