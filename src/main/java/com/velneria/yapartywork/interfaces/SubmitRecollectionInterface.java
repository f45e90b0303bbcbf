/*
 * Callback that receives the recollection text as one String.
 */
package com.velneria.yapartywork.interfaces;

public interface SubmitRecollectionInterface {
    public void recollection(String content);
}
