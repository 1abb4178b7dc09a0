package com.nortalin.cpucooler.cooldown.lockscreen;

import android.text.TextUtils;

import com.nortalin.cpucooler.cooldown.PhoneCoolerApp;

public class LockScreenManager {

	/**
	 * The config goes to the lock screen unparsed; empty data is not handed on.
	 */
	public static void applyConfig(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.dianxinos.lockscreen.d.a(PhoneCoolerApp.instance).a(data);
		}
	}
}
