package com.alvinor.mtbs.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.beautysalon.activity.BeautySalonHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The home tab: its blocks filled from the backend stand-in; a tap opens the item's in-app link. */
public class HomeTabTest extends AppTestBase {

    /** The laid-out rows of a list once it holds the expected number of items. */
    private static List<View> rows(RecyclerView list, int count) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void homeTabShowsItsBlocksAndATapOpensTheLink() throws Exception {
        HomeTests.signIn(context(), 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        List<View> icons = rows((RecyclerView) home.findViewById(R.id.rv_icon), 10);
        List<String> titles = new ArrayList<String>();
        for (View icon : icons) {
            titles.add(((TextView) icon.findViewById(R.id.tv_icon)).getText().toString());
        }
        assertEquals(asList("商城", "门店", "签到", "资讯", "购物车", "我的", "分类", "视频", "本地服务", "会员卡"), titles);
        List<View> recommended = rows((RecyclerView) home.findViewById(R.id.rv_recommend), 5);
        assertEquals("玻尿酸补水面膜", ((TextView) recommended.get(0).findViewById(R.id.tv_title)).getText().toString());

        icons.get(3).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("matansalon://mm.app.example/page/matannews?", link.getDataString());
    }

    @Test
    public void homeIconsOpenLocalServiceAndSalonCards() throws Exception {
        HomeTests.signIn(context(), 1);
        System.setProperty("amap.location", "32.06,118.79,江苏省,南京,鼓楼区,中山路1号");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            List<View> icons = rows((RecyclerView) home.findViewById(R.id.rv_icon), 10);

            assertEquals("本地服务", ((TextView) icons.get(8).findViewById(R.id.tv_icon)).getText().toString());
            icons.get(8).performClick();
            Intent local = route(shadowOf(home).getNextStartedActivity());
            assertEquals(MyStoreLocalHomeActivity.class.getName(), local.getComponent().getClassName());
            GridView services = Robolectric.buildActivity(MyStoreLocalHomeActivity.class, local).setup().get()
                    .findViewById(R.id.icon_gridview);
            await(() -> services.getAdapter().getCount() == 3);

            assertEquals("会员卡", ((TextView) icons.get(9).findViewById(R.id.tv_icon)).getText().toString());
            icons.get(9).performClick();
            Intent salon = route(shadowOf(home).getNextStartedActivity());
            assertEquals(BeautySalonHomeActivity.class.getName(), salon.getComponent().getClassName());
            ListView cards = Robolectric.buildActivity(BeautySalonHomeActivity.class, salon).setup().get()
                    .findViewById(R.id.mainListView);
            await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        } finally {
            System.clearProperty("amap.location");
        }
    }
}
