/*
 * Stand-in for an outside SDK: the activation client of com.ipl.iplclient, which no registry
 * serves. It keeps the levels given, in order.
 */
package com.ipl.iplclient.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	public static final List<com.ipl.iplclient.b.b.a_2> levels = new ArrayList<>();

	public static synchronized void a(com.ipl.iplclient.b.b.a_2 level) {
		levels.add(level);
	}
}
