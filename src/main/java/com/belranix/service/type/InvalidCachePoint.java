/*
 * Runtime-retained method annotation with one required string array named caches; the language
 * also accepts an empty array {} here.
 */
package com.belranix.service.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InvalidCachePoint {
    String[] caches();
}
