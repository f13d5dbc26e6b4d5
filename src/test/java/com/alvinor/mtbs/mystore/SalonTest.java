package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.beautysalon.activity.BeautyStoreChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The beauty salon's store choice as the salon home opens it (fromFlag 1, for a result). */
public class SalonTest extends MyStoreTestBase {

    private BeautyStoreChooseActivity choose(int fromFlag) {
        Intent intent = new Intent(context(), BeautyStoreChooseActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        return Robolectric.buildActivity(BeautyStoreChooseActivity.class, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((MsgstoresInfo) list.getAdapter().getItem(i)).getStoresName());
        }
        return names;
    }

    @Test
    public void theChosenSalonBecomesTheUsersShop() throws Exception {
        BeautyStoreChooseActivity choose = choose(1);
        ListView list = choose.findViewById(R.id.smser_listview);
        await(() -> names(list).size() == 3);
        // sorted by the names' pinyin
        assertEquals(List.of("北京朝阳店", "杭州西湖店", "示范门店"), names(list));
        ((EditText) choose.findViewById(R.id.search)).setText("杭州");
        assertEquals(List.of("杭州西湖店"), names(list));
        tap(list, list.getHeaderViewsCount());
        await(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        SharedPreferences sp = context().getSharedPreferences("MTBS", Context.MODE_PRIVATE);
        assertTrue(sp.getString("shopInfo", "").contains("杭州西湖店"));
        assertEquals(3L, ((Number) server.store().find("users", "userId", 10001).get("storesId")).longValue());
    }

    @Test
    public void aStaleSignInIsClearedAndBackLeavesTheSalon() throws Exception {
        signIn("{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"old\"}");
        BeautyStoreChooseActivity stale = choose(1);
        await(stale::isFinishing);
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        SharedPreferences sp = context().getSharedPreferences("MTBS", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("is_login", true));
        assertNull(sp.getString("shopInfo", null));
        assertEquals("matansalon://mm.app.example/page/login?", shadowOf(stale).getNextStartedActivity().getDataString());

        // opened without fromFlag (not from the salon home), back signs out and shows the login screen
        signInAsUser();
        BeautyStoreChooseActivity plain = choose(-1);
        plain.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sp.getBoolean("is_login", true));
    }
}
