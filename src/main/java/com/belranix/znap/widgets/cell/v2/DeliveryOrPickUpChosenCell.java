/*
 * Shows the chosen fulfilment mode as a two-line attribute cell on a white background. An icon
 * picked by type sits beside a label line, which collapses when empty, and a single-line value.
 * The icon is applied when the views are ready, from the type held at that moment.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class DeliveryOrPickUpChosenCell extends AttributeCell {
    public enum Type {
        DELIVERY,
        PICK_UP,
        DELIVERY_OR_PICK_UP,
    }

    private Type type = Type.DELIVERY;

    public DeliveryOrPickUpChosenCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.cell_attribute_for_accordion_list);
    }

    @AfterViews
    protected void initUi() {
        // Only PICK_UP gets the store icon; DELIVERY and DELIVERY_OR_PICK_UP both fall through to
        // the delivery icon.
        switch (type) {
            default:
            case DELIVERY:
                setToDelivery();
                break;
            case PICK_UP:
                setToPickUp();
                break;
        }
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        AttributeCellData attributeCellData = (AttributeCellData) baseCellData;
        TextView tvLine1 = (TextView) findViewById(R.id.txt_cell_text_1);
        // An empty or null label hides the first line with GONE so it takes no space; a later
        // non-empty label shows it again.
        if (TextUtils.isEmpty(attributeCellData.getLabel())) {
            tvLine1.setVisibility(GONE);
        } else {
            tvLine1.setVisibility(VISIBLE);
            tvLine1.setText(attributeCellData.getLabel());
        }
        TextView tvLine2 = (TextView) findViewById(R.id.txt_cell_text_2);
        tvLine2.setText(attributeCellData.getValue());
        tvLine2.setSingleLine(true);
        setCellBackgroundColor(Color.WHITE);
    }

    public Type getType() {
        return type;
    }

    /**
     * Only stores the type; the icon changes through setToDelivery, setToPickUp or the next initUi
     * call.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setToDelivery() {
        setWithIcon(true, R.drawable.label_address);
    }

    public void setToPickUp() {
        setWithIcon(true, R.drawable.label_store);
    }
}
