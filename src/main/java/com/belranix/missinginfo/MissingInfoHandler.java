package com.belranix.missinginfo;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.util.List;

/**
 * Interface to facilitate the tracking and
 * updating of all user-related missing info
 */
public interface MissingInfoHandler {

    /**
     * @return The list of missingInfo keys for the given type
     */
    public List<String> getMissingInfoKeys(ConsumerMissingInfoType type);

    /**
     * @return The total number of missingInfo values which need to be provided; doesn't count name/mobilenumber combination; performs look up inside handler
     */
    public int getMissingInfoCount(ConsumerMissingInfoType type);

    /**
     * Checks if the passed missingInfoType and key are missing within the data contained therein
     */
    public boolean isInfoMissing(ConsumerMissingInfoType type, String key);

    /**
     * Reports the passed missingInfoType or key as missing
     */
    public void setMissingInfo(ConsumerMissingInfoType type, String key);

    /**
     * Clears the relevant key from the missing Info Type
     */
    public void clearMissingInfo(ConsumerMissingInfoType type, String key);

    /**
     * Clears all of the missing info of any category
     */
    public void clearAllMissingInfo();

    /**
     * All tracked keys are cleared first, so the response replaces the current state instead of
     * merging into it. Listeners are notified once afterwards.
     */
    public void updateMissingInfo(ConsumerMissingInfoResponse consumerMissingInfoResponse);

    /**
     * Same replace rule for the ZnapInfoResponse format. Its entries are converted first, and any
     * type other than GATE is stored as DATA.
     */
    public void updateMissingInfo(ZnapInfoResponse znapInfoResponse);

    /**
     * Adds the {@link MissingInfoListener} to the list of listeners for any missing info events
     */
    public void registerListener(MissingInfoListener listener);

    /**
     * Removes the {@link MissingInfoListener} from the list of things receiving notifications for missing info events
     */
    public void unregisterListener(MissingInfoListener listener);

    /**
     * Indicate whether a passcode (for the passcode gated flows) needs to be set or not
     */
    boolean isPasscodeMissing();
}
