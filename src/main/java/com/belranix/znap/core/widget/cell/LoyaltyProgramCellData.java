/*
 * Holds the loyalty program list for LoyaltyProgramCell and names LoyaltyProgramCell_ as its cell
 * class; the public field is kept by reference and can be replaced.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.LoyaltyProgram;

import java.util.List;

public class LoyaltyProgramCellData implements ZnapListCell.ZnapListCellData {

    public List<LoyaltyProgram> lpList;

    public LoyaltyProgramCellData(List<LoyaltyProgram> lpList) {
        this.lpList = lpList;
    }

    @Override
    public Class<?> getCellClass() {
        return LoyaltyProgramCell_.class;
    }
}
