/*
 * Fingerprints the app's first signing certificate as a lowercase hex MD5 string, returning null
 * when the package, the signatures or the algorithm are missing.
 */
package com.nortalin.cpucooler.cooldown.utils;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.nortalin.cpucooler.cooldown.PhoneCoolerApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceSignUtils {

	/**
	 * The hex MD5 of the app's first signing certificate, or null when there is none.
	 */
	public static String getSign() {
		try {
			Signature[] signatures = PhoneCoolerApp.instance.getPackageManager().getPackageInfo(
					PhoneCoolerApp.instance.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			StringBuilder sign = new StringBuilder();
			// Only signatures[0] is hashed, and each of the 16 digest bytes becomes two hex
			// digits, so the result has 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
				// %02x keeps the leading zero, e.g. 0x0a gives "0a", and a negative byte formats
				// as its unsigned two digits, e.g. -1 gives "ff".
				sign.append(String.format("%02x", b));
			}
			return sign.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return null;
		}
	}
}
