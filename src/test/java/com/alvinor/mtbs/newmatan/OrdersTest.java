package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.comment.CommentActivity;
import com.alvinor.mtbs.newmatan.components.stepview.StepView;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;
import com.alvinor.mtbs.newmatan.orderinfo.OrderInfoActivity;
import com.alvinor.mtbs.newmatan.payorder.PayOrderActivity;
import com.alvinor.mtbs.newmatan.wuliu.WuliuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The order list (the mall's order-list link), an order's detail, its parcel and its receipt. */
public class OrdersTest extends MallTestBase {

    private static long state(long orderId) {
        return ((Number) record("mallOrders", "Id", orderId).get("exState")).longValue();
    }

    @Test
    public void sentOrderShowsItsParcelAndIsConfirmedReceived() throws Exception {
        MyOrderActivity list = open(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("orderstate", 30));
        RecyclerView orders = rows((RecyclerView) list.findViewById(R.id.rv), 1);
        row(orders, "订单编号：MT100001").performClick();
        Intent detailIntent = nextStarted(list);
        assertEquals(OrderInfoActivity.class.getName(), detailIntent.getComponent().getClassName());

        OrderInfoActivity detail = open(OrderInfoActivity.class, detailIntent);
        RecyclerView parcels = rows((RecyclerView) await(() -> detail.findViewById(R.id.rv_item)), 1);
        assertEquals("订单编号：MT100001", ((TextView) detail.findViewById(R.id.order_number)).getText().toString());
        View parcel = parcels.getChildAt(0);
        assertEquals("待签收", ((TextView) parcel.findViewById(R.id.tv_wuliustate)).getText().toString());
        assertEquals(View.GONE, parcel.findViewById(R.id.btn_pingjia).getVisibility());

        parcel.findViewById(R.id.btn_wuliu).performClick();
        Intent track = nextStarted(detail);
        assertEquals(WuliuActivity.class.getName(), track.getComponent().getClassName());
        WuliuActivity wuliu = open(WuliuActivity.class, track);
        StepView steps = (StepView) wuliu.findViewById(R.id.stepview);
        await(() -> steps.getChildCount() == 2);
        assertEquals("承运公司:顺丰速运", ((TextView) wuliu.findViewById(R.id.company)).getText().toString());
        assertTrue(texts(steps).contains("【广州市】快件已发出"));

        // without the server the receipt is refused with a message
        ShadowToast.reset();
        server.stop();
        try {
            parcel.findViewById(R.id.btn_receive).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            startBackend();
        }
        parcel.findViewById(R.id.btn_receive).performClick();
        await(() -> state(1) == 40);
        await(() -> "待评价".equals(shownState(detail)));
        View again = ((RecyclerView) detail.findViewById(R.id.rv_item)).getChildAt(0);
        assertEquals("待评价", ((TextView) again.findViewById(R.id.tv_wuliustate)).getText().toString());
        again.findViewById(R.id.btn_pingjia).performClick();
        Intent comment = nextStarted(detail);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("orderid", 0));
    }

    /** The state the parcel row shows, once laid out. */
    private static String shownState(OrderInfoActivity detail) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_item);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_wuliustate)).getText().toString();
    }

    @Test
    public void unpaidOrderIsPaidAgainOrCancelledButASentOneIsNot() throws Exception {
        Map<String, Object> order = new HashMap<>(record("mallOrders", "Id", 1L));
        order.put("Id", 7L);
        order.put("orderNo", "MT100007");
        order.put("exState", 0L);
        order.put("items", new ArrayList<>());
        server.store().put("mallOrders", order);
        MyOrderActivity list = open(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("orderstate", 0));
        RecyclerView orders = rows((RecyclerView) list.findViewById(R.id.rv), 1);
        View unpaid = row(orders, "订单编号：MT100007");
        unpaid.findViewById(R.id.btn_pay).performClick();
        Intent pay = nextStarted(list);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(record("mallOrders", "Id", 7L).get("guidOrderNo"), pay.getStringExtra("orderNo"));

        unpaid.findViewById(R.id.btn_cancel).performClick();
        await(() -> state(7) == 60);
        await(() -> orders.getAdapter().getItemCount() == 0);

        // a sent order cannot be cancelled (the server refuses it)
        server.store().find("mallOrders", "Id", 7L).put("exState", 30L);
        MyOrderActivity all = open(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("orderstate", 30));
        rows((RecyclerView) all.findViewById(R.id.rv), 1);
        assertEquals(View.GONE, row((RecyclerView) all.findViewById(R.id.rv), "订单编号：MT100007").findViewById(R.id.btn_cancel).getVisibility());
        ShadowToast.reset();
    }
}
