package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MyOrderActivity;
import com.alvinor.mtbs.activity.OrderDetailsActivity;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.bean.SearchListLocal;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsDetailsSelectActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsSelectActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreDetailActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListForSchemeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** Search, the goods list it opens, a goods' details, its count screen and the cart; a local shop's service bought. */
public class GoodsTest extends MyStoreTestBase {

    /** The search screen as the goods lists' search icon opens it. */
    private MyStoreSearchActivity search() {
        return Robolectric.buildActivity(MyStoreSearchActivity.class, new Intent(context(), MyStoreSearchActivity.class)).setup().get();
    }

    /** The grid's row at the position as the laid-out screen shows it. */
    private static android.view.View laidOut(GridView grid, int position) {
        layOut(grid);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void searchListsTheGoodsAndOneGoesIntoTheCart() throws Exception {
        MyStoreSearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_text)).setText("霜");
        search.findViewById(R.id.action).performClick();
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(MyStoreGoodsListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("霜", listIntent.getStringExtra("search"));
        boolean kept = false;
        for (SearchListLocal s : SQLiteDataController.queryAllSearchData(context())) kept |= "霜".equals(s.getName());
        assertTrue(kept);

        MyStoreGoodsListActivity list = Robolectric.buildActivity(MyStoreGoodsListActivity.class, listIntent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.goods_grid);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("保湿面霜", ((SaleInfo) grid.getAdapter().getItem(0)).name);
        tapOnScreen(laidOut(grid, 0));
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyStoreLocalGoodsDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        MyStoreLocalGoodsDetailsActivity details = Robolectric.buildActivity(MyStoreLocalGoodsDetailsActivity.class, detailsIntent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        assertEquals("保湿面霜", name.getText().toString());
        assertEquals("¥88.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        tapOnScreen(details.findViewById(R.id.to_shoppingcart));
        Intent selectIntent = shadowOf(details).getNextStartedActivity();
        MyStoreLocalGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreLocalGoodsDetailsSelectActivity.class, selectIntent).setup().get();
        tapOnScreen(select.findViewById(R.id.add));
        tapOnScreen(select.findViewById(R.id.to_shoppingcart));
        Map<String, Object> line = await(() -> server.store().find("cartItems", "ItemId", 101));
        assertEquals(2L, ((Number) line.get("ItemNum")).longValue());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankSearchOpensNothing() throws Exception {
        MyStoreSearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_text)).setText("   ");
        search.findViewById(R.id.action).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void storeGoodsDetailsBuyNowGoesToSettlement() throws Exception {
        Intent intent = new Intent(context(), MyStoreGoodsDetailsActivity.class);
        intent.putExtra("goodsId", 103);
        MyStoreGoodsDetailsActivity details = Robolectric.buildActivity(MyStoreGoodsDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        tapOnScreen(details.findViewById(R.id.buy_now));
        Intent selectIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(MyStoreGoodsDetailsSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
        MyStoreGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreGoodsDetailsSelectActivity.class, selectIntent).setup().get();
        tapOnScreen(select.findViewById(R.id.buy_now));
        Intent settle = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("1", settle.getStringExtra("ordertype"));
        assertTrue(settle.getStringExtra("listitem").contains("\"ItemId\":103"));
    }

    /**
     * From the app's start, signed in on the login screen: home tab 本地服务 → 美容 → 示范美容店 → 深层补水护理, its
     * options, 立即购买, the count raised to 3, settlement paid with the pay password (a wrong one refused first);
     * the balance falls by the amount and 我的订单 holds the order with its count, amount and remark.
     */
    @Test
    public void aLocalShopsServiceIsBoughtFromTheHomeTabAndPaid() throws Exception {
        context().getSharedPreferences("MTBS", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        System.setProperty("amap.location", "32.02,120.87,江苏省,南通,崇川区,工农路");
        MyStoreLocalHomeActivity local = Robolectric.buildActivity(MyStoreLocalHomeActivity.class, homeIcon("本地服务")).setup().get();
        // the position the device gives: the shops of its city are listed
        await(() -> "南通".contentEquals(((TextView) local.findViewById(R.id.tv_local)).getText()));
        System.clearProperty("amap.location");
        tapOnScreen(row(local.findViewById(R.id.icon_gridview), R.id.text, "美容").findViewById(R.id.icon));
        MyStoreLocalStoreListForSchemeActivity shops = Robolectric.buildActivity(MyStoreLocalStoreListForSchemeActivity.class,
                route(nextStarted(local))).setup().get();
        assertEquals("美容", seen(shops.findViewById(R.id.title)));
        tapOnScreen(row(shops.findViewById(R.id.local_listview), R.id.goods_name, "示范美容店"));
        MyStoreLocalStoreDetailActivity shop = Robolectric.buildActivity(MyStoreLocalStoreDetailActivity.class, nextStarted(shops)).setup().get();
        TextView phone = shop.findViewById(R.id.storedetail_phone);
        await(() -> phone.getText().length() > 0);
        assertEquals("示范美容店", seen(shop.findViewById(R.id.title)));
        assertEquals("0513-80000001", seen(phone));
        tapOnScreen(row(shop.findViewById(R.id.home_grid), R.id.goods_name, "深层补水护理"));
        MyStoreLocalGoodsDetailsActivity service = Robolectric.buildActivity(MyStoreLocalGoodsDetailsActivity.class, nextStarted(shop)).setup().get();
        LinearLayout options = service.findViewById(R.id.local_ll_goodsdetails);
        await(() -> options.getChildCount() == 2);
        // a service is bought at once: no cart
        assertEquals(View.GONE, service.findViewById(R.id.to_shoppingcart).getVisibility());
        tapOnScreen(row((ViewGroup) ((ViewGroup) options.getChildAt(0)).getChildAt(1), R.id.tv_name, "90分钟"));
        tapOnScreen(row((ViewGroup) ((ViewGroup) options.getChildAt(1)).getChildAt(1), R.id.servicer_name, "王小美"));
        tapOnScreen(service.findViewById(R.id.buy_now));
        MyStoreLocalGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreLocalGoodsDetailsSelectActivity.class,
                nextStarted(service)).setup().get();
        tapOnScreen(select.findViewById(R.id.add));
        tapOnScreen(select.findViewById(R.id.add));
        tapOnScreen(select.findViewById(R.id.buy_now));
        Intent settleIntent = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settleIntent.getComponent().getClassName());

        SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class, settleIntent).setup().get();
        TextView amount = settle.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        assertEquals("294.00", seen(amount));
        BigDecimal before = balance();
        tapOnScreen(settle.findViewById(R.id.now_payment));
        Dialog pay = ShadowDialog.getLatestDialog();
        EditText password = pay.findViewById(R.id.settlepay_et_password);
        password.setText("111111");
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("654321");
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        Intent ordersIntent = nextStarted(settle);
        assertEquals(0, before.subtract(new BigDecimal("294")).compareTo(balance()));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        List<Map<String, Object>> stored = server.store().list("orders");
        View order = row(orders.findViewById(R.id.order_list), R.id.order_id, String.valueOf(stored.get(stored.size() - 1).get("Id")));
        assertEquals("3件商品", seen(order.findViewById(R.id.order_goods_num)));
        assertEquals("294.00", seen(order.findViewById(R.id.order_money)));
        tapOnScreen(order.findViewById(R.id.see_order));
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(orders)).setup().get();
        TextView remark = details.findViewById(R.id.tv_remarks_value);
        await(() -> remark.getText().length() > 0);
        assertEquals("美容师 : 王小美 ， 护理时长 : 90分钟", seen(remark));
        // the paid service's code that the buyer shows at the shop: its QR code, the code, the count left
        assertNotNull(((ImageView) inWindow(details.findViewById(R.id.order_2code))).getDrawable());
        String code = seen(details.findViewById(R.id.order_yanzhma));
        assertEquals(stored.get(stored.size() - 1).get("Yzm"), code);
        assertEquals("剩余数量3", seen(details.findViewById(R.id.order_remaincount)));

        // a second purchase of it gets a code of its own
        tapOnScreen(service.findViewById(R.id.buy_now));
        select = Robolectric.buildActivity(MyStoreLocalGoodsDetailsSelectActivity.class, nextStarted(service)).setup().get();
        tapOnScreen(select.findViewById(R.id.buy_now));
        orders = Robolectric.buildActivity(MyOrderActivity.class, payFromBalance(nextStarted(select))).setup().get();
        order = row(orders.findViewById(R.id.order_list), R.id.order_id, String.valueOf(stored.get(stored.size() - 1).get("Id")));
        tapOnScreen(order.findViewById(R.id.see_order));
        details = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(orders)).setup().get();
        TextView second = details.findViewById(R.id.order_yanzhma);
        await(() -> second.getText().length() > 0);
        assertNotEquals(code, seen(second));
    }

    private static BigDecimal balance() {
        return new BigDecimal(String.valueOf(server.store().find("wallets", "userId", 10001).get("balance")));
    }
}
