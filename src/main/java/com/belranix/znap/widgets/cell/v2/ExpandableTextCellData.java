/*
 * Cell data holding a trimmed and an original text pair for the expandable text cells.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.util.Preconditions;

public class ExpandableTextCellData extends PowaCellData {

    public ExpandableTextData expandableTextData;

    public ExpandableTextData getExpandableTextData() {
        return this.expandableTextData;
    }

    /**
     * Replacing the pair calls notifyUpdateUi; changing the texts through the pair's own setters
     * does not, since ExpandableTextData has no link back.
     */
    public void setExpandableTextData(ExpandableTextData expandableTextData) {
        this.expandableTextData = expandableTextData;
        this.notifyUpdateUi();
    }

    /**
     * Wraps a raw ExpandableTextData in new cell data; any other type fails the precondition.
     */
    public static ExpandableTextCellData convert(Object data) {
        Preconditions.checkArgument(data instanceof ExpandableTextData);
        ExpandableTextData expandableTextData = (ExpandableTextData) data;
        ExpandableTextCellData etcd = new ExpandableTextCellData();
        etcd.setExpandableTextData(expandableTextData);
        return etcd;
    }

    /**
     * Plain mutable holder; nothing here checks either text for null.
     */
    public static class ExpandableTextData {
        private String trimmedText;
        private String originalText;

        public ExpandableTextData(String trimmedText, String originalText) {
            this.trimmedText = trimmedText;
            this.originalText = originalText;
        }

        public String getTrimmedText() {
            return trimmedText;
        }

        public void setTrimmedText(String trimmedText) {
            this.trimmedText = trimmedText;
        }

        public String getOriginalText() {
            return originalText;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }
    }
}
