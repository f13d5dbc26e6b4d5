package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.mystore.activity.MyStoreStaffListActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreStaffSpiritActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The staff pages: staff spirit, and its star staff list (kept as the user's address entries). */
public class StaffTest extends MyStoreTestBase {

    @Test
    public void starStaffBecomeDefaultOrAreRemoved() throws Exception {
        Map<String, Object> second = new LinkedHashMap<String, Object>();
        second.put("Id", 2);
        second.put("accountId", 10001);
        second.put("acountName", "李四");
        second.put("mobile", "13800000009");
        second.put("address", "人民路2号");
        second.put("isDefault", 0);
        server.store().put("addresses", second);

        MyStoreStaffSpiritActivity spirit = Robolectric.buildActivity(MyStoreStaffSpiritActivity.class,
                new Intent(context(), MyStoreStaffSpiritActivity.class)).setup().get();
        GridView staff = (GridView) spirit.findViewById(R.id.staffspirit_grid);
        await(() -> staff.getAdapter().getCount() > 0);
        assertEquals("员工风采", ((TextView) spirit.findViewById(R.id.title)).getText().toString());
        spirit.findViewById(R.id.tv_staff_atte).performClick();
        Intent listIntent = shadowOf(spirit).getNextStartedActivity();
        assertEquals(MyStoreStaffListActivity.class.getName(), listIntent.getComponent().getClassName());

        MyStoreStaffListActivity list = Robolectric.buildActivity(MyStoreStaffListActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.address_list_listview);
        await(() -> rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        ListAdapter adapter = rows.getAdapter();
        int lisi = rows.getHeaderViewsCount() + 1;
        View row = adapter.getView(lisi, null, rows);
        assertEquals("李四", ((TextView) row.findViewById(R.id.username)).getText().toString());
        row.findViewById(R.id.check).performClick();
        await(() -> Long.valueOf(1).equals(((Number) server.store().find("addresses", "Id", 2).get("isDefault")).longValue()));
        assertEquals(0L, ((Number) server.store().find("addresses", "Id", 1).get("isDefault")).longValue());

        adapter.getView(lisi, null, rows).findViewById(R.id.stafflist_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> "已删除该地址".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().find("addresses", "Id", 2));
    }
}
