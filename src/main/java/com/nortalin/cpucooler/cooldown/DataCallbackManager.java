/*
 * Keeps remotely delivered settings for each placement key in a private preferences file named
 * data_callback, and forwards some payloads unparsed to outside handlers. registerAll gives the
 * one shared dataCallback to c_2.a under every key this class handles, so pushed payloads arrive
 * in dataCallback, which routes them by key to the matching apply method. fetchAll reads each
 * key's current payload through c_2.b and runs those same apply methods, so pushed and fetched
 * data take one path. The apply methods skip null or empty payloads, so earlier settings stay in
 * effect, and they drop or log malformed JSON; the static getters read values back with built-in
 * defaults when nothing has been stored.
 */
package com.nortalin.cpucooler.cooldown;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortalin.cpucooler.cooldown.cpuguard.CpuGuard;
import com.nortalin.cpucooler.cooldown.landingpage.LandingPageManager;
import com.nortalin.cpucooler.cooldown.lockscreen.LockScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCallbackManager {

	/**
	 * Opens the preferences lazily on first use, so PhoneCoolerApp.instance must already be set
	 * when any getter, setter or apply method first runs.
	 */
	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PhoneCoolerApp.instance
					.getSharedPreferences("data_callback", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	private static SharedPreferences prefs;
	
	/**
	 * Shared by every registration below. A null type is ignored, and a type that matches no
	 * branch does nothing. The literal key "0" is the same key registerScheduleLanding and
	 * fetchScheduleLanding use.
	 */
	static com.dianxinos.library.notify.c_2.b dataCallback = new com.dianxinos.library.notify.c_2.b() {
		
		@Override
		public void a(String dataType, String data) {
			if(dataType != null){
				if(AdPlacements.cpuGuardNotification.equals(dataType)){
					AppLog.log("IDataCallbackManager", "CpuGuard_notification === %s", data);
					applyCpuGuardConfig(data);
				} else if(AdPlacements.lockScreen.equals(dataType)){
					LockScreenManager.applyConfig(data);
				} else if(AdPlacements.notifyAd.equals(dataType)){
					applyNotifyAd(data);
				} else if(AdPlacements.fullScreenAd.equals(dataType)){
					applyFullScreenAd(data);
				} else if(AdPlacements.frontLanding.equals(dataType)){
					applyFrontLanding(data);
				} else if (AdPlacements.lockScreenSwitch.equals(dataType)) {
					applyLockScreenSwitch(data);
				} else if (AdPlacements.exitGuide.equals(dataType)) {
					applyExitGuide(data);
				} else if (AdPlacements.singlePageResult.equals(dataType)) {
					applySinglePageResult(data);
				} else if (AdPlacements.splash.equals(dataType)) {
					applySplash(data);
				} else if ("0".equals(dataType)) {
					applyScheduleLanding(data);
				} else if (AdPlacements.searchResult.equals(dataType)) {
					applySearchResult(data);
				} else if (AdPlacements.searchBox.equals(dataType)) {
					applySearchBox(data);
				}else if (AdPlacements.searchWindow.equals(dataType)) {
					applySearchWindow(data);
				}
			}
		}
	};
	
	/**
	 * Only registers for later pushes and reads no current values; fetchAll does that. CpuGuard
	 * registers its own pipe before the keys handled here.
	 */
	public static void registerAll(){
		CpuGuard.getInstance().registerDataPipe();
		registerCpuGuard();
		registerLockScreen();
		registerNotifyAd();
		registerFullScreenAd();
		registerFrontLanding();
		registerLockScreenSwitch();
		registerExitGuide();
		registerSinglePageResult();
		registerSplash();
		registerScheduleLanding();
		registerSearchBox();
		registerSearchResult();
		registerSearchWindow();
	}
	
	/**
	 * Applies whatever payload each key currently holds, so settings are in place without waiting
	 * for a push.
	 */
	public static void fetchAll(){
		CpuGuard.getInstance().fetchDataPipe();
		fetchCpuGuard();
		fetchLockScreen();
		fetchNotifyAd();
		fetchFullScreenAd();
		fetchFrontLanding();
		fetchLockScreenSwitch();
		fetchExitGuide();
		fetchSinglePageResult();
		fetchSplash();
		fetchScheduleLanding();
		fetchSearchBox();
		fetchSearchResult();
		fetchSearchWindow();
	}
	
	private static void registerSearchWindow() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.searchWindow, dataCallback);
	}
	
	private static void fetchSearchWindow() {
		final String searchWindowBody = com.dianxinos.library.notify.c_2.b(AdPlacements.searchWindow);
		AppLog.log("IDataCallbackManager", "search window body === %s", searchWindowBody);
		applySearchWindow(searchWindowBody);
	}
	
	private static void applySearchWindow(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.duapps.search.a_2.c(PhoneCoolerApp.instance, data);
		}
	}
	
	private static void registerLockScreenSwitch() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.lockScreenSwitch, dataCallback);
	}
	
	private static void fetchLockScreenSwitch() {
		final String lockScreenSwitchBody = com.dianxinos.library.notify.c_2.b(AdPlacements.lockScreenSwitch);
		AppLog.log("IDataCallbackManager", "lock screen def switch body === %s", lockScreenSwitchBody);
		applyLockScreenSwitch(lockScreenSwitchBody);
	}
	
	/**
	 * Stores four flags; a missing field is stored as false, because optBoolean without a fallback
	 * returns false. The user's group picks which flag counts: organic users use org_switch and
	 * swipe_org_switch, others switch and swipe_switch. For example, a non-organic user whose
	 * payload is {"switch":true} gets locker.d() called, but only if locker.e() returns false. The
	 * swipe flag decides the a_2.a().b() call in the same way. The flags are applied to
	 * preferences before these calls, so they stay saved even if a call throws.
	 */
	private static void applyLockScreenSwitch(String data) {
		if (!TextUtils.isEmpty(data)) {
			SharedPreferences.Editor edit = getPrefs().edit();
			try {
				final JSONObject resultObj = new JSONObject(data);
				final boolean defSwitch = resultObj.optBoolean("switch");
				edit.putBoolean("def_switch", defSwitch);
				final boolean orgDefSwitch = resultObj.optBoolean("org_switch");
				edit.putBoolean("def_org_switch", orgDefSwitch);
				//Swipe
				final boolean swipeDefSwitch = resultObj.optBoolean("swipe_switch");
				edit.putBoolean("swipe_def_switch", swipeDefSwitch);
				final boolean swipeOrgDefSwitch = resultObj.optBoolean("swipe_org_switch");
				edit.putBoolean("swipe_def_org_switch", swipeOrgDefSwitch);
				edit.apply();
				final com.dianxinos.lockscreen.d locker = com.dianxinos.lockscreen.d.a(PhoneCoolerApp.instance);
				if (!locker.e()
						&& (GlobalConfig.isOrganicUser() ? orgDefSwitch
								: defSwitch)) {
					locker.d();
				}
				
				if (GlobalConfig.isOrganicUser() ? swipeOrgDefSwitch
								: swipeDefSwitch) {
					com.dianxinos.lazyswipe.a_2.a().b();
				}
			} catch (JSONException e) {}
		}
	}
	
	/**
	 * 取默认解锁开关本身 
	 * @param defKey 自然用户或者非自然用户
	 */
	public static boolean isDefaultSwitchOn(boolean defKey) {
		// Passing true reads def_org_switch and false reads def_switch; both keys are written by
		// applyLockScreenSwitch.
		return "fastcooler".equals("nortalin") ? (defKey ? getPrefs()
				.getBoolean("def_org_switch", false) : getPrefs().getBoolean(
				"def_switch", true)) : (defKey ? getPrefs().getBoolean(
				"def_org_switch", false) : getPrefs().getBoolean(
				"def_switch", false));
	}
	
	/**
	 * Pass true for the organic value (swipe_def_org_switch), false for swipe_def_switch; each
	 * reads false until a payload stores it.
	 */
	public static boolean isSwipeDefaultOn(boolean defKey) {
		return defKey ? getPrefs()
				.getBoolean("swipe_def_org_switch", false) : getPrefs()
				.getBoolean("swipe_def_switch", false);
	}
	
	private static void registerFullScreenAd() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.fullScreenAd, dataCallback);
	}
	
	private static void fetchFullScreenAd() {
		final String fullScreenAdBody = com.dianxinos.library.notify.c_2.b(AdPlacements.fullScreenAd);
		AppLog.log("IDataCallbackManager", "full screen ad body === %s", fullScreenAdBody);
		applyFullScreenAd(fullScreenAdBody);
	}
	
	private static void registerNotifyAd() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.notifyAd, dataCallback);
	}
	
	private static void fetchNotifyAd() {
		final String notifyAdBody = com.dianxinos.library.notify.c_2.b(AdPlacements.notifyAd);
		AppLog.log("IDataCallbackManager", "notiry ad body === %s", notifyAdBody);
		applyNotifyAd(notifyAdBody);
	}
	
	/**
	 * Passes the raw JSON to d.a().a without parsing it. The notify ad, exit guide and splash
	 * payloads go to b, c and d on the same object.
	 */
	private static void applyFullScreenAd(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.dianxinos.outerads.d.a().a(data);
		}
	}
	
	private static void applyNotifyAd(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.dianxinos.outerads.d.a().b(data);
		}
	}

	private static void registerCpuGuard() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.cpuGuardNotification, dataCallback);
	}
	
	private static void registerSearchBox() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.searchBox, dataCallback);
	}
	
	private static void registerSearchResult() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.searchResult, dataCallback);
	}
	
	private static void fetchSearchBox() {
		applySearchBox(com.dianxinos.library.notify.c_2.b(AdPlacements.searchBox));
	}
	
	private static void fetchSearchResult() {
		applySearchResult(com.dianxinos.library.notify.c_2.b(AdPlacements.searchResult));
	}
	
	private static void applySearchBox(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.duapps.search.a_2.a(PhoneCoolerApp.instance, data);
		}
	}
	
	private static void applySearchResult(String data) {
		if (!TextUtils.isEmpty(data)) {
			com.duapps.search.a_2.b(PhoneCoolerApp.instance, data);
		}
	}
	
	private static void fetchCpuGuard() {
		final String cpuGuardBody = com.dianxinos.library.notify.c_2.b(AdPlacements.cpuGuardNotification);
		AppLog.log("IDataCallbackManager", "CpuGuard_notification_isNewType === %s", cpuGuardBody);
		applyCpuGuardConfig(cpuGuardBody);
	}

	private static void registerLockScreen() {
		com.dianxinos.library.notify.c_2.
				a(AdPlacements.lockScreen, dataCallback);
	}
	
	private static void fetchLockScreen() {
		LockScreenManager.applyConfig(com.dianxinos.library.notify.c_2.b(AdPlacements.lockScreen));
	}
	
	/**
	 * Writes all four values on every payload. A field missing from the payload is stored as its
	 * default (6, 20, 4, 8) instead of keeping the previous value, unlike putIfNonNegative.
	 */
	private static void applyCpuGuardConfig(String data) {
		if(!TextUtils.isEmpty(data)){
			final SharedPreferences.Editor edit = getPrefs().edit();
			try{
				final JSONObject resultObj = new JSONObject(data);
				edit.putInt("interval_time",  resultObj.optInt("interval_time", 6));
				edit.putInt("cancel_time", resultObj.optInt("cancel_time", 20));
				edit.putInt("show_count", resultObj.optInt("show_count", 4));
				edit.putInt("new_user_interval_time", resultObj.optInt("new_user_interval_time", 8));
				edit.apply();
			} catch (JSONException e) {}
		}
	}
	
	/**
	 * These defaults must match the ones in applyCpuGuardConfig, so an empty store and a payload
	 * of {} read the same.
	 */
	public static int getIntervalTime() {
		return getPrefs().getInt("interval_time", 6);
	}
	
	public static int getCancelTime() {
		return getPrefs().getInt("cancel_time", 20);
	}
	
	public static int getNewUserIntervalTime() {
		return getPrefs().getInt("new_user_interval_time", 8);
	}
	
	public static int getShowCount() {
		return getPrefs().getInt("show_count", 4);
	}
	
	/**
	 * The count and the two timestamps are changed only through the setters below, and each reads
	 * 0 until first set.
	 */
	public static int getCpuNotifyShowCount() {
		return getPrefs().getInt("cpu_notifi_show_count", 0);
	}
	
	public static void setCpuNotifyShowCount(int value) {
		getPrefs().edit().putInt("cpu_notifi_show_count", value).apply();
	}
	
	public static long getCpuNotifyLastShowTime() {
		return getPrefs().getLong("cpu_notifi_last_show_time", 0);
	}
	
	public static void setCpuNotifyLastShowTime(long value) {
		getPrefs().edit().putLong("cpu_notifi_last_show_time", value).apply();
	}
	
	public static long getCpuNotifyFirstShow() {
		return getPrefs().getLong("cpu_notifi_first_show", 0);
	}
	
	public static void setCpuNotifyFirstShow(long value) {
		getPrefs().edit().putLong("cpu_notifi_first_show", value).apply();
	}
	
	public static void registerFrontLanding() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.frontLanding, dataCallback);
	}
	
	/**
	 * front_switch is overwritten every time, and becomes false when absent. front_interval and
	 * front_threshold keep their last stored value when absent or negative. For example,
	 * {"front_switch":true,"front_interval":-1} stores true and leaves front_interval as it was,
	 * so getFrontInterval still returns 12 if it was never set.
	 */
	private static void applyFrontLanding(String data) {
		if(!TextUtils.isEmpty(data)){
			final SharedPreferences.Editor edit = getPrefs().edit();
			try{
				final JSONObject resultObj = new JSONObject(data);
				edit.putBoolean("front_switch", resultObj.optBoolean("front_switch", false));
				putIfNonNegative(resultObj,"front_interval",edit);
				putIfNonNegative(resultObj,"front_threshold",edit);
				edit.apply();
			} catch (JSONException e) {
				AppLog.log("IDataCallbackManager", e);
			}
		}
	}
	
	private static void fetchFrontLanding() {
		final String frontLandingBody = com.dianxinos.library.notify.c_2.b(AdPlacements.frontLanding);
		AppLog.log("IDataCallbackManager" ,"getDataPipe FRONT_LP_CONFIG == %s ", frontLandingBody);
		applyFrontLanding(frontLandingBody);
	}
	
	public static boolean isFrontSwitchOn() {
		return getPrefs().getBoolean("front_switch", false);
	}
	
	/**
	 * The defaults 12 and 70 apply only until a payload stores a non-negative value.
	 */
	public static int getFrontInterval() {
		return getPrefs().getInt("front_interval", 12);
	}
	
	public static int getFrontThreshold() {
		return getPrefs().getInt("front_threshold", 70);
	}
	
	public static void registerExitGuide() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.exitGuide, dataCallback);
	}

	private static void applyExitGuide(String data) {
		if(!TextUtils.isEmpty(data)){
			com.dianxinos.outerads.d.a().c(data);
		}
	}
	
	private static void fetchExitGuide() {
		final String exitGuideBody = com.dianxinos.library.notify.c_2.b(AdPlacements.exitGuide);
		AppLog.log("IDataCallbackManager", "getDataPipe exit guide lc == %s ", exitGuideBody);
		applyExitGuide(exitGuideBody);
	}
	
	// Negative values from the data pipe are ignored and the stored value is kept
	private static void putIfNonNegative(JSONObject data,String key,final SharedPreferences.Editor edit){
			// A missing key or a non-numeric value also gives -1 from optInt, so it is skipped
			// too.
			int value = data.optInt(key, -1);
			if(value >= 0){
				edit.putInt(key, value);
			}
	}
	
	public static void registerSinglePageResult() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.singlePageResult, dataCallback);
	}

	/**
	 * srp_switch defaults to true when absent, and ct_show_limit is written only when
	 * non-negative; nothing in this class reads either key back.
	 */
	private static void applySinglePageResult(String data) {
		if(TextUtils.isEmpty(data)){
			AppLog.log("IDataCallbackManager", "single result page data is empty.");
		} else {
			final SharedPreferences.Editor edit = getPrefs().edit();
			try{
				final JSONObject resultObj = new JSONObject(data);
				edit.putBoolean("srp_switch", resultObj.optBoolean("srp_switch", true));
				putIfNonNegative(resultObj,"ct_show_limit",edit);
				edit.apply();
			} catch (JSONException e) {
				AppLog.log("IDataCallbackManager", e);
			}
		}
	}
	
	private static void fetchSinglePageResult() {
		String singlePageResultBody = com.dianxinos.library.notify.c_2.b(AdPlacements.singlePageResult);
		AppLog.log("IDataCallbackManager", "getDataPipe single card result page lc == %s ", singlePageResultBody);
		applySinglePageResult(singlePageResultBody);
	}
	
	private static void registerSplash() {
		com.dianxinos.library.notify.c_2.a(AdPlacements.splash, dataCallback);
	}

	private static void fetchSplash() {
		String splashBody = com.dianxinos.library.notify.c_2.b(AdPlacements.splash);
		AppLog.log("IDataCallbackManager", "getDataPipe splash lc == %s ", splashBody);
		applySplash(splashBody);
	}

	public static boolean isSplashSwitchOn() {
		return getPrefs().getBoolean("sp_switch", false);
	}

	/**
	 * The fallback 1500 matches the one applySplash uses when sp_show_time is absent.
	 */
	public static long getSplashShowTime() {
		return getPrefs().getLong("sp_show_time", 1500);
	}

	/**
	 * Only sp_switch and sp_show_time are stored here. sp_show_limit, sp_pro_time and
	 * sp_ad_show_time are parsed only for the log line, and the whole payload is handed to d.a().d
	 * after the local values are applied.
	 */
	private static void applySplash(String data) {
		if (TextUtils.isEmpty(data)) {
			AppLog.log("IDataCallbackManager", "Splash data pipe is empty.");
		} else {
			final SharedPreferences.Editor edit = getPrefs().edit();
			try{
				final JSONObject resultObj = new JSONObject(data);
				boolean switchOn = resultObj.optBoolean("sp_switch", false);
				int max = resultObj.optInt("sp_show_limit", 0);
				int protectTime =resultObj.optInt("sp_pro_time", 24);
				long adShowTime = resultObj.optLong("sp_ad_show_time", 3000);
				long showTime = resultObj.optLong("sp_show_time", 1500);
				AppLog.log("IDataCallbackManager",
						"Splash data pipe, switch:%b, max:%d, protect:%d, ad duration:%d, splash duration:%d",
						switchOn, max, protectTime, adShowTime, showTime);
				edit.putBoolean("sp_switch", switchOn);
				edit.putLong("sp_show_time", showTime);
				edit.apply();
				com.dianxinos.outerads.d.a().d(data);
			} catch (JSONException e) {
				AppLog.log("IDataCallbackManager", e);
			}
		}
	}
	
	private static void registerScheduleLanding() {
		com.dianxinos.library.notify.c_2.a("0", dataCallback);
	}

	private static void fetchScheduleLanding() {
		String scheduleLandingBody = com.dianxinos.library.notify.c_2.b("0");
		AppLog.log("IDataCallbackManager", "[LPS135]getDataPipe schedule landing page lc == %s ", scheduleLandingBody);
		applyScheduleLanding(scheduleLandingBody);
	}

	private static void applyScheduleLanding(String data) {
		if (TextUtils.isEmpty(data)) {
			AppLog.log("IDataCallbackManager", "[LPS135]ScheduleLP data pipe is empty.");
		} else{
			if (!"nortalin".equals("fastcooler")) {
				AppLog.log("IDataCallbackManager", "[LPS135]Not cooler master. do not parse data pipe");
				return;
			}
			final SharedPreferences.Editor edit = getPrefs().edit();
			try{
				final JSONObject resultObj = new JSONObject(data);
				boolean switchOn = resultObj.optBoolean("lps_sw", false);
				int a1 = resultObj.optInt("lps_a1", -1);
				int a2 = resultObj.optInt("lps_a2", -1);
				AppLog.log("IDataCallbackManager",
						"[LPS135]ScheduleLP data pipe, switch:%b, a1:%d, a2:%d",
						switchOn, a1, a2);
				// A negative or missing hour (optInt falls back to -1) rejects the whole payload,
				// so the switch is left unchanged as well.
				if(a1 < 0 || a2 < 0) {
					AppLog.log("IDataCallbackManager", "[LPS135]ScheduleLP data pipe: Illegal hour input");
					return;
				}
				edit.putBoolean("lps_sw", switchOn);
				edit.putInt("lps_a1", a1);
				edit.putInt("lps_a2", a2);
				edit.apply();
				// Reads the hours back through getScheduleHours rather than passing a1 and a2, so
				// the schedule gets them reduced modulo 24 and in order.
				LandingPageManager.getInstance().updateSchedule(switchOn, getScheduleHours());
			} catch (JSONException e) {
				AppLog.log("IDataCallbackManager", e);
			}
		}
	}
	
	/**
	 * Reduces each stored hour modulo 24 and returns the two in ascending order. For example,
	 * stored values 30 and 5 become 6 and 5 and are returned as {5, 6}. When nothing is stored
	 * both are -1, and Java's % keeps the sign, giving {-1, -1}; equal values come back as the
	 * pair unchanged.
	 */
	public static int[] getScheduleHours() {
		int a1 = getPrefs().getInt("lps_a1", -1) % 24;
		int a2 = getPrefs().getInt("lps_a2", -1) % 24;
		if (a1 < a2) {
			return new int[] {a1, a2};
		} else {
			return new int[] {a2, a1};
		}
	}
	
	public static boolean isScheduleLandingOn() {
		return getPrefs().getBoolean("lps_sw", false);
	}
	
}
