package com.nortalin.cpucooler.cooldown;

/**
 * The data-pipe type of each placement. Each value differs from the others and from "0", the
 * schedule landing type.
 */
public class AdPlacements {
	public static final String activeUnitIdPrimary = "1";
	public static final String activeUnitIdQuaternary = "4";
	public static final String activeUnitIdFifth = "5";
	public static final String activeUnitIdSixth = "6";
	public static final String activeUnitIdSeventh = "7";
	public static final String activeUnitIdEighth = "8";
	public static final String activeUnitIdNinth = "9";
	public static final String activeUnitIdEleventh = "11";
	public static final String activeUnitIdSixteenth = "16";
	public static final String activeUnitIdSeventeenth = "17";
	public static final String activeUnitIdEighteenth = "18";
	public static final String activeUnitIdNineteenth = "19";
}
