package com.belranix.znap.service.address;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.entity.task.GeneralApiTask;

/**
 * Contract shared by the address management screens.
 */
public interface AddressManagement {

    public static final String EXTRA_PARAMS_ADDRESS = "EXTRA_PARAMS_ADDRESS"; // This extra contains the existing address data (if any) into the editing flows
    public static final String EXTRA_RESULT_ADDRESS = "EXTRA_RESULT_ADDRESS"; // This extra contains the newly added address (when added)

    public enum MANAGEMENT_MODE {
        ADD, EDIT, REMOVE, COLLECT
    }

    /**
     * Each screen reports which of these modes it runs in, together with the address it works on
     * and the API task for its server call.
     */
    MANAGEMENT_MODE getMode();
    Address getAddress();
    GeneralApiTask getApiTask();

}
