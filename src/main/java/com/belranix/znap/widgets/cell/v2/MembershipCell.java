/*
 * Binds a MembershipCellData into a two-line cell: a fixed member-number label above the
 * programme's membership number, beside a default thumbnail. When the programme's status is
 * INVITED, each bind builds a new add button for the right box, tags it with the programme and
 * wires it to whatever listener is set at that moment. Any other status hides an add button left
 * there by an earlier bind. So setRightBoxOnClickListener has to run before the data bind for the
 * button to react.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImageView;

import org.androidannotations.annotations.EView;

@EView
public class MembershipCell extends PowaCell {

    public MembershipCell(Context context) {
        this(context, null);
    }

    public MembershipCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_two_line, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        // The cast below relies on this check; a null argument also fails the instanceof test.
        Preconditions.checkArgument(baseCellData instanceof MembershipCellData);
        MembershipCellData data = (MembershipCellData) baseCellData;

        baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_middle_two_line);
        baseCellDelegate.setLeftBoxImage(R.drawable.memberships_thumbnail_default_normal, null);

        // These ids come from the two-line middle layout set just above: txt_cell_text_1 takes the
        // fixed label and txt_cell_text_2 the number.
        TextView tv_topsetting_top = (TextView) findViewById(R.id.txt_cell_text_1);
        tv_topsetting_top.setText(R.string.loyalty_loyaltycards_detail_label_memberno);
        tv_topsetting_top.setTextColor(getResources().getColor(R.color.base_cell_text_color_2));

        TextView tv_topsetting_bottom = (TextView) findViewById(R.id.txt_cell_text_2);
        tv_topsetting_bottom.setText(data.getLoyaltyProgram().getMembershipNumber());
        // Both the programme and its status must be non-null, since each is dereferenced here
        // without a check.
        LoyaltyProgramStatus lps = data.getLoyaltyProgram().getStatus();
        // Invited memberships get an "add" button in the right box
        if (lps.equals(LoyaltyProgramStatus.INVITED)) {
            LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            CheckableImageView civ = new CheckableImageView(getContext());
            civ.setId(R.id.img_right_box_logo);
            civ.setImageResource(R.drawable.button_add_normal);
            civ.setLayoutParams(lpView);
            // The tap hands the button, tagged with its programme, to the listener set below
            civ.setTag(data.getLoyaltyProgram());
            civ.setOnClickListener(rightIconClickListener);
            baseCellDelegate.setRightBoxLayout(civ);
        } else {
            // After an INVITED bind, that button stays in this cell's view tree. Hiding it means
            // other statuses show no add button, and when no such view exists nothing happens.
            View staleRight = findViewById(R.id.img_right_box_logo);
            if (staleRight != null) {
                staleRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the listener of the invited membership's add button; only later binds use it.
     */
    public void setRightBoxOnClickListener(View.OnClickListener ocl) {
        this.rightIconClickListener = ocl;
    }

    public void withWhiteBackground() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(getResources().getColor(R.color.color_box_white));
    }
}
