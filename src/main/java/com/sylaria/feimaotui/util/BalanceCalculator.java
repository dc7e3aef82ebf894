package com.sylaria.feimaotui.util;

import java.math.BigDecimal;

/**
 * 金额的精确计算
 */
public class BalanceCalculator {

	// 两数相减，避免浮点误差
	public static double subtract(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}
}
