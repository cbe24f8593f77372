package com.brivezo.util;

import java.math.BigDecimal;

public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * Compares versions part by part as numbers, so "1.10" is above "1.9" and "2.0.1" above "2.0";
	 * a missing part or one that is not a number counts as 0.
	 */
	public static int compareVersion(String one, String other) {
		String[] ones = String.valueOf(one).trim().split("\\.");
		String[] others = String.valueOf(other).trim().split("\\.");
		for (int i = 0; i < Math.max(ones.length, others.length); i++) {
			int diff = Long.compare(versionPart(ones, i), versionPart(others, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static long versionPart(String[] parts, int index) {
		try {
			return index < parts.length ? Long.parseLong(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Rounds half up to at most the given decimals and drops trailing zeros: 30.0 gives "30". */
	public static String format2Integer(double value, int scale) {
		return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
	}
}
