package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsListForSchemeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalSearchActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListForSchemeActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Local service from the in-app links (localservice/storelist, localservice/goodslist) as
 * SchemeActivity builds their Intents, and the local search.
 */
public class LocalServiceTest extends MyStoreTestBase {

    private MyStoreLocalStoreListForSchemeActivity storeList(String shopClass, String title) {
        Intent intent = new Intent(context(), MyStoreLocalStoreListForSchemeActivity.class);
        intent.putExtra("shopClass", shopClass);
        intent.putExtra("TitleValue", title);
        return Robolectric.buildActivity(MyStoreLocalStoreListForSchemeActivity.class, intent).setup().get();
    }

    private static List<String> shopNames(AdapterView<?> list) throws Exception {
        await(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((MsgShopMenber) list.getAdapter().getItem(i)).getShopName());
        }
        return names;
    }

    @Test
    public void listsFollowTheChosenCityAndNearestComesFirst() throws Exception {
        assertEquals(List.of("示范美容店", "丽人美发"), shopNames(storeList(null, "附近").findViewById(R.id.local_listview)));

        Intent goodsIntent = new Intent(context(), MyStoreLocalGoodsListForSchemeActivity.class);
        goodsIntent.putExtra("goodsType", "护理");
        goodsIntent.putExtra("TitleValue", "护理");
        MyStoreLocalGoodsListForSchemeActivity goods = Robolectric.buildActivity(MyStoreLocalGoodsListForSchemeActivity.class, goodsIntent).setup().get();
        GridView grid = (GridView) goods.findViewById(R.id.goods_grid);
        await(() -> grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("深层补水护理", ((SaleInfo) grid.getAdapter().getItem(0)).name);

        context().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("sp_string_areaname", "南京")
                .putString("sp_string_longitude", "118.796877").putString("sp_string_latitude", "32.060255").commit();
        assertEquals(List.of("丽颜会所"), shopNames(storeList(null, "附近").findViewById(R.id.local_listview)));
    }

    @Test
    public void localSearchFindsShopsOrGoods() throws Exception {
        MyStoreLocalSearchActivity search = Robolectric.buildActivity(MyStoreLocalSearchActivity.class,
                new Intent(context(), MyStoreLocalSearchActivity.class)).setup().get();
        search.findViewById(R.id.search_choice).performClick();
        ((android.widget.PopupWindow) field(search, "popFromtop")).getContentView().findViewById(R.id.pop_search_store).performClick();
        assertEquals("店铺", ((TextView) search.findViewById(R.id.search_choice)).getText().toString());
        ((EditText) search.findViewById(R.id.search_text)).setText("美");
        search.findViewById(R.id.action).performClick();
        Intent shopsIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(MyStoreLocalStoreListActivity.class.getName(), shopsIntent.getComponent().getClassName());
        MyStoreLocalStoreListActivity shops = Robolectric.buildActivity(MyStoreLocalStoreListActivity.class, shopsIntent).setup().get();
        assertEquals(List.of("示范美容店", "丽人美发"), shopNames(shops.findViewById(R.id.local_listview)));

        MyStoreLocalSearchActivity again = Robolectric.buildActivity(MyStoreLocalSearchActivity.class,
                new Intent(context(), MyStoreLocalSearchActivity.class)).setup().get();
        ((EditText) again.findViewById(R.id.search_text)).setText("造型");
        again.findViewById(R.id.action).performClick();
        Intent goodsIntent = shadowOf(again).getNextStartedActivity();
        assertEquals(MyStoreLocalGoodsListActivity.class.getName(), goodsIntent.getComponent().getClassName());
        MyStoreLocalGoodsListActivity goods = Robolectric.buildActivity(MyStoreLocalGoodsListActivity.class, goodsIntent).setup().get();
        GridView grid = (GridView) goods.findViewById(R.id.goods_grid);
        await(() -> grid.getAdapter().getCount() > 0);
        assertEquals("精剪造型", ((SaleInfo) grid.getAdapter().getItem(0)).name);
    }
}
