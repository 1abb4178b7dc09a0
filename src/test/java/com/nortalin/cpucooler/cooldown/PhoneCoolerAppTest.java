package com.nortalin.cpucooler.cooldown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneCoolerAppTest {

	@Test
	public void startSetsThePartsGoing() {
		PhoneCoolerApp app = (PhoneCoolerApp) RuntimeEnvironment.getApplication();
		assertSame(app, PhoneCoolerApp.instance);
		assertSame(app, com.daemon.keepalive.b.startedBy);
		assertFalse(com.daemon.keepalive.b.startFlag);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CooldownService.class.getName(), started.getComponent().getClassName());

		com.dianxinos.library.notify.c_2.push(AdPlacements.activeUnitIdSeventh, "{\"front_switch\":true}");
		assertEquals(true, DataCallbackManager.isFrontSwitchOn());
	}
}
