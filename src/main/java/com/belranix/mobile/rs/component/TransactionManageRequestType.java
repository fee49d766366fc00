/*
 * Lists the three kinds of manage request, each with a readable label from getName.
 */
package com.belranix.mobile.rs.component;

public enum TransactionManageRequestType {
	C("Cancel"), 
	E("Exchange"), 
	R("Refund");
    
    private String name;
    
    TransactionManageRequestType(String name){
    	this.name = name;
    }

    public String getName() {
        return name;
    }
}
