package com.alvinor.mtbs.mine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.alvinor.mtbs.AppTestBase;

import org.junit.Before;

import java.util.Map;

/** Signed in as the seed's user 10001 (13800000000). */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void signIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\",\"nickName\":\"测试用户\"}")
                .commit();
    }

    /** Taps the adapter row at position as the user would. */
    protected static void tap(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    protected static Map<String, Object> record(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }
}
