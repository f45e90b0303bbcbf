/*
 * Reads and writes single values in a private preferences file named config, which is opened from
 * the application context on every call. Each put commits at once, so the value is written when
 * the call returns. putObject stores a Serializable object as Base64 text, which getObject reads
 * back.
 */
package tech.galvirix.lkclasslib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import tech.galvirix.lkclasslib.global.LKApplication;

/**
 * Values kept in the app's SharedPreferences file "config".
 */
public class LKPrefUtils {

	/**
	 * Needs LKApplication.getContext() to return a context before the first read or write.
	 */
	private static SharedPreferences sp() {
		return LKApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return sp().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}

	public static long getLong(String key, long defValue) {
		return sp().getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		sp().edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}

	/**
	 * Removes the given keys.
	 */
	public static void clearSP(String... keys) {
		SharedPreferences.Editor editor = sp().edit();
		// All removals go into one editor and are written by a single commit, and passing no keys
		// gives an empty commit.
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	/**
	 * Keeps a Serializable object, serialized and Base64-encoded, under the key.
	 */
	public static void putObject(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing flushes the object stream's buffer into the bytes, so toByteArray sees the
			// whole object.
			out.close();
			putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			// A value that is not Serializable fails here and comes out unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The object kept under the key by putObject, or defValue when there is none or it does not
	 * read back.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(String key, T defValue) {
		String text = getString(key, null);
		if (text == null) {
			return defValue;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			try {
				// The cast is unchecked, so a stored object of another type fails only where the
				// caller assigns it.
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Bad Base64, bytes that do not deserialize, or a class that cannot be loaded all give
			// defValue.
			return defValue;
		}
	}
}
