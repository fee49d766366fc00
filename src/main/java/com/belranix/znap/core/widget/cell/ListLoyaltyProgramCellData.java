/*
 * Holds the loyalty programs for ListLoyaltyProgramCell and names ListLoyaltyProgramCell as its
 * cell class. The list is stored and returned by reference, so later changes to it are seen
 * through getLoyaltyPrograms.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.LoyaltyProgram;

import java.util.List;

public class ListLoyaltyProgramCellData implements ZnapListCell.ZnapListCellData {

    private final List<LoyaltyProgram> mLoyaltyPrograms;

    public ListLoyaltyProgramCellData(List<LoyaltyProgram> loyaltyPrograms) {
        mLoyaltyPrograms = loyaltyPrograms;
    }

    @Override
    public Class<?> getCellClass() {
        return ListLoyaltyProgramCell.class;
    }

    public List<LoyaltyProgram> getLoyaltyPrograms() {
        return mLoyaltyPrograms;
    }

}
