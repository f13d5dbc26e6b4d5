package com.alvinor.mtbs.huangdou.mine.qr_code;

/**
 * 我的二维码 of the points mall (its QR code link): the mall's QR code screen of the member.
 */
public class MineQrCodeActivity extends com.alvinor.mtbs.newmatan.mine.qr_code.MineQrCodeActivity {
}
