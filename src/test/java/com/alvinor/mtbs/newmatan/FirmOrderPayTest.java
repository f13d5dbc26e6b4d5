package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;
import com.alvinor.mtbs.newmatan.nouserid.NoUserIdActivity;
import com.alvinor.mtbs.newmatan.payorder.PayOrderActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Order confirmation (as the cart and the order link open it) and payment. */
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

    private static FirmOrderActivity confirm(String guid) {
        return open(FirmOrderActivity.class, intent(FirmOrderActivity.class).putExtra("orderNo", guid));
    }

    private static PayOrderActivity pay(Intent intent) throws Exception {
        PayOrderActivity pay = open(PayOrderActivity.class, intent);
        await(() -> ((TextView) pay.findViewById(R.id.tv_price)).getText().length() > 0);
        return pay;
    }

    private static List<Map<String, Object>> orders(String payGuid) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : server.store().list("mallOrders")) {
            if (payGuid.equals(o.get("guidOrderNo"))) {
                found.add(o);
            }
        }
        return found;
    }

    @Test
    public void confirmedOrderIsPaidFromTheBalance() throws Exception {
        record("wallets", "userId", 10001).put("balance", 500.0);
        FirmOrderActivity activity = confirm(form("f-balance", 1001, 2));
        TitleTextview receiver = (TitleTextview) activity.findViewById(R.id.tt_receiver);
        await(() -> "张三".equals(receiver.getTt_text_back()));
        rows((RecyclerView) activity.findViewById(R.id.rv_icon), 1);
        TitleTextview total = (TitleTextview) activity.findViewById(R.id.goods_salvenum);
        await(() -> "256.00".equals(total.getTt_text_back()));

        activity.findViewById(R.id.btn_buy).performClick();
        Intent payIntent = nextStarted(activity);
        assertEquals(PayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        String payGuid = payIntent.getStringExtra("orderNo");
        assertEquals(0L, ((Number) orders(payGuid).get(0).get("exState")).longValue());
        assertEquals(18L, ((Number) record("mallStocks", "Id", 1001).get("stockNum")).longValue());

        PayOrderActivity pay = pay(payIntent);
        assertEquals("￥256.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        Intent paid = nextStarted(pay);
        assertEquals(MyOrderActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(10L, ((Number) orders(payGuid).get(0).get("exState")).longValue());
        assertEquals(0, new BigDecimal("244.00").compareTo(new BigDecimal(String.valueOf(record("wallets", "userId", 10001).get("balance")))));
        assertTrue(record("walletLogs", "orderGuid", payGuid) != null);
    }

    @Test
    public void tooLittleBalanceOrWechatLeavesItUnpaid() throws Exception {
        FirmOrderActivity activity = confirm(form("f-dear", 1002, 2));
        await(() -> "436.00".equals(((TitleTextview) activity.findViewById(R.id.goods_salvenum)).getTt_text_back()));
        record("wallets", "userId", 10001).put("balance", 100.0);
        activity.findViewById(R.id.btn_buy).performClick();
        Intent payIntent = nextStarted(activity);
        PayOrderActivity pay = pay(payIntent);
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat is chosen in the sheet; the stand-in WeChat is not installed
        pay.findViewById(R.id.tv_paykind).performClick();
        await(() -> pay.findViewById(R.id.tv_wechat)).performClick();
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.tv_paykind)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WXAPIFactory.getLastSentReq() instanceof PayReq);
        assertEquals(0L, ((Number) orders(payIntent.getStringExtra("orderNo")).get(0).get("exState")).longValue());
    }

    @Test
    public void goodsNeedingAnIdNumberAskForIt() throws Exception {
        FirmOrderActivity activity = confirm(form("f-id", 1006, 1));
        Intent ask = nextStarted(activity);
        assertEquals(NoUserIdActivity.class.getName(), ask.getComponent().getClassName());
        NoUserIdActivity form = open(NoUserIdActivity.class, ask);
        ((TextView) form.findViewById(R.id.et_idnum)).setText("12345");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_idnum)).setText("44010619900101123X");
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);
        assertEquals("44010619900101123X", record("mallAddresses", "Id", 1).get("idNum"));
    }
}
