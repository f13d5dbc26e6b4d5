package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The order list's rows by state, order details and receipt, comments, addresses, the business application. */
public class MallOrderTest extends MallTestSupport {

    @Test
    public void receiveThenCommentTheOrdersGoods() throws Exception {
        signIn();
        Intent intent = new Intent(context(), OrderDetailsActivity.class);
        intent.putExtra("orderId", 1);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TextView status = details.findViewById(R.id.order_status);
        await(() -> status.getText().length() > 0);
        assertEquals("待收货", status.getText().toString());
        // a goods order: 确认收货 without 取消订单, and the code row hidden with its texts
        assertFalse(details.findViewById(R.id.order_cancel).isShown());
        assertFalse(details.findViewById(R.id.order_remaincount).isShown());
        assertEquals("确认收货", seen(details.findViewById(R.id.now_payment)));
        tapOnScreen(details.findViewById(R.id.now_payment));
        Map<String, Object> order = server.store().find("orders", "Id", 1);
        await(() -> ((Number) order.get("status")).intValue() == 4);

        // the signed order's "去评价" opens its goods, a tap opens the comment form
        Intent goods = new Intent(context(), GoodsListForConmentActivity.class);
        goods.putExtra("orderId", 1);
        GoodsListForConmentActivity list = Robolectric.buildActivity(GoodsListForConmentActivity.class, goods).setup().get();
        ListView lines = list.findViewById(R.id.commentnew_list_listview);
        await(() -> lines.getAdapter().getCount() == 1);
        shadowOf(lines).performItemClick(0);
        Intent form = nextStarted(list);
        CommentNewActivity comment = Robolectric.buildActivity(CommentNewActivity.class, form).setup().get();
        comment.findViewById(R.id.commentnew_btn_publish).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.commentnew_et_content)).setText("很好用");
        comment.findViewById(R.id.commentnew_btn_publish).performClick();
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> stored = server.store().find("comments", "info", "很好用");
        assertEquals(103L, ((Number) stored.get("goodsId")).longValue());
        // one comment per bought line
        comment = Robolectric.buildActivity(CommentNewActivity.class, form).setup().get();
        ((EditText) comment.findViewById(R.id.commentnew_et_content)).setText("再评一次");
        comment.findViewById(R.id.commentnew_btn_publish).performClick();
        await(() -> "该商品已评价".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * 我的订单 as a paid settlement opens it: a paid order's row offers 确认收货, 查看物流 and 退货; an order left at its
     * settlement offers 取消订单 and 立即支付, and once cancelled none of them.
     */
    @Test
    public void orderRowsShowTheButtonsOfTheirState() throws Exception {
        ClassifyList_v3Activity categories = categories();
        GoodsDetailsSelectActivity lipstick = select(categories, "彩妆", "丝绒口红");
        tapOnScreen(lipstick.findViewById(R.id.buy_now));
        Intent left = nextStarted(lipstick);
        SettlementActivity unpaid = Robolectric.buildActivity(SettlementActivity.class, left).setup().get();
        await(() -> ((TextView) unpaid.findViewById(R.id.amounts)).getText().length() > 0);
        GoodsDetailsSelectActivity night = select(categories, "护肤", "滋润晚霜");
        tapOnScreen(night.findViewById(R.id.buy_now));
        Intent settle = nextStarted(night);
        Intent ordersIntent = payFromBalance(settle);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        View paid = orderRow(orders, String.valueOf(settle.getIntExtra("orderId", 0)));
        assertEquals("待收货", seen(paid.findViewById(R.id.order_status)));
        assertEquals("确认收货", seen(paid.findViewById(R.id.now_payment)));
        assertEquals("查看物流", seen(paid.findViewById(R.id.view_logistics)));
        assertEquals("退货", seen(paid.findViewById(R.id.return_goods)));
        assertFalse(paid.findViewById(R.id.order_cancel).isShown());
        assertEquals("订单详情", seen(paid.findViewById(R.id.see_order)));

        String unpaidId = String.valueOf(left.getIntExtra("orderId", 0));
        View open = orderRow(orders, unpaidId);
        assertEquals("待付款", seen(open.findViewById(R.id.order_status)));
        assertEquals("立即支付", seen(open.findViewById(R.id.now_payment)));
        assertFalse(open.findViewById(R.id.view_logistics).isShown() || open.findViewById(R.id.return_goods).isShown());
        tapOnScreen(open.findViewById(R.id.order_cancel));
        tapOnScreen(awaitDialog(R.id.confirm).findViewById(R.id.confirm));
        Map<String, Object> order = server.store().find("orders", "Id", unpaidId);
        await(() -> ((Number) order.get("status")).intValue() == -1);
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        View cancelled = orderRow(again, unpaidId);
        assertEquals("已取消", seen(cancelled.findViewById(R.id.order_status)));
        for (int button : new int[] {R.id.order_cancel, R.id.now_payment, R.id.view_logistics, R.id.return_goods}) {
            assertFalse(cancelled.findViewById(button).isShown());
        }
    }

    /** The order's row of 我的订单, scrolled to the top of the list, where the whole row shows. */
    private static View orderRow(MyOrderActivity orders, String id) throws InterruptedException {
        ListView list = orders.findViewById(R.id.order_list);
        list.setSelectionFromTop(list.getPositionForView(row(list, R.id.order_id, id)), 0);
        return row(list, R.id.order_id, id);
    }

    @Test
    public void addAddressIsStoredAndMissingPhoneRefused() throws Exception {
        // a goods bought now: its settlement's address row opens the address list, whose 添加 opens the form
        GoodsDetailsSelectActivity select = select(categories(), "护肤", "滋润晚霜");
        tapOnScreen(select.findViewById(R.id.buy_now));
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, nextStarted(select)).setup().get();
        TextView deliveryUser = settlement.findViewById(R.id.delivery_user);
        await(() -> deliveryUser.getText().length() > 0);
        tapOnScreen(settlement.findViewById(R.id.relative_address));
        Intent listIntent = nextStarted(settlement);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, listIntent).setup().get();
        tapOnScreen(list.findViewById(R.id.action));
        Intent intent = nextStarted(list);
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        tapOnScreen(activity.findViewById(R.id.username));
        ((EditText) activity.findViewById(R.id.username)).setText("李四");
        tapOnScreen(activity.findViewById(R.id.city_layout));
        Intent cities = nextStarted(activity);
        assertEquals(CityListActivity.class.getName(), cities.getComponent().getClassName());
        // the area picker, a province, its city, the city's district
        CityListActivity picker = Robolectric.buildActivity(CityListActivity.class, cities).setup().get();
        ListView areas = picker.findViewById(R.id.city_listview);
        for (String name : new String[] {"江苏省", "苏州市", "姑苏区"}) {
            int row = await(() -> {
                for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                    if (name.equals(((com.alvinor.mtbs.bean.CityInfo) areas.getAdapter().getItem(i)).Name)) return i;
                }
                return null;
            });
            shadowOf(areas).performItemClick(row);
        }
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(cities, 1002, shadowOf(picker).getResultIntent());
        assertEquals("江苏省苏州市姑苏区", seen(activity.findViewById(R.id.city_text)));
        tapOnScreen(activity.findViewById(R.id.address));
        ((EditText) activity.findViewById(R.id.address)).setText("人民路8号");
        tapOnScreen(activity.findViewById(R.id.action));
        assertEquals(null, server.store().find("addresses", "acountName", "李四"));
        tapOnScreen(activity.findViewById(R.id.phone));
        ((EditText) activity.findViewById(R.id.phone)).setText("13900000000");
        tapOnScreen(activity.findViewById(R.id.action));
        Map<String, Object> address = await(() -> server.store().find("addresses", "acountName", "李四"));
        assertEquals("人民路8号", address.get("address"));
        assertEquals("320508", address.get("area"));
        assertEquals(0L, ((Number) address.get("isDefault")).longValue());

        // the saved form hands back to the list, which opens again in its place to answer the settlement:
        // the new address chosen there is the order's
        await(activity::isFinishing);
        shadowOf(list).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        Intent reopened = nextStarted(list);
        assertTrue(list.isFinishing());
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        AddressListActivity choose = Robolectric.buildActivity(AddressListActivity.class, reopened).setup().get();
        tapOnScreen(row(choose.findViewById(R.id.address_list_listview), R.id.username, "李四").findViewById(R.id.check));
        assertTrue(choose.isFinishing());
        shadowOf(settlement).receiveResult(listIntent, 1002, shadowOf(choose).getResultIntent());
        assertEquals("李四", seen(deliveryUser));
    }

    @Test
    public void businessApplicationNeedsAllFields() throws Exception {
        Intent intent = new Intent(context(), BusinessApplyActivity.class);
        intent.putExtra("type", "1");
        BusinessApplyActivity activity = Robolectric.buildActivity(BusinessApplyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.apply_et_shopname)).setText("丽人美容");
        activity.findViewById(R.id.apply_btn_submit).performClick();
        assertEquals("请填写完整的申请信息", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.apply_et_contact)).setText("王五");
        ((EditText) activity.findViewById(R.id.apply_et_phone)).setText("13700000000");
        ((EditText) activity.findViewById(R.id.apply_et_address)).setText("解放路2号");
        activity.findViewById(R.id.apply_btn_submit).performClick();
        Map<String, Object> apply = await(() -> server.store().find("businessApplies", "shopName", "丽人美容"));
        assertEquals("待审核", apply.get("state"));
        assertEquals("1", apply.get("type"));
    }
}
