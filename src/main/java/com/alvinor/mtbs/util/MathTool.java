package com.alvinor.mtbs.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算: BigDecimal 的加减乘、比较和按位数显示 (空值当作 0)
 */
public class MathTool {

	private static BigDecimal value(BigDecimal v) {
		return v == null ? BigDecimal.ZERO : v;
	}

	public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
		return value(v1).add(value(v2));
	}

	public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
		return value(v1).subtract(value(v2));
	}

	public static BigDecimal mul(BigDecimal v1, BigDecimal v2) {
		return value(v1).multiply(value(v2));
	}

	/**
	 * @return -1 小于, 0 等于, 1 大于
	 */
	public static int compare(BigDecimal v1, BigDecimal v2) {
		return value(v1).compareTo(value(v2));
	}

	/**
	 * 保留 scale 位小数 (四舍五入) 的文字
	 */
	public static String bigDecimalToString(BigDecimal v, int scale) {
		return value(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
