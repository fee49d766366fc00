/*
 * Accordion that offers two genders as a list. initData stores the chosen index in a
 * ListPowaCellData. The header shows a blue prompt when nothing is chosen, or the chosen label in
 * dark grey. Each row binds its label into the GenderCell inside it. getSelectedGender reads the
 * choice back through the superclass.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.core.type.Gender;
import com.belranix.znap.R;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EView;

/**
 * Accordion to choose male or female: the header shows the choice, the rows are GenderCells.
 */
@EView
public class GenderAccordionCell extends AccordionWithListCell<Gender> {

    /**
     * Fixed order; the stored index refers to this list, so MALE is 0 and FEMALE is 1.
     */
    private static final List<Gender> GENDERS = Arrays.asList(Gender.MALE, Gender.FEMALE);

    public GenderAccordionCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_pui_normal, R.layout.cell_gender_header, R.layout.cell_gender_list_item);
    }

    /**
     * Shows the list with the given gender chosen; null chooses none.
     */
    public void initData(Gender gender) {
        // indexOf gives -1 for null, because the list holds no null; for example, initData(null)
        // stores -1 and initData(FEMALE) stores 1.
        bind(new ListPowaCellData<Gender>(GENDERS, GENDERS.indexOf(gender)));
    }

    public Gender getSelectedGender() {
        return getSelectedItem();
    }

    @Override
    protected void refreshHeader(Gender selectedItem, boolean isListEmpty) {
        TextView txtGender = (TextView) findViewById(R.id.txt_gender_name);
        if (selectedItem == null) {
            txtGender.setText(R.string.payment_label_please_select);
            txtGender.setTextColor(getResources().getColor(R.color.color_text_blue));
        } else {
            txtGender.setText(getLabel(selectedItem));
            txtGender.setTextColor(getResources().getColor(R.color.color_box_darkgrey));
        }
    }

    @Override
    protected void refreshListItem(Gender listItem, int position, View view) {
        // Each row layout must contain a GenderCell with id cellListItem, otherwise the cast
        // fails.
        GenderCell genderCell = (GenderCell) view.findViewById(R.id.cellListItem);
        genderCell.bind(new StringCellData(getLabel(listItem)));
    }

    private String getLabel(Gender gender) {
        // Any value that is not MALE gets the female label.
        return getResources().getString(gender == Gender.MALE
                ? R.string.setting_pui_new_toggle_gender_male_long : R.string.setting_pui_new_toggle_gender_female_long);
    }
}
