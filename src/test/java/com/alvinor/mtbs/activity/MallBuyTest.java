package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/** Goods details, the spec and count screen, the cart and settlement with payment. */
public class MallBuyTest extends MallTestSupport {

    @Test
    public void detailsShowTheGoodsAndShareIt() throws Exception {
        GoodsDetailsActivity details = goodsPage(categories(), "护肤", "保湿面霜");
        assertEquals("保湿面霜", seen(details.findViewById(R.id.goods_name)));
        assertEquals("88.00兑换", seen(details.findViewById(R.id.money)));
        assertEquals("50", seen(details.findViewById(R.id.goods_stock)));
        assertEquals("2", seen(details.findViewById(R.id.user_comment_num)));
        tapOnScreen(details.findViewById(R.id.menu_img));
        assertEquals("http://h5.example/goods/101", cn.sharesdk.onekeyshare.OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void addToCartKeepsTheCountAndRefusesMoreThanStock() throws Exception {
        ClassifyList_v3Activity categories = categories();
        GoodsDetailsSelectActivity select = select(categories, "护肤", "保湿面霜");
        tapOnScreen(select.findViewById(R.id.add));
        assertEquals("2", seen(select.findViewById(R.id.num)));
        tapOnScreen(select.findViewById(R.id.to_shoppingcart));
        Map<String, Object> line = await(() -> server.store().find("cartItems", "ItemId", 101));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_title) != null);
        assertEquals(2L, ((Number) line.get("ItemNum")).longValue());

        // 修护精华 has 3 in stock and a limit of 2 a day
        GoodsDetailsSelectActivity scarce = select(categories, "护肤", "修护精华");
        tapOnScreen(scarce.findViewById(R.id.num));
        ((EditText) scarce.findViewById(R.id.num)).setText("3");
        tapOnScreen(scarce.findViewById(R.id.to_shoppingcart));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, server.store().find("cartItems", "ItemId", 102));
    }

    @Test
    public void buyNowMakesAnOrderPaidByBalanceWithThePayPassword() throws Exception {
        GoodsDetailsSelectActivity select = select(categories(), "护肤", "滋润晚霜");
        tapOnScreen(select.findViewById(R.id.add));
        tapOnScreen(select.findViewById(R.id.buy_now));
        Intent settle = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        TextView amount = activity.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        assertEquals("132.00", seen(activity.findViewById(R.id.amounts)));
        assertEquals("张三", seen(activity.findViewById(R.id.delivery_user)));
        int orderId = settle.getIntExtra("orderId", 0);
        Map<String, Object> order = server.store().find("orders", "Id", orderId);
        assertEquals(0L, ((Number) order.get("status")).longValue());

        BigDecimal before = balance();
        tapOnScreen(activity.findViewById(R.id.now_payment));
        Dialog pay = ShadowDialog.getLatestDialog();
        EditText password = pay.findViewById(R.id.settlepay_et_password);
        tapOnScreen(password);
        password.setText("111111");
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, ((Number) order.get("status")).longValue());

        password.setText("654321");
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        Intent orders = nextStarted(activity);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1L, ((Number) order.get("status")).longValue());
        assertEquals(0, before.subtract(new BigDecimal("132")).compareTo(balance()));
    }

    private static BigDecimal balance() {
        return new BigDecimal(String.valueOf(server.store().find("wallets", "userId", 10001).get("balance")));
    }

    /** The cart row of the goods, or -1. */
    private static int row(com.alvinor.mtbs.adapter.ShoppingCartAdapter adapter, int goodsId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).GoodsId == goodsId) return i;
        }
        return -1;
    }

    @Test
    public void cartLineIsDeletedAndTheRestPaidFromTheOneBalance() throws Exception {
        BigDecimal before = balance();
        ClassifyList_v3Activity categories = categories();
        GoodsDetailsSelectActivity lipstick = select(categories, "彩妆", "丝绒口红");
        tapOnScreen(lipstick.findViewById(R.id.to_shoppingcart));
        await(() -> server.store().find("cartItems", "ItemId", 201));
        GoodsDetailsSelectActivity night = select(categories, "护肤", "滋润晚霜");
        tapOnScreen(night.findViewById(R.id.add));
        tapOnScreen(night.findViewById(R.id.to_shoppingcart));
        await(() -> server.store().find("cartItems", "ItemId", 103));

        // the added prompt's 去购物车
        Dialog added = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_title) != null ? ShadowDialog.getLatestDialog() : null);
        tapOnScreen(added.findViewById(R.id.cancel));
        Intent cartIntent = nextStarted(night);
        assertEquals(ShoppingCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        android.widget.ListView lines = cart.findViewById(R.id.listView_shopping);
        com.alvinor.mtbs.adapter.ShoppingCartAdapter adapter = field(cart, "adapter");
        await(() -> row(adapter, 201) >= 0 && row(adapter, 103) >= 0);
        // with lines the cart shows its totals bar and not the empty notice
        assertFalse(cart.findViewById(R.id.go_shopping).isShown());
        assertEquals("￥0.00", seen(cart.findViewById(R.id.total)));
        assertEquals("去结算", seen(cart.findViewById(R.id.clearing)));
        int count = adapter.getCount();
        tapOnScreen(row(lines, R.id.shopping_cart_title, "丝绒口红").findViewById(R.id.delete));
        tapOnScreen(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        await(() -> adapter.getCount() == count - 1);
        assertEquals(-1, row(adapter, 201));
        assertEquals(null, server.store().find("cartItems", "ItemId", 201));
        // the line's + and − change its count; its goods open the goods page
        tapOnScreen(row(lines, R.id.shopping_cart_title, "滋润晚霜").findViewById(R.id.add));
        assertEquals("3", seen(row(lines, R.id.shopping_cart_title, "滋润晚霜").findViewById(R.id.number)));
        tapOnScreen(row(lines, R.id.shopping_cart_title, "滋润晚霜").findViewById(R.id.minus));
        tapOnScreen(row(lines, R.id.shopping_cart_title, "滋润晚霜").findViewById(R.id.goods_layout));
        assertEquals(103, nextStarted(cart).getIntExtra("goodsId", 0));

        tapOnScreen(row(lines, R.id.shopping_cart_title, "滋润晚霜").findViewById(R.id.check));
        tapOnScreen(cart.findViewById(R.id.clearing));
        Intent settle = nextStarted(cart);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        Intent ordersIntent = payFromBalance(settle);
        assertEquals(MyOrderActivity.class.getName(), ordersIntent.getComponent().getClassName());
        Map<String, Object> order = server.store().find("orders", "Id", settle.getIntExtra("orderId", 0));
        // the order list's row of the order tells how many goods it holds
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        android.widget.ListView rowsOfOrders = orders.findViewById(R.id.order_list);
        String orderId = String.valueOf(order.get("Id"));
        await(() -> {
            for (int i = 0; i < rowsOfOrders.getAdapter().getCount(); i++) {
                View r = rowsOfOrders.getAdapter().getView(i, null, rowsOfOrders);
                if (r.findViewById(R.id.order_id) != null && orderId.equals(((TextView) r.findViewById(R.id.order_id)).getText().toString())) {
                    return "2件商品".equals(((TextView) r.findViewById(R.id.order_goods_num)).getText().toString());
                }
            }
            return false;
        });
        assertEquals(1L, ((Number) order.get("status")).longValue());
        assertEquals(null, server.store().find("cartItems", "ItemId", 103));
        // the cart again, emptied of what is left in it: the empty notice and no totals bar
        ShoppingCartActivity again = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        com.alvinor.mtbs.adapter.ShoppingCartAdapter rest = field(again, "adapter");
        View bar = again.findViewById(R.id.total_layout);
        await(() -> again.findViewById(R.id.empty_layout).isShown() != bar.isShown());
        while (rest.getCount() > 0) {
            int n = rest.getCount();
            tapOnScreen(row(again.findViewById(R.id.listView_shopping), R.id.shopping_cart_title, rest.getItem(0).name).findViewById(R.id.delete));
            tapOnScreen(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
            await(() -> rest.getCount() == n - 1);
        }
        assertEquals("购物车是空的，去逛逛", seen(again.findViewById(R.id.go_shopping)));
        assertFalse(bar.isShown());

        // the wallet centre and its 账户日志 show the balance after paying 132
        Wallet_WalletActivity wallet = Robolectric.buildActivity(Wallet_WalletActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.wallet_tv_money);
        String left = before.subtract(new BigDecimal("132")).setScale(2).toPlainString();
        await(() -> left.equals(money.getText().toString()));
        wallet.findViewById(R.id.action).performClick();
        Intent logIntent = nextStarted(wallet);
        com.alvinor.mtbs.activity.billloglist.BillLogListActivity logs = Robolectric.buildActivity(
                com.alvinor.mtbs.activity.billloglist.BillLogListActivity.class, logIntent).setup().get();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) logs.findViewById(R.id.rv_icon);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        View first = await(() -> {
            rows.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.getRootView().layout(0, 0, 720, 1280);
            android.support.v7.widget.RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(0);
            return h == null ? null : h.itemView;
        });
        assertEquals("商城购物", ((TextView) first.findViewById(R.id.acctype)).getText().toString());
        assertEquals("-132.00", ((TextView) first.findViewById(R.id.amount)).getText().toString());
    }

    /**
     * 修护精华 (limit 2) put in the cart twice comes to 3 there: the row shows 2, and its total and order count 2; an
     * emptied quantity box keeps the count under −, + and Done.
     */
    @Test
    public void cartCountsTheShownQuantityAndKeepsItWhenTheBoxIsEmptied() throws Exception {
        ClassifyList_v3Activity categories = categories();
        GoodsDetailsSelectActivity two = select(categories, "护肤", "修护精华");
        tapOnScreen(two.findViewById(R.id.add));
        tapOnScreen(two.findViewById(R.id.to_shoppingcart));
        Dialog first = awaitDialog(R.id.prompt_title);
        GoodsDetailsSelectActivity one = select(categories, "护肤", "修护精华");
        tapOnScreen(one.findViewById(R.id.to_shoppingcart));
        Dialog added = await(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_title) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals(3L, ((Number) server.store().find("cartItems", "ItemId", 102).get("ItemNum")).longValue());
        tapOnScreen(added.findViewById(R.id.cancel));
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, nextStarted(one)).setup().get();
        android.widget.ListView lines = cart.findViewById(R.id.listView_shopping);
        assertEquals("2", seen(row(lines, R.id.shopping_cart_title, "修护精华").findViewById(R.id.number)));
        tapOnScreen(row(lines, R.id.shopping_cart_title, "修护精华").findViewById(R.id.check));
        assertEquals("￥316.00", seen(cart.findViewById(R.id.total)));

        // the box emptied, then −, + or Done: the count goes on from the one it had
        View line = row(lines, R.id.shopping_cart_title, "修护精华");
        ((EditText) line.findViewById(R.id.number)).setText("");
        tapOnScreen(line.findViewById(R.id.minus));
        assertEquals("1", seen(row(lines, R.id.shopping_cart_title, "修护精华").findViewById(R.id.number)));
        line = row(lines, R.id.shopping_cart_title, "修护精华");
        ((EditText) line.findViewById(R.id.number)).setText("");
        tapOnScreen(line.findViewById(R.id.add));
        assertEquals("2", seen(row(lines, R.id.shopping_cart_title, "修护精华").findViewById(R.id.number)));
        EditText box = row(lines, R.id.shopping_cart_title, "修护精华").findViewById(R.id.number);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("2", seen(box));
        assertEquals("￥316.00", seen(cart.findViewById(R.id.total)));
        tapOnScreen(cart.findViewById(R.id.clearing));
        Intent settle = nextStarted(cart);
        Map<String, Object> order = server.store().find("orders", "Id", settle.getIntExtra("orderId", 0));
        assertEquals(0, new BigDecimal("316").compareTo(new BigDecimal(String.valueOf(order.get("moneyTotal")))));
    }

    @Test
    public void otherPayWaysLeaveTheOrderUnpaid() throws Exception {
        GoodsDetailsSelectActivity select = select(categories(), "彩妆", "丝绒口红");
        tapOnScreen(select.findViewById(R.id.buy_now));
        Intent settle = nextStarted(select);
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        TextView amount = activity.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        tapOnScreen(activity.findViewById(R.id.now_payment));
        Dialog pay = ShadowDialog.getLatestDialog();
        tapOnScreen(pay.findViewById(R.id.settle_ll_payway));
        Intent ways = nextStarted(activity);
        SettlePayWayListActivity list = Robolectric.buildActivity(SettlePayWayListActivity.class, ways).setup().get();
        android.widget.ListView lv = list.findViewById(R.id.settlepay_lv_payway);
        shadowOf(lv).performItemClick(3);
        assertEquals("支付宝", shadowOf(list).getResultIntent().getStringExtra("payway"));
        shadowOf(activity).receiveResult(ways, 1003, shadowOf(list).getResultIntent());
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        Intent browser = nextStarted(activity);
        assertNotNull(browser.getData());
        assertTrue(browser.getData().toString().startsWith("http://pay.example/order/"));
        Map<String, Object> order = server.store().find("orders", "Id", settle.getIntExtra("orderId", 0));
        assertEquals(0L, ((Number) order.get("status")).longValue());
    }
}
