package com.alvinor.mtbs.util;

import java.math.BigDecimal;

/**
 * 金额计算
 */
public class MathTool {

    /**
     * 比较两个金额: 小于返回-1, 相等0, 大于1; null按0计
     */
    public static int compare(BigDecimal v1, BigDecimal v2) {
        BigDecimal a = v1 == null ? BigDecimal.ZERO : v1;
        BigDecimal b = v2 == null ? BigDecimal.ZERO : v2;
        return a.compareTo(b);
    }
}
