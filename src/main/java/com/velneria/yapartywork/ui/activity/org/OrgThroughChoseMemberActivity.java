/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.velneria.yapartywork.ui.activity.org;

public class OrgThroughChoseMemberActivity {
}
