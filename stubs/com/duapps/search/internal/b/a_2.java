/*
 * Stand-in for an outside SDK: the search state of com.duapps.search, which no registry serves.
 * Search is on once a search-box config has been given.
 */
package com.duapps.search.internal.b;

import android.content.Context;

public class a_2 {

	public static boolean a(Context context) {
		return com.duapps.search.a_2.searchBoxConfig != null;
	}
}
