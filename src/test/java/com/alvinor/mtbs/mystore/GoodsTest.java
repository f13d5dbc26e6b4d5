package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.bean.SearchListLocal;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsDetailsSelectActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreGoodsListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsSelectActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 2: search, the goods list it opens, a goods' details, its count screen and the cart. */
public class GoodsTest extends MyStoreTestBase {

    /** The search screen as the goods lists' search icon opens it. */
    private MyStoreSearchActivity search() {
        return Robolectric.buildActivity(MyStoreSearchActivity.class, new Intent(context(), MyStoreSearchActivity.class)).setup().get();
    }

    /** The grid's row at the position as the laid-out screen shows it. */
    private static android.view.View laidOut(GridView grid, int position) {
        layOut(grid);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void searchListsTheGoodsAndOneGoesIntoTheCart() throws Exception {
        MyStoreSearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_text)).setText("霜");
        search.findViewById(R.id.action).performClick();
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(MyStoreGoodsListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("霜", listIntent.getStringExtra("search"));
        boolean kept = false;
        for (SearchListLocal s : SQLiteDataController.queryAllSearchData(context())) kept |= "霜".equals(s.getName());
        assertTrue(kept);

        MyStoreGoodsListActivity list = Robolectric.buildActivity(MyStoreGoodsListActivity.class, listIntent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.goods_grid);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("保湿面霜", ((SaleInfo) grid.getAdapter().getItem(0)).name);
        tapOnScreen(laidOut(grid, 0));
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyStoreLocalGoodsDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        MyStoreLocalGoodsDetailsActivity details = Robolectric.buildActivity(MyStoreLocalGoodsDetailsActivity.class, detailsIntent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        assertEquals("保湿面霜", name.getText().toString());
        assertEquals("¥88.00", ((TextView) details.findViewById(R.id.money)).getText().toString());
        tapOnScreen(details.findViewById(R.id.to_shoppingcart));
        Intent selectIntent = shadowOf(details).getNextStartedActivity();
        MyStoreLocalGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreLocalGoodsDetailsSelectActivity.class, selectIntent).setup().get();
        tapOnScreen(select.findViewById(R.id.add));
        tapOnScreen(select.findViewById(R.id.to_shoppingcart));
        Map<String, Object> line = await(() -> server.store().find("cartItems", "ItemId", 101));
        assertEquals(2L, ((Number) line.get("ItemNum")).longValue());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankSearchOpensNothing() throws Exception {
        MyStoreSearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_text)).setText("   ");
        search.findViewById(R.id.action).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void storeGoodsDetailsBuyNowGoesToSettlement() throws Exception {
        Intent intent = new Intent(context(), MyStoreGoodsDetailsActivity.class);
        intent.putExtra("goodsId", 103);
        MyStoreGoodsDetailsActivity details = Robolectric.buildActivity(MyStoreGoodsDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.goods_name);
        await(() -> name.getText().length() > 0);
        tapOnScreen(details.findViewById(R.id.buy_now));
        Intent selectIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(MyStoreGoodsDetailsSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
        MyStoreGoodsDetailsSelectActivity select = Robolectric.buildActivity(MyStoreGoodsDetailsSelectActivity.class, selectIntent).setup().get();
        tapOnScreen(select.findViewById(R.id.buy_now));
        Intent settle = nextStarted(select);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("1", settle.getStringExtra("ordertype"));
        assertTrue(settle.getStringExtra("listitem").contains("\"ItemId\":103"));
    }
}
