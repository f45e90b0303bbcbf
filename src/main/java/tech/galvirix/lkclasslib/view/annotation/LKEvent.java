package tech.galvirix.lkclasslib.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Joins the method to the views with the given ids (R.id) as a listener of the given type:
 * View.OnClickListener (default), View.OnLongClickListener, AdapterView.OnItemClickListener or
 * AdapterView.OnItemLongClickListener. The method takes the listener method's parameters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface LKEvent {
    // Ids without a view under the root are skipped. An empty array joins nothing.
    int[] value();

    // Must be an interface, since a Proxy implements it. The view needs a public set<SimpleName>
    // setter taking exactly this type.
    Class<?> type() default View.OnClickListener.class;
}
