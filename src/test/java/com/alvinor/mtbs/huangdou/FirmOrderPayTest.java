package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;
import com.alvinor.mtbs.huangdou.nouserid.NoUserIdActivity;
import com.alvinor.mtbs.huangdou.payorder.PayOrderActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The points mall's order confirmation (as its cart opens it) with the 抵扣券, and its payment. */
public class FirmOrderPayTest extends MallTestBase {

    /** An order form as the cart makes it: the stock and count. */
    private static String form(String guid, long stockId, long count) {
        Map<String, Object> line = new HashMap<>();
        line.put("goodsStockId", stockId);
        line.put("goodsNum", count);
        Map<String, Object> form = new HashMap<>();
        form.put("guidOrderNo", guid);
        form.put("userId", 10001L);
        form.put("lines", new ArrayList<>(Collections.singletonList(line)));
        form.put("submitted", false);
        server.store().put("mallOrderForms", form);
        return guid;
    }

    private static FirmOrderActivity confirm(String guid, String total) throws Exception {
        FirmOrderActivity activity = open(FirmOrderActivity.class, intent(FirmOrderActivity.class).putExtra("orderNo", guid));
        await(() -> activity.findViewById(R.id.goods_salvenum) != null
                && total.equals(((TitleTextview) activity.findViewById(R.id.goods_salvenum)).getTt_text_back()));
        return activity;
    }

    private static BigDecimal number(String collection, String field, Object value, String key) {
        return new BigDecimal(String.valueOf(record(collection, field, value).get(key)));
    }

    @Test
    public void couponsPayPartAndTheRestIsPaidFromTheBalance() throws Exception {
        FirmOrderActivity activity = confirm(form("h-coupon", 1001, 2), "256.00");
        rows((RecyclerView) activity.findViewById(R.id.rv_icon), 1);
        await(() -> activity.findViewById(R.id.rl_deduction_securities).getVisibility() == View.VISIBLE);
        assertEquals("黄豆抵扣券", ((TextView) activity.findViewById(R.id.tv_deduction)).getText().toString());
        assertEquals("50.00", ((TextView) activity.findViewById(R.id.tv_deduction_sum)).getText().toString());

        ((SwitchButton) activity.findViewById(R.id.sb_isuse)).toggle(false);
        activity.findViewById(R.id.btn_buy).performClick();
        Intent payIntent = nextStarted(activity);
        assertEquals(PayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(0, BigDecimal.ZERO.compareTo(number("hdMembers", "userId", 10001, "couponTotal")));

        PayOrderActivity pay = open(PayOrderActivity.class, payIntent);
        await(() -> "￥206.00".equals(((TextView) pay.findViewById(R.id.tv_price)).getText().toString()));
        pay.findViewById(R.id.btn_pay).performClick();
        Intent paid = nextStarted(pay);
        assertEquals(MyOrderActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(2, paid.getIntExtra("orderstate", -1));
        assertEquals(0, new BigDecimal("294.00").compareTo(number("wallets", "userId", 10001, "balance")));
    }

    @Test
    public void couponsCoverNoMoreThanTheGoodsAndOnlyWhenChosen() throws Exception {
        record("hdMembers", "userId", 10001).put("couponTotal", 300.0);
        FirmOrderActivity activity = confirm(form("h-small", 1003, 1), "88.00");
        await(() -> "88.00".equals(((TextView) activity.findViewById(R.id.tv_deduction_sum)).getText().toString()));
        ((SwitchButton) activity.findViewById(R.id.sb_isuse)).toggle(false);
        activity.findViewById(R.id.btn_buy).performClick();
        String paid = nextStarted(activity).getStringExtra("orderNo");
        assertEquals(0, BigDecimal.ZERO.compareTo(number("mallOrders", "guidOrderNo", paid, "subtotal")));
        assertEquals(0, new BigDecimal("212").compareTo(number("hdMembers", "userId", 10001, "couponTotal")));

        FirmOrderActivity plain = confirm(form("h-plain", 1003, 1), "88.00");
        await(() -> plain.findViewById(R.id.rl_deduction_securities).getVisibility() == View.VISIBLE);
        plain.findViewById(R.id.btn_buy).performClick();
        String unpaid = nextStarted(plain).getStringExtra("orderNo");
        assertEquals(0, new BigDecimal("88").compareTo(number("mallOrders", "guidOrderNo", unpaid, "subtotal")));
        assertEquals(0, new BigDecimal("212").compareTo(number("hdMembers", "userId", 10001, "couponTotal")));
    }

    @Test
    public void goodsNeedingAnIdNumberAskForIt() throws Exception {
        FirmOrderActivity activity = open(FirmOrderActivity.class, intent(FirmOrderActivity.class)
                .putExtra("orderNo", form("h-id", 1006, 1)));
        Intent ask = nextStarted(activity);
        assertEquals(NoUserIdActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("addressId", -1));
    }
}
