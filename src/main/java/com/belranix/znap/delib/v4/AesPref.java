/*
 * Declares one boolean preference, isAesUpgrade, kept in a uniquely scoped preferences file and
 * false by default.
 */
package com.belranix.znap.delib.v4;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Use {@link AesStateMaintainer}
 */
@SharedPref(value=SharedPref.Scope.UNIQUE)
public interface AesPref {
    @DefaultBoolean(false)
    boolean isAesUpgrade();
}
