package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mine page: the signed-in user's live profile. */
public class SeedingMineTest extends SeedingTestBase {

    @Test
    public void showsTheUsersProfile() throws Exception {
        MainActivity main = openMain(2);
        await(() -> "测试用户".equals(text(main, R.id.tv_nickname)));
        assertEquals("ID：10001", text(main, R.id.tv_userid));
        assertEquals("每天分享护肤小知识", text(main, R.id.tv_signature));
    }

    @Test
    public void userWithoutProfileOrSignedOutIsTold() throws Exception {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"userId\":10009}").commit();
        MainActivity stranger = openMain(2);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(stranger, R.id.tv_nickname));

        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().clear().commit();
        openMain(2);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
