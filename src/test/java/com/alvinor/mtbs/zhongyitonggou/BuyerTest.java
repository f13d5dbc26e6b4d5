package com.alvinor.mtbs.zhongyitonggou;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmy.CouponMyActivity;
import com.alvinor.mtbs.zhongyitonggou.orderlist.SettleOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.OrderInfoActivity;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;
import com.alvinor.mtbs.zhongyitonggou.search.ZYSearchActivity;
import com.alvinor.mtbs.zhongyitonggou.shoplist.ZYShopListActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.AddRemarkActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity;
import com.alvinor.mtbs.zhongyitonggou.talkawaylist.TalkAwayListActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class BuyerTest extends ZytgTestBase {

    /** The 商家 tab opens the sub-app by class name; its home shows the search bar, the banner, the icons and the shops near the position. */
    @Test
    public void homeShowsBannerSearchIconsAndShops() throws Exception {
        MainActivity main = home();
        RecyclerView shops = await(() -> (RecyclerView) main.findViewById(R.id.recommendGoodsFrame).findViewById(R.id.rv_icon));
        rows(shops, 2);
        assertTrue(texts(shops.getChildAt(0)).contains("丽人美容院"));
        assertTrue(texts(shops).contains("康乐养生馆"));
        RecyclerView icons = rows(await(() -> (RecyclerView) main.findViewById(R.id.iconFrame).findViewById(R.id.rv_icon)), 4);
        View banner = main.findViewById(R.id.convenientBanner);
        assertTrue(banner.getLayoutParams().height > 0);
        View root = main.getWindow().getDecorView();
        android.util.DisplayMetrics screen = main.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        for (View part : new View[] {main.findViewById(R.id.tv_search), banner, row(icons, "我的订单"), shops.getChildAt(0)}) {
            assertTrue(part.isShown() && part.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /** The home's search bar opens the search; each word lists the shops whose name or remarks hold it, an unknown word none. */
    @Test
    public void searchListsShopsByWord() throws Exception {
        MainActivity main = home();
        await(() -> main.findViewById(R.id.tv_search)).performClick();
        ZYSearchActivity search = open(ZYSearchActivity.class, nextStarted(main));
        assertEquals(java.util.Collections.singletonList("丽人美容院"), shopsFound(search, "美容"));
        assertEquals(java.util.Collections.singletonList("康乐养生馆"), shopsFound(search, "足浴"));
        assertEquals(java.util.Collections.emptyList(), shopsFound(search, "火锅"));
    }

    /** 我的订单 on the home lists the buyer's orders, each row with its own buttons; an unpaid one is cancelled from its row. */
    @Test
    public void orderListCancelsFromRow() throws Exception {
        paidOrder("g-unpaid", 101, 1, 1).put("status", 1L);
        paidOrder("g-sent", 102, 1, 1).put("status", 30L);
        SettleOrderActivity orders = myOrders();
        RecyclerView list = listShowing(orders.getWindow().getDecorView(), "ZYg-unpaid", "ZYg-sent");
        assertEquals(2, list.getAdapter().getItemCount());
        View unpaid = row(list, "ZYg-unpaid");
        View sent = row(list, "ZYg-sent");
        assertTrue(unpaid.findViewById(R.id.btn_cancelorder).isShown() && unpaid.findViewById(R.id.btn_payorder).isShown());
        assertTrue(sent.findViewById(R.id.btn_comfirmpay).isShown() && !sent.findViewById(R.id.btn_cancelorder).isShown());
        unpaid.findViewById(R.id.btn_cancelorder).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(-10L, ((Number) record("zyOrders", "guidNo", "g-unpaid").get("status")).longValue());
        assertEquals(30L, ((Number) record("zyOrders", "guidNo", "g-sent").get("status")).longValue());
    }

    /** 我的订单 turned sideways keeps one set of tabs, and its pages list the orders again. */
    @Test
    public void orderListTurnedSidewaysKeepsItsTabs() throws Exception {
        paidOrder("g-unpaid", 101, 1, 1).put("status", 1L);
        ActivityController<SettleOrderActivity> orders = Robolectric.buildActivity(SettleOrderActivity.class, myOrdersLink()).setup();
        int tabs = ((android.support.v4.view.ViewPager) orders.get().findViewById(R.id.vp)).getAdapter().getCount();
        orders.recreate();
        assertEquals(tabs, ((android.support.v4.view.ViewPager) orders.get().findViewById(R.id.vp)).getAdapter().getCount());
        listShowing(orders.get().getWindow().getDecorView(), "ZYg-unpaid");
    }

    /** A shop's page turned sideways shows the shop's goods again. */
    @Test
    public void shopPageTurnedSidewaysShowsItsGoods() throws Exception {
        MainActivity main = home();
        tapOnScreen(onScreen(main, R.id.rl_parent, "丽人美容院"));
        ActivityController<ZytgShopActivity> shop = Robolectric.buildActivity(ZytgShopActivity.class, nextStarted(main)).setup();
        onScreen(shop.get(), R.id.rl_main, "玫瑰精油");
        shop.recreate();
        onScreen(shop.get(), R.id.rl_main, "玫瑰精油");
    }

    /** 提交 on a product's page while the server can't be reached tells the buyer so. */
    @Test
    public void orderWithoutServerSaysSo() throws Exception {
        PruductDetailActivity detail = productPage("玫瑰精油", "￥88.00");
        int toasts = ShadowToast.shownToastCount();
        server.stop();
        try {
            tapOnScreen(detail.findViewById(R.id.tv_commit));
            await(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            startBackend();
        }
    }

    /** Takeout: a cart emptied from its sheet turns 结算 off again, so no empty order can be sent. */
    @Test
    public void takeoutCartEmptiedFromItsSheetTurnsCheckoutOff() throws Exception {
        MainActivity main = home();
        tapOnScreen(onScreen(main, R.id.rl_parent, "丽人美容院"));
        ZytgShopActivity shop = open(ZytgShopActivity.class, nextStarted(main));
        tapOnScreen(await(() -> shop.findViewById(R.id.tv_watch).isShown() ? shop.findViewById(R.id.tv_watch) : null));
        TalkAwayListActivity takeout = open(TalkAwayListActivity.class, nextStarted(shop));
        for (int i = 0; i < 2; i++) {
            row(listShowing(takeout.getWindow().getDecorView(), "鲜榨果汁"), "鲜榨果汁").findViewById(R.id.amount_increase).performClick();
        }
        View checkout = takeout.findViewById(R.id.tv_jiesuan);
        assertTrue(checkout.isEnabled());
        tapOnScreen(takeout.findViewById(R.id.iv_cart));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cleancar).performClick();
        assertFalse(checkout.isEnabled());
    }

    /** From 我的订单, an order's goods line opens its page, which shows just the buttons of the order's state. */
    @Test
    public void orderPageShowsItsStatesButtons() throws Exception {
        paidOrder("g-topay", 101, 1, 1).put("status", 1L);
        paidOrder("g-paid", 102, 1, 1);
        SettleOrderActivity orders = myOrders();
        RecyclerView list = listShowing(orders.getWindow().getDecorView(), "ZYg-topay", "ZYg-paid");
        assertEquals(asList("取消订单", "立即付款"), shownButtons(orderPage(orders, row(list, "ZYg-topay"))));
        assertEquals(asList("联系商家"), shownButtons(orderPage(orders, row(list, "ZYg-paid"))));
    }

    /**
     * From the home by taps: a shop, its product, one more, 提交; on the order form a remark and the address, then
     * submit and pay with the balance: the order is paid and the balance goes down.
     */
    @Test
    public void buyAndPayWithBalance() throws Exception {
        SubmitOrderActivity form = orderForm("玫瑰精油", "￥88.00");
        tapOnScreen(form.findViewById(R.id.llbeizhu));
        Intent toRemark = nextStarted(form);
        AddRemarkActivity remark = open(AddRemarkActivity.class, toRemark);
        ((EditText) remark.findViewById(R.id.et_input)).setText("请下午送");
        tapOnScreen(remark.findViewById(R.id.submit));
        returnTo(form, toRemark, remark);
        assertEquals("请下午送", ((TextView) form.findViewById(R.id.beizhu)).getText().toString());
        tapOnScreen(form.findViewById(R.id.rl_address));
        Intent toAddress = nextStarted(form);
        AddressManagerActivity book = open(AddressManagerActivity.class, toAddress);
        tapOnScreen(row((RecyclerView) onScreen(book, R.id.rv, "张三"), "张三"));
        returnTo(form, toAddress, book);
        assertEquals("张三", ((TextView) form.findViewById(R.id.name)).getText().toString());
        String guid = payWithBalance(submit(form), "654321");
        Map<String, Object> order = record("zyOrders", "guidNo", guid);
        await(() -> ((Number) order.get("status")).longValue() == 10);
        assertEquals("402.00", record("zyAccounts", "userId", 10001).get("balance"));
        assertEquals(19L, ((Number) record("zyProducts", "productId", 101).get("stock")).longValue());
        assertEquals("张三", ((Map<?, ?>) order.get("receive")).get("receiveName"));
        assertEquals("请下午送", order.get("remark"));
    }

    /** Hands the screen the result of the one it started, then brings it back to the front, as the system does. */
    private static void returnTo(android.app.Activity screen, Intent started, android.app.Activity child) throws InterruptedException {
        shadowOf(screen).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Thread.sleep(300);
        await(() -> true);
    }

    /** A buyer with no address yet: the form comes with no receiver; one added from its address book is sent with the order. */
    @Test
    public void addressAddedOnTheOrderFormIsSent() throws Exception {
        server.store().list("mallAddresses").clear(); // a buyer with none; the seed comes back at the end
        try {
            SubmitOrderActivity form = orderForm("玫瑰精油", "￥88.00");
            tapOnScreen(form.findViewById(R.id.rl_address));
            Intent toAddress = nextStarted(form);
            org.robolectric.android.controller.ActivityController<AddressManagerActivity> book =
                    org.robolectric.Robolectric.buildActivity(AddressManagerActivity.class, toAddress).setup();
            tapOnScreen(book.get().findViewById(R.id.btn_add));
            com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity add = open(
                    com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity.class, nextStarted(book.get()));
            String[] fields = {"李四", "13900000000", "北京市", "北京市", "朝阳区", "建国路2号"};
            int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_district, R.id.et_street};
            for (int i = 0; i < ids.length; i++) {
                ((TextView) add.findViewById(ids[i])).setText(fields[i]);
            }
            tapOnScreen(add.findViewById(R.id.btn_save));
            await(add::isFinishing);
            book.pause().resume();
            tapOnScreen(row((RecyclerView) onScreen(book.get(), R.id.rv, "李四"), "李四"));
            returnTo(form, toAddress, book.get());
            String guid = submit(form).getIntent().getStringExtra("guid");
            assertEquals("李四", ((Map<?, ?>) record("zyOrders", "guidNo", guid).get("receive")).get("receiveName"));
        } finally {
            server.stop();
            startBackend();
        }
    }

    /** A wrong pay password leaves the order unpaid and the money where it was. */
    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        String guid = payWithBalance(submit(orderForm("面部护理卡", "￥199.00")), "000000");
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1L, ((Number) record("zyOrders", "guidNo", guid).get("status")).longValue());
        assertEquals("500.00", record("zyAccounts", "userId", 10001).get("balance"));
    }

    /** An outside payer gets its pay page; the stand-in answers unpaid, so the order waits. */
    @Test
    public void outsidePayLeavesOrderUnpaid() throws Exception {
        OrderSettlementActivity pay = submit(orderForm("面部护理卡", "￥199.00"));
        tapOnScreen(row((RecyclerView) onScreen(pay, R.id.rv_icon, "微信支付"), "微信支付"));
        Intent page = nextStarted(pay);
        assertTrue(page.getDataString().startsWith("http://pay.example/"));
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, ((Number) record("zyOrders", "guidNo", pay.getIntent().getStringExtra("guid")).get("status")).longValue());
    }

    /** A buyer gets a shop's coupon once; it then shows among the usable ones. */
    @Test
    public void getCouponThenSeeItInMine() throws Exception {
        CouponGetActivity get = open(CouponGetActivity.class, intent(CouponGetActivity.class).putExtra("shopid", "1"));
        RecyclerView list = rows((RecyclerView) get.findViewById(R.id.rv_icon), 1);
        row(list, "满100.00使用").findViewById(R.id.tv_action).performClick();
        await(() -> record("zyUserCoupons", "userId", 10001));
        assertEquals(1L, ((Number) record("zyCoupons", "cId", 1).get("receiveNum")).longValue());
        CouponMyActivity mine = open(CouponMyActivity.class, intent(CouponMyActivity.class));
        RecyclerView usable = await(() -> {
            RecyclerView rv = (RecyclerView) mine.findViewById(R.id.rv_icon);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        });
        assertTrue(texts(rows(usable, 1)).contains("￥10.00"));
    }

    /** The buyer's order page shows the state the merchant left the order in. */
    @Test
    public void orderPageShowsState() throws Exception {
        paidOrder("g-state", 101, 1, 1).put("status", 30L);
        OrderInfoActivity page = open(OrderInfoActivity.class,
                intent(OrderInfoActivity.class).putExtra("orderguid", "g-state").putExtra("ordertype", 1));
        TextView state = await(() -> {
            TextView tv = (TextView) page.findViewById(R.id.tv_orderstatus);
            return tv != null && tv.getText().length() > 0 ? tv : null;
        });
        assertEquals("待收货", state.getText().toString());
        // the rows that the order has no value for (address, remark) are hidden, their texts with them
        assertFalse(page.findViewById(R.id.tv_address).isShown());
        assertFalse(page.findViewById(R.id.tv_remark).isShown());
        assertNull(record("zyOrders", "guidNo", "nothing"));
    }

    /** 我的订单 as the home's icon opens it. */
    private static SettleOrderActivity myOrders() throws Exception {
        return open(SettleOrderActivity.class, myOrdersLink());
    }

    /** The screen that the home's 我的订单 icon opens. */
    private static Intent myOrdersLink() throws Exception {
        MainActivity main = home();
        RecyclerView icons = rows(await(() -> (RecyclerView) main.findViewById(R.id.iconFrame).findViewById(R.id.rv_icon)), 4);
        row(icons, "我的订单").performClick();
        return routed(nextStarted(main).getDataString());
    }

    /** The order page that a tap on the order row's goods line opens. */
    private static OrderInfoActivity orderPage(SettleOrderActivity orders, View row) throws Exception {
        ((android.widget.ListView) row.findViewById(R.id.rv_item)).getChildAt(0).performClick();
        return open(OrderInfoActivity.class, nextStarted(orders));
    }

    /** Searches the word from the search screen; the names of the shops that the list it opens shows. */
    private static java.util.List<String> shopsFound(ZYSearchActivity search, String word) throws Exception {
        EditText box = (EditText) search.findViewById(R.id.et_keyword);
        box.setText(word);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        int toasts = ShadowToast.shownToastCount();
        ZYShopListActivity screen = open(ZYShopListActivity.class, nextStarted(search));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_icon);
        // a search without shops answers with the toast and an empty list
        await(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.shownToastCount() > toasts);
        rows(list, list.getAdapter().getItemCount());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_shopname)).getText().toString());
        }
        return names;
    }

    /** The product's page (productPage), one more of it, 提交; the order form it opens, loaded. */
    private static SubmitOrderActivity orderForm(String product, String price) throws Exception {
        PruductDetailActivity detail = productPage(product, price);
        tapOnScreen(detail.findViewById(R.id.amount_increase));
        assertEquals(1, ((com.alvinor.mtbs.widget.AmountViewCircle) detail.findViewById(R.id.ac_count)).getCount());
        tapOnScreen(detail.findViewById(R.id.tv_commit));
        SubmitOrderActivity form = open(SubmitOrderActivity.class, nextStarted(detail));
        await(() -> ((TextView) form.findViewById(R.id.totalprice)).getText().length() > 0);
        return form;
    }

    /** From the app's start (the login screen, then the 商家 tab's home) by taps: the first shop, its product, whose name and price show on its page. */
    private static PruductDetailActivity productPage(String product, String price) throws Exception {
        Intent tab = tabFromStart("商家", "13800000000", "123456");
        MainActivity main = open(MainActivity.class, nextStarted(open(com.alvinor.mtbs.activity.SetepZHyActivity.class, tab)));
        tapOnScreen(onScreen(main, R.id.rl_parent, "丽人美容院"));
        ZytgShopActivity shop = open(ZytgShopActivity.class, nextStarted(main));
        tapOnScreen(onScreen(shop, R.id.rl_main, product));
        PruductDetailActivity detail = open(PruductDetailActivity.class, nextStarted(shop));
        for (View shown : new View[] {onScreen(detail, R.id.tv_productname, product), onScreen(detail, R.id.tv_presentprice, price)}) {
            assertTrue(shown.isShown() && shown.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        return detail;
    }

    /** Submits the order form; the pay screen it opens. */
    private static OrderSettlementActivity submit(SubmitOrderActivity form) throws Exception {
        tapOnScreen(form.findViewById(R.id.submit));
        return open(OrderSettlementActivity.class, nextStarted(form));
    }

    /** Picks the balance on the pay screen and pays with the password; the guid of the order. */
    private static String payWithBalance(OrderSettlementActivity pay, String password) throws Exception {
        tapOnScreen(row((RecyclerView) onScreen(pay, R.id.rv_icon, "余额支付"), "余额支付"));
        ((EditText) pay.findViewById(R.id.tv_password)).setText(password);
        tapOnScreen(pay.findViewById(R.id.tv_lijizhifu));
        return pay.getIntent().getStringExtra("guid");
    }
}
