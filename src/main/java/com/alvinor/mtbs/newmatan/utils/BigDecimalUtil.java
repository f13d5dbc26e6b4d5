package com.alvinor.mtbs.newmatan.utils;

import java.text.DecimalFormat;

/**
 * 金额显示: 两位小数
 */
public class BigDecimalUtil {

    public static final DecimalFormat df = new DecimalFormat("0.00");
}
