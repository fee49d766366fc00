package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pos.PosPairRequest;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;

/**
 * <p>
 * Maintaining the state function for AES protocol, only 1 instance per application.
 * </p>
 */
@EBean(scope = EBean.Scope.Singleton)
public class AesStateMaintainer {
    // Private static final data
    private static final String TAG = AesStateMaintainer.class.getSimpleName();
    private static final String SP_NAME = "aes_sp";
    private static final String KEY_KEY = "key";
    private static final Integer SEED_SIZE = 64;
    private static final Integer KEY_SIZE_BIT = 256;

    // AndroidAnnotations field and methods
    @RootContext
    protected Context mContext;
    @Pref
    protected AesPref_ mAesPref;

    // Private data
    private Boolean mIsPaired;
    private String mTentativeKey;
    private String mUserKey;
    private String mRandomKey;
    private String mSeed1;
    private Boolean mIsConfirmPairing = Boolean.FALSE;

    /** ------------------------------------------------- Constructor -------------------------------------------------*/

    /**
     * Call the backed state of key
     */
    @AfterInject
    public void initState() {
        mUserKey = retrieveKeyFromFile().orNull();

        // Paired when a user key has been stored, not paired otherwise
        mIsPaired = mUserKey != null && !mUserKey.isEmpty();
    }

    public void setIsAesUpdated(Boolean isAesUpdated) {
        mAesPref.edit().isAesUpgrade().put(isAesUpdated).apply();
    }

    /**
     * Whether the AES upgrade flag is set
     */
    public Boolean isUpdatedAes() {
        return mAesPref.isAesUpgrade().get();
    }

    /** ------------------------------------------------- Add Random Key -------------------------------------------------*/

    /**
     * Add random key and seed to pos pair request;
     * @param ppr
     * @return
     */
    public PosPairRequest addAesSeed(PosPairRequest ppr) {
        return (PosPairRequest) addAesSeed((OneTimeSecuredData) ppr);
    }

    /**
     * For consumer init pairing request
     * @param pr
     * @return
     */
    public ConsumerInitPairingRequest addAesSeed(ConsumerInitPairingRequest pr) {
        return (ConsumerInitPairingRequest) addAesSeed((OneTimeSecuredData) pr);
    }

    /**
     * For pairing register request
     * @param pr
     * @return
     */
    public InitPairingRequest addAesSeed(InitPairingRequest pr) {
        return (InitPairingRequest) addAesSeed((OneTimeSecuredData) pr);
    }

    /**
     * This method will generate and pack key and seed inside the oneTimeKey field
     *
     * @param otsd
     * @return
     */
    private OneTimeSecuredData addAesSeed(OneTimeSecuredData otsd) {
        setRandomKey(genRandomKey().get());
        setSeed1(generateSeed1());

        byte[] randomKey = Base64.decode(getRandomKey().get(), DataSecurityUtils.BASE64_CONFIG);
        byte[] seed1 = Base64.decode(getSeed1(), DataSecurityUtils.BASE64_CONFIG);

        byte[] oneTimeKeyRaw = new byte[randomKey.length + seed1.length];

        System.arraycopy(randomKey, 0, oneTimeKeyRaw, 0, randomKey.length);
        System.arraycopy(seed1, 0, oneTimeKeyRaw, randomKey.length, seed1.length);

        Log.v(TAG, "OneTimeKey length: " + oneTimeKeyRaw.length);

        String oneTimeKey = Base64.encodeToString(oneTimeKeyRaw, DataSecurityUtils.BASE64_CONFIG);

        Log.v(TAG, "OneTimeKey length: " + Base64.decode(oneTimeKey, DataSecurityUtils.BASE64_CONFIG).length);

        otsd.setOneTimeKey(oneTimeKey);

        return otsd;
    }

    /** ------------------------------------------------- Key Generation & Verification -----------------------------*/

    /**
     * Generate the key in base 64 encoded string
     * @return
     */
    public Optional<String> genRandomKey () {
        Optional<String> keyOp;
        try {
            keyOp = Optional.fromNullable(DataSecurityUtils.generateKey(false, DataSecurityUtils.AES, KEY_SIZE_BIT));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            keyOp = Optional.absent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            keyOp = Optional.absent();
        }
        return keyOp;
    }

    /**
     * If response are valid
     * @param pr
     * @return return if valid when the request contain response of oneTimeKey field
     */
    public Boolean verifySeed1(OneTimeSecuredData pr)
            throws HttpServerErrorException {
        byte[] seed1Raw = Base64.decode(getSeed1(), DataSecurityUtils.BASE64_CONFIG);

        byte[] seed1FromServer = Base64.decode(extractSeed(pr.getOneTimeKey()), DataSecurityUtils.BASE64_CONFIG);

        Boolean isEqual = Arrays.equals(seed1Raw, seed1FromServer);

        if(isEqual == false) {
            HttpServerErrorException hsee = new HttpServerErrorException(HttpStatus.BAD_GATEWAY, "The server has return inconsistent seed, protocol halted.");

            throw hsee;
        }

        return isEqual;
    }

    private String extractSeed(String otk) {
        byte[] oneTimeKeyRaw = Base64.decode(otk, DataSecurityUtils.BASE64_CONFIG);

        byte[] seed1Raw = new byte[SEED_SIZE];

        Preconditions.checkArgument(oneTimeKeyRaw.length != 0);

        System.arraycopy(oneTimeKeyRaw, 0, seed1Raw, 0, SEED_SIZE);

        return Base64.encodeToString(seed1Raw, DataSecurityUtils.BASE64_CONFIG);
    }

    /** ------------------------------------------------- Base Functionality --------------------------------------*/

    /**
     * User shared preference to store key state
     *
     * @param encodedString
     */
    private void saveKeyToFile(String encodedString) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        ed.putString(KEY_KEY, encodedString);
        ed.commit();
    }

    /**
     * Central place to get the key {@link AesStateMaintainer#KEY_KEY} from SP
     *
     * @return
     */
    private Optional<String> retrieveKeyFromFile() {
        Optional<SharedPreferences> sp = Optional.fromNullable(
                mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));

        return sp.isPresent() ? Optional.fromNullable(sp.get().getString(KEY_KEY, null)) : Optional.<String>absent();
    }

    /** ------------------------------------------------- Setters & Getters ------------------------------------------*/
    public Optional<String> getUserKey() {
        return Optional.fromNullable(mUserKey);
    }

    public void setUserKey(String userKey) {
        this.mUserKey = userKey;
        mIsPaired = true;
        saveKeyToFile(userKey);
    }

    public Optional<String> getRandomKey() {
        return Optional.fromNullable(mRandomKey);
    }

    public void setRandomKey(String mRandomKey) {
        this.mRandomKey = mRandomKey;
    }

    public String getSeed1() {
        return mSeed1;
    }

    public void setSeed1(String mSeed1) {
        this.mSeed1 = mSeed1;
    }

    public String generateSeed1() {
        byte[] seed1 = new byte[SEED_SIZE];
        new SecureRandom().nextBytes(seed1);
        return Base64.encodeToString(seed1, DataSecurityUtils.BASE64_CONFIG);
    }

    public Optional<String> getTentativeKey() {
        return Optional.fromNullable(mTentativeKey);
    }

    public void setTentativeKey(String mTentativeKey) {
        this.mTentativeKey = mTentativeKey;
    }

    /** ------------------------------------------------- Utility Methods  -------------------------------------------*/

    /**
     * Utility method for share the aes up gradation preparation for add tentative key, only allow confirm pairing request
     *
     * @param pr
     * @return
     */
    public ConfirmPairingRequest addTentativeKey(ConfirmPairingRequest pr) {
        pr.setKey(getTentativeKey().get());
        pr.setAlgorithm(DataSecurityUtils.AES);
        pr.setPki(false);
        return pr;
    }

    /**
     * Same as above for {@link ConsumerConfirmPairingRequest}, only allow confirm pairing request
     *
     * @param pr
     * @return
     */
    public ConsumerConfirmPairingRequest addTentativeKey(ConsumerConfirmPairingRequest pr) {
        pr.setKey(getTentativeKey().get());
        pr.setAlgorithm(DataSecurityUtils.AES);
        pr.setPki(false);
        return pr;
    }

    /**
     * Add the generated random key into the request when not paired yet
     *
     * @param pr
     * @return pr, unchanged when already paired
     */
    public BaseZnapRequest addRandomKey(OneTimeSecuredData pr) {
        if(mIsPaired) {
            return (BaseZnapRequest) pr;
        }

        String oneTimeKey = getRandomKey().get();
        pr.setOneTimeKey(oneTimeKey);

        Log.v(TAG, "OneTimeKey length: " + Base64.decode(oneTimeKey, DataSecurityUtils.BASE64_CONFIG).length);

        return (BaseZnapRequest) pr;
    }

    /**
     * Clearing state on relation of Aes shared preference
     */
    public void clearState() {
        // remove the key
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();

        mUserKey = null;
        mTentativeKey = null;
        mSeed1 = null;
        mRandomKey = null;
        mIsPaired = false;
    }

    /**
     * Sets the confirm pairing flag
     *
     * @param isConfirmPairing
     */
    public void setIsConfirmPairing(Boolean isConfirmPairing) {
        this.mIsConfirmPairing = isConfirmPairing;
    }


    /**
     * Gets the confirm pairing flag and resets it
     *
     * @return
     */
    public Boolean getAndResetIsConfirmPairing() {
        Boolean ori = mIsConfirmPairing;
        if(mIsConfirmPairing) {
            mIsConfirmPairing = false;
        }
        return ori;
    }
}
