/*
 * A marker annotation for fields, with no elements. It is retained at runtime so reflection can
 * read it.
 */
package com.velneria.yapartywork.view.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodePid {
}
