/*
 * Reads and writes the isAesUpgrade flag in the private shared-preferences file named AesPref.
 * Reads go through a field that falls back to false when the key is absent, and writes go through
 * an editor.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AesPref_
        extends SharedPreferencesHelper {

    private Context context_;

    public AesPref_(Context context) {
        super(context.getSharedPreferences("AesPref", Context.MODE_PRIVATE));
        context_ = context;
    }

    /**
     * Each call wraps the same preferences in a new editor, and its changes persist only once
     * apply() or commit() runs.
     */
    public AesPrefEditor_ edit() {
        return new AesPrefEditor_(getSharedPreferences());
    }

    /**
     * Use {@link AesStateMaintainer}
     */
    public BooleanPrefField isAesUpgrade() {
        // The key string must match the editor's key, or writes would never be seen by reads.
        return booleanField("isAesUpgrade", false);
    }

    public final static class AesPrefEditor_
            extends EditorHelper<AesPrefEditor_> {

        AesPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Use {@link AesStateMaintainer}
         */
        public BooleanPrefEditorField<AesPrefEditor_> isAesUpgrade() {
            return booleanField("isAesUpgrade");
        }
    }
}
