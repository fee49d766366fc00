/*
 * Process-wide singleton that wraps a MissingInfoHandlerImpl and mirrors its two key lists into
 * shared preferences, so the state outlives the process. The constructor reads both saved string
 * sets back into the handler. Each mutating call updates the handler first, which notifies
 * listeners, and then writes both sets again with commit. Reads, listener calls and the passcode
 * check delegate to the handler, and a needsUpdate flag is kept for callers.
 */
package com.belranix.missinginfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// TODO: consideration for reading/writing this from the server..
public final class MissingInfoManager implements MissingInfoHandler {

    /**
     * Built on the first getInstance call; the Context from that call is kept, and the contexts
     * passed in later calls are ignored.
     */
    private static MissingInfoManager INSTANCE = null;
    /**
     * Prefix that buildKey joins with the type's toString, giving one preference key for DATA and
     * one for GATE.
     */
    private static final String PROFILE_KEY = "prefsMissingInfo#";
    private static final String TAG = MissingInfoManager.class.getSimpleName();
    private final Context context;
    private final MissingInfoHandlerImpl handler;
    /**
     * Starts false. Only setMissingInfo resets it here, and only setNeedsUpdate can set it to
     * true.
     */
    private boolean needsUpdate;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized MissingInfoManager getInstance(final Context context) {
        MissingInfoManager ret;
        if (INSTANCE == null) {
            INSTANCE = new MissingInfoManager(context);
            ret = INSTANCE;
        } else {
            ret = INSTANCE;
        }

        return ret;
    }

    private MissingInfoManager(Context context) {
        Preconditions.checkNotNull(context);

        this.context = context;
        this.handler = new MissingInfoHandlerImpl();
        // Restoring happens before any listener can register, and setMissingInfoKeys does not
        // notify, so no event fires.
        readMissingInfoFromSharedPreferences();
    }

    private String buildKey(ConsumerMissingInfoType type) {
        return PROFILE_KEY + type.toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void storeMissingInfoIntoSharedPreferences() {
        // convert list to set and store; making this @TargetApi(HONEYCOMB) because getStringSet() not
        // supported in older api

        Set<String> dataSet = convertToSet(handler.getMissingInfoKeys(ConsumerMissingInfoType.DATA));
        // Both sets are rewritten on every change, each under its own key, and commit writes them
        // before this method returns.
        Set<String> gateSet = convertToSet(handler.getMissingInfoKeys(ConsumerMissingInfoType.GATE));

        SharedPreferences.Editor preferenceEditor = DelibManager.getInstance(context).getPreferences().edit();
        preferenceEditor.putStringSet(buildKey(ConsumerMissingInfoType.DATA), dataSet);
        preferenceEditor.putStringSet(buildKey(ConsumerMissingInfoType.GATE), gateSet);
        preferenceEditor.commit();
    }

    /**
     * The set keeps no order, so keys read back later may come out in a different order than they
     * were added.
     */
    private Set<String> convertToSet(List<String> list) {
        return new HashSet<>(list);
    }

    /**
     * Copies into a fresh ArrayList, so the handler can add and remove keys without altering the
     * set that SharedPreferences returned.
     */
    private List<String> convertToList(Set<String> set) {
        return new ArrayList<>(set);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void readMissingInfoFromSharedPreferences() {
        SharedPreferences preferences = DelibManager.getInstance(context).getPreferences();
        // A key that was never stored yields an empty set, so the first run starts with both lists
        // empty.
        Set<String> dataSet = preferences.getStringSet(buildKey(ConsumerMissingInfoType.DATA),
                new HashSet<String>());
        Set<String> gateSet = preferences.getStringSet(buildKey(ConsumerMissingInfoType.GATE),
                new HashSet<String>());
        handler.setMissingInfoKeys(ConsumerMissingInfoType.DATA, convertToList(dataSet));
        handler.setMissingInfoKeys(ConsumerMissingInfoType.GATE, convertToList(gateSet));
    }

    @Override
    public List<String> getMissingInfoKeys(ConsumerMissingInfoType type) {
        return handler.getMissingInfoKeys(type);
    }

    @Override
    public int getMissingInfoCount(ConsumerMissingInfoType type) {
        return handler.getMissingInfoCount(type);
    }

    /**
     * Returns true at the first entry whose type and key are recorded as missing. An empty array
     * gives false, and a null array throws.
     */
    public boolean isInfoMissing(ConsumerMissingInfo[] consumerMissingInfos) {
        boolean ret = false;
        for (ConsumerMissingInfo info : consumerMissingInfos) {
            boolean isMissing = isInfoMissing(info.getType(), info.getKey());
            if (isMissing) {
                ret = true;
                break;
            }
        }


        return ret;
    }

    @Override
    public boolean isInfoMissing(ConsumerMissingInfoType type, String key) {
        return handler.isInfoMissing(type, key);
    }

    @Override
    public void setMissingInfo(ConsumerMissingInfoType type, String key) {
        // The handler notifies listeners here, before the sets are stored below, so a listener
        // that reads preferences during its callback sees the previous values.
        handler.setMissingInfo(type, key);
        //clean it up and save
        storeMissingInfoIntoSharedPreferences();
        // Recording a missing key clears the flag; the clear and update paths leave it unchanged.
        needsUpdate = false;
    }

    @Override
    public void clearMissingInfo(ConsumerMissingInfoType type, String key) {
        handler.clearMissingInfo(type, key);
        //clean it up and save
        storeMissingInfoIntoSharedPreferences();
    }

    @Override
    public void clearAllMissingInfo() {
        handler.clearAllMissingInfo();
        //clean it up and save
        storeMissingInfoIntoSharedPreferences();
    }

    @Override
    public void updateMissingInfo(ConsumerMissingInfoResponse consumerMissingInfoResponse) {
        // A null response throws inside the handler after its lists are cleared, so the store
        // below is skipped and the saved sets keep their old values.
        handler.updateMissingInfo(consumerMissingInfoResponse);
        //clean it up and save
        storeMissingInfoIntoSharedPreferences();

    }

    @Override
    public void updateMissingInfo(ZnapInfoResponse znapInfoResponse) {
        handler.updateMissingInfo(znapInfoResponse);
        //clean it up and save
        storeMissingInfoIntoSharedPreferences();
    }

    @Override
    public void registerListener(MissingInfoListener listener) {
        handler.registerListener(listener);
    }

    @Override
    public void unregisterListener(MissingInfoListener listener) {
        handler.unregisterListener(listener);
    }

    @Override
    public boolean isPasscodeMissing() {
        return isInfoMissing(ConsumerMissingInfoType.GATE, MissingInfoKeys.KEY_PASSCODE);
    }

    /**
     * True when at least one of name, account or address is absent from the DATA list. With only
     * name missing it still gives true, and it is false only when all three are missing.
     */
    public boolean hasSensitiveInfo() {
        return !isInfoMissing(ConsumerMissingInfoType.DATA, MissingInfoKeys.KEY_PERSONAL_INFO) ||
                !isInfoMissing(ConsumerMissingInfoType.DATA, MissingInfoKeys.KEY_CREDIT_CARD) ||
                !isInfoMissing(ConsumerMissingInfoType.DATA, MissingInfoKeys.KEY_ADDRESS);
    }

    public ConsumerMissingInfoType getTypeFromKey(String key) {
        ConsumerMissingInfoType ret;

        // Only the passcode key maps to GATE; every other key, known or not, maps to DATA, and a
        // null key throws on equals.
        if (key.equals(MissingInfoKeys.KEY_PASSCODE)) ret = ConsumerMissingInfoType.GATE;
        else ret = ConsumerMissingInfoType.DATA;

        return ret;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }
}
