package com.alvinor.mtbs.zhongyitonggou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmy.CouponMyActivity;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.OrderInfoActivity;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;
import com.alvinor.mtbs.zhongyitonggou.shoplist.ZYShopListActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class BuyerTest extends ZytgTestBase {

    /** The 商家 tab opens the sub-app by class name; its home lists the shops near the position. */
    @Test
    public void homeListsNearbyShops() throws Exception {
        Intent intent = new Intent().setClassName(context(), "com.alvinor.mtbs.zhongyitonggou.MainActivity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View frame = main.findViewById(R.id.recommendGoodsFrame);
        RecyclerView list = await(() -> (RecyclerView) frame.findViewById(R.id.rv_icon));
        rows(list, 2);
        assertTrue(texts(list.getChildAt(0)).contains("丽人美容院"));
        assertTrue(texts(list).contains("康乐养生馆"));
    }

    /** A search word narrows the shop list to the shops whose name or remarks hold it. */
    @Test
    public void shopListSearchesByWord() throws Exception {
        ZYShopListActivity screen = open(ZYShopListActivity.class,
                intent(ZYShopListActivity.class).putExtra("keyvalue", "足浴"));
        RecyclerView list = rows((RecyclerView) screen.findViewById(R.id.rv_icon), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("康乐养生馆"));
    }

    /** Product page, order form, balance payment: the order is paid and the balance goes down. */
    @Test
    public void buyAndPayWithBalance() throws Exception {
        String guid = order(101, "654321");
        Map<String, Object> order = record("zyOrders", "guidNo", guid);
        await(() -> ((Number) order.get("status")).longValue() == 10);
        assertEquals("402.00", record("zyAccounts", "userId", 10001).get("balance"));
        assertEquals(19L, ((Number) record("zyProducts", "productId", 101).get("stock")).longValue());
    }

    /** A wrong pay password leaves the order unpaid and the money where it was. */
    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        String guid = order(102, "000000");
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1L, ((Number) record("zyOrders", "guidNo", guid).get("status")).longValue());
    }

    /** An outside payer gets its pay page; the stand-in answers unpaid, so the order waits. */
    @Test
    public void outsidePayLeavesOrderUnpaid() throws Exception {
        PruductDetailActivity detail = open(PruductDetailActivity.class,
                intent(PruductDetailActivity.class).putExtra(PruductDetailActivity.INTANTNAME_PRODUCTID, 102));
        String guid = submit(detail);
        OrderSettlementActivity pay = open(OrderSettlementActivity.class,
                intent(OrderSettlementActivity.class).putExtra("guid", guid));
        RecyclerView ways = rows((RecyclerView) pay.findViewById(R.id.rv_icon), 3);
        row(ways, "微信支付").performClick();
        Intent page = nextStarted(pay);
        assertTrue(page.getDataString().startsWith("http://pay.example/"));
        assertEquals(1L, ((Number) record("zyOrders", "guidNo", guid).get("status")).longValue());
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
        assertNull(record("zyOrders", "guidNo", "nothing"));
    }

    /** Product page to order form to the pay screen; pays with the balance and the password. */
    private String order(int productId, String password) throws Exception {
        PruductDetailActivity detail = open(PruductDetailActivity.class,
                intent(PruductDetailActivity.class).putExtra(PruductDetailActivity.INTANTNAME_PRODUCTID, productId));
        String guid = submit(detail);
        OrderSettlementActivity pay = open(OrderSettlementActivity.class,
                intent(OrderSettlementActivity.class).putExtra("guid", guid));
        RecyclerView ways = rows((RecyclerView) pay.findViewById(R.id.rv_icon), 3);
        row(ways, "余额支付").performClick();
        ((EditText) pay.findViewById(R.id.tv_password)).setText(password);
        pay.findViewById(R.id.tv_lijizhifu).performClick();
        return guid;
    }

    /** Orders one of the product and submits the order form; the guid of the order to pay. */
    private String submit(PruductDetailActivity detail) throws Exception {
        await(() -> ((com.alvinor.mtbs.widget.AmountViewCircle) detail.findViewById(R.id.ac_count)).getCount() >= 0);
        ((com.alvinor.mtbs.widget.AmountViewCircle) detail.findViewById(R.id.ac_count)).setAmount(1);
        detail.findViewById(R.id.tv_commit).performClick();
        Intent form = nextStarted(detail);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, form);
        await(() -> ((TextView) submit.findViewById(R.id.totalprice)).getText().length() > 0);
        submit.findViewById(R.id.submit).performClick();
        Intent next = nextStarted(submit);
        return next.getStringExtra("guid");
    }
}
