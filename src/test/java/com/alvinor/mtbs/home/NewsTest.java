package com.alvinor.mtbs.home;

import static com.alvinor.mtbs.home.HomeTests.childTexts;
import static com.alvinor.mtbs.home.HomeTests.signIn;
import static com.alvinor.mtbs.home.HomeTests.tap;
import static com.alvinor.mtbs.home.HomeTests.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.MaLetterActivity;
import com.alvinor.mtbs.activity.MaLetterClassifyActivity;
import com.alvinor.mtbs.activity.NewsListActivity;
import com.alvinor.mtbs.news.activity.NewsMainActivity;
import com.alvinor.mtbs.view.xlist.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** News: the news screen (route page/matannews), the message list and the Ma letter screens. */
public class NewsTest extends AppTestBase {

    private static List<String> shown(XListView list, int id) throws InterruptedException {
        return await(() -> texts(list, id).isEmpty() ? null : texts(list, id));
    }

    @Test
    public void newsScreenShowsCategoriesAndOpensAnArticle() throws Exception {
        NewsMainActivity news = Robolectric.buildActivity(NewsMainActivity.class,
                new Intent(context(), NewsMainActivity.class)).setup().get();
        RadioGroup categories = (RadioGroup) news.findViewById(R.id.radio_group);
        await(() -> categories.getChildCount() > 0);
        assertEquals(asList("行业动态", "美容知识", "门店活动"), childTexts(categories));
        XListView list = (XListView) news.findViewById(R.id.news_listview);
        // the first category's news, newest first
        assertEquals(asList("线上预约服务覆盖更多城市", "美业连锁门店数量稳步增长"), shown(list, R.id.news_title));

        categories.getChildAt(2).performClick();
        await(() -> texts(list, R.id.news_title).equals(asList("示范门店周年庆活动预告")));

        tap(list, 1);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/news/article/4", page.getStringExtra("url"));
        assertEquals("示范门店周年庆活动预告", page.getStringExtra("title"));
    }

    @Test
    public void messageListShowsTheUsersAndTheStoresMessagesOnly() throws Exception {
        signIn(context(), 1);
        NewsListActivity messages = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        XListView list = (XListView) messages.findViewById(R.id.news_listview);
        assertEquals(asList("示范门店本周六全天营业", "您的订单已发货，请注意查收"), shown(list, R.id.news_content));

        // a message with a link opens it
        tap(list, 2);
        assertEquals("matansalon://mm.app.example/order/list?ordertype=0", shadowOf(messages).getNextStartedActivity().getDataString());
    }

    @Test
    public void messageListAsksToSignInFirst() {
        NewsListActivity messages = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, texts((XListView) messages.findViewById(R.id.news_listview), R.id.news_content).size());
    }

    @Test
    public void maLetterClassesOpenTheirList() {
        MaLetterActivity letter = Robolectric.buildActivity(MaLetterActivity.class).setup().get();
        android.widget.GridView grid = (android.widget.GridView) letter.findViewById(R.id.ma_letter_grid);
        assertEquals(20, grid.getAdapter().getCount());
        assertEquals("玛信分类0", texts(grid, R.id.text).get(0));
        tap(grid, 0);
        Intent next = shadowOf(letter).getNextStartedActivity();
        MaLetterClassifyActivity classify = Robolectric.buildActivity(MaLetterClassifyActivity.class, next).setup().get();
        XListView list = (XListView) classify.findViewById(R.id.members_listview);
        assertEquals(9, texts(list, R.id.classify_name).size());
        tap(list, 1);
        Intent page = shadowOf(classify).getNextStartedActivity();
        // a page without an address: the web screen opens and loads nothing
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page).setup().get();
        assertNull(shadowOf((android.webkit.WebView) html.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
