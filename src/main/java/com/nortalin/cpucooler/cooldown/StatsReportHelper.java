/*
 * Wraps one reporter, obtained from b.a(PhoneCoolerApp.instance) when the class loads, with static
 * methods for event, value and JSON reports, so PhoneCoolerApp.instance must be set before first
 * use. reportActivation maps a level to an act key, forwards the level to a_2.a, flushes the queue
 * and may report a class event. reportStatus limits a batch of setting reports to one run per 12
 * hours and hands the batch to n.a as a Runnable. reportInstallInfo builds a single install_info
 * JSON from identifiers, referrer and deep-link data, and may delay it.
 */
package com.nortalin.cpucooler.cooldown;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.nortalin.cpucooler.cooldown.utils.DeviceSignUtils;
import com.dianxinos.DXStatService.stat.c;
import com.dianxinos.dxservice.core.b;
import com.dianxinos.library.notify.h.n;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReportHelper {
	private final static b reporter = b.a(PhoneCoolerApp.instance);

	public static void reportLevel(int channelLevel) {
		reporter.a(channelLevel);
	}

	private static void flushQueue() {
		reporter.a();
	}

	public static void sendPending() {
		reporter.b();
	}

	/**
	 * Every call passes the fixed arguments 0, 1, 4, as reportJson does; reportReferrer passes 0,
	 * 0, 4.
	 */
	public static void reportEvent(String key, String value) {
		reporter.a(key, 0, 1, 4, value);
	}

	public static void reportEventWithValue(String key, String value, Number num) {
		reporter.a(key, value, num);
	}

	public static void reportJson(String key, JSONObject json) {
		reporter.a(key, 0, 1, 4, json);
	}

	/**
	 * Drops empty keys and the key "nnr"; any other key is counted once under rassck, with the key
	 * as the value.
	 */
	public static void reportKey(String key) {
		if (!TextUtils.isEmpty(key)) {
			if (!"nnr".equals(key)) {
				StatsReportHelper.reportEventWithValue("rassck", key, 1);
			}
		}
	}

	/**
	 * Also drops non-positive times. The time is sent as a string in {key: time} under rasstk; for
	 * example, ("boot", 250) sends {"boot":"250"}.
	 */
	public static void reportTime(String key, long time) {
		if (!TextUtils.isEmpty(key) && !"nnr".equals(key) && time > 0) {
            JSONObject content = new JSONObject();
            try {
                content.put(key, String.valueOf(time));
                reportJson("rasstk", content);
            } catch (JSONException e) {
            }
        }
	}
	
	/**
	 * Levels outside 1 to 6 leave activityKey null and skip a_2.a, but the queue is still flushed,
	 * and shouldReportActivationLevel still decides whether the class event is sent with that null
	 * value.
	 */
	public static void reportActivation(int activationLevel, String activationChannel) {
		String activityKey = null;
		switch (activationLevel) {
		case 1:
			activityKey = "act1";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_1);
			break;
		case 2:
			activityKey = "act2";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_2);
			break;
		case 3:
			activityKey = "act3";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_3);
			break;
		case 4:
			activityKey = "act4";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_4);
			break;
		case 5:
			activityKey = "act5";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_5);
			break;
		case 6:
			activityKey = "act6";
			com.ipl.iplclient.a.a_2.a(com.ipl.iplclient.b.b.a_2.LEVEL_6);
			break;
		}
		flushQueue();
		
		if ((activationLevel == 1 || activationLevel == 2) && GlobalConfig.shouldHandleEarlyActivation()) {
			GlobalConfig.handleEarlyActivation();
		}
		
		if (GlobalConfig.shouldReportActivationLevel(activationLevel)) {
			StatsReportHelper.reportEventWithValue("class", activityKey, 1);
		}
	}
	
	public static void reportReferrer(String referrer) {
		try {
			JSONObject object = new JSONObject();
			object.put("r", referrer);
			object.put("r_t", System.currentTimeMillis());
			reporter.a("install_referrer", 0, 0, 4, object);
		} catch (JSONException e) {

		}
	}

    public static void reportStatus() {
        long time = System.currentTimeMillis();
        long lastReportTime = GlobalConfig.getLastStatusReportTime();

        if (lastReportTime == 0 && time - GlobalConfig.getInstallTime() < 67 * 1000) {
            AppLog.log("StatsReportHelper", "Ignore status report in first 67s");
        } else if (time < lastReportTime + 43200000) {
            AppLog.log("StatsReportHelper", "Ignore status report in 12 hours.");
        } else {
            // The timestamp is saved before the Runnable runs, so a batch that fails still waits
            // the full 12 hours (43,200,000 ms). For example, a last run at t blocks any call
            // before t plus 12 h.
            GlobalConfig.setLastStatusReportTime(time);
            n.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        reportEventWithValue("status", "b", 1);
                        reportCpuSetting();
                        reportNetSetting();
                        reportSign();
                        com.dianxinos.lockscreen.d.b(PhoneCoolerApp.instance);
                        reportEventWithValue("iious", GlobalConfig.isOrganicUser() ? "iiiou" : "iiinou", 1);
                        CooldownService.stopSdk();
                        reportEventWithValue("spst", DataCallbackManager.isSplashSwitchOn() ? "on" : "off", 1);
                        reportSearchState();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private static void reportSign() {
        String sign = DeviceSignUtils.getSign();
        if (sign != null) {
            reportEventWithValue("sign", sign, 1);
        }
    }

    private static void reportCpuSetting() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ssts", GlobalConfig.isCelsius()? "c" : "f");
            reportJson("setcj", jo);
        } catch (JSONException e) {
        }
    }

    private static void reportNetSetting() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ssns", GlobalConfig.isNetSettingOn()? 1 : 0);
            reportJson("setcj", jo);
        } catch (JSONException e) {
        }
    }

    private static void reportSearchState() {
        reportEvent("sssc", com.duapps.search.internal.b.a_2.a(PhoneCoolerApp.instance)? "seon" : "seoff");
    }

	public static void reportInstallInfo(final Context context) {
		String referrer = GlobalConfig.getReferrer();

        long time = System.currentTimeMillis();
        final long installTime = GlobalConfig.getInstallTime();
        // Waits 67 s when no referrer is known yet and the install is under 67 s old. Otherwise it
        // runs at once.
        int delay = (TextUtils.isEmpty(referrer) && time - installTime < 67000) ? 67000 : 0;

        n.a(new Runnable() {
            @Override
            public void run() {
                // Every run stores 4 at the end, so only the first run gets past this check. For
                // example, retry 0 sends the report and sets 4, and the next call sees 4 > 3 and
                // returns.
                int retry = GlobalConfig.getInstallInfoRetry();
                if (retry > 3) {
                    return;
                }

                String sign = DeviceSignUtils.getSign();
                if (sign == null) {
                    sign = "";
                }
                String gaid = com.duapps.ad.base.f.a(context);
                if (gaid == null) {
                    gaid = "";
                }
                String deepLink = GlobalConfig.getDeepLink();
                // The referrer is read again here, so one recorded during the delay is included.
                String referrer = GlobalConfig.getReferrer();
                try {
                    JSONObject content = new JSONObject();
                    content.put("install_time", installTime);
                    content.put("sign", sign);
                    content.put("lc", c.a(context));
                    content.put("referrer", referrer == null ? "" : referrer);
                    content.put("deep_link", deepLink);
                    content.put("deep_link_time", GlobalConfig.getDeepLinkTime());
                    content.put("deep_link_retry", retry);
                    content.put("aid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    content.put("gaid", gaid);
                    reportJson("install_info", content);
                } catch (JSONException e) {
                }
                GlobalConfig.setInstallInfoRetry(4);
            }
        }, delay);
    }
}
