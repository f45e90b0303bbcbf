/*
 * Two-choice callback, cancel or confirm, where neither carries any data.
 */
package com.velneria.yapartywork.video.lisenter;

public interface TypeLisenter {

    void cancel();

    void confirm();
}
