/*
 * Shows one string in one of three stacked text views, chosen by textType as regular, medium or
 * bold, with optional left and right icons. Setters only store values, and onCellDataChange
 * applies them: it first shows the chosen view and hides the other two, then sets that view's
 * gravity and the icons, then writes the string into it. So setTextType, setGravity and the icon
 * setters take effect at the next data change.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class AllAroundStringCell extends PowaCell {

    public enum TextType {
        Regular,
        Medium,
        Bold
    }

    /**
     * Carries the one string the cell shows; it is fixed at construction.
     */
    public static class AllRoundStringCellData extends PowaCellData {

        private String string;

        public AllRoundStringCellData(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }

    /**
     * textType starts as Regular, and a gravity of -1 means unset.
     */
    private TextType textType = TextType.Regular;
    private float textSize = -1;
    private int gravity = -1;
    private int textColor = -1;


    public AllAroundStringCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_all_around_string, -1, null);
    }

    public AllAroundStringCell(Context context) {
        this(context, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof AllRoundStringCellData);

        // Visibility comes first so that gravity and text go to the view left visible.
        applyTextStyle();
        applyGravity();

        // Icons are set only when an id other than -1 was stored by setLeftImage or
        // setRightImageResId.
        if (leftIconId != -1) {
            baseCellDelegate.setLeftBoxImage(leftIconId, leftIconClickListener);
        }

        if (rightIconId != -1) {
            baseCellDelegate.setRightBoxImage(rightIconId, rightIconClickListener);
        }

        TextView tv_regular = (TextView) findViewById(R.id.tvRegular);
        TextView tv_medium = (TextView) findViewById(R.id.tvMedium);
        TextView tv_bold = (TextView) findViewById(R.id.tvBold);
        AllRoundStringCellData allRoundStringCellData = (AllRoundStringCellData) cellData;
        // Only the visible view gets the string; the hidden two keep whatever text they had.
        if (textType == TextType.Regular) {
            tv_regular.setText(allRoundStringCellData.getString());
        }
        else if (textType == TextType.Medium) {
            tv_medium.setText(allRoundStringCellData.getString());
        }
        else if (textType == TextType.Bold) {
            tv_bold.setText(allRoundStringCellData.getString());
        }
    }

    public void setTextType(TextType textType) {
        this.textType = textType;
    }

    /**
     * Stored only; applied to the visible text view at the next data change, and -1 leaves gravity
     * as the layout set it.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The id and listener are stored together and passed to the left box at the next data change.
     */
    public void setLeftImage(int leftImageResId, View.OnClickListener onClickListener) {
        leftIconId = leftImageResId;
        leftIconClickListener = onClickListener;

    }

    public void setRightImageResId(int rightImageResId, View.OnClickListener onClickListener) {
        rightIconId = rightImageResId;
        rightIconClickListener = onClickListener;
    }

    private void applyTextStyle() {

        TextView tv_regular = (TextView) findViewById(R.id.tvRegular);
        TextView tv_medium = (TextView) findViewById(R.id.tvMedium);
        TextView tv_bold = (TextView) findViewById(R.id.tvBold);

        tv_regular.setVisibility(TextType.Regular == textType ? VISIBLE : GONE);
        tv_medium.setVisibility(TextType.Medium == textType ? VISIBLE : GONE);
        tv_bold.setVisibility(TextType.Bold == textType ? VISIBLE : GONE);
    }

    /**
     * Any textType other than Medium or Bold falls to the regular view.
     */
    private void applyGravity() {
        if (gravity != -1) {
            TextView textView;
            if (textType == TextType.Medium) {
                textView = (TextView) findViewById(R.id.tvMedium);
            } else if (textType == TextType.Bold) {
                textView = (TextView) findViewById(R.id.tvBold);
            } else {
                textView = (TextView) findViewById(R.id.tvRegular);
            }
            textView.setGravity(gravity);
        }
    }

    private void applyTextSize() {
        if (textSize >= 0) {
            TextView textView;
            if (textType == TextType.Medium) {
                textView = (TextView) findViewById(R.id.tvMedium);
            } else if (textType == TextType.Bold) {
                textView = (TextView) findViewById(R.id.tvBold);
            } else {
                textView = (TextView) findViewById(R.id.tvRegular);
            }
            textView.setTextSize(textSize);
        }
    }

    private void applyTextColor() {
        if (textColor >= 0) {
            TextView textView;
            if (textType == TextType.Medium) {
                textView = (TextView) findViewById(R.id.tvMedium);
            } else if (textType == TextType.Bold) {
                textView = (TextView) findViewById(R.id.tvBold);
            } else {
                textView = (TextView) findViewById(R.id.tvRegular);
            }
            textView.setTextColor(textColor);
        }
    }
}
