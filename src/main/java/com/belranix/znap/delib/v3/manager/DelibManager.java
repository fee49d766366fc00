/*
 * Owns the SecuredPreferences-wrapped preferences file that the other managers read and write,
 * together with the choice of backend server. It also passes profile setup and teardown on to the
 * other managers. The server choice is cached in memory and saved as an enum name, with a separate
 * string kept for a custom server. clearProfiles has each manager stage its removals on one shared
 * editor, commits once, then clears the AES state and the server public key. It also builds a
 * payment hash from user id, device id and pin, and stores a skip-PKI flag.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.util.SecuredPreferences;
import com.belranix.znap.delib.v3.ServiceProvider;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.AesStateMaintainer;
import com.belranix.znap.delib.v4.AesStateMaintainer_;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DelibManager {

    private static final String TAG = DelibManager.class.getSimpleName();
    private static final String PREFS_SERVICE_PROVIDER = "prefsServiceProvider";
    private static final String PREFS_CUSTOM_SERVICE_PROVIDER = "prefsCustomServiceProvider";
    public static final String SKIP_PKI = "skipPKI";
    private static final ServiceProvider DEFAULT_SERVICE_PROVIDER = ServiceProvider.PRODUCTION_SERVER;

    private final Context context;
    /**
     * Created lazily by getPreferences; every manager in this package reaches this one instance
     * through the singleton.
     */
    private SharedPreferences prefs = null;
    /**
     * Null until loaded, and it can stay null when nothing is stored and no default was requested.
     */
    private ServiceProvider serviceProvider = null;
    private String customServiceProvider = null;
    private static DelibManager INSTANCE = null;

    private AesStateMaintainer mAesKeyRequestHandler;

    private DelibManager(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;

        // initialize prefs from context
        getPreferences();

        // initialize service provider
        getServiceProvider(false);

        // Used both to set the user key in setUserProfile and to clear state in clearProfiles.
        mAesKeyRequestHandler = AesStateMaintainer_.getInstance_(context);
    }

    public static DelibManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DelibManager(context);
            return INSTANCE;
        } else {
            return INSTANCE;
        }
    }

    /**
     * The server public key becomes the AES user key before the CDN and the profile fields are
     * stored, and each step writes through its own manager.
     */
    public void setUserProfile(String userId, String deviceId, long cdn, String serverPublicKey, String fname, String lname, String cor) {

        //setUserKey
        mAesKeyRequestHandler.setUserKey(serverPublicKey);
        CDSManager.getInstance(context).setCdsNumber(cdn);

        UserProfileManager.getInstance(context).setUserProfile(userId, deviceId);
        UserProfileManager.getInstance(context).setFirstName(fname);
        UserProfileManager.getInstance(context).setLastName(lname);
        UserProfileManager.getInstance(context).setCountryOfResidence(cor);
    }

    /**
     * Clears all stored profiles, the cdn and cvv entries, the api state and the server public key.
     */
    public void clearProfiles() {
        Log.d(TAG, "clearing profiles...");

        // The managers share one editor, so all their staged removals land in a single commit;
        // MissingInfoManager clears itself separately.
        SharedPreferences.Editor editor = getPreferences().edit();

        CDSManager.getInstance(context).clearPreferences(editor);
        MerchantProfileManager.getInstance(context).clearPreferences(editor);
        UserProfileManager.getInstance(context).clearPreferences(editor);
        CvvManager.getInstance(context).clearPreferences(editor);
        MissingInfoManager.getInstance(context).clearAllMissingInfo();

        editor.commit();

        // clear the api state
        mAesKeyRequestHandler.clearState();

        // clear server public key
        PKIManager.getInstance(context).clearServerPublicKey();
    }

    public void setMerchantProfile(String merchantId, String merchantName, String merchantLogoUrl,
                                   long posId, String posName, String posExtRef, String terminalId,
                                   final String serverPublicKey, String currency) {

        MerchantProfileManager.getInstance(context).setMerchantProfile(merchantId, merchantName, merchantLogoUrl, posId, posName, posExtRef, terminalId, currency);
    }

    public void setServiceProvider(ServiceProvider provider) {
        // A custom server must go through the String overload, which also stores its string;
        // CUSTOM_SERVER is rejected by the precondition check here.
        Preconditions.checkArgument(!provider.equals(ServiceProvider.CUSTOM_SERVER));

        this.serviceProvider = provider;
        // Only the cache is cleared; a custom string already in the preferences stays stored.
        this.customServiceProvider = null;

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PREFS_SERVICE_PROVIDER, provider.name());
        editor.commit();

        Log.v(TAG, "settings service provider: " + provider.name());
    }

    public void setServiceProvider(String customProvider) {
        this.serviceProvider = ServiceProvider.CUSTOM_SERVER;
        this.customServiceProvider = customProvider;

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PREFS_CUSTOM_SERVICE_PROVIDER, customProvider);
        // Both keys go into one commit, so the type and the custom string are saved together.
        editor.putString(PREFS_SERVICE_PROVIDER, this.serviceProvider.name());
        editor.commit();

        Log.v(TAG, "settings customer service provider: " + customProvider);
    }

    public ServiceProvider getServiceProviderType() {
        return getServiceProviderType(true);
    }

    public ServiceProvider getServiceProviderType(boolean setDefaultWhenEmpty) {
        if (serviceProvider == null) {
            String prefsServiceProvider = getPreferences().getString(PREFS_SERVICE_PROVIDER, null);

            if (TextUtils.isEmpty(prefsServiceProvider)) {
                if (setDefaultWhenEmpty) {
                    // The default is cached in memory only and is not written to the preferences.
                    serviceProvider = DEFAULT_SERVICE_PROVIDER;
                }

            } else {
                // The stored text must match an enum constant name exactly, or valueOf throws
                // IllegalArgumentException.
                serviceProvider = ServiceProvider.valueOf(prefsServiceProvider);
            }
        }

        return serviceProvider;
    }

    public String getServiceProvider() {
        return getServiceProvider(true);
    }

    public String getServiceProvider(boolean setDefaultWhenEmpty) {
        ServiceProvider provider = getServiceProviderType(setDefaultWhenEmpty);

        if (provider == null) {
            return null;

        } else if (provider.equals(ServiceProvider.CUSTOM_SERVER)) {
            // For a custom server, the stored custom string is returned instead of the enum text.
            return getCustomServiceProvider();
        }

        return provider.toString();
    }

    public String getCustomServiceProvider() {
        if (customServiceProvider == null) {
            String prefscustomServiceProvider = getPreferences().getString(PREFS_CUSTOM_SERVICE_PROVIDER, null);
            this.customServiceProvider = prefscustomServiceProvider;
        }

        return customServiceProvider;
    }

    public SharedPreferences getPreferences() {
        if (prefs == null) {
            // The file is named after this class and opened private to the app.
            prefs = SecuredPreferences.wrap(context, context.getSharedPreferences(DelibManager.class.getName(), Context.MODE_PRIVATE));
        }

        return prefs;
    }

    /**
     * Generates payment hash code based on the current userId, deviceId, and given pin
     */
    public String generatePaymentHash(String pin) {
        String userId = UserProfileManager.getInstance(context).getUserId();
        String deviceId = UserProfileManager.getInstance(context).getDeviceId();

        return generatePaymentHash(userId, deviceId, pin);
    }

    /**
     * This method generates the payment hash: Base64 of the SHA-256 digest of userId + deviceId + pin
     */
    public static String generatePaymentHash(String userId, String deviceId, String pin) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
        // Plain concatenation, so a null part becomes the text "null" and "ab"+"c" hashes the same
        // as "a"+"bc"; getBytes uses the platform default charset.
        md.update((userId + deviceId + pin).getBytes());
        // The 32-byte SHA-256 digest encodes to 44 Base64 characters with no line breaks.
        String paymentHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        return paymentHash;
    }

    /**
     * Absent means the flag was never stored, which callers can tell apart from a stored false.
     */
    public static Optional<Boolean> isSkipPKI(Context ctx) {

        Optional<Boolean> result = null;
        if (getInstance(ctx).getPreferences().contains(SKIP_PKI)) {
            result = Optional.of(getInstance(ctx).getPreferences().getBoolean(SKIP_PKI, false));
        } else {
            result = Optional.absent();
        }

        return result;

    }

    public static void setSkipPKI(boolean skipPKI, Context ctx) {

        Log.w(TAG, "v4 Switch Skip PKI: " + skipPKI);

        // Written straight to the shared preferences with a synchronous commit.
        getInstance(ctx).getPreferences().edit().putBoolean(SKIP_PKI, skipPKI).commit();
    }
}
