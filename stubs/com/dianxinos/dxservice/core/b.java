/*
 * Stand-in for an outside SDK: the stats reporter of com.dianxinos.dxservice, which no registry
 * serves and whose server is out of reach. Each report is kept in order as a readable record:
 * "key=value", with "#number" where one is given. Records before sent are handed on.
 */
package com.dianxinos.dxservice.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class b {

	private static b instance;

	public final List<String> records = new ArrayList<>();
	public int sent;
	public int channelLevel;

	public static synchronized b a(Context context) {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	public void a(int channelLevel) {
		this.channelLevel = channelLevel;
	}

	public synchronized void a() {
		sent = records.size();
	}

	public synchronized void b() {
		sent = records.size();
	}

	public synchronized void a(String key, int type, int priority, int policy, String value) {
		records.add(key + "=" + value);
	}

	public synchronized void a(String key, String value, Number num) {
		records.add(key + "=" + value + "#" + num);
	}

	public synchronized void a(String key, int type, int priority, int policy, JSONObject json) {
		records.add(key + "=" + json);
	}
}
