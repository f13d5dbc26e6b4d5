package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The points mall's cart tab: choosing goods and counts, the total, deleting, ordering. */
public class CartTest extends MallTestBase {

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.goods_salvenum).findViewById(R.id.value)).getText().toString();
    }

    private static String snackbar(MainActivity main) {
        View text = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** A tap: the screen counts only pressed boxes as the user's. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** The goods row of the shop's row, laid out. */
    private static View goods(View shop) {
        ViewGroup list = (ViewGroup) shop.findViewById(R.id.rv_item);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    @Test
    public void chosenGoodsAreTotalledDeletedAndOrdered() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 2));
        RecyclerView stores = rows((RecyclerView) await(() -> main.findViewById(R.id.sf_home)).findViewById(R.id.rv_icon), 2);
        main.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals("请选择需要购买的商品", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        View shop = row(stores, "美妆旗舰店");
        tap(shop.findViewById(R.id.cb_choice));
        assertEquals("128.00", total(main));
        // 编辑: the count is changed with the stepper, and counts in the total
        shop.findViewById(R.id.edit_stores).performClick();
        View rose = goods(shop);
        assertEquals(View.VISIBLE, rose.findViewById(R.id.goods_status2).getVisibility());
        ((LinearLayout) rose.findViewById(R.id.stepper)).getChildAt(2).performClick();
        assertEquals("256.00", total(main));

        main.findViewById(R.id.btn_buy).performClick();
        Intent order = nextStarted(main);
        assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
        Map<String, Object> form = record("mallOrderForms", "guidOrderNo", order.getStringExtra("orderNo"));
        Map<?, ?> line = (Map<?, ?>) ((List<?>) form.get("lines")).get(0);
        assertEquals(2L, ((Number) line.get("goodsNum")).longValue());

        goods(shop).findViewById(R.id.iv_delete).performClick();
        await(() -> record("mallCarts", "shopCartId", 1) == null);
        await(() -> "删除成功".equals(snackbar(main)));
    }
}
