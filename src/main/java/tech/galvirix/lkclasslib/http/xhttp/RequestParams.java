package tech.galvirix.lkclasslib.http.xhttp;

/**
 * The URL and parameters of a request sent through LK.http(); xUtils' request parameters
 * (addBodyParameter with a File makes a multipart part).
 */
public class RequestParams extends org.xutils.http.RequestParams {

    public RequestParams(String uri) {
        super(uri);
    }

    @Override
    public void addBodyParameter(String name, Object value) {
        // One File value switches the whole request to multipart, and nothing here switches it
        // back.
        super.addBodyParameter(name, value);
        if (value instanceof java.io.File) {
            setMultipart(true);
        }
    }
}
