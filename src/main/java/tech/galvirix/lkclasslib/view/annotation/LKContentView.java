package tech.galvirix.lkclasslib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout (R.layout) that LK.view().inject(activity) sets as the activity's content view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface LKContentView {
    // Runtime retention lets the injector read it by reflection. Only the first annotated class up
    // from the activity's class counts.
    int value();
}
