package com.alvinor.mtbs.zhongyitonggou;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmanager.CouponManagerActivity;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo.FaHuoActivity;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.OrderInfoActivity;
import com.alvinor.mtbs.zhongyitonggou.talkawayapply.TalkAwayApplyActivity;
import com.alvinor.mtbs.zhongyitonggou.talkawaylist.TalkAwayListActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MerchantTest extends ZytgTestBase {

    /** The way in: the sub-app's 个人中心 tab shows the served page, whose links open the merchant's screens. */
    @Test
    public void centreTabLinksOpenTheMerchantScreens() throws Exception {
        paidOrder("g-page", 101, 1, 1);
        signInAs(MERCHANT);
        MainActivity main = home();
        WebView web = centreTab(main);
        assertEquals("http://portal.example/ZongMy.aspx", shadowOf(web).getLastLoadedUrl());
        List<String> opened = new ArrayList<>();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(served(web));
        while (link.find()) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
            Intent screen = route(nextStarted(main));
            opened.add(screen.getComponent().getClassName().replace("com.alvinor.mtbs.zhongyitonggou.", "")
                    + (screen.hasExtra("orderguid") ? " " + screen.getStringExtra("orderguid") : ""));
        }
        assertTrue(opened.toString(), opened.containsAll(asList("dealmanagerorderlist.SettleOrderActivity",
                "dealmanagerorderinfo.OrderInfoActivity g-page", "goodsmanagerpruductlist.PruductListActivity",
                "couponmanager.CouponManagerActivity", "couponnew_manjian.CouponNewActivity",
                "talkawayapply.TalkAwayApplyActivity")));
    }

    /** A paid order to be delivered home: its page, from its link on the 个人中心 page, offers the merchant just 发货. */
    @Test
    public void orderPageShowsItsStatesButtons() throws Exception {
        paidOrder("g-shop-page", 101, 1, 1);
        signInAs(MERCHANT);
        Intent page = centreLink("订单 ZYg-shop-page");
        assertEquals(asList("发货"), shownButtons(open(com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.OrderInfoActivity.class, page)));
    }

    /**
     * The shop's order list (its in-app link) shows a paid order waiting to be shipped; it is shipped from its
     * row, and the buyer's order page then shows it coming.
     */
    @Test
    public void deliveryFromOrderRowShowsInBuyersOrder() throws Exception {
        Map<String, Object> order = paidOrder("g-ship", 101, 1, 1);
        signInAs(MERCHANT);
        SettleOrderActivity screen = open(SettleOrderActivity.class,
                routed("matansalon://mm.app.example/zytgpage/storeorderlist?ordertype=1&orderstate=10"));
        android.view.View row = row(listShowing(screen.getWindow().getDecorView(), "（订单号:ZYg-ship)"), "（订单号:ZYg-ship)");
        assertTrue(texts(row).contains("待使用"));
        row.findViewById(R.id.btn_fahuo).performClick();
        FaHuoActivity ship = open(FaHuoActivity.class, nextStarted(screen));
        ((EditText) ship.findViewById(R.id.et_wuliucompany)).setText("顺丰");
        ((EditText) ship.findViewById(R.id.et_wuliunumber)).setText("SF1001");
        ship.findViewById(R.id.tv_commit).performClick();
        await(() -> ((Number) order.get("status")).longValue() == 30);
        assertEquals("SF1001", order.get("expressId"));

        signInAs(10001);
        OrderInfoActivity page = open(OrderInfoActivity.class,
                intent(OrderInfoActivity.class).putExtra("orderguid", "g-ship").putExtra("ordertype", 1));
        TextView state = await(() -> {
            TextView tv = (TextView) page.findViewById(R.id.tv_orderstatus);
            return tv != null && tv.getText().length() > 0 ? tv : null;
        });
        assertEquals("待收货", state.getText().toString());
        assertEquals("顺丰  SF1001", ((TextView) page.findViewById(R.id.tv_postagenum)).getText().toString());
    }

    /** Shipping needs the parcel's company and number; an order picked up in the shop isn't shipped. */
    @Test
    public void shippingRules() throws Exception {
        Map<String, Object> home = paidOrder("g-rule", 101, 1, 1);
        Map<String, Object> store = paidOrder("g-rule-store", 102, 2, 0);
        FaHuoActivity ship = open(FaHuoActivity.class, intent(FaHuoActivity.class).putExtra("guidNo", "g-rule"));
        ((EditText) ship.findViewById(R.id.et_wuliucompany)).setText("顺丰");
        ship.findViewById(R.id.tv_commit).performClick();
        FaHuoActivity other = open(FaHuoActivity.class, intent(FaHuoActivity.class).putExtra("guidNo", "g-rule-store"));
        ((EditText) other.findViewById(R.id.et_wuliucompany)).setText("顺丰");
        ((EditText) other.findViewById(R.id.et_wuliunumber)).setText("SF2");
        other.findViewById(R.id.tv_commit).performClick();
        Thread.sleep(300);
        await(() -> true);
        assertEquals(10L, ((Number) home.get("status")).longValue());
        assertEquals(10L, ((Number) store.get("status")).longValue());
        assertNull(store.get("expressId"));
    }

    /** From the coupon manager, a full-reduction coupon the merchant makes is confirmed, listed for the shop and can be got by a buyer. */
    @Test
    public void newCouponCanBeGotByBuyer() throws Exception {
        signInAs(MERCHANT);
        CouponManagerActivity manager = open(CouponManagerActivity.class, intent(CouponManagerActivity.class));
        manager.findViewById(R.id.tv_manjian).performClick();
        com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity make = open(
                com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity.class, nextStarted(manager));
        List<String> titles = new ArrayList<>();
        for (int id : new int[] {R.id.tv_youhuijine_title, R.id.tv_maneshiyong_title, R.id.tv_jutishuliang_title, R.id.tv_shixiaoshijian_title}) {
            titles.add(((TextView) inWindow(make.findViewById(id))).getText().toString());
        }
        assertEquals(asList("优惠金额", "满额使用", "具体数量", "失效时间"), titles);
        tapOnScreen(make.findViewById(R.id.et_youhuijine));
        ((EditText) make.findViewById(R.id.et_youhuijine)).setText("30");
        tapOnScreen(make.findViewById(R.id.et_maneshiyong));
        ((EditText) make.findViewById(R.id.et_maneshiyong)).setText("200");
        pickDate(make, 2099, 6, 30);
        // the count left empty: refused with its message, nothing stored
        tapOnScreen(make.findViewById(R.id.tv_commit));
        assertEquals("请输入生成数量", ShadowToast.getTextOfLatestToast());
        assertNull(findCoupon("30"));
        tapOnScreen(make.findViewById(R.id.et_jutishuliang));
        ((EditText) make.findViewById(R.id.et_jutishuliang)).setText("5");
        server.stop();
        try {
            tapOnScreen(make.findViewById(R.id.tv_commit));
            await(() -> !"请输入生成数量".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(make.isFinishing());
        } finally {
            startBackend();
        }
        tapOnScreen(make.findViewById(R.id.tv_commit));
        await(make::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> coupon = findCoupon("30");
        assertEquals(5L, ((Number) coupon.get("counponNum")).longValue());
        CouponManagerActivity manage = open(CouponManagerActivity.class, intent(CouponManagerActivity.class));
        listShowing(manage.getWindow().getDecorView(), "￥30.00");

        signInAs(10001);
        CouponGetActivity get = open(CouponGetActivity.class, intent(CouponGetActivity.class).putExtra("shopid", "1"));
        RecyclerView list = listShowing(get.getWindow().getDecorView(), "满200.00使用");
        row(list, "满200.00使用").findViewById(R.id.tv_action).performClick();
        await(() -> ((Number) coupon.get("receiveNum")).longValue() == 1);
    }

    /** A coupon whose discount is not below its threshold is refused. */
    @Test
    public void couponDiscountMustBeBelowThreshold() throws Exception {
        signInAs(MERCHANT);
        int before = server.store().list("zyCoupons").size();
        com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity make = open(
                com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity.class,
                intent(com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity.class));
        ((EditText) make.findViewById(R.id.et_youhuijine)).setText("300");
        ((EditText) make.findViewById(R.id.et_maneshiyong)).setText("200");
        ((EditText) make.findViewById(R.id.et_jutishuliang)).setText("5");
        pickDate(make, 2099, 6, 30);
        make.findViewById(R.id.tv_commit).performClick();
        Thread.sleep(300);
        await(() -> true);
        assertEquals(before, server.store().list("zyCoupons").size());
        assertFalse(make.isFinishing());
    }

    /**
     * 申请外卖 on the 个人中心 page: the form is refused while a field is empty, then sent in full; a buyer's
     * 查看外卖 on the shop's page then lists its takeout goods on the merchant's terms.
     */
    @Test
    public void takeoutApplicationShowsToBuyer() throws Exception {
        signInAs(MERCHANT);
        TalkAwayApplyActivity apply = open(TalkAwayApplyActivity.class, centreLink("申请外卖"));
        pickTime(apply, R.id.tv_starttime, 8, 0);
        pickTime(apply, R.id.tv_endtime, 22, 0);
        ((EditText) apply.findViewById(R.id.tv_qisongjine)).setText("30");
        ((EditText) apply.findViewById(R.id.tv_peisongfei)).setText("6");
        ((EditText) apply.findViewById(R.id.tv_mianfeisongjine)).setText("80");
        ((EditText) apply.findViewById(R.id.tv_peisongshijian)).setText("40");
        apply.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入配送范围", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.tv_peisongfanwei)).setText("5");
        apply.findViewById(R.id.tv_commit).performClick();
        await(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        signInAs(10001);
        MainActivity main = home();
        tapOnScreen(onScreen(main, R.id.rl_parent, "丽人美容院"));
        ZytgShopActivity shop = open(ZytgShopActivity.class, nextStarted(main));
        tapOnScreen(await(() -> shop.findViewById(R.id.tv_watch).isShown() ? shop.findViewById(R.id.tv_watch) : null));
        TalkAwayListActivity takeout = open(TalkAwayListActivity.class, nextStarted(shop));
        listShowing(takeout.getWindow().getDecorView(), "鲜榨果汁");
        assertEquals("营业时间 08:00-22:00, 满30.00元起送", ((TextView) takeout.findViewById(R.id.tv_remain)).getText().toString());
        assertEquals("￥6.00", ((TextView) takeout.findViewById(R.id.tv_peisongfei)).getText().toString());
    }

    /** From the product list: a new product with its text, pictures and price is stored for the shop. */
    @Test
    public void applyNewProduct() throws Exception {
        signInAs(MERCHANT);
        com.alvinor.mtbs.zhongyitonggou.goodsmanagerpruductlist.PruductListActivity products = open(
                com.alvinor.mtbs.zhongyitonggou.goodsmanagerpruductlist.PruductListActivity.class,
                intent(com.alvinor.mtbs.zhongyitonggou.goodsmanagerpruductlist.PruductListActivity.class));
        listShowing(products.getWindow().getDecorView(), "玫瑰精油");
        products.findViewById(R.id.tv_add).performClick();
        com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity apply = open(
                com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity.class, nextStarted(products));
        await(() -> ((TextView) apply.findViewById(R.id.addpayway)).getText().length() > 0);
        apply.findViewById(R.id.addtext).performClick();
        android.content.Intent toText = nextStarted(apply);
        com.alvinor.mtbs.zhongyitonggou.apply.DescriptionTextActivity text = open(
                com.alvinor.mtbs.zhongyitonggou.apply.DescriptionTextActivity.class, toText);
        ((EditText) text.findViewById(R.id.et_text)).setText("精选茶叶");
        text.findViewById(R.id.submit).performClick();
        org.robolectric.Shadows.shadowOf(apply).receiveResult(toText,
                org.robolectric.Shadows.shadowOf(text).getResultCode(), org.robolectric.Shadows.shadowOf(text).getResultIntent());
        java.util.ArrayList<String> pics = new java.util.ArrayList<>(java.util.Collections.singletonList("content://media/1"));
        apply.findViewById(R.id.addpic).performClick();
        org.robolectric.Shadows.shadowOf(apply).receiveResult(nextStarted(apply),
                com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity.RESPOND_PIC,
                new android.content.Intent().putStringArrayListExtra("piclist", pics));
        apply.findViewById(R.id.image).performClick();
        org.robolectric.Shadows.shadowOf(apply).receiveResult(nextStarted(apply),
                com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity.RESPOND_HEADPIC,
                new android.content.Intent().putStringArrayListExtra("piclist", pics));
        ((EditText) apply.findViewById(R.id.et_title)).setText("龙井茶");
        ((EditText) apply.findViewById(R.id.et_price)).setText("66");
        ((EditText) apply.findViewById(R.id.et_remain)).setText("8");
        apply.findViewById(R.id.submit).performClick();
        Map<String, Object> product = await(() -> record("zyProducts", "goodsName", "龙井茶"));
        assertEquals("精选茶叶", product.get("describe"));
        assertEquals(1L, ((Number) product.get("shopId")).longValue());
        assertEquals(8L, ((Number) product.get("stock")).longValue());
    }

    /** The sub-app's 个人中心 tab as a tap shows it: its web view. */
    private static WebView centreTab(MainActivity main) {
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.tabs).findViewsWithText(tab, "个人中心", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        ViewPager pages = (ViewPager) main.findViewById(R.id.container);
        Fragment centre = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pages.getCurrentItem());
        return (WebView) centre.getView().findViewById(R.id.webview);
    }

    /** The web view's part: the page it loaded, as the server gives it. */
    private static String served(WebView web) throws Exception {
        return new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps the link with the label on the 个人中心 page; the screen it opens. */
    private static Intent centreLink(String label) throws Exception {
        MainActivity main = home();
        WebView web = centreTab(main);
        Matcher link = Pattern.compile("href=\"([^\"]+)\">" + label + "<").matcher(served(web));
        assertTrue(label, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
        return route(nextStarted(main));
    }

    /** Taps the time field and sets the time in the picker it shows. */
    private static void pickTime(android.app.Activity screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the coupon form's expiry row and sets the date in the picker it shows. */
    private static void pickDate(android.app.Activity screen, int year, int month, int day) {
        tapOnScreen(screen.findViewById(R.id.rl_shixiaoshijian));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.format("%d-%02d-%02d", year, month, day), ((TextView) screen.findViewById(R.id.tv_shixiaoshijian)).getText().toString());
    }

    private static Map<String, Object> findCoupon(String discount) {
        for (Map<String, Object> c : server.store().list("zyCoupons")) {
            if (c.get("discountAmt") != null && new java.math.BigDecimal(String.valueOf(c.get("discountAmt")))
                    .compareTo(new java.math.BigDecimal(discount)) == 0) {
                return c;
            }
        }
        return null;
    }
}
