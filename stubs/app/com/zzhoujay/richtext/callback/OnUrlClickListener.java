// Stand-in for the HTML-into-TextView library: told of a click on a link; true when handled.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
