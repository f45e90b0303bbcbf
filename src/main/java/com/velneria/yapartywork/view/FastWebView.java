package com.velneria.yapartywork.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView made in code for long pages: it draws with the hardware layer so scrolling stays
 * smooth.
 */
public class FastWebView extends WebView {

    public FastWebView(Context context) {
        super(context);
        // The hardware layer keeps the rendered page on the GPU, which costs extra memory for the
        // view's size.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }
}
