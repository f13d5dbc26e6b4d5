package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.address.address_list.AddressListActivity;
import com.alvinor.mtbs.huangdou.collect.CollectionActivity;
import com.alvinor.mtbs.huangdou.daliylog.DailyLogActivity;
import com.alvinor.mtbs.huangdou.daliylog.DailyLogDetailActivity;
import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;
import com.alvinor.mtbs.newmatan.components.VerticalTextViews;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The points mall's member tab: the member and points, and the pages its icons open. */
public class MineTest extends MallTestBase {

    @Test
    public void memberTabShowsPointsAndOpensOrdersLogCollectionAndAddresses() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 3));
        await(() -> "测试用户".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("积分：860", ((TextView) main.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("签到领豆", texts(rows((RecyclerView) main.findViewById(R.id.rv_buttons), 2)).get(0));
        assertEquals("兑换记录", texts(rows((RecyclerView) main.findViewById(R.id.rv), 2)).get(0));
        VerticalTextViews collected = (VerticalTextViews) main.findViewById(R.id.wodeshoucang);
        await(() -> "1".equals(collected.title.getText().toString()));

        main.findViewById(R.id.daifukuan).performClick();
        Intent orders = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("orderstate", -1));

        main.findViewById(R.id.xiaofeirizhi).performClick();
        DailyLogActivity log = open(DailyLogActivity.class, nextStarted(main));
        RecyclerView logs = rows((RecyclerView) log.findViewById(R.id.rv), 2);
        row(logs, "-128.00").findViewById(R.id.rl).performClick();
        Intent entry = nextStarted(log);
        assertEquals(DailyLogDetailActivity.class.getName(), entry.getComponent().getClassName());

        collected.performClick();
        CollectionActivity collection = open(CollectionActivity.class, nextStarted(main));
        RecyclerView goods = rows((RecyclerView) collection.findViewById(R.id.rv), 1);
        row(goods, "丝绒口红").findViewById(R.id.delete).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record("mallCollections", "goodsId", 103));

        main.findViewById(R.id.shouhuodizhi).performClick();
        AddressListActivity addresses = open(AddressListActivity.class, nextStarted(main));
        assertTrue(texts(rows((RecyclerView) addresses.findViewById(R.id.rv), 1)).contains("张三"));
    }
}
