/*
 * Note input cell built around a PowaLabelInput. setLayout finds that widget, forces its title to
 * show with the cart note string, and sets both the label and the edit field to 16dip DIN fonts in
 * dark grey, with the field limited to one line. setHint, setTitle and getInput all go through the
 * ll_note reference, so they work only after setLayout has run.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class NoteCell extends PowaCell {

    /**
     * Filled from resources by NoteCell_ before init, so it already holds the string when
     * setLayout reads it.
     */
    @StringRes
    @NotNull
    protected String vsc_cart_input_note;

    protected PowaLabelInput ll_note;

    public NoteCell(Context context) {
        this(context, null);
    }

    public NoteCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_note_normal, null, R.layout.part_input_cell, -1, null);
    }

    @Override
    public void setLayout() {
        super.setLayout();

        ll_note = (PowaLabelInput) (findViewById(R.id.ll_note));
        ll_note.setTitleForceShow(true);
        ll_note.setTitle(vsc_cart_input_note);
        final TextView textView = ll_note.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        textView.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN_MEDIUM));
        textView.setTextColor(getContext().getResources().getColor(R.color.color_text_darkgrey));
        final EditText editText = ll_note.getEditText();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN));
        editText.setTextColor(getContext().getResources().getColor(R.color.color_text_darkgrey));
        editText.setSingleLine(true);
    }


    /**
     * Unlike the other cells, this one checks no data type; only the base handling applies.
     */
    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        super.onCellDataChange(baseCellData);
    }

    public void setHint(String hint) {
        ll_note.getEditText().setHint(hint);
    }

    /**
     * Replaces the resource title that setLayout put on the widget.
     */
    public void setTitle(String title) {
        ll_note.setTitle(title);
    }

    /**
     * Reads the field's current text on every call; nothing is cached.
     */
    public String getInput() {
        return ll_note.getEditText().getText().toString();
    }
}
