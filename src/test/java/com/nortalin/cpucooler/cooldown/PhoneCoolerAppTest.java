/*
 * Checks that application start sets PhoneCoolerApp.instance, starts the keep-alive daemon with
 * false, starts CooldownService, binds the pipe callbacks and schedules the install-info report on
 * the main looper. The second test calls startDaemon on its own to confirm the flag it passes.
 */
package com.nortalin.cpucooler.cooldown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Robolectric builds PhoneCoolerApp from the manifest and runs its onCreate() before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCoolerAppTest {

	@Test
	public void startSetsThePartsGoing() {
		PhoneCoolerApp app = (PhoneCoolerApp) RuntimeEnvironment.getApplication();
		assertSame(app, PhoneCoolerApp.instance);
		assertSame(app, com.daemon.keepalive.b.startedBy);
		assertFalse(com.daemon.keepalive.b.startFlag);
		// The first recorded service start is the one onCreate issued.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CooldownService.class.getName(), started.getComponent().getClassName());

		com.dianxinos.library.notify.c_2.push(AdPlacements.frontLanding, "{\"front_switch\":true}");
		assertTrue(DataCallbackManager.isFrontSwitchOn());

		List<String> records = com.dianxinos.dxservice.core.b.a(app).records;
		// Only records past mark count, so earlier reports cannot satisfy the final assert.
		int mark = records.size();
		// A retry count of 0 lets the delayed report send, and 67 seconds of idling runs the work
		// posted at start.
		GlobalConfig.setInstallInfoRetry(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(67));
		assertTrue(records.subList(mark, records.size()).stream().anyMatch(r -> r.startsWith("install_info=")));
	}

	@Test
	public void daemonIsAskedToStartWithFalse() {
		// Reset to null first, so assertFalse fails on unboxing null unless startDaemon passes a
		// flag.
		com.daemon.keepalive.b.startFlag = null;
		DaemonHelper.startDaemon(RuntimeEnvironment.getApplication());
		assertFalse(com.daemon.keepalive.b.startFlag);
	}
}
