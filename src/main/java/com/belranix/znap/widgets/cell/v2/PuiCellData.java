/*
 * Carries the data for a PUI cell: a serialisable WrapperData pairing a PuiMember with an invalid
 * flag that defaults to false. setData stores the wrapper and calls notifyUpdateUi. The convert
 * overloads wrap one or many wrappers and keep the list order.
 */
package com.belranix.znap.widgets.cell.v2;

import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PuiCellData extends PowaCellData {

	private PuiCellData.WrapperData wrapperData;

	public WrapperData getData() {
		return wrapperData;
	}

	public void setData(WrapperData wrapperData) {
		this.wrapperData = wrapperData;
		notifyUpdateUi();
	}

	public static ArrayList<PuiCellData> convert(List<WrapperData> cellDataList) {
		ArrayList<PuiCellData> list = new ArrayList<PuiCellData>();

		for (WrapperData cellData : cellDataList) {
			PuiCellData acd = new PuiCellData();
			acd.setData(cellData);
			list.add(acd);
		}

		return list;
	}

	public static PuiCellData convert(WrapperData data) {
		PuiCellData pcd = new PuiCellData();
		pcd.setData(data);

		return pcd;
	}

	/**
	 * Casts without a check, so an argument that is not a WrapperData throws ClassCastException. A
	 * null argument yields cell data with no wrapper, which the cell treats as invalid.
	 */
	public static PuiCellData convert(Object data) {
		return convert((WrapperData) data);
	}

	public static class WrapperData implements Serializable {
		private static final long serialVersionUID = 2052551418818619500L;

		private PuiMember puiMember = null;
		private boolean invalid = false;

		public WrapperData() {

		}

		public WrapperData(PuiMember puiMember, boolean invalid) {
			setPuiMember(puiMember);
			setInvalid(invalid);
		}

		public PuiMember getPuiMember() {
			return puiMember;
		}

		public void setPuiMember(PuiMember puiMember) {
			this.puiMember = puiMember;
		}

		public boolean isInvalid() {
			return invalid;
		}

		public void setInvalid(boolean invalid) {
			this.invalid = invalid;
		}
	}
}
