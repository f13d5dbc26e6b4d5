package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HomeActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.view.MyGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The old home screen (the store tab's first page): icons in their order, headlines shown, an icon opens its page. */
public class OldHomeTest extends AppTestBase {

    @Test
    public void iconsAndHeadlinesFromTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context(), HomeActivity.class)).setup().get();
        MyGridView icons = (MyGridView) home.findViewById(R.id.icon_gridview);
        await(() -> HomeTests.texts(icons, R.id.text).equals(Arrays.asList("美容知识", "附近门店")));
        await(() -> home.findViewById(R.id.home_ll_news).getVisibility() == View.VISIBLE);

        icons.getAdapter().getView(0, null, icons).findViewById(R.id.icon).performClick();
        Intent page = nextStarted(home);
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/news/article/3", page.getStringExtra("url"));
    }
}
