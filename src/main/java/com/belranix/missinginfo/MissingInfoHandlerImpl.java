/*
 * Tracks which consumer details are still missing as two lists of string keys, one for DATA and
 * one for GATE, and tells registered listeners after each change. Every public change goes through
 * helpers that do not notify, then calls notifyListeners once. A refresh from a server response
 * therefore clears both lists, adds each entry and fires a single notification. Getters hand out
 * the live lists, and any type other than DATA or GATE gets a throwaway empty list, so writes for
 * such a type are lost.
 */
package com.belranix.missinginfo;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to encapsulate what information is missing from the {@link ConsumerMissingInfoResponse} responses and track which elements still need to be set
 */
public class MissingInfoHandlerImpl implements MissingInfoHandler {
    private static final String TAG = MissingInfoHandlerImpl.class.getSimpleName();

    /**
     * Kept free of duplicates by registerListener and called in registration order.
     */
    private List<MissingInfoListener> listeners = new ArrayList<>();
    private List<String> dataMissingList = new ArrayList<>();
    private List<String> gateMissingList = new ArrayList<>();

    @Override
    public List<String> getMissingInfoKeys(ConsumerMissingInfoType type) {
        List<String> ret;
        switch (type) {
            case DATA:
                ret = dataMissingList;
                break;
            case GATE:
                ret = gateMissingList;
                break;
            // A new empty list on each call, so keys added under this type vanish and its count
            // stays 0.
            default:
                ret = new ArrayList<String>();
        }

        return ret;
    }

    /**
     * Package-private hook that swaps in a whole list to restore saved keys; it keeps the passed
     * reference, does not notify listeners, and ignores other types.
     */
    void setMissingInfoKeys(ConsumerMissingInfoType type, List<String> keys) {
        switch (type) {
            case DATA:
                dataMissingList = keys;
                break;
            case GATE:
                gateMissingList = keys;
                break;
            default:
                // do nothing
        }

    }

    @Override
    public int getMissingInfoCount(ConsumerMissingInfoType type) {
        List<String> list = getMissingInfoKeys(type);
        int ret = list.size();

        // for data type, we need to account for the possibility of both name and mobile number missing
        if (list.contains(MissingInfoKeys.KEY_MOBILE_NUMBER) && list.contains(MissingInfoKeys.KEY_PERSONAL_INFO)) {
            ret--;
        }

        return ret;
    }

    @Override
    public boolean isInfoMissing(ConsumerMissingInfoType type, String key) {
        List<String> list = getMissingInfoKeys(type);
        return list.contains(key);
    }

    @Override
    public void setMissingInfo(ConsumerMissingInfoType type, String key) {
        setMissingInfoInternal(type, key, true);
        notifyListeners();
    }

    @Override
    public void clearMissingInfo(ConsumerMissingInfoType type, String key) {
        setMissingInfoInternal(type, key, false);
        notifyListeners();
    }

    private void setMissingInfoInternal(ConsumerMissingInfoType type, String key, boolean isMissing) {
        List<String> list = getMissingInfoKeys(type);
        if (isMissing) {
            // This path never adds a key twice, so setting the same key again leaves the count
            // unchanged.
            if (list.contains(key) == false) {
                list.add(key);
            }
        } else {
            // Removing an absent key leaves the list as it is.
            list.remove(key);
        }

    }

    @Override
    public void clearAllMissingInfo() {
        clearMissingInfoInternal();
        notifyListeners();
    }

    private void clearMissingInfoInternal() {
        // Clears in place, so lists already returned by getMissingInfoKeys see the change.
        dataMissingList.clear();
        gateMissingList.clear();
    }

    @Override
    public void updateMissingInfo(ConsumerMissingInfoResponse consumerMissingInfoResponse) {
        // Replaces rather than merges. A null response throws on the next line after both lists
        // are already cleared, while a null entry list leaves them empty and still notifies.
        clearMissingInfoInternal();
        List<ConsumerMissingInfo> list = consumerMissingInfoResponse.getConsumerMissingInfo();

        updateMissingInfo(list);


    }

    /**
     * This public overload adds to the current keys without clearing them first, and it notifies
     * once even when the list is null.
     */
    public void updateMissingInfo(List<ConsumerMissingInfo> list) {
        if(list != null){
            for (ConsumerMissingInfo missingInfo: list) {
                // An entry with a null type makes the switch in getMissingInfoKeys throw.
                setMissingInfoInternal(missingInfo.getType(), missingInfo.getKey(), true);
            }
        }
        notifyListeners();
    }

    @Override
    public void updateMissingInfo(ZnapInfoResponse znapInfoResponse) {
        clearMissingInfoInternal();
        List<com.belranix.mobile.rs.component.ConsumerMissingInfo> rsLists = znapInfoResponse.getConsumerMissingInfo();
        List<ConsumerMissingInfo> list = convertList(rsLists);
        updateMissingInfo(list);
    }

    /**
     * A null input gives an empty list, so the caller ends with both lists cleared and one
     * notification.
     */
    private List<ConsumerMissingInfo> convertList(List<com.belranix.mobile.rs.component.ConsumerMissingInfo> list) {
        List<ConsumerMissingInfo> ret = new ArrayList<>();
        if(list != null){
            for (com.belranix.mobile.rs.component.ConsumerMissingInfo old: list) {
                ConsumerMissingInfo conv = convert(old);
                ret.add(conv);
            }
        }

        return ret;
    }

    private ConsumerMissingInfo convert(com.belranix.mobile.rs.component.ConsumerMissingInfo old) {

        ConsumerMissingInfo consumerMissingInfo = new ConsumerMissingInfo();
        // The two ConsumerMissingInfoType enums are distinct classes, so the type is mapped, while
        // key and sensitive flag are copied as they are.
        ConsumerMissingInfoType type = convertType(old.getType());

        consumerMissingInfo.setKey(old.getKey());
        consumerMissingInfo.setType(type);
        consumerMissingInfo.setSensitive(old.getSensitive());

        return consumerMissingInfo;
    }

    private ConsumerMissingInfoType convertType(com.belranix.mobile.rs.type.ConsumerMissingInfoType type) {
        ConsumerMissingInfoType ret;

        // GATE maps across, DATA and any other value fall to DATA, and a null type throws on the
        // switch.
        switch (type) {

            case GATE:
                ret = ConsumerMissingInfoType.GATE;
                break;
            case DATA:
            default:
                ret = ConsumerMissingInfoType.DATA;
        }

        return ret;
    }

    @Override
    public void registerListener(MissingInfoListener listener) {
        // Skips a listener that is already registered, so each one is called once per change.
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(MissingInfoListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (MissingInfoListener listener : listeners) {
            // A listener's exception is caught and its message is logged, so later listeners still
            // run. Registering or unregistering from inside the callback would make the for-each
            // iterator throw ConcurrentModificationException, which this catch does not cover.
            try {
                listener.onMissingInfoChange();
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }
    }

    @Override
    public boolean isPasscodeMissing() {
        return isInfoMissing(ConsumerMissingInfoType.GATE, MissingInfoKeys.KEY_PASSCODE);
    }
}
