/*
 * Stand-in for an outside SDK: the activation levels of com.ipl.iplclient, which no registry serves.
 */
package com.ipl.iplclient.b.b;

public enum a_2 {
	LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6
}
