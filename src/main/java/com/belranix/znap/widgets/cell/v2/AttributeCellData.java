/*
 * Carries a label, an optional value, an optional logo URL and a bold-label flag for attribute
 * cells. The label, value and logo setters call notifyUpdateUi so a bound cell can refresh;
 * setBoldLabel does not. convert builds new cell data from a String, Country, Merchant or
 * LabelValuePair, and returns AttributeCellData input as the same instance.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.util.Preconditions;

public class AttributeCellData extends PowaCellData {
    public String label;
    public String value;
    private boolean boldLabel;
    public String logoUrl;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        notifyUpdateUi();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyUpdateUi();
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl){
        this.logoUrl = logoUrl;
        notifyUpdateUi();
    }

    public boolean isBoldLabel() {
        return boldLabel;
    }

    /**
     * Doesn't call notifyUpdateUi, so the change shows only when a cell next reads the data.
     */
    public void setBoldLabel(boolean boldLabel) {
        this.boldLabel = boldLabel;
    }

    /**
     * Plain label and value holder whose setters notify nothing; convert copies both fields into a
     * new AttributeCellData.
     */
    public static class LabelValuePair {
        public String label;
        public String value;
        public LabelValuePair(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Any type outside the five listed fails the precondition. Existing AttributeCellData is
     * returned as is, not copied. Merchant input fills the logo URL as well as the label, and only
     * LabelValuePair fills a value.
     */
    public static AttributeCellData convert(Object object){
        Preconditions.checkArgument(object instanceof String || object instanceof Country || object instanceof AttributeCellData || object instanceof Merchant || object instanceof LabelValuePair);

        AttributeCellData cellData = null;

        if(object instanceof AttributeCellData){
            cellData = (AttributeCellData)object;
        }
        else {
            cellData = new AttributeCellData();

            if (object instanceof String) {
                cellData.setLabel((String) object);
            }
            else if (object instanceof Country) {
                cellData.setLabel(((Country) object).getName());
            }
            else if (object instanceof Merchant) {
                cellData.setLabel(((Merchant) object).getMerchantName());
                cellData.setLogoUrl(((Merchant) object).getLogoUrl());
            }
            else if (object instanceof LabelValuePair) {
                cellData.setLabel(((LabelValuePair) object).getLabel());
                cellData.setValue(((LabelValuePair) object).getValue());
            }
            else {
                cellData = null;
            }
        }

        return cellData;
    }
}
