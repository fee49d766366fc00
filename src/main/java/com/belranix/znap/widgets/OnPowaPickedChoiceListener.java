/*
 * Callback that receives the chosen PowaCellData cell and its page.
 */
package com.belranix.znap.widgets;

import com.belranix.znap.widgets.cell.v2.PowaCellData;

public interface OnPowaPickedChoiceListener {
	public void onPowaPickedChoiceListener(PowaCellData chosenCell, int page);
}
