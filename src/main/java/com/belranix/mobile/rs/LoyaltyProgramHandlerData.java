/*
 * Pairs a replaceable list of loyalty programs with read-only values: a with-loyalty-program flag,
 * a POS record, a merchant ID and a user ID.
 */
package com.belranix.mobile.rs;

import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.component.PosRecord;

import java.util.List;

public interface LoyaltyProgramHandlerData {

    public List<LoyaltyProgram> getLoyaltyPrograms();

    public void setLoyaltyPrograms(List<LoyaltyProgram> loyaltyPrograms);

    public Boolean getWithLoyaltyProgram();
    
    public PosRecord getPosRecord();
    
    public String getMerchantId();
    
    public String getUserID();
}
