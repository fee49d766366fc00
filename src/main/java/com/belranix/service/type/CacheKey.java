/*
 * Marks a method parameter with a string that falls back to "default" when the use site leaves it
 * out, and keeps it at run time.
 */
package com.belranix.service.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface CacheKey {
    String value() default "default";
}
