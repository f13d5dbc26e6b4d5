package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.SingleEmplyeeDetalisActivity;
import com.alvinor.mtbs.activity.SingleEmplyeeDetalisV2Activity;
import com.alvinor.mtbs.activity.Single_employeesActivity;
import com.alvinor.mtbs.activity.Single_employeesV2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A stylist's performance (the erp "workerclient" link and the cashier's menu): by store, its lines, a question on one. */
public class PerformanceTest extends StaffTestBase {

    @Test
    public void stylistReadsMonthByStoreOpensLinesAndAsksAboutOne() throws Exception {
        signIn(STYLIST, "1002", "S001");
        Single_employeesActivity month = open(Single_employeesActivity.class, intent(Single_employeesActivity.class));
        month.findViewById(R.id.majin).performClick();
        pickDate(month, R.id.one_time, 2018, 3, 15);
        assertEquals("2018-3", text(month.getWindow().getDecorView(), R.id.one_time));
        ExpandableListView list = month.findViewById(R.id.bosslistView);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(Arrays.asList("合计", "中山路店", "八一路店"), Arrays.asList(list.getExpandableListAdapter().getGroup(0),
                list.getExpandableListAdapter().getGroup(1), list.getExpandableListAdapter().getGroup(2)));
        View service = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals("服务业绩", text(service, R.id.second_textview));
        assertEquals("236.00", text(service, R.id.child_price));
        // the total over his stores, by kind
        assertEquals("266.00", text(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), R.id.child_price));
        assertEquals("58.50", text(list.getExpandableListAdapter().getChildView(0, 1, false, null, list), R.id.child_price));

        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent lines = shadowOf(month).getNextStartedActivity();
        assertEquals("服务业绩", lines.getStringExtra("flag"));
        SingleEmplyeeDetalisV2Activity detail = open(SingleEmplyeeDetalisV2Activity.class, lines);
        ListView items = detail.findViewById(R.id.attendancelistView);
        List<View> rows = rows(items, 2);
        assertEquals(Arrays.asList("洗剪吹", "烫发"), texts(rows, R.id.project_tv));
        assertEquals("198.00", text(rows.get(1), R.id.total_cost_tv));

        items.performItemClick(null, 2, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.details)).setText("烫发提成少算了");
        ask.findViewById(R.id.confirm_tv).performClick();
        await(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("烫发提成少算了", server.store().find("sellPrefs", "Id", 2).get("Opinion"));
    }

    @Test
    public void aDayIsConfirmedOnlyWhenItHasPerformance() throws Exception {
        signIn(STYLIST, "1002", "S001");
        Single_employeesActivity days = open(Single_employeesActivity.class, intent(Single_employeesActivity.class));
        pickDate(days, R.id.day_tv, 2018, 3, 1);
        View confirm = days.findViewById(R.id.action);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        await(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));
        for (Map<String, Object> line : server.store().list("sellPrefs")) {
            boolean hisDay = "1002".equals(line.get("gh")) && String.valueOf(line.get("Jssj")).startsWith("2018-03-01");
            assertEquals(line.toString(), hisDay, Boolean.TRUE.equals(line.get("Confirmed")));
        }

        pickDate(days, R.id.day_tv, 2018, 3, 3);
        days.findViewById(R.id.action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        await(() -> "所选日期没有业绩".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stylist's 我的业绩 (Single_employeesV2Activity), queried for March 2018. */
    private static Single_employeesV2Activity marchQueried() throws Exception {
        signIn(STYLIST, "1002", "S001");
        Single_employeesV2Activity mine = open(Single_employeesV2Activity.class, intent(Single_employeesV2Activity.class));
        pickDate(mine, R.id.one_time, 2018, 3, 1);
        pickDate(mine, R.id.two_time, 2018, 3, 31);
        mine.findViewById(R.id.buttonemployees).performClick();
        return mine;
    }

    @Test
    public void cashierMenuListsStoresAndOpensAStoresLines() throws Exception {
        Single_employeesV2Activity mine = marchQueried();
        ListView list = mine.findViewById(R.id.bosslistView);
        List<View> rows = rows(list, 3);
        assertEquals(Arrays.asList("合计", "中山路店", "八一路店"), texts(rows, R.id.name));
        assertEquals("30.00", text(rows.get(2), R.id.cost_tv));

        list.performItemClick(null, 2, 2);
        Intent lines = shadowOf(mine).getNextStartedActivity();
        assertEquals("S001", lines.getStringExtra("storeSn"));
        SingleEmplyeeDetalisActivity detail = open(SingleEmplyeeDetalisActivity.class, lines);
        assertEquals(Arrays.asList("洗剪吹", "烫发", "洗发水"), texts(rows(detail.findViewById(R.id.listView), 3), R.id.project_tv));
    }

    @Test
    public void aRangeQueriedAfterAnotherListsItsOwnStores() throws Exception {
        Single_employeesV2Activity mine = marchQueried();
        ListView list = mine.findViewById(R.id.bosslistView);
        rows(list, 3);

        // from the 2nd on, his only line is 中山路店's 洗发水
        pickDate(mine, R.id.one_time, 2018, 3, 2);
        mine.findViewById(R.id.buttonemployees).performClick();
        assertEquals(Arrays.asList("合计", "中山路店"), texts(rows(list, 2), R.id.name));
    }
}
