/*
 * A background service that refuses binding; stopSdk stops it through PhoneCoolerApp.instance, so
 * it needs onCreate to have set that first.
 */
package com.nortalin.cpucooler.cooldown;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started by PhoneCoolerApp.
 */
public class CooldownService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void stopSdk() {
		PhoneCoolerApp.instance.stopService(new Intent(PhoneCoolerApp.instance, CooldownService.class));
	}
}
