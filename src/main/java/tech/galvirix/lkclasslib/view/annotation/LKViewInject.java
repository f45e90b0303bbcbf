package tech.galvirix.lkclasslib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view id (R.id) whose view LK.view().inject puts into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LKViewInject {
    // The field's type must accept the found view, or field.set throws IllegalArgumentException.
    int value();
}
