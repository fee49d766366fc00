/*
 * Base for a pop-up flow whose steps live in the subclass's main(). start() tells an optional
 * listener, raises the in-flow flag, then runs main().
 */
package com.belranix.znap.core.util;

public abstract class PopUpFlow {

    private boolean inFlow;
    private PopUpFlowStateListener listener;

    public interface PopUpFlowEndedEntity {
    }

    public interface PopUpFlowStateListener {
        void onFlowStart();
        void onFlowEnd(PopUpFlowEndedEntity result);
        void onFlowCancel();
    }

    /**
     * The listener fires before the flag is set, so inFlow() still reads false inside onFlowStart.
     * This class never clears the flag and never reports end or cancel itself.
     */
    protected void start() {
        if (listener != null) {
            listener.onFlowStart();
        }

        setInFlow(true);

        main();
    }

    public abstract void main();

    public boolean inFlow() {
        return inFlow;
    }

    public void setInFlow(boolean inFlow) {
        this.inFlow = inFlow;
    }

    public PopUpFlowStateListener getPopUpFlowStateListener() {
        return listener;
    }

    public void setPopUpFlowStateListener(PopUpFlowStateListener listener) {
        this.listener = listener;
    }
}
