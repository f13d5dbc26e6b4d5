package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The goods screen as the mall's goods link opens it: parts, collection, the kind-and-count sheet. */
public class GoodsDetailTest extends MallTestBase {

    private GoodsDetailActivity open(String goodsId, String stockId) throws Exception {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class)
                .putExtra("goodsId", goodsId).putExtra("goodsStockId", stockId));
        await(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    /** Opens the kind-and-count sheet and waits for its kinds and stocks. */
    private static View sheet(GoodsDetailActivity detail, int button) throws Exception {
        detail.findViewById(button).performClick();
        View attrs = await(() -> detail.findViewById(R.id.ll_attrs) != null
                && ((LinearLayout) detail.findViewById(R.id.ll_attrs)).getChildCount() > 0 ? detail.findViewById(R.id.ll_attrs) : null);
        TextView price = (TextView) ((View) attrs.getParent()).findViewById(R.id.tv_price);
        await(() -> price.getText().length() > 0);
        return attrs;
    }

    private static void choose(View attrs, String value) {
        for (View v : new View[]{attrs}) {
            for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                LinearLayout values = ((LinearLayout) v).getChildAt(i).findViewById(R.id.ll_values);
                for (int j = 0; j < values.getChildCount(); j++) {
                    if (value.equals(((TextView) values.getChildAt(j)).getText().toString())) {
                        values.getChildAt(j).performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError(value);
    }

    @Test
    public void detailShowsPartsAndAddsChosenKindToCart() throws Exception {
        GoodsDetailActivity detail = open("101", "1001");
        assertEquals("玫瑰保湿面霜", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥128.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        rows((RecyclerView) await(() -> detail.findViewById(R.id.rv_setmeal)), 1);
        RecyclerView comments = rows((RecyclerView) detail.findViewById(R.id.rv_comment), 2);
        assertTrue(texts(comments).contains("很滋润，味道好闻"));

        View attrs = sheet(detail, R.id.btn_addcar);
        // nothing chosen yet
        detail.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        choose(attrs, "100ml");
        View sheet = (View) attrs.getParent();
        assertEquals("￥218.00", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("库存2件", ((TextView) sheet.findViewById(R.id.tv_stock)).getText().toString());
        View stepper = detail.findViewById(R.id.stepper);
        ((LinearLayout) stepper).getChildAt(2).performClick();
        ((LinearLayout) stepper).getChildAt(2).performClick();
        assertEquals("2", ((TextView) ((LinearLayout) stepper).getChildAt(1)).getText().toString());
        detail.findViewById(R.id.btn_ok).performClick();
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> line = record("mallCarts", "goodsStockId", 1002);
        assertEquals(2L, ((Number) line.get("goodsNum")).longValue());

        detail.findViewById(R.id.tv_collect).performClick();
        await(() -> "已收藏".equals(((TextView) detail.findViewById(R.id.tv_collect)).getText().toString()));
        assertNotNull(record("mallCollections", "goodsId", 101));
    }

    @Test
    public void soldOutKindCannotBeBoughtAndBuyingOpensTheOrder() throws Exception {
        GoodsDetailActivity detail = open("103", "1004");
        View attrs = sheet(detail, R.id.btn_buy);
        choose(attrs, "豆沙");
        detail.findViewById(R.id.btn_ok).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(detail).getNextStartedActivity() != null);

        choose(attrs, "正红");
        detail.findViewById(R.id.btn_ok).performClick();
        Intent order = nextStarted(detail);
        assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertNotNull(record("mallOrderForms", "guidOrderNo", order.getStringExtra("orderNo")));
    }
}
