/*
 * Robolectric tests that push payloads through the data pipe and check where DataCallbackManager
 * routes them. Raw configs should be handed to the ad, lock-screen and search objects, parsed
 * fields should be stored in its preferences, and missing or bad fields should give defaults. push
 * calls the bound callback synchronously, so each assertion can follow its push at once. clear()
 * resets preferences, recorded configs and on flags before each test, so an assertion passes only
 * on values that the test itself sent.
 */
package com.nortalin.cpucooler.cooldown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dianxinos.library.notify.c_2;
import com.dianxinos.outerads.d;
import com.nortalin.cpucooler.cooldown.cpuguard.CpuGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Payloads go through the data-pipe stand-in to the callbacks that PhoneCoolerApp bound at start.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCallbackManagerTest {

	private final SharedPreferences prefs = DataCallbackManager.getPrefs();
	private final d outerAds = d.a();
	private final com.dianxinos.lockscreen.d locker = com.dianxinos.lockscreen.d.a(PhoneCoolerApp.instance);

	@Before
	public void clear() {
		// commit() writes synchronously, so the wipe is finished before the test body reads
		// anything.
		prefs.edit().clear().commit();
		GlobalConfig.getPrefs().edit().clear().commit();
		outerAds.fullScreenConfig = outerAds.notifyConfig = outerAds.exitGuideConfig = outerAds.splashConfig = null;
		com.duapps.search.a_2.searchBoxConfig = com.duapps.search.a_2.searchResultConfig = com.duapps.search.a_2.searchWindowConfig = null;
		locker.config = null;
		// Both on flags start off, so the switch tests can see whether a push turned them on.
		locker.on = false;
		com.dianxinos.lazyswipe.a_2.a().on = false;
	}

	@Test
	public void pushedConfigReachesItsOwnHandler() {
		c_2.push(AdPlacements.notifyAd, "notify");
		c_2.push(AdPlacements.fullScreenAd, "full");
		assertEquals("notify", outerAds.notifyConfig);
		assertEquals("full", outerAds.fullScreenConfig);

		// Calling the callback directly with a null type or an unknown type "99" must store
		// nothing, even with a payload that would be valid for type "1".
		DataCallbackManager.dataCallback.a(null, "{\"interval_time\":1}");
		DataCallbackManager.dataCallback.a("99", "{\"interval_time\":1}");
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void fetchAllAppliesCachedPayloadsOfEveryType() {
		// These types are handed on unparsed, and each payload is "cfg" plus its type, e.g. "cfg4"
		// for the lock screen.
		String[] handedOn = {AdPlacements.lockScreen, AdPlacements.notifyAd,
				AdPlacements.fullScreenAd, AdPlacements.exitGuide, AdPlacements.searchResult,
				AdPlacements.searchBox, AdPlacements.searchWindow};
		for (String type : handedOn) {
			c_2.push(type, "cfg" + type);
		}
		c_2.push(AdPlacements.cpuGuardNotification, "{\"interval_time\":1}");
		c_2.push(AdPlacements.frontLanding, "{\"front_interval\":2}");
		c_2.push(AdPlacements.lockScreenSwitch, "{\"switch\":true}");
		c_2.push(AdPlacements.singlePageResult, "{\"ct_show_limit\":3}");
		c_2.push(AdPlacements.splash, "{\"sp_show_time\":4}");
		c_2.push(CpuGuard.DATA_PIPE_TYPE, "{\"switch\":true}");
		// clear() undoes every effect of the pushes, so only fetchAll reading the pipe's kept
		// payloads can bring the values below back.
		clear();

		DataCallbackManager.fetchAll();
		assertEquals("cfg4", locker.config);
		assertEquals("cfg5", outerAds.notifyConfig);
		assertEquals("cfg6", outerAds.fullScreenConfig);
		assertEquals("cfg9", outerAds.exitGuideConfig);
		assertEquals("cfg17", com.duapps.search.a_2.searchResultConfig);
		assertEquals("cfg18", com.duapps.search.a_2.searchBoxConfig);
		assertEquals("cfg19", com.duapps.search.a_2.searchWindowConfig);
		assertEquals(1, DataCallbackManager.getIntervalTime());
		assertEquals(2, DataCallbackManager.getFrontInterval());
		// With no referrer the user is organic, and the false argument reads the plain lock-screen
		// switch pushed above.
		assertTrue(DataCallbackManager.isDefaultSwitchOn(false));
		assertEquals(3, prefs.getInt("ct_show_limit", -1));
		assertEquals(4, DataCallbackManager.getSplashShowTime());
		assertTrue(prefs.getBoolean("cpu_guard_switch", false));
	}

	@Test
	public void cpuGuardNotificationSettings() {
		// Defaults before any push: interval 6, cancel 20, show count 4, new-user interval 8.
		assertArrayEquals(new int[] {6, 20, 4, 8}, cpuGuardSettings());
		c_2.push(AdPlacements.cpuGuardNotification,
				"{\"interval_time\":1,\"cancel_time\":2,\"show_count\":3,\"new_user_interval_time\":4}");
		assertArrayEquals(new int[] {1, 2, 3, 4}, cpuGuardSettings());
		// Bad JSON is dropped whole and keeps all four of the last values.
		c_2.push(AdPlacements.cpuGuardNotification, "{bad");
		assertArrayEquals(new int[] {1, 2, 3, 4}, cpuGuardSettings());
		// A valid payload with missing fields resets those fields to their defaults rather than
		// keeping 1, 2 and 4, so only show_count 9 is taken.
		c_2.push(AdPlacements.cpuGuardNotification, "{\"show_count\":9}");
		assertArrayEquals(new int[] {6, 20, 9, 8}, cpuGuardSettings());

		DataCallbackManager.setCpuNotifyShowCount(5);
		DataCallbackManager.setCpuNotifyLastShowTime(6);
		DataCallbackManager.setCpuNotifyFirstShow(7);
		assertEquals(5, DataCallbackManager.getCpuNotifyShowCount());
		assertEquals(6, DataCallbackManager.getCpuNotifyLastShowTime());
		assertEquals(7, DataCallbackManager.getCpuNotifyFirstShow());
	}

	/**
	 * Order matches the expected arrays: interval, cancel, show count, new-user interval.
	 */
	private int[] cpuGuardSettings() {
		return new int[] {DataCallbackManager.getIntervalTime(), DataCallbackManager.getCancelTime(),
				DataCallbackManager.getShowCount(), DataCallbackManager.getNewUserIntervalTime()};
	}

	@Test
	public void lockScreenDefaultSwitchesFollowTheUserType() {
		// No referrer: an organic user, who follows the org_ switches.
		c_2.push(AdPlacements.lockScreenSwitch, "{\"switch\":true,\"swipe_switch\":true}");
		// Per these asserts, false reads the plain switch and true reads the org_ switch, and the
		// organic user's lock screen and swipe panel stay off despite switch true.
		assertTrue(DataCallbackManager.isDefaultSwitchOn(false));
		assertFalse(DataCallbackManager.isDefaultSwitchOn(true));
		assertFalse(locker.on);
		assertFalse(com.dianxinos.lazyswipe.a_2.a().on);

		// A referrer without "organic" marks a non-organic user, for whom the plain switches also
		// turn the lock screen and swipe panel on.
		GlobalConfig.getPrefs().edit().putString("referrer", "utm_source=ads").commit();
		c_2.push(AdPlacements.lockScreenSwitch, "{\"switch\":true,\"swipe_switch\":true}");
		assertTrue(locker.on);
		assertTrue(com.dianxinos.lazyswipe.a_2.a().on);

		// A payload with only org_ keys reads the plain switches as off, so absent fields do not
		// keep earlier true values.
		c_2.push(AdPlacements.lockScreenSwitch, "{\"org_switch\":true,\"swipe_org_switch\":true}");
		assertFalse(DataCallbackManager.isDefaultSwitchOn(false));
		assertFalse(DataCallbackManager.isSwipeDefaultOn(false));
		assertTrue(DataCallbackManager.isSwipeDefaultOn(true));
	}

	@Test
	public void frontLandingKeepsIntervalAndThresholdUnlessNonNegative() {
		// Defaults are interval 12 and threshold 70.
		assertEquals(12, DataCallbackManager.getFrontInterval());
		assertEquals(70, DataCallbackManager.getFrontThreshold());
		c_2.push(AdPlacements.frontLanding, "{\"front_switch\":true,\"front_interval\":5,\"front_threshold\":50}");
		// The negative interval is ignored and 5 and 50 stay, but front_switch is absent here and
		// drops back to false.
		c_2.push(AdPlacements.frontLanding, "{\"front_interval\":-1}");
		assertFalse(DataCallbackManager.isFrontSwitchOn());
		assertEquals(5, DataCallbackManager.getFrontInterval());
		assertEquals(50, DataCallbackManager.getFrontThreshold());
	}

	@Test
	public void singleResultPageSwitchDefaultsOn() {
		// An absent srp_switch is stored as true, so the second push overrides the first push's
		// false, and the negative ct_show_limit -2 is ignored, keeping 3.
		c_2.push(AdPlacements.singlePageResult, "{\"srp_switch\":false,\"ct_show_limit\":3}");
		c_2.push(AdPlacements.singlePageResult, "{\"ct_show_limit\":-2}");
		assertTrue(prefs.getBoolean("srp_switch", false));
		assertEquals(3, prefs.getInt("ct_show_limit", -1));
	}

	@Test
	public void splashIsHandedOnOnlyWhenItParses() {
		// The bad payload is neither stored nor handed on, so the switch, the time 2000 and
		// splashConfig all keep the last good payload.
		String splash = "{\"sp_switch\":true,\"sp_show_time\":2000}";
		c_2.push(AdPlacements.splash, splash);
		c_2.push(AdPlacements.splash, "{bad");
		assertTrue(DataCallbackManager.isSplashSwitchOn());
		assertEquals(2000, DataCallbackManager.getSplashShowTime());
		assertEquals(splash, outerAds.splashConfig);
	}

	@Test
	public void scheduleLandingIsNotParsedAndHoursComeBackSorted() {
		// The push changes nothing: the switch stays off and both hours read -1.
		c_2.push("0", "{\"lps_sw\":true,\"lps_a1\":3,\"lps_a2\":4}");
		assertFalse(DataCallbackManager.isScheduleLandingOn());
		assertArrayEquals(new int[] {-1, -1}, DataCallbackManager.getScheduleHours());
		// Hours come back sorted whatever their stored order, and 30 is expected back as 6, i.e.
		// 30 − 24.
		prefs.edit().putInt("lps_a1", 30).putInt("lps_a2", 5).commit();
		assertArrayEquals(new int[] {5, 6}, DataCallbackManager.getScheduleHours());
		prefs.edit().putInt("lps_a1", 5).putInt("lps_a2", 30).commit();
		assertArrayEquals(new int[] {5, 6}, DataCallbackManager.getScheduleHours());
	}

	@Test
	public void configsAreHandedOnUnparsedButNotWhenEmpty() {
		c_2.push(AdPlacements.lockScreen, "lock");
		// Empty and null payloads are not handed on, so the earlier "lock" and "window" stay.
		c_2.push(AdPlacements.lockScreen, "");
		c_2.push(AdPlacements.exitGuide, "exit");
		c_2.push(AdPlacements.searchResult, "result");
		c_2.push(AdPlacements.searchBox, "box");
		c_2.push(AdPlacements.searchWindow, "window");
		c_2.push(AdPlacements.searchWindow, null);
		assertEquals("lock", locker.config);
		assertEquals("exit", outerAds.exitGuideConfig);
		assertEquals("result", com.duapps.search.a_2.searchResultConfig);
		assertEquals("box", com.duapps.search.a_2.searchBoxConfig);
		assertEquals("window", com.duapps.search.a_2.searchWindowConfig);
		// notifyAd is never pushed in this test, so its config stays null.
		assertNull(outerAds.notifyConfig);
	}

	@Test
	public void cpuGuardStoresItsSwitchFromPushedAndCachedPayloads() {
		c_2.push(CpuGuard.DATA_PIPE_TYPE, "{\"switch\":true}");
		assertTrue(prefs.getBoolean("cpu_guard_switch", false));
		c_2.push(CpuGuard.DATA_PIPE_TYPE, "{bad");
		assertTrue(prefs.getBoolean("cpu_guard_switch", false));
		// {} goes through the callback as well, but the clear right after means only fetchDataPipe
		// can write the false read below.
		c_2.push(CpuGuard.DATA_PIPE_TYPE, "{}");
		prefs.edit().clear().commit();
		CpuGuard.getInstance().fetchDataPipe();
		// Default true, so the assert passes only if false was actually written.
		assertFalse(prefs.getBoolean("cpu_guard_switch", true));
	}
}
