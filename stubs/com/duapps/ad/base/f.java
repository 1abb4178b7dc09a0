/*
 * Stand-in for an outside SDK: the advertising id of com.duapps.ad, which no registry serves. This
 * machine has no ad-id service, so there is no id.
 */
package com.duapps.ad.base;

import android.content.Context;

public class f {

	public static String a(Context context) {
		return null;
	}
}
