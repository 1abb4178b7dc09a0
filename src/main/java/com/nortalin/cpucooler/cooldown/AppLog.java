/*
 * Thin wrappers over Android's Log that write formatted debug messages and throwable warnings.
 */
package com.nortalin.cpucooler.cooldown;

import android.util.Log;

public class AppLog {

	public static void log(String tag, String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}

	public static void log(String tag, Throwable e) {
		Log.w(tag, e);
	}
}
