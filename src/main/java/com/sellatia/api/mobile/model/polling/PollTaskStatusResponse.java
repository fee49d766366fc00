/*
 * Carries the outcome of polling an asynchronous task: an AsyncTaskStatus, four Date timestamps
 * and two strings, nextLocation and nextMethod. It is a mutable bean with no logic, so nothing
 * here keeps status and timestamps consistent; whoever fills it must.
 */
package com.sellatia.api.mobile.model.polling;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.polling.datatype.AsyncTaskStatus;

import java.util.Date;

public class PollTaskStatusResponse extends MobileResponse {

	/**
	 * Fixed serialization id; changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1886554925518959649L;

	/**
	 * Dates are stored by reference, so a caller mutating a Date after setting it changes this
	 * response too.
	 */
	private Date createdTs;
	private Date pingAfterTs;
    private Date failedTs;
    private Date completedTs;
    
    /**
     * Null until set, so callers comparing it against AsyncTaskStatus values must handle that
     * case.
     */
    private AsyncTaskStatus status;
    
    private String nextLocation;
    private String nextMethod;

    
    // ======================================
    // Getters / Setters
    // ======================================    
    
    public Date getCreatedTs() {
        return createdTs;
    }
    
    public void setCreatedTs(Date createdTs) {
        this.createdTs = createdTs;
    }
    
    public Date getPingAfterTs() {
        return pingAfterTs;
    }
    
    public void setPingAfterTs(Date pingAfterTs) {
        this.pingAfterTs = pingAfterTs;
    }
    
    public Date getFailedTs() {
        return failedTs;
    }
    
    public void setFailedTs(Date failedTs) {
        this.failedTs = failedTs;
    }
    
    public Date getCompletedTs() {
        return completedTs;
    }
    
    public void setCompletedTs(Date completedTs) {
        this.completedTs = completedTs;
    }
    
    public AsyncTaskStatus getStatus() {
        return status;
    }
    
    public void setStatus(AsyncTaskStatus status) {
        this.status = status;
    }

    public String getNextLocation() {
        return nextLocation;
    }

    public void setNextLocation(String nextLocation) {
        this.nextLocation = nextLocation;
    }

    public String getNextMethod() {
        return nextMethod;
    }

    public void setNextMethod(String nextMethod) {
        this.nextMethod = nextMethod;
    }

}
