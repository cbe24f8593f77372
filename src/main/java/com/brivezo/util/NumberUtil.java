package com.brivezo.util;

import java.math.BigDecimal;

public final class NumberUtil {

	private NumberUtil() {
	}

	/** Reads a number such as a version "2.0"; text that is not a number gives 0. */
	public static double convert2Double(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Rounds half up to at most the given decimals and drops trailing zeros: 30.0 gives "30". */
	public static String format2Integer(double value, int scale) {
		return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
	}
}
