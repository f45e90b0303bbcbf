/*
 * Holds one shared injector, HTTP manager and image manager, and sends requests and image binds on
 * to xUtils. Every URL passes through serverUrl first, so one system property can point all
 * traffic at another server. XCallback forwards xUtils' callback events to this library's Callback
 * types, and XCancelable wraps xUtils' cancel handles. Ext.init hands the application to xUtils
 * and comes before any request or bind.
 */
package tech.galvirix.lkclasslib.lkbase;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.xutils.x;

import java.io.File;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.Callback;
import tech.galvirix.lkclasslib.http.lkhttp.LKRequestCallBack;
import tech.galvirix.lkclasslib.http.xhttp.RequestParams;

/**
 * Entry of the library: view injection, image binding and HTTP (the last two through xUtils).
 */
public final class LK {

    /**
     * These are built once when LK loads and are shared by every caller, and the accessors below
     * return these same instances.
     */
    private static final LKViewInjector VIEW = new LKViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    /**
     * LK cannot be instantiated; everything is reached through the static accessors.
     */
    private LK() {
    }

    public static class Ext {
        public static void init(Application app) {
            x.Ext.init(app);
        }
    }

    public static LKViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    /**
     * The server setting: when the system property yapartywork.server (e.g.
     * http://127.0.0.1:8080) is set, the scheme and host (and port) of the URL are replaced by
     * it, path and query kept; unset, or for a URL without a host, the URL is returned as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("yapartywork.server");
        // An empty property counts as unset.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        // The encoded forms keep percent-escapes as they were written, and any fragment is
        // dropped.
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest += "?" + uri.getEncodedQuery();
        }
        // Trailing slashes of the server text are stripped first, so a server ending in "/" joined
        // with path /api/x and query p=1 gives the server followed by /api/x?p=1, with a single
        // slash.
        return server.replaceAll("/+$", "") + rest;
    }

    public static class HttpManager {

        public Callback.Cancelable get(RequestParams params, LKRequestCallBack callBack) {
            // The params object is rewritten in place, so its URI already names the chosen server
            // afterwards, and rewriting it again gives the same URL.
            params.setUri(serverUrl(params.getUri()));
            return new XCancelable(x.http().get(params, new XCallback<String>(callBack) {
            }));
        }

        public Callback.Cancelable post(RequestParams params, LKRequestCallBack callBack) {
            params.setUri(serverUrl(params.getUri()));
            return new XCancelable(x.http().post(params, new XCallback<String>(callBack) {
            }));
        }

        /**
         * GETs params' URL into the file params.setSaveFilePath names.
         */
        public Callback.Cancelable download(RequestParams params, Callback.CommonCallback<File> callBack) {
            params.setUri(serverUrl(params.getUri()));
            // This is the same GET as get(), and only the File result type of the callback
            // differs.
            return new XCancelable(x.http().get(params, new XCallback<File>(callBack) {
            }));
        }
    }

    public static class ImageManager {

        public void bind(ImageView view, String url) {
            x.image().bind(view, serverUrl(url));
        }

        public void bind(ImageView view, String url, ImageOptions options) {
            // The library's ImageOptions are converted to xUtils' options on each bind.
            x.image().bind(view, serverUrl(url), options.toXOptions());
        }

        public void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
            // With no callback, this binds through the plain options overload.
            if (callback == null) {
                bind(view, url, options);
            } else {
                x.image().bind(view, serverUrl(url), options.toXOptions(), new XCallback<Drawable>(callback) {
                });
            }
        }
    }

    /**
     * Hands xUtils' callback on; made as an anonymous subclass so xUtils reads the result type.
     */
    private abstract static class XCallback<T> implements org.xutils.common.Callback.CommonCallback<T> {
        private final Callback.CommonCallback<T> callback;

        XCallback(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callback.onError(ex, isOnCallback);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            // Only the message crosses over, and the xUtils exception and its cause are not passed
            // on.
            callback.onCancelled(new Callback.CancelledException(cex.getMessage()));
        }

        @Override
        public void onFinished() {
            callback.onFinished();
        }
    }

    /**
     * Lets callers cancel or query an xUtils request through the library's own Cancelable type.
     */
    private static class XCancelable implements Callback.Cancelable {
        private final org.xutils.common.Callback.Cancelable cancelable;

        XCancelable(org.xutils.common.Callback.Cancelable cancelable) {
            this.cancelable = cancelable;
        }

        @Override
        public void cancel() {
            cancelable.cancel();
        }

        @Override
        public boolean isCancelled() {
            return cancelable.isCancelled();
        }
    }
}
