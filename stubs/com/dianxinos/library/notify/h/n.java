/*
 * Stand-in for an outside SDK: the task runner of com.dianxinos.library.notify, which no registry
 * serves. Work runs on the main looper.
 */
package com.dianxinos.library.notify.h;

import android.os.Handler;
import android.os.Looper;

public class n {

	public static void a(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}

	public static void a(Runnable work, long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(work, delay);
	}
}
