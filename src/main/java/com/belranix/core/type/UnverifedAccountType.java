/*
 * Two account kinds, A and C, derived from an AccountType name by from().
 */
package com.belranix.core.type;

public enum UnverifedAccountType {

    A, C;

    public final static UnverifedAccountType ACH = A;
    public final static UnverifedAccountType CREDIT_CARD = C;
    
    public static UnverifedAccountType from(String accountType)
    {
        // Any type for which isBankAccount is false gives C.
        return AccountType.isBankAccount(AccountType.valueOf(accountType))?A:C;
    }
}
