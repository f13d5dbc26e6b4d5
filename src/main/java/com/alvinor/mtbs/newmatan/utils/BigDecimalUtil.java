package com.alvinor.mtbs.newmatan.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额工具
 */
public class BigDecimalUtil {

    /**
     * Money with two decimals, rounded half up, without grouping: 1234.5 gives "1234.50".
     */
    public static final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    static {
        df.setRoundingMode(RoundingMode.HALF_UP);
    }
}
