package com.alvinor.mtbs.bankunitpay;

/**
 * 银联无卡支付用到的常量
 */
public class ConstPay {

    /**
     * 签名转16进制文本用的字符表
     */
    public static final char[] HEX_VOCABLE = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};
}
