/*
 * Callback that a dialog uses to report its closing with an int option id.
 */
package com.velneria.yapartywork.interfaces;

public interface DialogCloseInterface {
   public void close(int optId);
}
