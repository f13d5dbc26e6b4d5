package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_LoginActivity;
import com.alvinor.mtbs.activity.Billing_MainActivity;
import com.alvinor.mtbs.activity.BossShopChooseActivity;
import com.alvinor.mtbs.activity.BossShopDayActivity;
import com.alvinor.mtbs.activity.BossShopDetalisActivity;
import com.alvinor.mtbs.common.CharConst;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 1: the erp "storelist" link: the manager's stores by pinyin, a store's daily totals, one day's figures. */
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
