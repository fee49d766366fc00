/*
 * Immutable default text, hint and text watcher for one input row; InputCell requires all three to
 * be non-null. getCellClass names InputCell_ as the view class, and the class is marked
 * deprecated.
 */
package com.belranix.znap.core.widget.cell;

import android.text.TextWatcher;

@Deprecated
public class InputCellData implements ZnapListCell.ZnapListCellData {
    public final String defaultText;
    public final String hint;
    public final TextWatcher tw;

    public InputCellData(String defaultText, String hint, TextWatcher tw) {
        this.defaultText = defaultText;
        this.hint = hint;
        this.tw = tw;
    }

    @Override
    public Class<?> getCellClass() {
        return InputCell_.class;
    }
}
