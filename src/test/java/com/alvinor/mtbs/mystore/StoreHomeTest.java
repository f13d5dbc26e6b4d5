package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreHtmlActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopButton;
import com.alvinor.mtbs.mystore.tabhost.MyStoreTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** My store's home as the home screen's icon opens it (new Intent(activity, MyStoreHomeActivity.class)). */
public class StoreHomeTest extends MyStoreTestBase {

    private MyStoreHomeActivity open() {
        return Robolectric.buildActivity(MyStoreHomeActivity.class, new Intent(context(), MyStoreHomeActivity.class)).setup().get();
    }

    @Test
    public void showsTheShopsButtonsAndOpensThemAndTheMall() throws Exception {
        MyStoreHomeActivity home = open();
        GridView grid = home.findViewById(R.id.icon_gridview);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        ListAdapter buttons = grid.getAdapter();
        // the common buttons and those of the user's shop (示范美容店), not another shop's
        assertEquals("店铺公告", ((MsgShopButton) buttons.getItem(0)).getTitle());
        assertEquals("本店活动", ((MsgShopButton) buttons.getItem(2)).getTitle());
        View row = buttons.getView(2, null, grid);
        assertEquals("本店活动", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.findViewById(R.id.icon).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(MyStoreHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/NewShop/Activity.aspx?shop=1", page.getStringExtra("url"));
        Robolectric.buildActivity(MyStoreHtmlActivity.class, page).setup();

        home.findViewById(R.id.center_layout).performClick();
        assertEquals("http://shop.example/NewShop", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void onlyTheOwnersMenuOffersToMoveTheShop() throws Exception {
        // a member of the shop: the menu has no location entry
        MyStoreHomeActivity member = open();
        await(() -> popup(member) != null);
        member.findViewById(R.id.right_layout).performClick();
        assertTrue(popup(member).isShowing());
        assertEquals(View.GONE, popup(member).getContentView().findViewById(R.id.ms_pop_moremenu_location).getVisibility());

        signIn(OWNER);
        MyStoreHomeActivity owner = open();
        await(() -> popup(owner) != null);
        View menu = popup(owner).getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ms_pop_moremenu_location).getVisibility());
        // the screen reads the position right after asking for it, before any fix: nothing is sent
        menu.findViewById(R.id.btn_pop_moremenu_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("定位失败，请选择所在城市", ShadowToast.getTextOfLatestToast());
        assertEquals("南通", server.store().find("shops", "Id", 1).get("city"));
    }

    @Test
    public void signedOutItAsksToSignIn() throws Exception {
        context().getSharedPreferences("MTBS", 0).edit().putBoolean("is_login", false).commit();
        open();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storeTabsStartOnTheirHome() throws Exception {
        MyStoreTabActivity tabs = Robolectric.buildActivity(MyStoreTabActivity.class,
                new Intent(context(), MyStoreTabActivity.class)).setup().get();
        for (String title : new String[] {"首页", "玛聊", "购物车", "我的", "更多"}) {
            TabHost.TabSpec tab = shadowOf(tabs.getTabHost()).getSpecByTag(title);
            assertEquals(title, ((TextView) shadowOf(tab).getIndicatorAsView()).getText().toString());
        }
        Intent homeIntent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        GridView icons = home.findViewById(R.id.icon_gridview);
        await(() -> icons.getAdapter().getCount() > 0);
    }

    private static PopupWindow popup(MyStoreHomeActivity home) {
        return field(home, "popFromtop");
    }
}
