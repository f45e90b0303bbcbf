package tech.galvirix.lkclasslib.http.lkhttp;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.Callback;
import tech.galvirix.lkclasslib.common.util.LKJsonUtil;

public class LKPostRequest extends LKBaseRequest {

	/**
	 * POSTs the params (Files as multipart parts) and sends the reply, parsed into the bean
	 * class, to the handler as REQUEST_SUCCESS; a reply status of 300 or more, a body that does
	 * not parse, or a network error is sent as REQUEST_FAILURE, a cancel as REQUEST_CANCEL.
	 * Every caller passes false for the last argument; it changes nothing.
	 */
	public static <T> void getData(Handler handler, String url, Map<String, ?> params, Class<T> clazz, boolean flag) {
		// Copied into a HashMap of Object values for LKRequestUtils.post. Null params pass on as
		// null.
		HashMap<String, Object> map = params == null ? null : new HashMap<String, Object>(params);
		LKRequestUtils.post(url, map, new BeanCallBack<T>(handler, clazz));
	}

	/**
	 * Hands a text reply on to the handler as a bean of the class.
	 */
	static class BeanCallBack<T> implements LKRequestCallBack {
		private final Handler handler;
		private final Class<T> clazz;

		BeanCallBack(Handler handler, Class<T> clazz) {
			this.handler = handler;
			this.clazz = clazz;
		}

		@Override
		public void onSuccess(String result) {
			// The status sent is always 200; the reply's real status is not passed on.
			sendSuccessHandler(200, handler, LKJsonUtil.parseJsonToBean(result, clazz));
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			sendFailHandler(handler);
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
			sendCancelHandler(handler);
		}

		@Override
		public void onFinished() {
		}
	}
}
