/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.velneria.yapartywork.view;

public class BallSpinDialog {
}
