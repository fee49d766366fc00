/*
 * Stores one CVV per payment code in the DelibManager preferences, encrypted with
 * AES/CBC/PKCS5Padding under the user key from AesStateMaintainer_, and saves beside it the time
 * it was stored. Keys are "prefsCvv#" or "prefsCvvTimesatmp#" followed by the payment code. putCvv
 * and getCvv encrypt and decrypt around the preferences, and shouldPromptCvv compares the saved
 * time with a caller's timestamp. The clear methods remove one code's pair or every CVV entry.
 * ensureCvvHasTimestamp backfills times for CVVs saved without one.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.AesStateMaintainer_;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;

public final class CvvManager {

    private static final String TAG = CvvManager.class.getSimpleName();
    private static final String DEFAULT_CVV = "";
    private static final String PROFILE_CVV_PREFIX = "prefsCvv#";
    private static final String PROFILE_CVV_TIMESTAMP_PREIFX = "prefsCvvTimesatmp#";

    private final Context context;
    private static CvvManager INSTANCE = null;

    public static CvvManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CvvManager(context);
            return INSTANCE;
        } else {
            return INSTANCE;
        }
    }

    /*Not to be called directly by merchant SDK*/
    private CvvManager(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    /**
     * True only when the key exists and its stored text is non-empty; the value is not decrypted
     * here, so an entry that cannot be decrypted still counts.
     */
    public boolean containsCvv(String paymentCode) {

        boolean containsCvv = false;
        String cvvToGet = buildKeyForCvv(paymentCode);
        boolean cvvAvailable = DelibManager.getInstance(context).getPreferences().contains(cvvToGet);

        if (cvvAvailable) {
            String tmpCvv = DelibManager.getInstance(context).getPreferences().getString(cvvToGet, DEFAULT_CVV);

            containsCvv = !TextUtils.isEmpty(tmpCvv);
        }

        return containsCvv;
    }

    public String getCvv(String paymentCode) {

        String plainCvv = DEFAULT_CVV;
        String cvvToGet = buildKeyForCvv(paymentCode);

        String encryptedCvv = DelibManager.getInstance(context).getPreferences().getString(cvvToGet, DEFAULT_CVV);

        // An absent entry yields "" and skips decryption; a decryption failure is logged and also
        // yields "", so callers cannot tell the two apart.
        if (!DEFAULT_CVV.equals(encryptedCvv)) {

            try {
                plainCvv = decryptCvv(encryptedCvv);
            } catch (GeneralSecurityException e) {
                Log.e(TAG, "cannot get cvv", e);
            } catch (IOException e) {
                Log.e(TAG, "cannot get cvv", e);
            }
        }

        return plainCvv;
    }

    public void putCvv(String paymentCode, String cvv) {

        SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();

        String cvvToPut = buildKeyForCvv(paymentCode);
        String timestampKey = buildKeyForCvvTimestamp(paymentCode);

        String encryptedValue;
        try {
            // Encryption runs before anything is staged, so on failure neither the CVV nor its
            // timestamp is written and the error is only logged.
            encryptedValue = encryptCvv(cvv);
            editor.putString(cvvToPut, encryptedValue);
            // Value and timestamp go into one commit, so they are saved together.
            editor.putLong(timestampKey, TimeManager.getInstance(context).getTimestamp(false));
            editor.commit();

            Log.v(TAG, "new cvv " + paymentCode);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "cannot store cvv", e);

        } catch (GeneralSecurityException e) {
            Log.e(TAG, "cannot store cvv", e);
        }
    }

    public void clearCvv(String paymentCode) {

        SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();

        String cvvToRemove = buildKeyForCvv(paymentCode);
        String cvvTimestampToRemove = buildKeyForCvvTimestamp(paymentCode);

        editor.remove(cvvToRemove);
        editor.remove(cvvTimestampToRemove);
        editor.commit();
    }

    /**
     * Commits here, unlike clearPreferences, which only stages removals on a caller's editor.
     */
    public void clearAllCvvs() {

        SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
        clearPreferences(editor);
        editor.commit();
    }

    private String encryptCvv(String paidamountCvv) throws UnsupportedEncodingException, GeneralSecurityException {
        final String userKey = AesStateMaintainer_.getInstance_(context).getUserKey().get();
        String encryptCvv = null;

        encryptCvv = DataSecurityUtils.encrypt(false, "AES/CBC/PKCS5Padding", userKey, paidamountCvv);
        return encryptCvv;
    }

    private String decryptCvv(String encPaidamountCvv) throws GeneralSecurityException, IOException {
        final String userKey = AesStateMaintainer_.getInstance_(context).getUserKey().get();
        String deciptedCvv = null;

        deciptedCvv = DataSecurityUtils.decrypt(false, "AES/CBC/PKCS5Padding", userKey, encPaidamountCvv);
        return deciptedCvv;
    }

    private String buildKeyForCvv(String paymentCode) {
        return PROFILE_CVV_PREFIX + paymentCode;
    }

    private String buildKeyForCvvTimestamp(String paymentCode) {
        return PROFILE_CVV_TIMESTAMP_PREIFX + paymentCode;
    }

    public void ensureCvvHasTimestamp() {
        // get all preferences
        SharedPreferences prefs = DelibManager.getInstance(context).getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, ?> preferences = prefs.getAll();

        for (Map.Entry<String, ?> entry : preferences.entrySet()) {
            String key = entry.getKey();

            // The timestamp prefix has "T" where this one has "#", so timestamp keys never match
            // and only CVV keys are visited; for example "prefsCvv#A1" yields payment code "A1"
            // from split("#")[1].
            if (key.startsWith(PROFILE_CVV_PREFIX)) {
                String cvvKey = key;

                if (cvvKey.contains("#")) {
                    String paymentCode = cvvKey.split("#")[1];
                    String paymentCodeCvv = buildKeyForCvvTimestamp(paymentCode);
                    // Zero stands for no timestamp saved yet.
                    long timestamp = prefs.getLong(paymentCodeCvv, 0l);

                    if (timestamp == 0) {
                        // Every missing timestamp is staged on the one editor and committed once,
                        // after the loop.
                        editor.putLong(paymentCodeCvv, TimeManager.getInstance(context).getTimestamp());
                    }
                }
            }
        }

        editor.commit();
    }

    /**
     * True when the CVV was saved before the given time, and a missing timestamp reads as
     * Long.MAX_VALUE, giving false; for example, saved at 1000 with addressTimestamp 1500 gives
     * -500, so true, while saved at 2000 gives 500, so false.
     */
    public boolean shouldPromptCvv(String paymentCode, long addressTimestamp) {
        long timestamp = DelibManager.getInstance(context).getPreferences().getLong(buildKeyForCvvTimestamp(paymentCode), Long.MAX_VALUE);
        long result = timestamp - addressTimestamp;

        if (result < 0) {
            return true;

        } else {
            return false;
        }
    }


    /*Not to be called directly on merchant SDK*/
    void clearPreferences(SharedPreferences.Editor editor) {

        // The key set is read before any removal is committed, so removals staged on the editor do
        // not change this loop.
        Set<String> entries = DelibManager.getInstance(context).getPreferences().getAll().keySet();
        for (String ent : entries) {
            if (ent.startsWith(PROFILE_CVV_PREFIX)) {
                editor.remove(ent);
            }

            if (ent.startsWith(PROFILE_CVV_TIMESTAMP_PREIFX)) {
                editor.remove(ent);
            }

            try {
                // Each key name is also decrypted under the user key, so a key whose decrypted
                // text has a CVV or timestamp prefix is removed too; a key that fails to decrypt
                // is logged and kept unless its plain form already matched.
                String decryptedKey = decrypt(ent);

                if (decryptedKey.startsWith(PROFILE_CVV_PREFIX)) {
                    editor.remove(ent);
                }

                if (decryptedKey.startsWith(PROFILE_CVV_TIMESTAMP_PREIFX)) {
                    editor.remove(ent);
                }

            } catch (GeneralSecurityException e) {
                Log.d(TAG, e.getMessage(), e);
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.d(TAG, e.getMessage(), e);
            } catch (IllegalStateException e) {
                Log.w(TAG, e.getMessage(), e);
            } catch (RuntimeException e) {
                Log.w(TAG, e.getMessage(), e);
            }


        }

        Log.d(TAG, "cvv entries cleared.");
    }

    private String decrypt(String entry) throws GeneralSecurityException, IOException {
        final String userKey = AesStateMaintainer_.getInstance_(context).getUserKey().get();
        return DataSecurityUtils.decrypt(false, "AES/CBC/PKCS5Padding", userKey, entry);
    }
}
