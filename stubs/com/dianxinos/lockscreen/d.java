/*
 * Stand-in for an outside SDK: the lock screen (an ad surface) of com.dianxinos.lockscreen, which
 * no registry serves. It keeps whether it is on, its last config and the status reports asked of it.
 */
package com.dianxinos.lockscreen;

import android.content.Context;

public class d {

	private static d instance;

	public static int statusReports;

	public boolean on;
	public String config;

	public static synchronized d a(Context context) {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public boolean e() {
		return on;
	}

	public void d() {
		on = true;
	}

	public void a(String config) {
		this.config = config;
	}

	public static void b(Context context) {
		statusReports++;
	}
}
