package tech.galvirix.lkclasslib.http.lkhttp;

import android.os.Handler;

import tech.galvirix.lkclasslib.http.xhttp.RequestParams;

public class LKGetRequest extends LKBaseRequest {

	/**
	 * GETs the URL and reports like LKPostRequest.getData; the last argument changes nothing.
	 */
	public static <T> void getData(Handler handler, String url, Class<T> clazz, boolean flag) {
		// Sends no parameters. The reply goes through the same BeanCallBack as a POST.
		LKRequestUtils.get(new RequestParams(url), new LKPostRequest.BeanCallBack<T>(handler, clazz));
	}
}
