package com.alvinor.mtbs.activity;

import android.content.Context;

import com.alvinor.mtbs.AppTestBase;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Signed-in user of the seed (userId 10001) and a look at a screen's private fields. */
abstract class MallTestSupport extends AppTestBase {

    static void signIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\"}")
                .putString("shopInfo", "{\"storesId\":1,\"storesName\":\"示范门店\"}").commit();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static List<Map<String, Object>> stored(String collection) {
        return server.store().list(collection);
    }
}
