package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.SetepDHActivity;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.huangdou.search.SearchActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Test;

/** The 积分兑换 tab opens the points mall; its home page shows its own icons and the recommended goods. */
public class HomeTest extends MallTestBase {

    @Test
    public void tabOpensPointsMallHomeWithIconsAndRecommendedGoods() throws Exception {
        SetepDHActivity tab = open(SetepDHActivity.class, intent(SetepDHActivity.class));
        Intent mall = nextStarted(tab);
        assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, mall);
        assertTrue(texts(main.findViewById(R.id.tabs)).contains("个人中心"));

        RecyclerView icons = rows((RecyclerView) main.findViewById(R.id.iconFrame).findViewById(R.id.rv_icon), 4);
        assertTrue(texts(icons).contains("我的订单"));
        // each icon's link, through the app's link router, opens a points-mall screen
        for (int i = 0; i < icons.getChildCount(); i++) {
            icons.getChildAt(i).performClick();
            String screen = route(shadowOf(main).getNextStartedActivity()).getComponent().getClassName();
            assertTrue(texts(icons.getChildAt(i)) + " opens " + screen, screen.startsWith("com.alvinor.mtbs.huangdou."));
        }
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.recommendGoodsFrame).findViewById(R.id.rv_icon);
        rows(goods, 3);
        row(goods, "玫瑰保湿面霜").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));

        main.findViewById(R.id.searchBarFrame).findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page of recommended goods that fails (no server) leaves the next scroll to the bottom free to ask again. */
    @Test
    public void recommendedGoodsAskAgainAfterAFailedPage() throws Exception {
        SetepDHActivity tab = open(SetepDHActivity.class, intent(SetepDHActivity.class));
        MainActivity main = open(MainActivity.class, nextStarted(tab));
        rows((RecyclerView) main.findViewById(R.id.recommendGoodsFrame).findViewById(R.id.rv_icon), 3);
        android.view.ViewGroup home = (android.view.ViewGroup) main.findViewById(R.id.ns_home);
        idle();
        server.stop();
        try {
            home.scrollTo(0, home.getChildAt(0).getMeasuredHeight());
            await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        } finally {
            startBackend();
        }
        home.scrollTo(0, 0);
        home.scrollTo(0, home.getChildAt(0).getMeasuredHeight());
        await(() -> texts(main.getWindow().getDecorView()).contains("没有更多记录了"));
    }
}
