package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.huangdou.search.SearchActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Test;

/** The points mall's classify tab, and its search as the class link opens it (class and word). */
public class ClassifySearchTest extends MallTestBase {

    @Test
    public void classifyListsClassesAndSearchFindsAndFilters() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 1));
        RecyclerView types = rows((RecyclerView) main.findViewById(R.id.rv_type), 3);
        RecyclerView goods = rows((RecyclerView) await(() -> main.findViewById(R.id.rv_goods)), 2);
        assertTrue(texts(goods).contains("玫瑰爽肤水"));
        row(types, "彩妆").performClick();
        idle();
        RecyclerView other = rows((RecyclerView) await(() -> main.findViewById(R.id.rv_goods)), 1);
        assertEquals(1, other.getAdapter().getItemCount());
        row(other, "丝绒口红").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("goodsId"));
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class)
                .putExtra("typeId", "1").putExtra("keyvalue", "玫瑰"));
        RecyclerView found = rows((RecyclerView) search.findViewById(R.id.rv_search), 2);
        assertEquals(2, found.getAdapter().getItemCount());
        LinearLayout conditions = (LinearLayout) search.findViewById(R.id.ll_conditions);
        await(() -> conditions.getChildCount() == 1);
        conditions.getChildAt(0).performClick();
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("规格：50ml", texts(conditions).get(0));
        rows(found, 1);
        row(found, "玫瑰保湿面霜").performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
