package com.sellatia.api.mobile.model.info.datatype;

/**
 * These constant names are what name() and valueOf(String) use, so renaming one changes the string
 * form.
 */
public enum ConsumerMissingInfoType {

    DATA,   // Complete Registration Info.
    GATE;    // Request GateToken.
}
