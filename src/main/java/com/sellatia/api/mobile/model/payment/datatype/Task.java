package com.sellatia.api.mobile.model.payment.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Pay Transaction Task serves as a roadmap for responsive websites
 * which allows user agents to be able to navigate automatically 
 * and where multiple responsive web services are involved</p>
 *
 */
public class Task implements Serializable {

	/**
	 * Serial Version Id.
	 */
	private static final long serialVersionUID = -5815304119433639459L;

	
	/**
	 * <p>The date time when the Task was created</p>.
	 */
	private Date createdTimestamp;
	
	/**
	 * <p>The date time after when the Task can issue an assertion for the same</p>.
	 */
	private Date pingAfterTimestamp;
	
	/**
	 * <p>The Status of the task</p>.
	 */
	private TaskStatus status;
	
	/**
	 * <p>The next location of the task, incase of deferred transactions</p>.
	 */
	private String nextLocation;
	
	/**
	 * <p>The next Http method of the task, incase of deferred transactions</p>.
	 */
	private HttpMethod nextMethod;
	
	
	/**
	 * @return the createdTimestamp
	 */
	public Date getCreatedTimestamp() {
		// Date is mutable and the stored instance is returned, so changing the returned Date
		// changes this Task.
		return createdTimestamp;
	}
	/**
	 * @param createdTimestamp the createdTimestamp to set
	 */
	public void setCreatedTimestamp(Date createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}
	/**
	 * @return the pingAfterTimestamp
	 */
	public Date getPingAfterTimestamp() {
		// This is not checked against createdTimestamp here; either may be null, or earlier than
		// the other.
		return pingAfterTimestamp;
	}
	/**
	 * @param pingAfterTimestamp the pingAfterTimestamp to set
	 */
	public void setPingAfterTimestamp(Date pingAfterTimestamp) {
		this.pingAfterTimestamp = pingAfterTimestamp;
	}
	/**
	 * @return the status
	 */
	public TaskStatus getStatus() {
		// Null when unset; TaskStatus has no value for an unknown state.
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(TaskStatus status) {
		this.status = status;
	}
	/**
	 * @return the nextLocation
	 */
	public String getNextLocation() {
		// nextLocation and nextMethod are set independently and neither is validated, so a caller
		// following the task must check both.
		return nextLocation;
	}
	/**
	 * @param nextLocation the nextLocation to set
	 */
	public void setNextLocation(String nextLocation) {
		this.nextLocation = nextLocation;
	}
	/**
	 * @return the nextMethod
	 */
	public HttpMethod getNextMethod() {
		return nextMethod;
	}
	/**
	 * @param nextMethod the nextMethod to set
	 */
	public void setNextMethod(HttpMethod nextMethod) {
		this.nextMethod = nextMethod;
	}
}
