package com.belranix.znap.entity;

import android.content.Intent;
import android.text.TextUtils;

/**
 * 
 * Push Message with its qr label and task id.
 *
 */
public class PushMessageEntity {
	
	/*
	 * Variable Keys
	 */
	public static final String KEY_QR_LABEL = "qrlabel";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TASK_ID = "taskId"; 

	/**
	 * qr label 
	 */
	private String qrlabel;
	/**
	 * message
	 */
	private String message;
	/**
	 * task id. not null.
	 */
	private Long taskId;

	/**
	 * get qr label.
	 * @return qr label from message
	 */
	public String getQrlabel() {
		return qrlabel;
	}
	/**
	 * get message
	 * @return message from message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * get task id
	 * @return task id from message
	 */
	public Long getTaskId() {
		return taskId;
	}
	
	/**
	 * TextUtils.isEmpty rejects both null and "". taskId only has to be non-null.
	 */
	public PushMessageEntity(String qrlabel, String message, Long taskId) throws IllegalArgumentException{
		this.qrlabel = qrlabel;
		this.message = message;
		this.taskId = taskId;
		if(TextUtils.isEmpty(qrlabel)) throw new IllegalArgumentException("missing qrlabel in PushMessageEntity");
		if(TextUtils.isEmpty(message)) throw new IllegalArgumentException("message in PushMessageEntity");
		if(taskId == null) throw new IllegalArgumentException("taskId in PushMessageEntity");
	}
	/**
	 * 
	 * @param data intent carrying the message extras
	 * @throws IllegalArgumentException if some of <code>keySet</code> can not get or <code>taskId</code> is not a number.
	 */
	public PushMessageEntity (Intent data) throws IllegalArgumentException {
		
		qrlabel = data.getStringExtra(KEY_QR_LABEL);
		message = data.getStringExtra(KEY_MESSAGE);
		// Long.parseLong throws for a missing extra as well as for non-numeric text. Both cases
		// become IllegalArgumentException.
		try {
			taskId = Long.parseLong(data.getStringExtra(KEY_TASK_ID));
		} catch(Exception e) {
			throw new IllegalArgumentException("missing taskId in PushMessageEntity");
		}
		// taskId is checked first in this constructor, so a bad taskId is reported even when the
		// label or message is also missing.
		if(TextUtils.isEmpty(qrlabel)) throw new IllegalArgumentException("missing qrlabel in PushMessageEntity");
		if(TextUtils.isEmpty(message)) throw new IllegalArgumentException("missing message in PushMessageEntity");
	}

	
	
}
