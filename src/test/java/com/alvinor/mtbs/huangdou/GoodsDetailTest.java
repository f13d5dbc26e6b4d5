package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.huangdou.photo.PhotoActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The points mall's goods screen as its goods link opens it: pictures, kind and count, cart, buying. */
public class GoodsDetailTest extends MallTestBase {

    /** Opens the kind-and-count sheet, waits for its kinds and chooses the value. */
    private static void choose(GoodsDetailActivity detail, int button, String value) throws Exception {
        detail.findViewById(button).performClick();
        LinearLayout attrs = await(() -> detail.findViewById(R.id.ll_attrs) != null
                && ((LinearLayout) detail.findViewById(R.id.ll_attrs)).getChildCount() > 0
                ? (LinearLayout) detail.findViewById(R.id.ll_attrs) : null);
        await(() -> ((TextView) ((View) attrs.getParent()).findViewById(R.id.tv_price)).getText().length() > 0);
        LinearLayout values = attrs.getChildAt(0).findViewById(R.id.ll_values);
        for (int j = 0; j < values.getChildCount(); j++) {
            if (value.equals(((TextView) values.getChildAt(j)).getText().toString())) {
                values.getChildAt(j).performClick();
            }
        }
    }

    @Test
    public void picturesOpenAndChosenKindGoesToCartOrIsBought() throws Exception {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class)
                .putExtra("goodsId", "101").putExtra("goodsStockId", "1001"));
        await(() -> "玫瑰保湿面霜".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        RecyclerView pictures = rows((RecyclerView) await(() -> detail.findViewById(R.id.pictureFrame)
                .findViewById(R.id.rv_icon)), 1);
        pictures.getChildAt(0).performClick();
        Intent photos = nextStarted(detail);
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(pictures.getAdapter().getItemCount(), photos.getStringArrayListExtra(Constants.JUMP_STRING).size());

        choose(detail, R.id.btn_addcar, "100ml");
        LinearLayout stepper = (LinearLayout) detail.findViewById(R.id.stepper);
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        detail.findViewById(R.id.btn_ok).performClick();
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> line = record("mallCarts", "goodsStockId", 1002);
        assertEquals(2L, ((Number) line.get("goodsNum")).longValue());

        await(() -> detail.findViewById(R.id.ll_attrs) == null);
        choose(detail, R.id.btn_buy, "50ml");
        detail.findViewById(R.id.btn_ok).performClick();
        Intent order = nextStarted(detail);
        assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertNotNull(record("mallOrderForms", "guidOrderNo", order.getStringExtra("orderNo")));
    }
}
