/*
 * Exposes an eight-slot keys array and hands a context to b.a with false.
 */
package com.nortalin.cpucooler.cooldown;

import android.content.Context;

import com.daemon.keepalive.b;

public class DaemonHelper {
	
	public static final String[] keys = new String[8];
	
	public static void startDaemon(Context context) {
		b.a(context, false);
	}
}
