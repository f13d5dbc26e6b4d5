package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.map.activity.GeocoderActivity;
import com.alvinor.mtbs.map.activity.TalkGeocoderActivity;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The map screens: a shop's place (store detail, union store list) and a place sent in a chat. */
public class MapTest extends AppTestBase {

    @Before
    public void knownPlaces() {
        System.setProperty(GeocodeSearch.SETTING, "南京市玄武区中山路1号|32.0405|118.7805;南京市鼓楼区汉中路8号|32.0440|118.7700");
    }

    @After
    public void noPlaces() {
        System.clearProperty(GeocodeSearch.SETTING);
    }

    private static GeocoderActivity map(int type, String value) {
        // as the store detail screen and the union store list build it
        Intent intent = new Intent(context(), GeocoderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        return Robolectric.buildActivity(GeocoderActivity.class, intent).setup().get();
    }

    private static List<Marker> markers(GeocoderActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    private static String address(GeocoderActivity activity) {
        return ((TextView) activity.findViewById(R.id.map_address)).getText().toString();
    }

    @Test
    public void shopCoordinatesAreMarkedWithTheirAddress() throws Exception {
        GeocoderActivity map = map(CharConst.MAP_SEARCHTYPE_LOCATION, "32.0406&118.7806");
        assertEquals(32.0406, markers(map).get(0).getPosition().latitude, 1e-9);
        assertEquals(118.7806, markers(map).get(0).getPosition().longitude, 1e-9);
        await(() -> address(map).equals("南京市玄武区中山路1号"));
    }

    @Test
    public void shopAddressIsFoundOnTheMap() throws Exception {
        GeocoderActivity map = map(CharConst.MAP_SEARCHTYPE_PLACENAME, "汉中路8号");
        await(() -> !markers(map).isEmpty());
        assertEquals(32.0440, markers(map).get(0).getPosition().latitude, 1e-9);
        assertEquals("南京市鼓楼区汉中路8号", address(map));

        GeocoderActivity unknown = map(CharConst.MAP_SEARCHTYPE_PLACENAME, "北京路99号");
        await(() -> "对不起，没有搜索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(unknown).isEmpty());
    }

    @Test
    public void placeSentInAChatIsMarked() {
        Intent intent = new Intent(context(), TalkGeocoderActivity.class);
        intent.putExtra("mapInfo", "{\"Jin\":\"118.7805\",\"Wei\":\"32.0405\",\"Memo\":\"示范门店门口\"}");
        GeocoderActivity map = Robolectric.buildActivity(TalkGeocoderActivity.class, intent).setup().get();
        assertEquals("示范门店门口", markers(map).get(0).getTitle());
        assertEquals(118.7805, markers(map).get(0).getPosition().longitude, 1e-9);
        assertEquals("示范门店门口", address(map));
    }
}
