/*
 * Contract for toggling, showing and querying FAQ help and building its link. It supplies URL
 * fragments for the FAQ page and an enum of anchor fragments.
 */
package com.belranix.znap.core.helpers;

public interface FaqHelper {
    public static final String FAQ_URL_MIDDLE = "/popup/faq.html?lang=";
    public static final String FAQ_URL_COR = "&cor=";
    public static final String SET_HELP_STATE = "setHelpStatus";

    void toggleHelp();

    void showHelp(final boolean p0);

    boolean isHelpShown();

    String getFAQLink();

    public enum FAQ_ANCHOR {
        FAQ_NONE(""),
        FAQ_GENERAL("#general"),
        FAQ_SETTING("#setting"),
        FAQ_SECURITY("#security"),
        FAQ_ACCOUNT("#account"),
        FAQ_ACH("#ach"),
        FAQ_PUI_ADDRESS("#puiaddress"),
        FAQ_PAYMENT("#payment"),
        FAQ_VERIFICATION("#verification"),
        FAQ_BILLING("#billingaddress"),
        FAQ_FRAUD("#fraud");

        private final String name;

        private FAQ_ANCHOR(final String name) {
            this.name = name;
        }

        /**
         * Returns the anchor fragment, so concatenating a constant into a link adds text like
         * #payment rather than the constant's name.
         */
        public String toString() {
            return this.name;
        }
    }
}
