package com.nortalin.cpucooler.cooldown;

/**
 * The data-pipe type of each placement. Each value differs from the others and from "0", the
 * schedule landing type.
 */
public class AdPlacements {
	public static final String cpuGuardNotification = "1";
	public static final String lockScreen = "4";
	public static final String notifyAd = "5";
	public static final String fullScreenAd = "6";
	public static final String frontLanding = "7";
	public static final String lockScreenSwitch = "8";
	public static final String exitGuide = "9";
	public static final String singlePageResult = "11";
	public static final String splash = "16";
	public static final String searchResult = "17";
	public static final String searchBox = "18";
	public static final String searchWindow = "19";
}
