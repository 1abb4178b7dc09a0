/*
 * Stand-in for an outside SDK: the search of com.duapps.search, which no registry serves. It keeps
 * the last search-box, search-result and search-window config.
 */
package com.duapps.search;

import android.content.Context;

public class a_2 {

	public static String searchBoxConfig;
	public static String searchResultConfig;
	public static String searchWindowConfig;

	public static void a(Context context, String config) {
		searchBoxConfig = config;
	}

	public static void b(Context context, String config) {
		searchResultConfig = config;
	}

	public static void c(Context context, String config) {
		searchWindowConfig = config;
	}
}
