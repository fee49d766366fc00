/*
 * Mobile request carrying a new email address together with the current password. Both are plain
 * strings, and nothing here checks their format.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileRequest;

public class ConsumerChangeEmailRequest extends MobileRequest {

	private static final long serialVersionUID = -5651970405068539540L;

	private String newEmailAddr;
	private String currentPassword;

	public String getNewEmailAddr() {
		return newEmailAddr;
	}

	public void setNewEmailAddr(String newEmailAddr) {
		this.newEmailAddr = newEmailAddr;
	}

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}
	
	
}
