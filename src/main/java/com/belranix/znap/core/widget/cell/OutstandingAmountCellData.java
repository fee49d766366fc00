/*
 * Amount for an outstanding amount cell, which stays hidden unless it is above zero; getCellClass
 * names OutstandingAmountCell_.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;

public class OutstandingAmountCellData implements ZnapListCell.ZnapListCellData {

	
	public BigDecimal amount;
	
	public OutstandingAmountCellData(BigDecimal amount) {
		this.amount = amount;
	}

	@Override
	public Class<?> getCellClass() {
		return OutstandingAmountCell_.class;
	}

}
