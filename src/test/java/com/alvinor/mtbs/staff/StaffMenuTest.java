package com.alvinor.mtbs.staff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.UserCenter_StaffActivity;
import com.alvinor.mtbs.bean.Mine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The way in to the staff screens: the mine tab's 员工专区 and the staff menu the server gives. */
public class StaffMenuTest extends StaffTestBase {

    @Test
    public void staffMenuFromTheMineTabOpensEachStaffScreen() throws Exception {
        signIn(STYLIST, "1002", "S001");
        Intent menuIntent = route(tapMineEntry("员工专区"));
        assertEquals(UserCenter_StaffActivity.class.getName(), menuIntent.getComponent().getClassName());
        UserCenter_StaffActivity menu = open(UserCenter_StaffActivity.class, menuIntent);
        ListView list = menu.findViewById(R.id.usercenter_list_staff);
        await(() -> list.getAdapter().getCount() > 0);
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            Intent next = shadowOf(menu).getNextStartedActivity();
            Intent screen = Intent.ACTION_VIEW.equals(next.getAction()) ? route(next) : next;
            opened.add(((Mine) list.getAdapter().getItem(i)).Title + " "
                    + screen.getComponent().getClassName().replace("com.alvinor.mtbs.", ""));
        }
        assertEquals(asList("收银记账 activity.BossShopChooseActivity", "开单 billing.BillingNumberActivity",
                "水单一览 billing.BillingListActivity", "开户 activity.billing.openaccount.OpenAccountActivity",
                "还款 activity.billing.search.SearchActivity", "充值 charge.ChargeActivity",
                "我的业绩 activity.Single_employeesActivity", "员工扣款 activity.EmployeeDeductionActivity",
                "员工异店 activity.EmployeesExchageActivity", "调店申请审核 activity.ExchahgeShopCheckActivity",
                "门店报表 activity.BossShopChooseActivity", "员工业绩查询 activity.BossShopChooseActivity",
                "审批日志 oa.MainActivity", "审批模板 oa.MainActivity",
                "员工列表 activity.stafflist.StaffActListActivity", "考勤列表 activity.kaoqinlist.KaoqinListActivity",
                "考勤打卡 activity.HtmlActivity"), opened);
    }
}
