package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CommonStoreListForSchemeActivity;
import com.alvinor.mtbs.map.activity.GaodeMapForSchemeActivity;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The in-app links other/getshopcoordinate (the stores of a type) and mymap/routeplanning (the way to a point). */
public class SchemeStoreRouteTest extends AppTestBase {

    @After
    public void noPlace() {
        System.clearProperty(AMapLocationClient.SETTING);
    }

    @Test
    public void storesOfTheLinkedTypeAndATapPlansTheRoute() throws Exception {
        // as the link's route builds it
        Intent link = new Intent(context(), CommonStoreListForSchemeActivity.class);
        link.putExtra("shptype", "2");
        CommonStoreListForSchemeActivity screen = Robolectric.buildActivity(CommonStoreListForSchemeActivity.class, link)
                .setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_listview);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("鼓楼美容院", "新街口美容院"), HomeTests.texts(list, R.id.tv_ShopName));
        assertEquals("南京市鼓楼区汉中路8号", HomeTests.texts(list, R.id.tv_Remark).get(0));

        HomeTests.tap(list, 0);
        Intent map = nextStarted(screen);
        assertEquals(GaodeMapForSchemeActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("鼓楼美容院", map.getStringExtra("pointname"));
        assertEquals("32.0440", map.getStringExtra("latitude"));
        assertEquals("118.7700", map.getStringExtra("longitude"));
    }

    private static GaodeMapForSchemeActivity route() {
        // as the link mymap/routeplanning builds it
        Intent intent = new Intent(context(), GaodeMapForSchemeActivity.class);
        intent.putExtra("address", "南京市鼓楼区汉中路8号");
        intent.putExtra("latitude", "32.0440");
        intent.putExtra("longitude", "118.7700");
        intent.putExtra("pointname", "鼓楼美容院");
        return Robolectric.buildActivity(GaodeMapForSchemeActivity.class, intent).setup().get();
    }

    @Test
    public void routeFromTheUsersPositionOrNoneWithoutAFix() throws Exception {
        System.setProperty(AMapLocationClient.SETTING, "32.0405,118.7805,江苏省,南京市,玄武区,南京市玄武区中山路1号");
        GaodeMapForSchemeActivity map = route();
        TextView route = (TextView) map.findViewById(R.id.map_route);
        await(() -> route.getText().toString().startsWith("从我的位置到鼓楼美容院"));
        assertTrue(route.getText().toString(), route.getText().toString().contains("约1.06公里"));
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals("鼓楼美容院", markers.get(0).getTitle());
        assertEquals("我的位置", markers.get(1).getTitle());
        assertEquals(32.0405, markers.get(1).getPosition().latitude, 1e-9);

        System.clearProperty(AMapLocationClient.SETTING);
        TextView none = (TextView) route().findViewById(R.id.map_route);
        await(() -> "定位失败，无法规划路线".equals(none.getText().toString()));
    }
}
