/*
 * Broadcast action names, each the application's package name followed directly by a fixed suffix,
 * computed once on first use.
 */
package com.velneria.yapartywork.media;

import com.velneria.yapartywork.global.PartyApplaction;

public interface Actions {

    String VOLUME_CHANGED_ACTION = PartyApplaction.getContext().getPackageName() + "VOLUME_CHANGED_ACTION";

    String ACTION_STOP = PartyApplaction.getInstance().getPackageName() + "ACTION_STOP";

}
