package com.alvinor.mtbs.zhongyitonggou;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.bean.Location;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Before;

import java.util.Map;

/** The group-buy tests: buyer 10001 by default; the merchant of shop 1 is 10002. */
public abstract class ZytgTestBase extends MallTestBase {

    protected static final int MERCHANT = 10002;

    @Before
    public void placeAndUser() {
        System.setProperty("amap.location", "23.13,113.32,广东省,广州市,天河区,体育西路1号");
        BaseListAdapter.user = null;
        // the sub-app's home sets the position before any other page opens
        Location here = new Location();
        here.setCityName("广州市");
        here.setLatitude("23.13");
        here.setLongitude("113.32");
        com.alvinor.mtbs.app.AppApplication.getInstance().setLocation(here);
    }

    protected static void signInAs(int userId) {
        BaseListAdapter.user = null;
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":" + userId + ",\"verify\":\"v" + userId + "\"}").commit();
    }

    /** The first list under the view whose rows show the texts, waiting for it. */
    protected static RecyclerView listShowing(android.view.View root, String... text) throws InterruptedException {
        return await(() -> find(root, text));
    }

    private static RecyclerView find(android.view.View view, String... text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            RecyclerView list = (RecyclerView) view;
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            if (texts(list).containsAll(java.util.Arrays.asList(text))) {
                return list;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id whose texts hold the text, in the screen's window laid out on the screen; waits for it. */
    protected static android.view.View onScreen(android.app.Activity screen, int id, String text) throws InterruptedException {
        android.view.View root = screen.getWindow().getDecorView();
        return await(() -> {
            layOut(root);
            return withText(root, id, text);
        });
    }

    private static android.view.View withText(android.view.View view, int id, String text) {
        if (view.getId() == id && texts(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Intent of the screen that activity.SchemeActivity starts for an in-app link. */
    protected static android.content.Intent routed(String link) {
        return route(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }

    /** The sub-app as the 商家 tab opens it. */
    protected static MainActivity home() {
        android.content.Intent intent = new android.content.Intent().setClassName(context(), MainActivity.class.getName());
        return org.robolectric.Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The texts of the buttons that an order page (buyer's or merchant's) shows once the order is loaded. */
    protected static java.util.List<String> shownButtons(android.app.Activity page) throws InterruptedException {
        await(() -> ((android.widget.TextView) page.findViewById(R.id.tv_orderstatus)).getText().length() > 0);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.tv_cancelorder, R.id.tv_payorder, R.id.tv_fahuo, R.id.tv_confirmorder,
                R.id.tv_lianxishangjia, R.id.btn_daohang}) {
            android.widget.TextView button = (android.widget.TextView) page.findViewById(id);
            if (button.isShown()) {
                shown.add(button.getText().toString());
            }
        }
        return shown;
    }

    /** A paid order of the buyer in the store, as the pay screen leaves it. */
    protected static Map<String, Object> paidOrder(String guid, long productId, long type, long sendType) {
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("guidNo", guid);
        order.put("orderNo", "ZY" + guid);
        order.put("Id", 900L + guid.length());
        order.put("userId", 10001L);
        order.put("shopId", 1L);
        order.put("orderType", type);
        order.put("sendType", sendType);
        order.put("status", 10L);
        Map<String, Object> line = new java.util.LinkedHashMap<>();
        line.put("goodsId", productId);
        line.put("goodsName", "玫瑰精油");
        line.put("goodsPrice", "88.00");
        line.put("goodsNum", 1L);
        order.put("items", java.util.Collections.singletonList(line));
        order.put("postage", "10.00");
        order.put("packing", "0");
        order.put("orderDate", "2024-05-01 10:00:00");
        return server.store().put("zyOrders", order);
    }
}
