/*
 * Lists the three outcomes of a manage request, each with a readable label from getName.
 */
package com.belranix.mobile.rs.component;

public enum TransactionManageRequestStatus {
	A("Approved"), 
	R("Rejected"), 
	P("Pending");
    
    private String name;
    
    TransactionManageRequestStatus(String name){
    	this.name = name;
    }

    public String getName() {
        return name;
    }
}
