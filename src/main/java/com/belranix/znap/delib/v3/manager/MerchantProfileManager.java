/*
 * Keeps one process-wide merchant and point-of-sale profile, caching each field in memory and
 * persisting it in the preferences obtained from DelibManager. Each getter reads its preference
 * only while the cached field is null, so a value that has been loaded or set is served from
 * memory afterwards. The setters update the cache and commit to the preferences at once.
 * clearPreferences empties the cache and queues removals on an editor that the caller supplies and
 * must commit. Merchant ID, POS ID and device ID are required: their getters throw
 * IllegalStateException when no usable value is stored.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

public final class MerchantProfileManager {
	private static final String TAG = MerchantProfileManager.class
			.getSimpleName();

	private static MerchantProfileManager INSTANCE = null;
	
	/**
	 * Preference keys for the stored profile; the getters, the setters and clearPreferences must
	 * use the same keys, or stored values would no longer be found.
	 */
	private static final String PROFILE_MERCHANT_ID = "prefsProfileMerchantId";
	private static final String PROFILE_MERCHANT_NAME = "prefsProfileMerchantName";
	private static final String PROFILE_MERCHANT_LOGO_URL = "prefsProfileMerchantLogoUrl";
	private static final String PROFILE_POS_ID = "prefsProfilePosId";
	private static final String PROFILE_DEVICE_ID = "prefsProfileDeviceId";
	private static final String PROFILE_POS_NAME = "prefsProfilePosName";
	private static final String PROFILE_POS_EXT_REF = "prefsProfilePosExtRef";
	private static final String PROFILE_POS_SVG = "prefsProfilePosSvg";
	private static final String PROFILE_MERCHANT_CURRENCY = "prefsProfileMerchantCurrency";

	private final Context context;
	/**
	 * Cached copies where null means not loaded, so a getter keeps re-reading the preferences
	 * until it finds a value it accepts; posId is boxed for the same reason.
	 */
	private String merchantId = null;
	private Long posId = null;
	private String posExtRef = null;
	private String posName = null;
	private String deviceId = null;
	private String merchantName = null;
	private String posSvg = null;
	private String merchantCurrency = null;
	private String merchantLogoUrl = null;

	private MerchantProfileManager(final Context context) {
		Preconditions.checkNotNull(context);
		this.context = context;
		// Warms the cache in this order, and the first getter that throws stops the rest. For
		// example, a missing merchant ID leaves every later field to be loaded on first use;
		// currency and logo URL are never preloaded here.
		try {
			getMerchantId();
			getPosId();
			getPosName();
			getDeviceId();
			getMerchantName();
			getPosExtRef();
			getPosSvg();
		} catch (IllegalStateException ex) {
			Log.w(TAG, ex.getMessage());
		}
	}

	/**
	 * The Context from the first call is kept by the single instance; contexts passed on later
	 * calls are not used.
	 */
	public static MerchantProfileManager getInstance(final Context context) {
		if (INSTANCE == null) {
			INSTANCE = new MerchantProfileManager(context);
		}
		return INSTANCE;
	}

	public String getMerchantId() {
		if (merchantId == null) {
			final String merchantId = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_MERCHANT_ID, "");
			// TextUtils.isEmpty rejects both a missing key and a stored empty ID, and nothing is
			// cached, so the next call reads the preferences again.
			if (TextUtils.isEmpty(merchantId))
				throw new IllegalStateException("Merchant ID not yet set!");
			this.merchantId = merchantId;
		}
		return merchantId;
	}

	public long getPosId() {
		if (posId == null) {
			final long posId = DelibManager.getInstance(context)
					.getPreferences().getLong(PROFILE_POS_ID, -1);
			// -1 is also the default for a missing key, so a stored POS ID of -1 is reported as
			// unset.
			if (-1 == posId)
				throw new IllegalStateException("POS ID not yet set!");
			this.posId = posId;
		}
		return posId.longValue();
	}

	public String getPosName() {
		if (posName == null) {
			final String posName = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_POS_NAME, null);
			this.posName = posName;
		}
		return posName;
	}

	public String getPosExtRef() {
		if (posExtRef == null) {
			final String posExtRef = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_POS_EXT_REF, null);
			this.posExtRef = posExtRef;
		}
		return posExtRef;
	}

	public String getDeviceId() {
		if (deviceId == null) {
			final String deviceId = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_DEVICE_ID, null);
			// Only a missing key throws; unlike the merchant ID, an empty stored device ID is
			// accepted and cached.
			if (deviceId == null)
				throw new IllegalStateException("Device ID not yet set!");
			this.deviceId = deviceId;
		}
		return deviceId;
	}

	public String getMerchantName() {
		if (merchantName == null) {
			final String merchantName = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_MERCHANT_NAME, null);
			// Only non-null values are cached, so an absent name returns null and is re-read on
			// the next call; the logo URL, SVG and currency getters follow this pattern.
			if (merchantName != null) {
				this.merchantName = merchantName;
			}
		}
		return merchantName;
	}

	public String getMerchantLogoUrl() {
		if (merchantLogoUrl == null) {
			final String merchantLogoUrl = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_MERCHANT_LOGO_URL, null);
			if (merchantLogoUrl != null) {
				this.merchantLogoUrl = merchantLogoUrl;
			}
		}
		return merchantLogoUrl;
	}
	
	public String getPosSvg() {
		if (posSvg == null) {
			final String posSvg = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_POS_SVG, null);
			if (posSvg != null) {
				this.posSvg = posSvg;
			}
		}
		return posSvg;
	}
	
	public String getMerchantCurrency() {
		if (merchantCurrency == null) {
			final String merchantCurrency = DelibManager.getInstance(context)
					.getPreferences().getString(PROFILE_MERCHANT_CURRENCY, null);
			if (merchantCurrency != null) {
				this.merchantCurrency = merchantCurrency;
			}
		}
		return merchantCurrency;
	}
	
	public void setMerchantProfile(final String merchantId,
			final String merchantName, final String merchantLogoUrl,
			final long posId,
			final String posName,
			final String posExtRef,
			final String deviceId,
			final String merchantCurrency) {
		// The cache is set before writing, so this instance sees the new values even before the
		// commit. posSvg is not part of this call, so any stored SVG stays in place.
		this.merchantId = merchantId;
		this.merchantName = merchantName;
		this.merchantLogoUrl = merchantLogoUrl;
		this.posId = posId;
		this.deviceId = deviceId;
		this.posName = posName;
		this.posExtRef = posExtRef;
		this.merchantCurrency = merchantCurrency;
		
		// write to preferences
		final Editor editor = DelibManager.getInstance(context).getPreferences()
				.edit();
		editor.putString(PROFILE_MERCHANT_ID, merchantId);
		editor.putString(PROFILE_MERCHANT_NAME, merchantName);
		editor.putString(PROFILE_MERCHANT_LOGO_URL, merchantLogoUrl);
		editor.putLong(PROFILE_POS_ID, posId);
		// On SharedPreferences, putString with null removes the key, so a null merchant ID or
		// device ID here makes its getter throw on the next read.
		editor.putString(PROFILE_DEVICE_ID, deviceId);
		editor.putString(PROFILE_POS_NAME, posName);
		editor.putString(PROFILE_POS_EXT_REF, posExtRef);
		editor.putString(PROFILE_MERCHANT_CURRENCY, merchantCurrency);
		// All eight values are applied together in one synchronous commit.
		editor.commit();
		Log.v(TAG, "new merchant ID: " + merchantId);
		Log.v(TAG, "new merchant Name: " + merchantName);
		Log.v(TAG, "new merchant Logo url: " + merchantLogoUrl);
		Log.v(TAG, "new POS ID: " + posId);
		Log.v(TAG, "new POS Name: " + posName);
		Log.v(TAG, "new POS ext Ref: " + posExtRef);
		Log.v(TAG, "new device ID: " + deviceId);
		Log.v(TAG, "new merchant currency: " + merchantCurrency);
	}

	/**
	 * Changes only the name; the other cached and stored fields are left as they are, as in
	 * setMerchantLogoUrl and setPosSvg.
	 */
	public void setMerchantName(final String merchantName) {
		this.merchantName = merchantName;

		final Editor editor = DelibManager.getInstance(context).getPreferences()
				.edit();
		editor.putString(PROFILE_MERCHANT_NAME, merchantName);
		editor.commit();
		Log.v(TAG, "new merchant name: " + merchantName);
	}
	
	public void setMerchantLogoUrl(final String merchantLogoUrl) {
		this.merchantLogoUrl = merchantLogoUrl;

		final Editor editor = DelibManager.getInstance(context).getPreferences()
				.edit();
		editor.putString(PROFILE_MERCHANT_LOGO_URL, merchantLogoUrl);
		editor.commit();
		Log.v(TAG, "new merchant logo url: " + merchantLogoUrl);
	}
	
	public void setPosSvg(final String posSvg) {
		this.posSvg = posSvg;
		
		final Editor editor = DelibManager.getInstance(context).getPreferences()
				.edit();
		editor.putString(PROFILE_POS_SVG, posSvg);
		editor.commit();
		Log.v(TAG, "new pos svg: " + posSvg);
	}

	/**
	 * The removals take effect only when the caller commits or applies the editor, but the cache
	 * is emptied at once. If a getter runs before that commit, it reloads the old stored values
	 * into the cache.
	 */
	void clearPreferences(final Editor editor) {
		merchantId = null;
		merchantName = null;
		merchantLogoUrl = null;
		posId = null;
		deviceId = null;
		posName = null;
		posExtRef = null;
		merchantCurrency = null;
		posSvg = null;
		editor.remove(PROFILE_MERCHANT_ID);
		editor.remove(PROFILE_MERCHANT_NAME);
		editor.remove(PROFILE_MERCHANT_LOGO_URL);
		editor.remove(PROFILE_DEVICE_ID);
		editor.remove(PROFILE_POS_ID);
		editor.remove(PROFILE_POS_NAME);
		editor.remove(PROFILE_POS_EXT_REF);
		editor.remove(PROFILE_MERCHANT_CURRENCY);
		editor.remove(PROFILE_POS_SVG);
		Log.d(TAG, "merchant profile cleared.");
	}
}
