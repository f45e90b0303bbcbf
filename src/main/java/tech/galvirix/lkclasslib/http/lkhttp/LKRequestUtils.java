/*
 * Wraps LK.http() GET and POST calls with an LKRequestCallBack, returning a Cancelable; the
 * map-based post turns a map into RequestParams first.
 */
package tech.galvirix.lkclasslib.http.lkhttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.Callback;
import tech.galvirix.lkclasslib.http.xhttp.RequestParams;
import tech.galvirix.lkclasslib.lkbase.LK;

public class LKRequestUtils {

	public static Callback.Cancelable get(RequestParams params, LKRequestCallBack mCallBack) {
		return LK.http().get(params, mCallBack);
	}

	public static Callback.Cancelable get(String url, RequestParams params, LKRequestCallBack mCallBack) {
		return LK.http().get(params, mCallBack);
	}

	public static Callback.Cancelable post(String url,HashMap<String, Object> map,LKRequestCallBack mCallBack) {
		RequestParams params = new RequestParams(url);
		
		// A null or empty map sends a POST with only the URL.
		if(null!=map && map.size() > 0){
			for(Map.Entry<String, Object> entry : map.entrySet()){
				String key=entry.getKey();
				Object value=entry.getValue();
				
				// "lktime" sets the connect timeout; 0 falls back to 10000
				if(key.equals("lktime")){
					// The value must be an Integer: another type throws ClassCastException and
					// null throws NullPointerException on unboxing.
					int lktime=(Integer) value;
					if(lktime==0){
						lktime=10000;
					}
					params.setConnectTimeout(lktime);
				}else{
					// Strings and Files go into the body; any other type goes through
					// addParameter.
					if(value instanceof String){
						params.addBodyParameter(key, (String) value);
					}else if(value instanceof File){
						params.addBodyParameter(key, (File) value);
					}else{
						params.addParameter(key, value);
					}
				}
			}
		}
		return LK.http().post(params, mCallBack);
	}
	
	/**
	 * Posts the bare URL with no parameters or timeout override.
	 */
	public static Callback.Cancelable post(String url,LKRequestCallBack mCallBack) {
		RequestParams params = new RequestParams(url);
		return LK.http().post(params, mCallBack);
	}

}
