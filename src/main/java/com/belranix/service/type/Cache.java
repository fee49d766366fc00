/*
 * Marks a method with one required string, and keeps it at run time so reflection can read it from
 * the method.
 */
package com.belranix.service.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Cache {
    String value();
}
