/*
 * Tests StatsReportHelper by reading the reporter's records and sent count, counting only records
 * added after mark. Before each test, two minutes of main-looper idling drain the work queued at
 * start, such as the install-info report, and then the global preferences are cleared. packageInfo
 * is the package manager's own mutable entry, so setting its install time or signatures changes
 * what the app reads.
 */
package com.nortalin.cpucooler.cooldown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.dianxinos.dxservice.core.b;
import com.ipl.iplclient.b.b.a_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Reports are read back from the stats-reporter stand-in, after the work queued at start has run.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsReportHelperTest {

	private final b reporter = b.a(PhoneCoolerApp.instance);
	private final PackageInfo packageInfo = shadowOf(PhoneCoolerApp.instance.getPackageManager())
			.getInternalMutablePackageInfo(PhoneCoolerApp.instance.getPackageName());
	private int mark;

	@Before
	public void clear() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		GlobalConfig.getPrefs().edit().clear().commit();
		mark = reporter.records.size();
	}

	private List<String> newRecords() {
		// The view's bounds are fixed when it is made, so call this only after the reports under
		// test.
		return reporter.records.subList(mark, reporter.records.size());
	}

	@Test
	public void plainReportsReachTheReporterAsGiven() throws Exception {
		StatsReportHelper.reportEvent("k1", "v1");
		StatsReportHelper.reportEventWithValue("k2", "v2", 2);
		StatsReportHelper.reportJson("k3", new JSONObject("{\"a\":1}"));
		StatsReportHelper.reportLevel(7);
		// sendPending should make sent equal the record count, meaning every record is handed on.
		StatsReportHelper.sendPending();
		// Formats: key=value, then "#number" when a number is given, then key=JSON.
		assertEquals(Arrays.asList("k1=v1", "k2=v2#2", "k3={\"a\":1}"), newRecords());
		assertEquals(7, reporter.channelLevel);
		assertEquals(reporter.records.size(), reporter.sent);
	}

	@Test
	public void keyAndTimeReportsSkipEmptyNnrAndNonPositiveTime() {
		// The empty key, "nnr" and a time of 0 are skipped; "k" is counted once, and time 5 is
		// sent as a JSON string value.
		StatsReportHelper.reportKey("");
		StatsReportHelper.reportKey("nnr");
		StatsReportHelper.reportKey("k");
		StatsReportHelper.reportTime("nnr", 5);
		StatsReportHelper.reportTime("k", 0);
		StatsReportHelper.reportTime("k", 5);
		assertEquals(Arrays.asList("rassck=k#1", "rasstk={\"k\":\"5\"}"), newRecords());
	}

	@Test
	public void activationIsHandledOncePerLevel() {
		List<a_2> levels = com.ipl.iplclient.a.a_2.levels;
		StatsReportHelper.reportEvent("pending", "x");
		// Level 3 maps to LEVEL_3 and sends the pending record, so sent is mark + 1, but early
		// activation stays unhandled.
		StatsReportHelper.reportActivation(3, "c");
		assertEquals(a_2.LEVEL_3, levels.get(levels.size() - 1));
		assertEquals(mark + 1, reporter.sent);
		assertTrue(GlobalConfig.shouldHandleEarlyActivation());

		// Level 2 marks early activation handled, and the repeated call adds no second act2
		// record.
		StatsReportHelper.reportActivation(2, "c");
		StatsReportHelper.reportActivation(2, "c");
		assertEquals(a_2.LEVEL_2, levels.get(levels.size() - 1));
		assertFalse(GlobalConfig.shouldHandleEarlyActivation());
		assertEquals(Arrays.asList("pending=x", "class=act3#1", "class=act2#1"), newRecords());
	}

	@Test
	public void referrerIsReportedWithItsTime() throws Exception {
		StatsReportHelper.reportReferrer("abc");
		String record = newRecords().get(0);
		assertTrue(record.startsWith("install_referrer="));
		JSONObject json = new JSONObject(record.substring("install_referrer=".length()));
		assertEquals("abc", json.getString("r"));
		// r_t is expected to be a positive timestamp taken when the report was made.
		assertTrue(json.getLong("r_t") > 0);
	}

	@Test
	public void statusIsReportedAfter67sAndAtMostEvery12Hours() {
		long now = System.currentTimeMillis();
		// Installed 10 s ago is too fresh for a status report; installed 100 s ago with 11 h since
		// the last report is under 12 h, so there is still nothing.
		packageInfo.firstInstallTime = now - 10000;
		StatsReportHelper.reportStatus();
		packageInfo.firstInstallTime = now - 100000;
		GlobalConfig.setLastStatusReportTime(now - 11 * 3600000L);
		StatsReportHelper.reportStatus();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(newRecords().isEmpty());

		// The sign record should carry this certificate's MD5, and a null searchBoxConfig means
		// search is off, hence "sssc=seoff".
		packageInfo.signatures = new Signature[] {new Signature("0102")};
		com.duapps.search.a_2.searchBoxConfig = null;
		int lockScreenReports = com.dianxinos.lockscreen.d.statusReports;
		// With 13 h since the last report a status report is sent, and the last report time moves
		// to now or later.
		GlobalConfig.setLastStatusReportTime(now - 13 * 3600000L);
		StatsReportHelper.reportStatus();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("status=b#1", "setcj={\"ssts\":\"c\"}", "setcj={\"ssns\":0}",
				"sign=0cb988d042a7f28dd5fe2b55b3f5ac7a#1", "iious=iiiou#1", "spst=off#1", "sssc=seoff"), newRecords());
		assertEquals(lockScreenReports + 1, com.dianxinos.lockscreen.d.statusReports);
		assertTrue(GlobalConfig.getLastStatusReportTime() >= now);
	}

	@Test
	public void installInfoWaitsForAFreshInstallAndIsSentOnce() throws Exception {
		// A fresh install makes the report wait: nothing by 66 s, and the record appears by 67 s.
		packageInfo.firstInstallTime = System.currentTimeMillis();
		StatsReportHelper.reportInstallInfo(PhoneCoolerApp.instance);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
		assertTrue(newRecords().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		JSONObject info = new JSONObject(newRecords().get(0).substring("install_info=".length()));
		assertEquals(packageInfo.firstInstallTime, info.getLong("install_time"));
		assertEquals("nortalin", info.getString("lc"));
		// No referrer and no advertising id give empty strings.
		assertEquals("", info.getString("referrer"));
		assertEquals(0, info.getInt("deep_link_retry"));
		assertEquals(Settings.Secure.getString(PhoneCoolerApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID),
				info.optString("aid", null));
		assertEquals("", info.getString("gaid"));
		// The retry count is expected to read 4 after the send.
		assertEquals(4, GlobalConfig.getInstallInfoRetry());

		// Even with a referrer stored, a second call adds no record, so install info goes out
		// once.
		GlobalConfig.getPrefs().edit().putString("referrer", "r").commit();
		StatsReportHelper.reportInstallInfo(PhoneCoolerApp.instance);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, newRecords().size());
	}
}
