package com.nortalin.cpucooler.cooldown.cpuguard;

import android.text.TextUtils;

import com.nortalin.cpucooler.cooldown.AppLog;
import com.nortalin.cpucooler.cooldown.DataCallbackManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has a data-pipe type of its own; its switch is stored in the "data_callback" preferences file.
 */
public class CpuGuard {

	public static final String DATA_PIPE_TYPE = "cpu_guard";

	private static CpuGuard instance;

	public static synchronized CpuGuard getInstance() {
		if (instance == null) {
			instance = new CpuGuard();
		}
		return instance;
	}

	private final com.dianxinos.library.notify.c_2.b dataCallback = new com.dianxinos.library.notify.c_2.b() {

		@Override
		public void a(String dataType, String data) {
			applyConfig(data);
		}
	};

	public void registerDataPipe() {
		com.dianxinos.library.notify.c_2.a(DATA_PIPE_TYPE, dataCallback);
	}

	public void fetchDataPipe() {
		applyConfig(com.dianxinos.library.notify.c_2.b(DATA_PIPE_TYPE));
	}

	/**
	 * Empty data and bad JSON leave the stored switch unchanged; an absent switch stores false.
	 */
	private void applyConfig(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				final JSONObject resultObj = new JSONObject(data);
				DataCallbackManager.getPrefs().edit()
						.putBoolean("cpu_guard_switch", resultObj.optBoolean("switch")).apply();
			} catch (JSONException e) {
				AppLog.log("CpuGuard", e);
			}
		}
	}
}
