package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.UnionStoreListActivity;
import com.alvinor.mtbs.view.xlist.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The nearby union stores (the link matansalon://.../nearlianmengstore): the user's city, nearest first, searched by name. */
public class UnionStoreListTest extends AppTestBase {

    @Before
    public void inQingdao() {
        System.setProperty("amap.location", "36.12361,120.38789,山东省,青岛市,市南区,青岛市市南区香港中路");
    }

    @After
    public void noPlace() {
        System.clearProperty("amap.location");
    }

    @Test
    public void storesOfTheCityNearestFirstAndSearched() throws Exception {
        // as the in-app link's route builds it
        UnionStoreListActivity screen = Robolectric.buildActivity(UnionStoreListActivity.class,
                new Intent(context(), UnionStoreListActivity.class)).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.list_listview);
        await(() -> HomeTests.texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("青岛天地广场店", "青岛台东店"), HomeTests.texts(list, R.id.tv_name));
        assertEquals("0.00km", HomeTests.texts(list, R.id.tv_distance).get(0));

        ((EditText) screen.findViewById(R.id.search)).setText("台东");
        screen.findViewById(R.id.action).performClick();
        await(() -> HomeTests.texts(list, R.id.tv_name).equals(Arrays.asList("青岛台东店")));
        assertEquals("李店长", HomeTests.texts(list, R.id.tv_manager).get(0));
    }
}
