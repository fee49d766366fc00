/*
 * A one-line cell showing a label and a value taken from CurrencyCellData. Each data change
 * installs the currency middle layout and then rebinds both text views.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

/**
 * cellName         cellData
 * Currency1        ＄10.50
 */
@EView
public class CurrencyCell extends PowaCell {

    TextView tvCellName;
    TextView tvCellData;

    public CurrencyCell(Context context) {
        this(context, null);
    }

    public CurrencyCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line,
                -1, null);
    }

    /**
     * Any other data type fails the argument check. The middle layout must be set before setData,
     * because initData looks the text views up by id inside it.
     */
    @Override
    public void onCellDataChange(BaseCellData celldata) {
        Preconditions.checkArgument(celldata instanceof CurrencyCellData);
        CurrencyCellData _celldata = (CurrencyCellData)celldata;
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_currency_cell);
        setData(_celldata);
    }

    private void initData() {
        tvCellName = (TextView)findViewById(R.id.tvCellName);
        tvCellData = (TextView)findViewById(R.id.tvCellData);
    }

    /**
     * The views are looked up again on every update, since the middle layout is set again each
     * time.
     */
    private void setData(CurrencyCellData celldata) {
        initData();
        tvCellName.setText(celldata.strCellName);
        tvCellData.setText(celldata.strCellData);
    }
}
