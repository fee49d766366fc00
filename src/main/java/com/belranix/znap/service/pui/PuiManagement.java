/*
 * Contract for screens that manage a PUIMember. Each screen reports its mode, the member it works
 * on and the API task to run. The string constants are shared intent extra keys for passing values
 * in and results out.
 */
package com.belranix.znap.service.pui;

import com.belranix.mobile.rs.component.PUIMember;
import com.belranix.znap.core.entity.task.GeneralApiTask;

public interface PuiManagement {

    String EXTRA_PARAMS_PUI = "EXTRA_PARAMS_PUI";
    String EXTRA_PARAMS_PUI_IS_MAIN = "EXTRA_PARAMS_PUI_IS_MAIN";
    String EXTRA_PARAMS_PUI_DOCUMENT = "EXTRA_PARAMS_PUI_DOCUMENT";
    String EXTRA_RESULT_PUI = "EXTRA_RESULT_PUI";
    String EXTRA_RESULT_PUI_DOCUMENT = "EXTRA_RESULT_PUI_DOCUMENT";

    public static enum MANAGEMENT_MODE {
        ADD,
        EDIT,
        REMOVE,
        COLLECT,
    }

    MANAGEMENT_MODE getMode();

    PUIMember getPuiMember();

    GeneralApiTask getApiTask();
}
