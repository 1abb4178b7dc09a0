/*
 * Stand-in for an outside SDK: the keep-alive daemon of com.daemon.keepalive, a native helper
 * process that is not rebuilt here. It records who asked it to start, and with which flag.
 */
package com.daemon.keepalive;

import android.content.Context;

public class b {

	public static Context startedBy;
	public static Boolean startFlag;

	public static void a(Context context, boolean flag) {
		startedBy = context;
		startFlag = flag;
	}
}
