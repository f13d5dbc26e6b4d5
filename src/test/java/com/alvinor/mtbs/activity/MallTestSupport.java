package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Signed-in user of the seed (userId 10001), the way to the mall from the app's start, and what the screen shows. */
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

    /** From the app's start: the category screen of the home icon 分类. */
    static ClassifyList_v3Activity categories() throws InterruptedException {
        return Robolectric.buildActivity(ClassifyList_v3Activity.class, homeIcon("分类")).setup().get();
    }

    /** The goods page of the category screen's goods with the name, under the first-level type (chosen from its title's list). */
    static GoodsDetailsActivity goodsPage(ClassifyList_v3Activity categories, String type, String name) throws Exception {
        TextView title = categories.findViewById(R.id.tv_title);
        await(() -> title.getText().length() > 0);
        if (!type.contentEquals(title.getText())) {
            tapOnScreen(title);
            View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_dialog);
            tapOnScreen(row((ViewGroup) types, R.id.tv_text, type));
        }
        tapOnScreen(row(categories.findViewById(R.id.goods_grid), R.id.goods_name, name));
        Intent page = nextStarted(categories);
        assertEquals(GoodsDetailsActivity.class.getName(), page.getComponent().getClassName());
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, page).setup().get();
        TextView shown = details.findViewById(R.id.goods_name);
        await(() -> shown.getText().length() > 0);
        return details;
    }

    /** The goods page's 立即购买: the spec and count screen. */
    static GoodsDetailsSelectActivity select(ClassifyList_v3Activity categories, String type, String name) throws Exception {
        GoodsDetailsActivity details = goodsPage(categories, type, name);
        tapOnScreen(details.findViewById(R.id.buy_now));
        Intent next = nextStarted(details);
        assertEquals(GoodsDetailsSelectActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsDetailsSelectActivity.class, next).setup().get();
    }
}
