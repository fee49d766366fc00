/*
 * Shows an editable text field seeded from an InputCellData that holds a default text, a hint and
 * a TextWatcher. The constructor passes the data and each of its three fields to checkNotNull
 * before storing them. Once the views are bound, init copies them into the EditText, and getInput
 * returns whatever text the field holds at the time of the call.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belranix.util.Preconditions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_input")
public class InputCell extends ZnapListCell {
    @ViewById protected EditText editTextInput;

    private final InputCellData cellData;

    public InputCell(ZnapListCell.ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public InputCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // Checked before the cast, so the fields can be read below.
        Preconditions.checkNotNull(data);

        this.cellData = (InputCellData)data;

        Preconditions.checkNotNull(cellData.defaultText);
        Preconditions.checkNotNull(cellData.hint);
        Preconditions.checkNotNull(cellData.tw);
    }

    @AfterViews
    protected void init() {
        editTextInput.setText(cellData.defaultText);
        editTextInput.setHint(cellData.hint);
        // addTextChangedListener adds a listener rather than replacing one, so each init call
        // attaches the watcher once more.
        editTextInput.addTextChangedListener(cellData.tw);
    }

    public String getInput() {
        return editTextInput.getText().toString();
    }
}
