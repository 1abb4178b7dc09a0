/*
 * Stand-in for an outside SDK: the channel lookup of com.dianxinos.DXStatService, which no registry
 * serves. The channel is the "channel" <meta-data> of the app's manifest.
 */
package com.dianxinos.DXStatService.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class c {

	public static String a(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
