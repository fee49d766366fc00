/*
 * Personal and business bank accounts as P and B, with alias fields.
 */
package com.belranix.core.type;

public enum BankAccountType {
	P, B;

	public static BankAccountType PERSONAL = P;
	public static BankAccountType BUSINESS = B;


}
