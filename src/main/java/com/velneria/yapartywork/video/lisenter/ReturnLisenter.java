/*
 * Single no-argument callback, onReturn, that returns nothing.
 */
package com.velneria.yapartywork.video.lisenter;

public interface ReturnLisenter {

    void onReturn();
}
