package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_LoginActivity;
import com.alvinor.mtbs.activity.Billing_MainActivity;
import com.alvinor.mtbs.activity.BossShopChooseActivity;
import com.alvinor.mtbs.activity.BossShopDayActivity;
import com.alvinor.mtbs.activity.BossShopDetalisActivity;
import com.alvinor.mtbs.activity.Single_employeesV2Activity;
import com.alvinor.mtbs.activity.billing.settlement.SettlementActivity;
import com.alvinor.mtbs.billing.BillingAddStaffActivity;
import com.alvinor.mtbs.billing.BillingCreateActivity;
import com.alvinor.mtbs.billing.BillingStaffActivity;
import com.alvinor.mtbs.billing.CashierTestBase;
import com.alvinor.mtbs.common.CharConst;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The erp "storelist" link: the manager's stores by pinyin, a store's daily totals, one day's figures. */
public class ShopReportsTest extends StaffTestBase {

    @Test
    public void managerChoosesStoreAndReadsItsDailyReport() throws Exception {
        signIn(MANAGER, "3001", "S003");
        BossShopChooseActivity choose = open(BossShopChooseActivity.class,
                intent(BossShopChooseActivity.class).putExtra("from", CharConst.STRING_OA_BOSS));
        ListView stores = choose.findViewById(R.id.shoplistview);
        // his own store and the three he manages, by pinyin, a name not starting with a letter last
        assertEquals(Arrays.asList("阿里山店", "八一路店", "中山路店", "1号体验店"), texts(rows(stores, 4), R.id.shopname));
        assertEquals(Arrays.asList("A", "B", "Z", "#"), texts(rows(stores, 4), R.id.tv_catalog));
        ((EditText) choose.findViewById(R.id.search)).setText("中山");
        stores.performItemClick(null, 1, 1);
        Intent day = shadowOf(choose).getNextStartedActivity();
        assertEquals("S001", day.getStringExtra("Sn"));
        assertTrue(context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("billinguser", "").contains("\"storesn\":\"S001\""));

        BossShopDayActivity report = open(BossShopDayActivity.class, day);
        assertEquals("营业日报(中山路店)", text(report.getWindow().getDecorView(), R.id.title));
        pickDate(report, R.id.one_time, 2018, 3, 1);
        pickDate(report, R.id.two_time, 2018, 3, 4);
        report.findViewById(R.id.buttonemployees).performClick();
        ListView days = report.findViewById(R.id.bosslistView);
        List<android.view.View> rows = rows(days, 4);
        assertEquals(Arrays.asList("2018-03-02", "2018-03-02", "2018-03-01", "2018-03-01"), texts(rows, R.id.time));
        assertEquals(Arrays.asList("营业额", "客数", "营业额", "客数"), texts(rows, R.id.title));
        assertEquals("1280.00", text(rows.get(2), R.id.value));

        days.performItemClick(null, 3, 3);
        BossShopDetalisActivity detail = open(BossShopDetalisActivity.class, shadowOf(report).getNextStartedActivity());
        List<android.view.View> figures = rows(detail.findViewById(R.id.bosslistView), 4);
        assertEquals("中山路店", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("2018-03-01", text(detail.getWindow().getDecorView(), R.id.time));
        assertEquals(Arrays.asList("现金", "微信支付", "会员卡", "新增会员"), texts(figures, R.id.title));
        assertEquals("500.00", text(figures.get(1), R.id.value));
    }

    @Test
    public void aBillSettledAtTheTillCountsInTheDaysReportAndItsStylistsPerformance() throws Exception {
        // at the till: a 洗剪吹 for a customer whose stored-value card pays it, the stylist 李发型 on it
        signIn("13800000000", "1001", "S001");
        server.store().put("memberCards", Map.of("CardSn", "C0021", "CustomerPhoneNum", "13900000021", "BizType", 1, "Balance", 100));
        String sn = CashierTestBase.newBill("13900000021", 101);
        BillingCreateActivity bill = open(BillingCreateActivity.class, intent(BillingCreateActivity.class).putExtra("Sn", sn));
        rows(bill.findViewById(R.id.listview), 1).get(0).findViewById(R.id.parent).performClick();
        BillingStaffActivity staff = open(BillingStaffActivity.class, shadowOf(bill).getNextStartedActivity());
        rows(staff.findViewById(R.id.lv_group), 2).get(0).findViewById(R.id.tv_addstaff).performClick();
        BillingAddStaffActivity add = open(BillingAddStaffActivity.class, shadowOf(staff).getNextStartedActivity());
        GridView grid = add.findViewById(R.id.gv);
        await(() -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_parent).performClick();
        add.findViewById(R.id.tv_select).performClick();
        await(add::isFinishing);
        SettlementActivity settlement = open(SettlementActivity.class, intent(SettlementActivity.class).putExtra("sn", sn));
        await(() -> "0.00".equals(text(settlement.getWindow().getDecorView(), R.id.tv_owe)));
        settlement.findViewById(R.id.confirm).performClick();
        CashierTestBase.clickInDialog("亲，确认支付吗(直接抵扣)？", R.id.dialog_right);
        await(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the store's report of the last days: today's takings and customers, and how it was paid
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BossShopDayActivity report = open(BossShopDayActivity.class,
                intent(BossShopDayActivity.class).putExtra("Sn", "S001").putExtra("name", "中山路店"));
        report.findViewById(R.id.near_day).performClick();
        ListView days = report.findViewById(R.id.bosslistView);
        List<View> rows = rows(days, 2);
        assertEquals(Arrays.asList(today, today), texts(rows, R.id.time));
        assertEquals(Arrays.asList("38.00", "1"), texts(rows, R.id.value));
        days.performItemClick(null, 1, 1);
        BossShopDetalisActivity detail = open(BossShopDetalisActivity.class, shadowOf(report).getNextStartedActivity());
        List<View> figures = rows(detail.findViewById(R.id.bosslistView), 1);
        assertEquals("储值卡", text(figures.get(0), R.id.title));
        assertEquals("38.00", text(figures.get(0), R.id.value));

        // the stylist's performance of yesterday and today
        signIn(STYLIST, "1002", "S001");
        Single_employeesV2Activity mine = open(Single_employeesV2Activity.class, intent(Single_employeesV2Activity.class));
        List<View> stores = rows(mine.findViewById(R.id.bosslistView), 2);
        assertEquals(Arrays.asList("合计", "中山路店"), texts(stores, R.id.name));
        assertEquals(Arrays.asList("38.00", "38.00"), texts(stores, R.id.cost_tv));
    }

    @Test
    public void aReversedRangeIsRefused() throws Exception {
        signIn(MANAGER, "3001", "S003");
        BossShopDayActivity report = open(BossShopDayActivity.class,
                intent(BossShopDayActivity.class).putExtra("Sn", "S001").putExtra("name", "中山路店"));
        pickDate(report, R.id.one_time, 2018, 3, 5);
        pickDate(report, R.id.two_time, 2018, 3, 1);
        report.findViewById(R.id.buttonemployees).performClick();
        await(() -> "开始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCashierOfOneStoreGoesStraightOnAndOthersAreSentAway() throws Exception {
        // the erp "billing" link: the cashier's only store is taken at once
        signIn("13800000000", "1001", "S001");
        BossShopChooseActivity billing = open(BossShopChooseActivity.class,
                intent(BossShopChooseActivity.class).putExtra("from", CharConst.STRING_OA_BILLING));
        assertEquals(Billing_MainActivity.class.getName(), nextStarted(billing).getComponent().getClassName());
        assertTrue(billing.isFinishing());

        // not signed in to the ERP: its sign-in first
        signIn(MANAGER, null, null);
        BossShopChooseActivity choose = open(BossShopChooseActivity.class,
                intent(BossShopChooseActivity.class).putExtra("from", CharConst.STRING_OA_BOSS));
        assertEquals(Billing_LoginActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

        // a number that is no staff member's
        signIn(MANAGER, "9999", "S003");
        BossShopChooseActivity stranger = open(BossShopChooseActivity.class,
                intent(BossShopChooseActivity.class).putExtra("from", CharConst.STRING_OA_BOSS));
        await(stranger::isFinishing);
        assertEquals("您不是门店员工", ShadowToast.getTextOfLatestToast());
    }
}
