/*
 * Runtime-visible class annotation giving a table name and an optional onCreated string, empty by
 * default.
 */
package tech.galvirix.lkclasslib.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {
    String name();
    String onCreated() default "";
}
