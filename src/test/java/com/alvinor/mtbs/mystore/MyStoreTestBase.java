package com.alvinor.mtbs.mystore;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;

import org.junit.After;
import org.junit.Before;

/** Signed in as the seed's user 10001 (13800000000); the screens' cached users are cleared first. */
public abstract class MyStoreTestBase extends AppTestBase {

    static final String USER = "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\"}";
    /** The owner of the shop 示范美容店. */
    static final String OWNER = "{\"userId\":10005,\"accountMobile\":\"13900000005\",\"verify\":\"a1b2c3d4e5f60005\"}";

    @Before
    public void signInAsUser() {
        signIn(USER);
    }

    /** The screens a test opened are closed as the app closes them on exit, so none outlives it. */
    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
    }

    static void signIn(String user) {
        MyStoreBaseActivity.user = null;
        BaseListAdapter.user = null;
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", user).putString("shopInfo", "{\"storesId\":1,\"storesName\":\"示范门店\"}").commit();
    }

    /** A screen's private field (the pop-up menus the screens keep). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the adapter row at position as the user would. */
    static void tap(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }
}
