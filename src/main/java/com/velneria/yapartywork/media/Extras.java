/*
 * Extra key equal to the application's package name, read once on first use.
 */
package com.velneria.yapartywork.media;

import com.velneria.yapartywork.global.PartyApplaction;

public interface Extras {
    String EXTRA_NOTIFICATION = PartyApplaction.getContext().getPackageName();
}
