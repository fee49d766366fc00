/*
 * Wraps CouponCellData.convert and switches the result to POWAPICK_CHOICE mode, which also
 * notifies the UI.
 */
package com.belranix.znap.widgets.cell.v2;

/**
 * For PowaPicker single selection type
 */
public class CouponCellDataSingle extends PowaCellData {

    public static CouponCellData convert(Object object) {
        CouponCellData data = CouponCellData.convert(object);
        data.setMode(CouponCellData.DisplayMode.POWAPICK_CHOICE);
        return data;
    }
}
