/*
 * Static helpers that post request outcomes to a Handler as Messages: what is an LKFinalList code,
 * obj the result or fixed text, arg1 an optional position.
 */
package tech.galvirix.lkclasslib.http.lkhttp;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import tech.galvirix.lkclasslib.global.LKFinalList;

public abstract class LKBaseRequest{
	
    protected static final int mArg1=-1;
	
	public static void sendSuccessHandler(int code,
			Handler handler,Object object) {
		// Any code but 200, or a null body at 200, is reported as failure.
		if (code != 200) {
			sendFailHandler(handler);
		} else {
			if (object != null) {
				sendHandler(handler, object, LKFinalList.REQUEST_SUCCESS, mArg1);
			} else {
				sendFailHandler(handler);
			}
		}
	}

	public static void sendFailHandler(Handler handler) {
		sendHandler(handler, "网络异常", LKFinalList.REQUEST_FAILURE, mArg1);
	}
	
	public static void sendCancelHandler(Handler handler){
		sendHandler(handler, "取消请求", LKFinalList.REQUEST_CANCEL, mArg1);
	}
	
	public static void sendDownloadSuccess(Handler handler ,Message msg ,File file){
		if(file != null){
			// The caller's message keeps its own what and arg1; only obj is replaced.
			msg.obj=file;
			handler.sendMessage(msg);
		}else{
			sendDownloadFail(handler, msg.arg1);
		}
	}
	
	public static void sendDownloadFail( Handler handler ,int position){
		sendHandler(handler, "文件下载失败",LKFinalList.REQUEST_FAILURE,position);
	}
	
	public static void sendDownloadCancel(Handler handler , int position){
		sendHandler(handler, "文件下载已被取消",LKFinalList.REQUEST_CANCEL,position);
	}
	
	protected static void sendHandler(Handler handler, Object obj, int what, int arg){
		Message message = handler.obtainMessage();
		message.obj = obj;
		message.what = what;
		// With arg -1, arg1 stays as obtainMessage set it, so a position of -1 can't be sent.
		if(mArg1!=arg){
			message.arg1=arg;
		}
		handler.sendMessage(message);
	}

}
