package com.alvinor.mtbs.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_BillingActivity;
import com.alvinor.mtbs.activity.Billing_LoginActivity;
import com.alvinor.mtbs.activity.Billing_MainActivity;
import com.alvinor.mtbs.db.SQLiteDataController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cashier's sign-in (opened by the shop list of the erp "billing" link) and main menu. */
public class CashierLoginTest extends CashierTestBase {

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("MTBS", Context.MODE_PRIVATE);
    }

    /** Signs in on the screen with the link code typed: an empty code is asked for first. */
    public static void signInWithLinkCode(Billing_LoginActivity login, String code) {
        login.findViewById(R.id.login_bt_denglu).performClick();
        assertEquals("请输入连接码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.login_et_lianjiema)).setText(code);
        login.findViewById(R.id.login_bt_denglu).performClick();
    }

    @Test
    public void staffSignsInAndMainMenuLoadsTheItemsAndOpensBilling() throws Exception {
        Billing_LoginActivity login = open(Billing_LoginActivity.class, intent(Billing_LoginActivity.class).putExtra("flag", 1));
        signInWithLinkCode(login, "001");
        await(login::isFinishing);
        assertTrue(prefs().getBoolean("is_billinglogin", false));
        assertTrue(prefs().getString("billinguser", ""), prefs().getString("billinguser", "").contains("\"gh\":\"1001\""));
        assertTrue(prefs().getString("billinguser", "").contains("\"conn\":\"001\""));

        billingSignIn();
        Billing_MainActivity main = open(Billing_MainActivity.class, intent(Billing_MainActivity.class));
        // the four item tables of the store are kept on the phone: services 洗剪吹 and 烫发
        await(() -> SQLiteDataController.queryAllSellResDataSize(context(), "bill_sellres_service_table") == 2);
        await(() -> SQLiteDataController.queryAllSellResDataSize(context(), "bill_sellres_goods_table") == 1);
        main.findViewById(R.id.billing_main_kaidan).performClick();
        assertEquals(Billing_BillingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInIsRefusedToNonStaffAndToLoggedOutUsers() throws Exception {
        prefs().edit().putString("user", "{\"userId\":10002,\"accountMobile\":\"13700000000\"}").commit();
        Billing_LoginActivity login = open(Billing_LoginActivity.class, intent(Billing_LoginActivity.class));
        signInWithLinkCode(login, "001");
        await(login::isFinishing);
        assertEquals("您还不是门店员工，不能使用收银", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("is_billinglogin", false));

        prefs().edit().putBoolean("is_login", false).commit();
        signInWithLinkCode(open(Billing_LoginActivity.class, intent(Billing_LoginActivity.class)), "001");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitSignsTheCashierOut() {
        billingSignIn();
        Billing_MainActivity main = open(Billing_MainActivity.class, intent(Billing_MainActivity.class));
        main.findViewById(R.id.action).performClick();
        assertFalse(prefs().getBoolean("is_billinglogin", true));
        assertTrue(main.isFinishing());
    }
}
