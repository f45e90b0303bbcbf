package tech.galvirix.lkclasslib.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class LKJsonUtil {

	/**
	 * One Gson shared by all calls; Gson instances are thread-safe.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * The JSON text as a bean of the class, or null when the text is empty or does not parse.
	 */
	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		try {
			// Only parse errors are caught. JsonSyntaxException is one of them.
			return GSON.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
