/*
 * Stand-in for an outside SDK: the data pipe (a config-push service) of com.dianxinos.library.notify,
 * which no registry serves. It keeps the last payload and the bound callback of each type; push is
 * the server's side of the pipe.
 */
package com.dianxinos.library.notify;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

	public interface b {
		void a(String dataType, String data);
	}

	private static final Map<String, String> payloads = new HashMap<>();
	private static final Map<String, b> callbacks = new HashMap<>();

	public static void a(String type, b callback) {
		callbacks.put(type, callback);
	}

	public static String b(String type) {
		return payloads.get(type);
	}

	/**
	 * The server pushes a payload: it is stored for its type and handed to that type's callback.
	 */
	public static void push(String type, String data) {
		payloads.put(type, data);
		b callback = callbacks.get(type);
		if (callback != null) {
			callback.a(type, data);
		}
	}
}
