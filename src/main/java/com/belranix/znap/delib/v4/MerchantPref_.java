/*
 * Reads and writes the three string preferences declared by MerchantPref, kept in the private
 * preferences file named MerchantPref. Each reader accessor wraps one key with an empty-string
 * default. edit() returns a MerchantPrefEditor_ whose accessors target the same keys and return
 * the editor for chaining. The key strings are written separately in the reader and the editor, so
 * renaming a key means changing both places.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MerchantPref_
    extends SharedPreferencesHelper
{

    private Context context_;

    public MerchantPref_(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        super(context.getSharedPreferences("MerchantPref", Context.MODE_PRIVATE));
        context_ = context;
    }

    public MerchantPref_.MerchantPrefEditor_ edit() {
        return new MerchantPref_.MerchantPrefEditor_(getSharedPreferences());
    }

    public StringPrefField merchantName() {
        // A missing key reads as an empty string, not null.
        return stringField("merchantName", "");
    }

    public StringPrefField merchantTNC() {
        return stringField("merchantTNC", "");
    }

    public StringPrefField merchantTNCExtracted() {
        return stringField("merchantTNCExtracted", "");
    }

    /**
     * Created by edit() over the same SharedPreferences the reader uses, so edits land in the same
     * file.
     */
    public final static class MerchantPrefEditor_
        extends EditorHelper<MerchantPref_.MerchantPrefEditor_>
    {


        MerchantPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<MerchantPref_.MerchantPrefEditor_> merchantName() {
            return stringField("merchantName");
        }

        public StringPrefEditorField<MerchantPref_.MerchantPrefEditor_> merchantTNC() {
            return stringField("merchantTNC");
        }

        public StringPrefEditorField<MerchantPref_.MerchantPrefEditor_> merchantTNCExtracted() {
            return stringField("merchantTNCExtracted");
        }

    }

}
