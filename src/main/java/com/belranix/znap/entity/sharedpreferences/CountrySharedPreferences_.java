/*
 * Gives typed access to the "CountrySharedPreferences" store. name(), iso2Name() and jsonCountry()
 * return readers bound to a key and a default, and edit() returns an editor whose same-named
 * methods write those keys. The keys and defaults here must match the interface declarations, or
 * reads and writes will disagree.
 */
package com.belranix.znap.entity.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CountrySharedPreferences_ extends SharedPreferencesHelper {
  private Context context_;

  public CountrySharedPreferences_(Context context) {
    // Mode 0 is Context.MODE_PRIVATE. The file name is fixed, so every instance shares one store.
    super(context.getSharedPreferences("CountrySharedPreferences", 0));
    context_ = context;
  }

  /**
   * Each call wraps the same SharedPreferences in a new editor.
   */
  public CountrySharedPreferencesEditor_ edit() {
    return new CountrySharedPreferencesEditor_(getSharedPreferences());
  }

  public StringPrefField name() {
    return stringField("name", "Hong Kong");
  }

  public StringPrefField iso2Name() {
    return stringField("iso2Name", "HK");
  }

  public StringPrefField jsonCountry() {
    return stringField("jsonCountry", "");
  }

  /**
   * Each field method returns an editor field typed to this class, so several puts can be chained
   * on one editor.
   */
  public static final class CountrySharedPreferencesEditor_ extends EditorHelper<CountrySharedPreferencesEditor_> {
    CountrySharedPreferencesEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public StringPrefEditorField<CountrySharedPreferencesEditor_> name() {
      return stringField("name");
    }

    public StringPrefEditorField<CountrySharedPreferencesEditor_> iso2Name() {
      return stringField("iso2Name");
    }

    public StringPrefEditorField<CountrySharedPreferencesEditor_> jsonCountry() {
      return stringField("jsonCountry");
    }
  }
}
