/*
 * Keeps the user's profile (user and device IDs, names, country of residence, terms and privacy
 * links) and upgrade-prompt markers in the SharedPreferences returned by DelibManager, with each
 * value cached in a field. Getters read the preference only while their field is null, so after
 * the first successful read the cache answers. Setters write the field and commit the preference
 * together. clearPreferences nulls every cached field and queues removals on an editor the caller
 * supplies. Missing user or device IDs surface as IllegalStateException; the other getters just
 * return null.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

import java.util.Calendar;

public final class UserProfileManager
{
	private static final String TAG = UserProfileManager.class.getSimpleName();
	
	private static final String PROFILE_FIRST_NAME = "prefsProfileFirstName";
	private static final String PROFILE_LAST_NAME = "prefsProfileLastName";
	
	private static final String PROFILE_USER_ID = "prefsProfileUserId";
	private static final String PROFILE_DEVICE_ID = "prefsProfileDeviceId";
	private static final String PROFILE_COR = "prefsProfileCor";
	
	private static final String TERMS_AND_CONDITION = "prefsTermsAndCondition";
	private static final String PRIVACY_POLICY = "prefsProvacyPolicy";
	
	private static final String PROFILE_SUPPRESS_UPGRADE = "prefsProfileSuppressUpgrade";
	private static final String PROFILE_DELAY_UPGRADE = "prefsProfileDelayUpgrade";
	
	/**
	 * Created on the first getInstance call and then reused, so the context passed on any later
	 * call is ignored.
	 */
	private static UserProfileManager INSTANCE = null;
	private final Context context;
	
	private String userId = null;
	private String deviceId = null;
	private String firstName = null;
	private String lastName = null;
	private String cor = null;
	private  String termsAndCondition =null ;
	private  String privacyPolicy =null;

	public static UserProfileManager getInstance(Context context)
	{
		if(INSTANCE == null)
		{
			INSTANCE = new UserProfileManager(context);
		}
		return INSTANCE;
	}
	
	/**
	 * Warms the cache in call order. The first getter that throws IllegalStateException (no user
	 * ID or no device ID yet) stops the rest, which then load lazily on their own first call.
	 */
	private UserProfileManager(Context context)
	{
		Preconditions.checkNotNull(context);
		this.context = context;
		
		try
		{
			getUserId();
			getDeviceId();
			getFirstName();
			getLastName();
			getCountryOfResidence();
		} 
		catch (IllegalStateException e)
		{
			Log.w(TAG, e.getMessage());
		}
	}
	
	/**
	 * A stored empty string counts as unset, the same as an absent key. The ClassCastException
	 * branch is what SharedPreferences throws when the key holds a long rather than a string.
	 */
	public String getUserId()
	{
		if(userId == null)
		{
			try
			{
				String userId = DelibManager.getInstance(context).getPreferences().getString(PROFILE_USER_ID, "");
				if(TextUtils.isEmpty(userId))
				{
					throw new IllegalStateException("User ID not yet set!");
				}
				this.userId = userId;
			}
			catch (ClassCastException e)
			{
				// Older installs stored the user ID as a long; migrate it to a string.
				long longUserId = DelibManager.getInstance(context).getPreferences().getLong(PROFILE_USER_ID, -1L);
				// -1 is the default returned for an absent key, so it is read as "never set".
				if(-1L == longUserId)
				{
					throw new IllegalStateException("User ID not yet set!");
				}
				this.userId = String.valueOf(longUserId);
				// Re-saving through setUserProfile rewrites the key as a string, so the next read
				// takes the normal path. For example, a stored 12345L becomes "12345". If no
				// device ID exists, getDeviceId throws here, so the user ID is cached but the key
				// is not rewritten.
				String deviceId = getDeviceId();
				if(this.userId != null && deviceId != null)
				{
					setUserProfile(this.userId, deviceId);
				}
			}
		}
		return this.userId;
	}
	
	/**
	 * Unlike the user ID, an empty stored string is accepted; only an absent key throws.
	 */
	public String getDeviceId()
	{
		if(deviceId == null)
		{
			String deviceId = DelibManager.getInstance(context).getPreferences().getString(PROFILE_DEVICE_ID, null);
			if(deviceId == null)
			{
				throw new IllegalStateException("Device ID not yet set!");
			}
			this.deviceId = deviceId;
		}
		return this.deviceId;
	}
	
	/**
	 * When nothing is stored, null is returned and the field stays null, so the next call reads
	 * preferences again. The same pattern holds for the last name, terms, privacy and country
	 * getters.
	 */
	public String getFirstName()
	{
		if(firstName == null)
		{
			String firstName = DelibManager.getInstance(context).getPreferences().getString(PROFILE_FIRST_NAME, null);
			if(firstName != null)
			{
				this.firstName = firstName;
			}
		}
		return this.firstName;
	}
	
	public String getLastName()
	{
		if(lastName == null)
		{
			String lastName = DelibManager.getInstance(context).getPreferences().getString(PROFILE_LAST_NAME, null);
			if(lastName != null)
			{
				this.lastName = lastName;
			}
		}
		return this.lastName;
	}
	
	public String getTermsAndCondition()
	{
		if(termsAndCondition == null)
		{
			String tnC = DelibManager.getInstance(context).getPreferences().getString(TERMS_AND_CONDITION, null);
			if(tnC != null)
			{
				this.termsAndCondition = tnC;
			}
		}
		return this.termsAndCondition;
	}
	
	public String getPrivacyPolicy()
	{
		if(privacyPolicy == null)
		{
			String pp = DelibManager.getInstance(context).getPreferences().getString(PRIVACY_POLICY, null);
			if(pp != null)
			{
				this.privacyPolicy = pp;
			}
		}
		return this.privacyPolicy;
	}
	
	public String getCountryOfResidence()
	{
		if(cor == null)
		{
			String cor = DelibManager.getInstance(context).getPreferences().getString(PROFILE_COR, null);
			if(cor != null)
			{
				this.cor = cor;
			}
		}
		return this.cor;
	}
	
	/**
	 * commit writes synchronously on the calling thread, and both IDs land in a single commit.
	 */
	public void setUserProfile(String userId, String deviceId)
	{
		this.userId = userId;
		this.deviceId = deviceId;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(PROFILE_USER_ID, userId);
		editor.putString(PROFILE_DEVICE_ID, deviceId);
		editor.commit();
		Log.v(TAG, "new user ID: " + userId);
		Log.v(TAG, "new device ID: " + deviceId);
	}
	
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(PROFILE_FIRST_NAME, firstName);
		editor.commit();
		Log.v(TAG, "new first name: " + firstName);
	}	
	
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(PROFILE_LAST_NAME, lastName);
		editor.commit();
		Log.v(TAG, "new last name: " + lastName);
	}
	
	public void setTnCLink(String tncLink)
	{
		this.termsAndCondition = tncLink;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(TERMS_AND_CONDITION, tncLink);
		editor.commit();
		Log.v(TAG, "new tnCLink: " + tncLink);
	}
	
	public void setPrivacyPolicyLink(String ppLink)
	{
		this.privacyPolicy = ppLink;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(PRIVACY_POLICY, ppLink);
		editor.commit();
		Log.v(TAG, "new ppLink: " + ppLink);
	}
	
	/**
	 * Nothing is written until the caller commits the editor. The upgrade suppress and delay keys
	 * are not removed, so those markers survive a profile clear.
	 */
	void clearPreferences(SharedPreferences.Editor editor)
	{
		userId = null;
		deviceId = null;
		firstName = null;
		lastName = null;
		cor = null;
		termsAndCondition = null;
		privacyPolicy = null;
		
		editor.remove(PROFILE_USER_ID);
		editor.remove(PROFILE_DEVICE_ID);
		editor.remove(PROFILE_FIRST_NAME);
		editor.remove(PROFILE_LAST_NAME);
		editor.remove(PROFILE_COR);
		editor.remove(TERMS_AND_CONDITION);
		editor.remove(PRIVACY_POLICY);
		
		Log.d(TAG, "user profile cleared.");
	}
	
	/**
	 * Checks only the cached fields and never reads preferences. The result can therefore be false
	 * before the getters have loaded stored values, for example when the constructor stopped
	 * early.
	 */
	public boolean isPaired()
	{
		return userId != null && deviceId != null && firstName != null;
	}

	public void setCountryOfResidence(String cor)
	{
		this.cor = cor;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putString(PROFILE_COR, cor);
		editor.commit();
		Log.v(TAG, "new cor: " + cor);
	}
	
	/**
	 * Exact string match against the single stored version. It is false when nothing is stored,
	 * and version must be non-null.
	 */
	public boolean isUpgradeSuppressed(String version)
	{
		return (version.equals(DelibManager.getInstance(context).getPreferences().getString(PROFILE_SUPPRESS_UPGRADE, null)));
	}
	
	/**
	 * Only one version is stored; suppressing a new version replaces the previous one.
	 */
	public void suppressUpgrade(String version)
	{
		DelibManager.getInstance(context).getPreferences().edit().putString(PROFILE_SUPPRESS_UPGRADE, version).commit();
	}
	
	public boolean isUpgradeDelayed()
	{
		long timestamp = DelibManager.getInstance(context).getPreferences().getLong(PROFILE_DELAY_UPGRADE, 0L);
		// 0 is the default for an absent key, meaning delayUpgrade has never been called.
		if(timestamp == 0)
		{
			return false;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		
		Calendar now = Calendar.getInstance();
		
		// Compares calendar dates in the device's default time zone, not a 24-hour window. A delay
		// set at 23:50 stops applying at 00:00.
		return (now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
				&& now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
	}
	
	/**
	 * Stores the current time; isUpgradeDelayed then answers true for the rest of that calendar
	 * day.
	 */
	public void delayUpgrade()
	{
		DelibManager.getInstance(context).getPreferences().edit().putLong(PROFILE_DELAY_UPGRADE, System.currentTimeMillis()).commit();
	}
}
