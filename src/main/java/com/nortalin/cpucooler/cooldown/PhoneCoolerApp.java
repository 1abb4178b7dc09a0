package com.nortalin.cpucooler.cooldown;

import android.app.Application;
import android.content.Intent;

/**
 * The start. instance is set before anything else, since the helpers read it when they load.
 */
public class PhoneCoolerApp extends Application {

	public static PhoneCoolerApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DaemonHelper.startDaemon(this);
		startService(new Intent(this, CooldownService.class));
		DataCallbackManager.registerAll();
		DataCallbackManager.fetchAll();
		// Both reports guard themselves against repeats.
		StatsReportHelper.reportInstallInfo(this);
		StatsReportHelper.reportStatus();
	}
}
