package tech.galvirix.lkclasslib.http.lkhttp;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import tech.galvirix.lkclasslib.common.Callback;
import tech.galvirix.lkclasslib.http.xhttp.RequestParams;
import tech.galvirix.lkclasslib.lkbase.LK;

public class LKDownloadRequest extends LKBaseRequest {

	/**
	 * Downloads the URL into the file at savePath and sends msg with the File in obj; a failure
	 * is sent as REQUEST_FAILURE and a cancel as REQUEST_CANCEL, with position in arg1.
	 * autoResume continues a partly written file instead of starting it again.
	 */
	public static void downloadImg(final Handler handler, final Message msg, String url, String savePath,
			boolean autoResume, final int position) {
		// The URL goes through LK.http().download, which applies LK.serverUrl.
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(savePath);
		params.setAutoResume(autoResume);
		LK.http().download(params, new Callback.CommonCallback<File>() {
			@Override
			public void onSuccess(File result) {
				// msg is sent as given. A Message can be sent only once, so each call needs a
				// fresh one.
				sendDownloadSuccess(handler, msg, result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				sendDownloadFail(handler, position);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				sendDownloadCancel(handler, position);
			}

			// Failure and cancel are already reported in their own calls.
			@Override
			public void onFinished() {
			}
		});
	}
}
