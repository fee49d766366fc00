/*
 * Type-level runtime annotation with three required elements: a cache string, a name string and a
 * keys array. It is not marked @Repeatable, so a class that needs several of them uses the
 * InvalidCaches container.
 */
package com.belranix.service.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InvalidCache {
    String cache();
    String name();
    String[] keys();
}
