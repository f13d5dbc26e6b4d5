package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.search.SearchActivity;

import org.junit.Test;

/** The classify tab (the mall's category link) and the search with its history and filters. */
public class ClassifySearchTest extends MallTestBase {

    @Test
    public void classifyListsClassesAndTheChosenClassGoods() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 1));
        RecyclerView types = rows((RecyclerView) main.findViewById(R.id.rv_type), 3);
        RecyclerView goods = rows((RecyclerView) await(() -> main.findViewById(R.id.rv_goods)), 2);
        assertTrue(texts(goods).contains("玫瑰爽肤水"));
        row(types, "彩妆").performClick();
        idle();
        RecyclerView other = rows((RecyclerView) await(() -> main.findViewById(R.id.rv_goods)), 1);
        assertEquals(1, other.getAdapter().getItemCount());
        assertTrue(texts(other).contains("丝绒口红"));
    }

    @Test
    public void searchFindsFiltersAndKeepsHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("玫瑰");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = rows((RecyclerView) search.findViewById(R.id.rv_search), 2);
        assertEquals(2, found.getAdapter().getItemCount());

        // the filter 规格: 50ml keeps the goods that come in 50ml
        LinearLayout conditions = (LinearLayout) search.findViewById(R.id.ll_conditions);
        await(() -> conditions.getChildCount() == 1);
        conditions.getChildAt(0).performClick();
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("规格：50ml", texts(conditions).get(0));

        search.onBackPressed();
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
        rows(history, 1);
        assertEquals("玫瑰", texts(history).get(0));
        search.findViewById(R.id.tv_cleardata).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
