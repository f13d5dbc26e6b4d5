package com.alvinor.mtbs.huangdou.share;

/**
 * 积分商城的分享(应用内链接 huangdoupage/share), 与商城的分享相同
 */
public class ShareForSchemeActivity extends com.alvinor.mtbs.newmatan.share.ShareForSchemeActivity {
}
