/*
 * Holds the two texts and the left icon resource id that BoardingPassCell shows, in public mutable
 * fields.
 */
package com.belranix.znap.widgets.cell.v2;

public class BoardingPassCellData extends PowaCellData {
	public String tvCellName, tvCellData;
	public int imv_cellIcon;

	public BoardingPassCellData(String tvCellName, String tvCellData, int imv_cellIcon) {
		this.tvCellData = tvCellData;
		this.tvCellName = tvCellName;
		this.imv_cellIcon = imv_cellIcon;
	}

}
