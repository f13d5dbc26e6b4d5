package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/** Jobs 2 to 4: goods details, the spec and count screen, the cart and settlement with payment. */
public class MallBuyTest extends MallTestSupport {

    private GoodsDetailsSelectActivity select(int goodsId) throws Exception {
        signIn();
        Intent intent = new Intent(context(), GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("type", 1);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        details.findViewById(R.id.buy_now).performClick();
        Intent next = nextStarted(details);
        assertEquals(GoodsDetailsSelectActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsDetailsSelectActivity.class, next).setup().get();
    }

    @Test
    public void detailsShowTheGoodsAndShareIt() throws Exception {
        signIn();
        Intent intent = new Intent(context(), GoodsDetailsActivity.class);
        intent.putExtra("goodsId", 101);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        assertEquals("保湿面霜", name.getText().toString());
        assertEquals("50", ((TextView) details.findViewById(R.id.goods_stock)).getText().toString());
        assertEquals("2", ((TextView) details.findViewById(R.id.user_comment_num)).getText().toString());
        details.findViewById(R.id.menu_img).performClick();
        assertEquals("http://h5.example/goods/101", cn.sharesdk.onekeyshare.OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void addToCartKeepsTheCountAndRefusesMoreThanStock() throws Exception {
        GoodsDetailsSelectActivity select = select(101);
        ((EditText) select.findViewById(R.id.num)).setText("2");
        select.findViewById(R.id.to_shoppingcart).performClick();
        Map<String, Object> line = await(() -> server.store().find("cartItems", "ItemId", 101));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_title) != null);
        assertEquals(2L, ((Number) line.get("ItemNum")).longValue());

        // 修护精华 has 3 in stock and a limit of 2 a day
        GoodsDetailsSelectActivity scarce = select(102);
        ((EditText) scarce.findViewById(R.id.num)).setText("3");
        scarce.findViewById(R.id.to_shoppingcart).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, server.store().find("cartItems", "ItemId", 102));
    }

    @Test
    public void buyNowMakesAnOrderPaidByBalanceWithThePayPassword() throws Exception {
        GoodsDetailsSelectActivity select = select(103);
        ((EditText) select.findViewById(R.id.num)).setText("2");
        select.findViewById(R.id.buy_now).performClick();
        Intent settle = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        TextView amount = activity.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        assertEquals("132.00", amount.getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.delivery_user)).getText().toString());
        int orderId = settle.getIntExtra("orderId", 0);
        Map<String, Object> order = server.store().find("orders", "Id", orderId);
        assertEquals(0L, ((Number) order.get("status")).longValue());

        activity.findViewById(R.id.now_payment).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        EditText password = pay.findViewById(R.id.settlepay_et_password);
        password.setText("111111");
        pay.findViewById(R.id.settle_btn_commit).performClick();
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, ((Number) order.get("status")).longValue());

        password.setText("654321");
        pay.findViewById(R.id.settle_btn_commit).performClick();
        Intent orders = nextStarted(activity);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1L, ((Number) order.get("status")).longValue());
        Map<String, Object> account = server.store().find("mallAccounts", "userId", 10001);
        assertEquals(0, new BigDecimal("368").compareTo(new BigDecimal(String.valueOf(account.get("balance")))));
    }

    @Test
    public void otherPayWaysLeaveTheOrderUnpaid() throws Exception {
        GoodsDetailsSelectActivity select = select(201);
        select.findViewById(R.id.buy_now).performClick();
        Intent settle = nextStarted(select);
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        TextView amount = activity.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        activity.findViewById(R.id.now_payment).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.settle_ll_payway).performClick();
        Intent ways = nextStarted(activity);
        SettlePayWayListActivity list = Robolectric.buildActivity(SettlePayWayListActivity.class, ways).setup().get();
        android.widget.ListView lv = list.findViewById(R.id.settlepay_lv_payway);
        shadowOf(lv).performItemClick(3);
        assertEquals("支付宝", shadowOf(list).getResultIntent().getStringExtra("payway"));
        shadowOf(activity).receiveResult(ways, 1003, shadowOf(list).getResultIntent());
        pay.findViewById(R.id.settle_btn_commit).performClick();
        Intent browser = nextStarted(activity);
        assertNotNull(browser.getData());
        assertTrue(browser.getData().toString().startsWith("http://pay.example/order/"));
        Map<String, Object> order = server.store().find("orders", "Id", settle.getIntExtra("orderId", 0));
        assertEquals(0L, ((Number) order.get("status")).longValue());
    }
}
