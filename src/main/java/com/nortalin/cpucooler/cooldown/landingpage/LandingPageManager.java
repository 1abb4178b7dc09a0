package com.nortalin.cpucooler.cooldown.landingpage;

/**
 * Holds the schedule landing page's switch and hours as last given.
 */
public class LandingPageManager {

	private static LandingPageManager instance;

	private boolean switchOn;
	private int[] hours;

	public static synchronized LandingPageManager getInstance() {
		if (instance == null) {
			instance = new LandingPageManager();
		}
		return instance;
	}

	public void updateSchedule(boolean switchOn, int[] hours) {
		this.switchOn = switchOn;
		this.hours = hours;
	}
}
