/*
 * A marker annotation for fields only, with no elements, kept at runtime so reflection can find
 * the marked field.
 */
package com.velneria.yapartywork.view.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodeId {
}
