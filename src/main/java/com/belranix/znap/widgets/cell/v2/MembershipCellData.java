/*
 * Holds one loyalty programme and a quantity for a membership cell. Each setter stores its value
 * and then calls notifyUpdateUi. Both convert factories fill instances through those setters, so
 * every instance they build notifies twice before it is returned.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.LoyaltyProgram;

import java.util.ArrayList;
import java.util.List;

public class MembershipCellData extends PowaCellData {

    public LoyaltyProgram loyaltyProgram;
    public Integer quantityCount;

    public MembershipCellData() {
        super();
    }

    public LoyaltyProgram getLoyaltyProgram() {
        return loyaltyProgram;
    }

    public Integer getQuantityCount() {
        return quantityCount;
    }

    public void setLoyaltyProgram(LoyaltyProgram loyaltyProgram) {
        this.loyaltyProgram = loyaltyProgram;
        notifyUpdateUi();
    }

    public void setQuantityCount(Integer quantityCount) {
        this.quantityCount = quantityCount;
        notifyUpdateUi();
    }


    /**
     * Pairs programmes and counts by position, so programmes [A, B] with counts [3, 5] give A with
     * 3 and B with 5. Extra counts are ignored. Fewer counts than programmes make get throw
     * IndexOutOfBoundsException, and an empty programme list returns an empty list.
     */
    public static ArrayList<MembershipCellData> convert(List<LoyaltyProgram> loyaltyProgramList, List<Integer> quantityCounts) {
        ArrayList<MembershipCellData> resultList = new ArrayList<MembershipCellData>();
        Integer i = 0;
        for (LoyaltyProgram loyaltyProgram : loyaltyProgramList) {
            MembershipCellData membershipCellData = new MembershipCellData();
            membershipCellData.setLoyaltyProgram(loyaltyProgram);
            membershipCellData.setQuantityCount(quantityCounts.get(i));
            resultList.add(membershipCellData);
            i++;
        }
        return resultList;
    }


    public static MembershipCellData convert(LoyaltyProgram loyaltyProgram, Integer quantityCount) {
        MembershipCellData membershipCellData = new MembershipCellData();
        membershipCellData.setLoyaltyProgram(loyaltyProgram);
        membershipCellData.setQuantityCount(quantityCount);
        return membershipCellData;
    }


}
