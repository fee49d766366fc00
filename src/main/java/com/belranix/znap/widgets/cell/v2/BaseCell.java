package com.belranix.znap.widgets.cell.v2;

/**
 * Cell view contract: setLayout builds the children and bind fills them.
 */
public interface BaseCell {

    /**
     * Set child view layout here.
     */
    void setLayout();

    /**
     * Bind data to child view and show on UI.
     */
    void bind(BaseCellData data);
}
