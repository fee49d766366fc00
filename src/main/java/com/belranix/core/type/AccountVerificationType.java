/*
 * Verification methods as one-letter constants with long-named aliases, plus a helper that sorts
 * them into test and non-test groups.
 */
package com.belranix.core.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum AccountVerificationType { 
	D, R, T, S;
    
    public static final AccountVerificationType DOUBLE_CHARGE = AccountVerificationType.D;
    public static final AccountVerificationType RANDOM_CODE = AccountVerificationType.R;
    public static final AccountVerificationType TWO_DEPOSIT = AccountVerificationType.T;
    public static final AccountVerificationType SINGLE_3DS_AUTHORIZATION = AccountVerificationType.S;
    
    /**
     * True only for D, R and T. S and null return false, because calling equals on a constant
     * never matches null.
     */
    public static boolean isTestTransaction(AccountVerificationType accVerType){
		if (AccountVerificationType.DOUBLE_CHARGE.equals(accVerType)
			|| AccountVerificationType.RANDOM_CODE.equals(accVerType)
			|| AccountVerificationType.TWO_DEPOSIT.equals(accVerType)) return true;
		else
		return false;
	}
}
