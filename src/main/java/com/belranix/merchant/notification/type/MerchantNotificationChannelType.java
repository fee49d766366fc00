/*
 * Deprecated set of notification channels whose toString gives the lowercase string, such as "sms"
 * for SM, while name() still gives the two-letter constant.
 */
package com.belranix.merchant.notification.type;

@Deprecated
public enum MerchantNotificationChannelType {
    SM("sms"),
    EM("email"),
    AP("ajax_push"),
    SF("sftp"),
    HP("http_post"),
    MA("merchant_app"),
    DM("daemon");
    private String value;

    private MerchantNotificationChannelType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
