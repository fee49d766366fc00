/*
 * Shows a profile name with one row per alias, and a skipped label when the alias list is empty.
 * Data arrives in onCellDataChange as a PuiInfoCellData, and the alias rows are rebuilt on each
 * call, while customize sets the separator and white container background once the views are
 * injected.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class PuiInfoCell extends PowaCell {

    public PuiInfoCell(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends here; the background is set white now and set again
     * on the container in customize.
     */
    public PuiInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.reg_icon_profile_normal, null, R.layout.cell_payment_pui_info,
                -1, null);
        setCellBackgroundColor(Color.WHITE);
    }

    @Override
    public void onCellDataChange(BaseCellData data) {
        // Data must be a PuiInfoCellData with a non-null name and alias list, checked before any
        // view is touched.
        Preconditions.checkArgument(data instanceof PuiInfoCellData);
        Preconditions.checkNotNull(((PuiInfoCellData) data).getPuiName());
        Preconditions.checkNotNull(((PuiInfoCellData) data).getAliasNames());

        TextView tvPuiName = (TextView) findViewById(R.id.tvPuiName);
        TextView tvSkip = (TextView) findViewById(R.id.tvSkip);
        LinearLayout linearAliases = (LinearLayout) findViewById(R.id.linearAliases);

        PuiInfoCellData puiData = (PuiInfoCellData) data;

        String puiName = puiData.getPuiName();
        List<String> aliases = puiData.getAliasNames();

        tvPuiName.setText(puiData.getPuiName());
        // Example: aliases ["a", "b"] produce two rows and hide the skipped label, while an empty
        // list produces no rows and shows it.
        displayAliases(linearAliases, aliases);

        // if all alias is delete. Display skipped
        tvSkip.setVisibility(aliases.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any existing rows with one row per alias, in list order. Inflating with attachToRoot false takes layout
     * params from linearAliases, and the row is then added explicitly.
     */
    private void displayAliases(LinearLayout linearAliases, List<String> aliases) {

        linearAliases.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows follow list order, and a repeated alias gets a row of its own each time.
        for (String alias : aliases) {

            View aliasItem = inflater.inflate(R.layout.list_item_pui_alias, linearAliases, false);
            TextView tvAliasName = (TextView) aliasItem.findViewById(R.id.tvAliasName);
            tvAliasName.setText(alias);
            linearAliases.addView(aliasItem);
        }

    }

    /**
     * Runs once AndroidAnnotations has injected the views.
     */
    @AfterViews
    protected void customize() {
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    /**
     * Simple holder whose fields the cell reads only in onCellDataChange, so changing them through
     * the setters alters nothing on screen until the cell is given the data again.
     */
    public static class PuiInfoCellData extends PowaCellData {

        private String puiName;

        private List<String> aliasNames;

        public PuiInfoCellData(String puiName, List<String> aliasNames) {
            this.puiName = puiName;
            this.aliasNames = aliasNames;
        }

        public String getPuiName() {
            return puiName;
        }

        public void setPuiName(String puiName) {
            this.puiName = puiName;
        }

        public List<String> getAliasNames() {
            return aliasNames;
        }

        public void setAliasNames(List<String> aliasNames) {
            this.aliasNames = aliasNames;
        }
    }

}
