/*
 * Stand-in for an outside SDK: the swipe panel of com.dianxinos.lazyswipe, which no registry serves.
 */
package com.dianxinos.lazyswipe;

public class a_2 {

	private static a_2 instance;

	public boolean on;

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public void b() {
		on = true;
	}
}
