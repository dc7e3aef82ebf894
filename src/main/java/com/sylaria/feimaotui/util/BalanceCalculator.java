/*
 * Exact decimal arithmetic on doubles, done through BigDecimal.
 */
package com.sylaria.feimaotui.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的精确计算
 */
public class BalanceCalculator {

	// 两数相减，避免浮点误差
	public static double subtract(double v1, double v2) {
		// valueOf uses each double's shortest decimal text, so 0.3 minus 0.1 gives exactly 0.2.
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	// 两数相除，保留 scale 位小数（四舍五入），如米换算为千米
	public static double formatDistance(double v1, int v2, int scale) {
		// A zero v2 throws ArithmeticException.
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}
}
