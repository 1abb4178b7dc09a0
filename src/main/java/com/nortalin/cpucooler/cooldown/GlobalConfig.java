/*
 * Reads and writes app-wide settings in one lazily opened preferences file, and reads the install
 * time from the package manager. Getters fall back to fixed defaults when a key is absent. Setters
 * use apply(), so the new value is visible in memory at once and reaches disk later. Every call
 * goes through getPrefs, which needs PhoneCoolerApp.instance to be set first.
 */
package com.nortalin.cpucooler.cooldown;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Settings kept in the "global_config" preferences file. Referrer and deep link are stored by
 * code outside this part and read null until then.
 */
public class GlobalConfig {

	private static SharedPreferences prefs;

	static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PhoneCoolerApp.instance
					.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static long getInstallTime() {
		try {
			return PhoneCoolerApp.instance.getPackageManager()
					.getPackageInfo(PhoneCoolerApp.instance.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for an unknown install time when the package lookup fails.
			return 0;
		}
	}

	public static long getLastStatusReportTime() {
		return getPrefs().getLong("last_status_report_time", 0);
	}

	public static void setLastStatusReportTime(long value) {
		getPrefs().edit().putLong("last_status_report_time", value).apply();
	}

	public static int getInstallInfoRetry() {
		return getPrefs().getInt("install_info_retry", 0);
	}

	public static void setInstallInfoRetry(int value) {
		getPrefs().edit().putInt("install_info_retry", value).apply();
	}

	public static String getReferrer() {
		return getPrefs().getString("referrer", null);
	}

	public static String getDeepLink() {
		return getPrefs().getString("deep_link", null);
	}

	public static long getDeepLinkTime() {
		return getPrefs().getLong("deep_link_time", 0);
	}

	/**
	 * Users with no stored referrer count as organic.
	 */
	public static boolean isOrganicUser() {
		String referrer = getReferrer();
		// A referrer containing "organic" anywhere also counts as organic, e.g.
		// "utm_medium=organic".
		return referrer == null || referrer.contains("organic");
	}

	public static boolean isCelsius() {
		return getPrefs().getBoolean("celsius", true);
	}

	public static boolean isNetSettingOn() {
		return getPrefs().getBoolean("net_setting", false);
	}

	public static boolean shouldHandleEarlyActivation() {
		// Negated, so a fresh install with no key reads true until handleEarlyActivation stores
		// the flag.
		return !getPrefs().getBoolean("early_activation_handled", false);
	}

	public static void handleEarlyActivation() {
		getPrefs().edit().putBoolean("early_activation_handled", true).apply();
	}

	/**
	 * True only the first time for each level; the level is stored as reported.
	 */
	public static boolean shouldReportActivationLevel(int level) {
		// One key per level, e.g. "activation_level_reported_3".
		String key = "activation_level_reported_" + level;
		if (getPrefs().getBoolean(key, false)) {
			return false;
		}
		// The level is marked before true is returned, so for level 3 the first call gives true
		// and a second call gives false.
		getPrefs().edit().putBoolean(key, true).apply();
		return true;
	}
}
