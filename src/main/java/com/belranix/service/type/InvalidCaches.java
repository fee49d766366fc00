/*
 * Type-level runtime container that holds several InvalidCache annotations in one required array,
 * because InvalidCache cannot repeat by itself.
 */
package com.belranix.service.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InvalidCaches {
    InvalidCache[] value();
}
