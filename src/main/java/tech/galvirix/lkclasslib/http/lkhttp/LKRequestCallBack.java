package tech.galvirix.lkclasslib.http.lkhttp;

import tech.galvirix.lkclasslib.common.Callback;

/**
 * Receives the body of a reply of LK.http() as text; a reply status of 300 or more, or a network
 * error, arrives in onError.
 */
public interface LKRequestCallBack extends Callback.CommonCallback<String> {
}
