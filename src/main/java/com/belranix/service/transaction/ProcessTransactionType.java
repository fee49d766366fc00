/*
 * Single-letter transaction codes, with AUTH and SALE aliases for A and S.
 */
package com.belranix.service.transaction;

/**
 * ProcessTransactionType
 * 
 *
 */
public enum ProcessTransactionType {

	A,

	S;

	public static final ProcessTransactionType AUTH = A;

	public static final ProcessTransactionType SALE = S;
}
