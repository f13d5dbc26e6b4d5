package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ClassifyList_Type1Adapter;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.adapter.SecondClassifyAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Categories and goods lists, as the in-app links and the category screen open them. */
public class MallBrowseTest extends MallTestSupport {

    private static List<String> names(GoodsListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).name);
        }
        return names;
    }

    @Test
    public void goodsListLinkShowsTheClassSortedAsAsked() throws Exception {
        // matansalon://.../goods/list?classid=1&ordercriteria=2&title=护肤, as SchemeActivity builds it
        Intent intent = new Intent(context(), GoodsListForSchemeActivity.class);
        intent.putExtra("ClassId", "1");
        intent.putExtra("orderCriteria", "2");
        intent.putExtra("title", "护肤");
        GoodsListForSchemeActivity activity = Robolectric.buildActivity(GoodsListForSchemeActivity.class, intent).setup().get();
        GoodsListAdapter adapter = field(activity, "adapter");
        await(() -> adapter.getCount() == 3);
        // best sellers first, goods of other classes left out
        assertEquals(List.of("修护精华", "保湿面霜", "滋润晚霜"), names(adapter));
    }

    @Test
    public void categoryScreenShowsTypesAndTheFirstTypesGoods() throws Exception {
        // the category link of version 1, through the router
        Intent screen = route(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("matansalon://mm.app.example/page/category?version=1")));
        ClassifyListActivity activity = Robolectric.buildActivity(ClassifyListActivity.class, screen).setup().get();
        ClassifyList_Type1Adapter types = field(activity, "classify_adapter_one");
        SecondClassifyAdapter second = field(activity, "second_adapter");
        GoodsListAdapter goods = field(activity, "adapter");
        await(() -> goods.getCount() > 0);
        assertEquals(2, types.getCount());
        assertEquals("面霜", second.getItem(0).getName());
        assertEquals(3, goods.getCount());
        // the first-level rows and the second-level rows on the screen: 彩妆 shows its 口红, which opens its goods
        tapOnScreen(row(activity.findViewById(R.id.classify_listview_one), R.id.tv_text, "彩妆"));
        tapOnScreen(row(activity.findViewById(R.id.second_grid), R.id.servicer_name, "口红"));
        Intent list = nextStarted(activity);
        assertEquals(ClassifyGoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(21, list.getIntExtra("secondType", 0));
    }

    @Test
    public void categoryLinkShowsTheFirstTypesGoodsOnScreen() throws Exception {
        // from the app's start, the home icon 分类
        Intent screen = homeIcon("分类");
        assertEquals(ClassifyList_v3Activity.class.getName(), screen.getComponent().getClassName());
        ClassifyList_v3Activity activity = Robolectric.buildActivity(ClassifyList_v3Activity.class, screen).setup().get();
        GoodsListAdapter goods = field(activity, "adapter");
        await(() -> goods.getCount() == 3);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.widget.ListView list = activity.findViewById(R.id.goods_listview);
        assertTrue(list.getHeight() > 0);
        // the goods grid is a row of the list
        View grid = activity.findViewById(R.id.goods_grid);
        assertTrue(grid.isShown() && grid.getHeight() > 0);
    }

    @Test
    public void searchNeedsAKeywordThenListsMatches() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.action).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search)).setText("霜");
        search.findViewById(R.id.action).performClick();
        Intent list = nextStarted(search);
        assertEquals("霜", list.getStringExtra("search"));
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, list).setup().get();
        GoodsListAdapter adapter = field(activity, "adapter");
        await(() -> adapter.getCount() > 0);
        assertEquals(List.of("保湿面霜", "滋润晚霜"), names(adapter));
        assertTrue(stored("searchMisses").isEmpty());
    }
}
