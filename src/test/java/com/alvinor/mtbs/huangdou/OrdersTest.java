package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.comment.CommentActivity;
import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;
import com.alvinor.mtbs.huangdou.orderinfo.OrderInfoActivity;
import com.alvinor.mtbs.huangdou.wuliu.WuliuActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;
import com.alvinor.mtbs.newmatan.components.stepview.StepView;

import org.junit.Test;

/** The points mall's orders as its member page opens them (待收货), an order, its parcel and receipt. */
public class OrdersTest extends MallTestBase {

    private static long state(long orderId) {
        return ((Number) record("mallOrders", "Id", orderId).get("exState")).longValue();
    }

    /** The state the parcel row shows, once laid out. */
    private static String shownState(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_wuliustate)).getText().toString();
    }

    @Test
    public void sentOrderShowsItsParcelAndIsConfirmedReceived() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 3));
        await(() -> main.findViewById(R.id.daishouhuo)).performClick();
        Intent listIntent = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), listIntent.getComponent().getClassName());
        MyOrderActivity list = open(MyOrderActivity.class, listIntent);
        RecyclerView orders = rows((RecyclerView) list.findViewById(R.id.rv), 1);
        assertEquals(1, orders.getAdapter().getItemCount());
        row(orders, "订单编号：MT100001").performClick();
        Intent detailIntent = nextStarted(list);
        assertEquals(OrderInfoActivity.class.getName(), detailIntent.getComponent().getClassName());

        OrderInfoActivity detail = open(OrderInfoActivity.class, detailIntent);
        RecyclerView parcels = rows((RecyclerView) await(() -> detail.findViewById(R.id.rv_item)), 1);
        View parcel = parcels.getChildAt(0);
        assertEquals("待签收", ((TextView) parcel.findViewById(R.id.tv_wuliustate)).getText().toString());
        parcel.findViewById(R.id.btn_wuliu).performClick();
        Intent track = nextStarted(detail);
        assertEquals(WuliuActivity.class.getName(), track.getComponent().getClassName());
        WuliuActivity wuliu = open(WuliuActivity.class, track);
        StepView steps = (StepView) wuliu.findViewById(R.id.stepview);
        await(() -> steps.getChildCount() == 2);
        assertTrue(texts(steps).contains("【广州市】快件已发出"));

        parcel.findViewById(R.id.btn_receive).performClick();
        await(() -> state(1) == 40);
        RecyclerView again = (RecyclerView) detail.findViewById(R.id.rv_item);
        await(() -> "待评价".equals(shownState(again)));
        again.getChildAt(0).findViewById(R.id.btn_pingjia).performClick();
        Intent comment = nextStarted(detail);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("orderid", 0));
    }
}
