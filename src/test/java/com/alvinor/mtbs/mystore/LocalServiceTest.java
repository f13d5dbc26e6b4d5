package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsSelectActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsListForSchemeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalSearchActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreDetailActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListForSchemeActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3: local service from the in-app links (localservice/storelist, localservice/goodslist) as
 * SchemeActivity builds their Intents, a shop's details, its goods, and the local search.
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
    public void aShopsServiceIsChosenAndBought() throws Exception {
        MyStoreLocalStoreListForSchemeActivity list = storeList("1", "美容");
        assertEquals("美容", ((TextView) list.findViewById(R.id.title)).getText().toString());
        ListView shops = list.findViewById(R.id.local_listview);
        assertEquals(List.of("示范美容店"), shopNames(shops));
        tap(shops, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(1, detailIntent.getIntExtra("storeId", -1));

        MyStoreLocalStoreDetailActivity detail = Robolectric.buildActivity(MyStoreLocalStoreDetailActivity.class, detailIntent).setup().get();
        GridView goods = detail.findViewById(R.id.home_grid);
        await(() -> goods.getAdapter().getCount() == 2);
        assertEquals("示范美容店", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("0513-80000001", ((TextView) detail.findViewById(R.id.storedetail_phone)).getText().toString());
        assertEquals("深层补水护理", ((SaleInfo) goods.getAdapter().getItem(0)).name);
        tap(goods, 0);

        Intent goodsIntent = shadowOf(detail).getNextStartedActivity();
        MyStoreLocalGoodsDetailsActivity service = Robolectric.buildActivity(MyStoreLocalGoodsDetailsActivity.class, goodsIntent).setup().get();
        LinearLayout attrs = service.findViewById(R.id.local_ll_goodsdetails);
        await(() -> attrs.getChildCount() == 2);
        // a service is bought at once: no cart; its choices travel as the order line's remark
        assertEquals(View.GONE, service.findViewById(R.id.to_shoppingcart).getVisibility());
        GridView times = (GridView) ((LinearLayout) attrs.getChildAt(0)).getChildAt(1);
        tap(times, 1);
        assertEquals("已选择护理时长 : 90分钟", ShadowToast.getTextOfLatestToast());
        service.findViewById(R.id.buy_now).performClick();
        Intent selectIntent = shadowOf(service).getNextStartedActivity();
        assertEquals("护理时长 : 90分钟", selectIntent.getStringExtra("remark"));

        MyStoreLocalGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreLocalGoodsDetailsSelectActivity.class, selectIntent).setup().get();
        ((EditText) select.findViewById(R.id.num)).setText("1");
        select.findViewById(R.id.buy_now).performClick();
        Intent settle = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("9", settle.getStringExtra("ordertype"));
        assertTrue(settle.getStringExtra("listitem").contains("\"Remark\":\"护理时长 : 90分钟\""));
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
