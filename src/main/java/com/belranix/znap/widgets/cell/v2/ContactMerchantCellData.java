/*
 * Holds a merchant's website, email, hotline and operating hours as plain mutable strings for
 * ContactMerchantCell. Any of them may be null, and the cell then hides the matching row. Because
 * the cell reads these values on expand, setter changes show the next time it expands.
 */
package com.belranix.znap.widgets.cell.v2;

public class ContactMerchantCellData extends PowaCellData {

    private String merchantContactWebsite;

    private String merchantContactEmail;

    private String merchantContactHotline;

    /**
     * Shown as plain text, unlike the other three values, which the cell turns into phone, email
     * or web links.
     */
    private String merchantContactOperatingHours;

    /**
     * The argument order is website, email, hotline, hours, the reverse of the order in which the
     * cell lists the rows.
     */
    public ContactMerchantCellData(String merchantContactWebsite,
                                   String merchantContactEmail,
                                   String merchantContactHotline,
                                   String merchantContactOperatingHours) {

        this.merchantContactWebsite = merchantContactWebsite;
        this.merchantContactEmail = merchantContactEmail;
        this.merchantContactHotline = merchantContactHotline;
        this.merchantContactOperatingHours = merchantContactOperatingHours;
    }

    public String getMerchantContactWebsite() {
        return merchantContactWebsite;
    }

    public void setMerchantContactWebsite(String merchantContactWebsite) {
        this.merchantContactWebsite = merchantContactWebsite;
    }

    public String getMerchantContactEmail() {
        return merchantContactEmail;
    }

    public void setMerchantContactEmail(String merchantContactEmail) {
        this.merchantContactEmail = merchantContactEmail;
    }

    public String getMerchantContactHotline() {
        return merchantContactHotline;
    }

    public void setMerchantContactHotline(String merchantContactHotline) {
        this.merchantContactHotline = merchantContactHotline;
    }

    public String getMerchantContactOperatingHours() {
        return merchantContactOperatingHours;
    }

    public void setMerchantContactOperatingHours(String merchantContactOperatingHours) {
        this.merchantContactOperatingHours = merchantContactOperatingHours;
    }
}
