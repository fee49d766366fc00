/*
 * Processing steps as one-letter constants, each carrying an action word from getName, with
 * long-named aliases, e.g. S gives "SALES".
 */
package com.belranix.core.type;

import java.io.Serializable;

public enum ProcessStatus implements Serializable {
    A("AUTHORIZE"), V("VOID"), C("CAPTURE"), R("REFUND"), S("SALES");
    
    public static final ProcessStatus REFUND = ProcessStatus.R;
    public static final ProcessStatus SALES = ProcessStatus.S;
    public static final ProcessStatus VOID = ProcessStatus.V;
    public static final ProcessStatus AUTHORIZE = ProcessStatus.A;
    public static final ProcessStatus CAPTURE = ProcessStatus.C;
    
    
    /**
     * Returns the same constant passed in. A null argument throws NullPointerException.
     */
    public static ProcessStatus valueOf(ProcessStatus type) {
        return Enum.valueOf(ProcessStatus.class, type.toString());
	}
    


    private String name;

    private ProcessStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
}
