/*
 * Stand-in for an outside SDK: the outer ads of com.dianxinos.outerads, which no registry serves.
 * It keeps the last config given for each surface.
 */
package com.dianxinos.outerads;

public class d {

	private static d instance;

	public String fullScreenConfig;
	public String notifyConfig;
	public String exitGuideConfig;
	public String splashConfig;

	public static synchronized d a() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public void a(String config) {
		fullScreenConfig = config;
	}

	public void b(String config) {
		notifyConfig = config;
	}

	public void c(String config) {
		exitGuideConfig = config;
	}

	public void d(String config) {
		splashConfig = config;
	}
}
