package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_LoginActivity;
import com.alvinor.mtbs.billing.CashierLoginTest;
import com.alvinor.mtbs.activity.BossShopChooseActivity;
import com.alvinor.mtbs.activity.EmployeesExchageActivity;
import com.alvinor.mtbs.activity.EmployeesExchageChooseShopActivity;
import com.alvinor.mtbs.activity.ExchahgeShopCheckActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The erp links "workerapplyforchangestore?gh=" (a stylist asks to move to another store's
 * department) and "bossmanagerapplyofworker?gh=" (the manager of those stores reviews it).
 */
public class TransferTest extends StaffTestBase {

    /** Staff gh's application to the department, made through the screens; the departments offered. */
    private static List<String> apply(String gh, String department) throws Exception {
        EmployeesExchageActivity exchange = open(EmployeesExchageActivity.class,
                intent(EmployeesExchageActivity.class).putExtra("gh", gh));
        View screen = exchange.getWindow().getDecorView();
        await(() -> gh.equals(text(screen, R.id.number_tv)) && !text(screen, R.id.department_tv).isEmpty());
        return choose(exchange, department);
    }

    /** The department chosen on the screen (which applies for it); the departments offered. */
    private static List<String> choose(EmployeesExchageActivity exchange, String department) throws Exception {
        exchange.findViewById(R.id.exchage_rl).performClick();
        Intent chooseIntent = shadowOf(exchange).getNextStartedActivityForResult().intent;
        EmployeesExchageChooseShopActivity choose = open(EmployeesExchageChooseShopActivity.class, chooseIntent);
        ListView list = choose.findViewById(R.id.shoplistview);
        List<String> names = texts(rows(list, 5), R.id.shopname);
        list.performItemClick(null, names.indexOf(department) + 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(exchange).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        return names;
    }

    /**
     * From the app's start: 员工专区's 员工异店 shows the signed-in staff member (after his ERP sign-in, which
     * 收银记账 asks for), he applies; after 登出 the manager signs in and agrees from his 调店申请审核.
     */
    @Test
    public void cashierAppliesFromTheStaffMenuAndTheManagerAgreesFromHis() throws Exception {
        logIn(null, "13800000000", "123456");
        BossShopChooseActivity shops = open(BossShopChooseActivity.class, tapStaffEntry("收银记账"));
        Billing_LoginActivity erp = open(Billing_LoginActivity.class, nextStarted(shops));
        CashierLoginTest.signInWithLinkCode(erp, "001");
        await(erp::isFinishing);
        EmployeesExchageActivity exchange = open(EmployeesExchageActivity.class, tapStaffEntry("员工异店"));
        View screen = exchange.getWindow().getDecorView();
        await(() -> "王收银".equals(text(screen, R.id.name_tv)));
        assertEquals("1001", text(screen, R.id.number_tv));
        assertEquals("前台", text(screen, R.id.department_tv));
        choose(exchange, "前台");
        await(() -> "您已在该部门".equals(ShadowToast.getTextOfLatestToast()));
        choose(exchange, "二店前台");
        await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        logIn(tapMineEntry("登出"), MANAGER, "123456");
        ExchahgeShopCheckActivity check = open(ExchahgeShopCheckActivity.class, tapStaffEntry("调店申请审核"));
        View row = rows(check.findViewById(R.id.attendancelistView), 1).get(0);
        assertEquals("王收银", text(row, R.id.name_tv));
        assertEquals("二店前台", text(row, R.id.now_tv));
        row.findViewById(R.id.yes_b).performClick();
        await(() -> "审核已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("S002", server.store().find("staff", "gh", "1001").get("storesn"));
    }

    @Test
    public void stylistAppliesAndTheManagerAgrees() throws Exception {
        signIn(STYLIST, "1002", "S001");
        // the departments by pinyin
        assertEquals(Arrays.asList("二店前台", "美发部", "前台", "三店店务", "体验店"), apply("1002", "二店前台"));
        await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> application = server.store().find("changeDepts", "Gh", "1002");
        assertEquals("二店前台", application.get("DeptId2_"));

        signIn(MANAGER, "3001", "S003");
        ExchahgeShopCheckActivity check = open(ExchahgeShopCheckActivity.class,
                intent(ExchahgeShopCheckActivity.class).putExtra("gh", "3001"));
        View row = rows(check.findViewById(R.id.attendancelistView), 1).get(0);
        assertEquals("李发型", text(row, R.id.name_tv));
        assertEquals("美发部", text(row, R.id.before_tv));
        assertEquals("二店前台", text(row, R.id.now_tv));
        row.findViewById(R.id.yes_b).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.agree_rl).getVisibility());
        await(() -> "审核已提交".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> stylist = server.store().find("staff", "gh", "1002");
        assertEquals("S002", stylist.get("storesn"));
        assertEquals("二店前台", stylist.get("depName"));
    }

    @Test
    public void oneApplicationAtATimeAndARefusalLeavesTheAssistantInPlace() throws Exception {
        signIn("13800000003", "1003", "S001");
        apply("1003", "美发部");
        await(() -> "您已在该部门".equals(ShadowToast.getTextOfLatestToast()));
        apply("1003", "体验店");
        await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        apply("1003", "二店前台");
        await(() -> "您已有待审核的调店申请".equals(ShadowToast.getTextOfLatestToast()));
        

        signIn(MANAGER, "3001", "S003");
        ExchahgeShopCheckActivity check = open(ExchahgeShopCheckActivity.class,
                intent(ExchahgeShopCheckActivity.class).putExtra("gh", "3001"));
        View row = rows(check.findViewById(R.id.attendancelistView), 1).get(0);
        assertEquals("体验店", text(row, R.id.now_tv));
        row.findViewById(R.id.no_b).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.disagree_rl).getVisibility());
        await(() -> Long.valueOf(2).equals(server.store().find("changeDepts", "Gh", "1003").get("ChangeDeptState")));
        assertEquals("S001", server.store().find("staff", "gh", "1003").get("storesn"));
    }
}
