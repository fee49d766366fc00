/*
 * Holds one passcode in memory in an app-wide singleton bean. getPasscode returns null until
 * setPasscode runs, and again after clear.
 */
package com.belranix.znap.helpers;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PasscodeHelper
{
	protected static String TAG = PasscodeHelper.class.getSimpleName();
	
	String passcode;
	
	public PasscodeHelper()
	{
		// intentionally to be empty
	}
	
	public void setPasscode(String passcode)
	{
		this.passcode = passcode;
	}
	
	public String getPasscode()
	{
		return this.passcode;
	}
	
	public void clear()
	{
		this.passcode = null;
	}
}
