package com.alvinor.mtbs.util;

/**
 * 二维码图片 (卡券码, 优惠券码): 与 ZxingUtils 同一生成方法.
 */
public class QRCodeUtils extends ZxingUtils {
}
