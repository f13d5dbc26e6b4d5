package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.SetepActivity;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.search.SearchActivity;

import org.junit.Test;

/** The MTYG tab opens the mall; its home page shows the slots, icons and recommended goods. */
public class HomeTest extends MallTestBase {

    @Test
    public void tabOpensMallHomeWithIconsAndRecommendedGoods() throws Exception {
        SetepActivity tab = open(SetepActivity.class, intent(SetepActivity.class));
        Intent mall = nextStarted(tab);
        assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, mall);

        RecyclerView icons = rows((RecyclerView) main.findViewById(R.id.rv_icon), 4);
        assertTrue(texts(icons).contains("彩妆"));
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.recommendGoodsFrame).findViewById(R.id.rv_icon);
        rows(goods, 3);
        assertEquals(3, goods.getAdapter().getItemCount());
        row(goods, "玫瑰保湿面霜").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));

        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
