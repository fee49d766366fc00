/*
 * Defines string keys for a trigger's type and data, plus a two-value TYPE enum that implementers
 * get and set.
 */
package com.sellatia.android.apps.sellatia.trigger;

public interface Trigger
{

    String INTENT_EXTRA_TYPE = "TRIGGER_TYPE";

    String INTENT_EXTRA_DATA = "TRIGGER_DATA";

    public enum TYPE
    {
        TRIGGER_AUDIO,
        TRIGGER_BEACON
    }

    public TYPE getType();

    public void setType(TYPE type);

}
