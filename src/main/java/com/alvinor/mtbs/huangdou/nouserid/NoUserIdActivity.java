package com.alvinor.mtbs.huangdou.nouserid;

/**
 * 补填身份证号 of the points mall: the mall's form (extra "addressId", answered with RESULT_OK and
 * the same "addressId").
 */
public class NoUserIdActivity extends com.alvinor.mtbs.newmatan.nouserid.NoUserIdActivity {
}
