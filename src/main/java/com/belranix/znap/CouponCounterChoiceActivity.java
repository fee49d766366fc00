/*
 * Runs the shared pick-choice screen for coupons and marks preselected coupon cells as selected.
 * startProcessing packs the display settings, the data list and the cell classes into the
 * string-keyed extras the parent reads, adding preselected positions only when they are given. The
 * override casts each preselected cell's data to CouponCellData and sets its selected flag.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;

import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.BaseCell;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_base_pick_choice)
public class CouponCounterChoiceActivity extends PowaPickChoiceActivity {
    @Override
    protected void initSelectedCellData(PowaCellData powaCellData) {
        // The cast requires the cell data class to produce CouponCellData, as
        // CouponCounterActivity.CouponCounterCellData.convert does.
        CouponCellData couponCellData = (CouponCellData) powaCellData;
        couponCellData.setIsSelected(true);
    }

    public static void startProcessing(Activity activity, int requestCode,
                                       String title,
                                       Class<? extends BaseCell> cellControllerClass,
                                       Class<? extends BaseCellData> cellDataClass,
                                       List<? extends Object> dataList,
                                       List<Integer> selectedDataListPositions,
                                       Integer choiceMode,
                                       Boolean isIndexable

    ) {

        Intent intent = new Intent(activity, CouponCounterChoiceActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", cellControllerClass);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_IS_INDEXABLE", isIndexable);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(dataList));
        // A null position list means nothing is preselected, and the extra is left out completely.
        if (selectedDataListPositions != null) {
            intent.putExtra("EXTRA_SELECTED_DATA_LIST_POSITIONS", Lists.newArrayList(selectedDataListPositions));
        }
        intent.putExtra("EXTRA_BUTTON_TYPE", choiceMode);
        intent.putExtra("EXTRA_CELL_DATA_CLASS", cellDataClass);

        activity.startActivityForResult(intent, requestCode);
    }
}
