package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The cart tab (the mall's cart link): the chosen goods' total, ordering them, deleting a line. */
public class CartTest extends MallTestBase {

    private static RecyclerView stores(MainActivity main) throws Exception {
        return (RecyclerView) await(() -> main.findViewById(R.id.sf_home)).findViewById(R.id.rv_icon);
    }

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.goods_salvenum).findViewById(R.id.value)).getText().toString();
    }

    private static String snackbar(MainActivity main) {
        View text = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @Test
    public void chosenGoodsAreTotalledAndOrdered() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 2));
        RecyclerView stores = rows(stores(main), 2);
        // nothing chosen: no order
        main.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals("请选择需要购买的商品", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        View shop = row(stores, "海外直邮店");
        shop.findViewById(R.id.ll_goods).findViewById(R.id.cb_choice).performClick();
        assertEquals("130.00", total(main));
        ((android.widget.CheckBox) main.findViewById(R.id.cb_choice)).performClick();
        assertEquals("258.00", total(main));

        main.findViewById(R.id.btn_buy).performClick();
        Intent order = nextStarted(main);
        assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertNotNull(record("mallOrderForms", "guidOrderNo", order.getStringExtra("orderNo")));
    }

    @Test
    public void deletedLineLeavesTheCart() throws Exception {
        Map<String, Object> line = new HashMap<>();
        line.put("shopCartId", 9L);
        line.put("userId", 10001L);
        line.put("goodsStockId", 1003L);
        line.put("goodsNum", 1L);
        server.store().put("mallCarts", line);
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 2));
        RecyclerView stores = rows(stores(main), 2);
        View shop = row(stores, "美妆旗舰店");
        View rose = null;
        android.widget.LinearLayout goods = (android.widget.LinearLayout) shop.findViewById(R.id.ll_goods);
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (texts(goods.getChildAt(i)).contains("玫瑰爽肤水")) {
                rose = goods.getChildAt(i);
            }
        }
        rose.findViewById(R.id.iv_delete).performClick();
        await(() -> record("mallCarts", "shopCartId", 9) == null);
        await(() -> !texts(stores).contains("玫瑰爽肤水"));
        // without the server the user is told
        server.stop();
        try {
            ((ViewGroup) row(stores, "海外直邮店").findViewById(R.id.ll_goods)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
            await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        } finally {
            startBackend();
        }
    }
}
