package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.settlementpayment.SettlementPaymentActivity;
import com.alvinor.mtbs.billing.BillingAddStaffActivity;
import com.alvinor.mtbs.charge.ChargeActivity;
import com.alvinor.mtbs.charge.ChargePhoneActivity;
import com.alvinor.mtbs.charge.ChargeProgramActivity;
import com.alvinor.mtbs.charge.RechargeRecordsKD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The recharge bill of the "erp/billrecharge" link: amount and kind, scheme, the customer's card and staff, its payment. */
public class ChargeTest extends StaffTestBase {
    /** 王收银, gh 1001, store S001 (seed-cashier.json). */
    private static final String CASHIER = "13800000000";

    /** ChargeActivity opened by the link's Intent, once its new recharge bill is there. */
    private static ChargeActivity charge(Intent link) throws InterruptedException {
        ChargeActivity charge = open(ChargeActivity.class, link);
        await(() -> ReflectionHelpers.getField(charge, "mRechargeRecordsKD"));
        return charge;
    }

    /** Enters the amount and sends it; the Intent of the scheme screen. */
    private static Intent amount(ChargeActivity charge, String amount) throws InterruptedException {
        ((EditText) charge.findViewById(R.id.et_zong)).setText(amount);
        charge.findViewById(R.id.btn_sure).performClick();
        return nextStarted(charge);
    }

    private static Map<String, Object> record(String sn) {
        return server.store().find("rechargeRecords", "Sn", sn);
    }

    @Test
    public void rechargeGoesFromSchemeAndCardToItsPayment() throws Exception {
        signIn(CASHIER, null, null);
        ChargeActivity charge = charge(intent(ChargeActivity.class).putExtra("Sn", "SD201801020001"));
        RechargeRecordsKD bill = ReflectionHelpers.getField(charge, "mRechargeRecordsKD");
        RecyclerView kinds = charge.findViewById(R.id.rv_list);
        await(() -> kinds.getAdapter().getItemCount() == 3);
        charge.findViewById(R.id.tv_business).performClick();
        item(kinds, 0).performClick();
        assertEquals("储值卡", ((TextView) charge.findViewById(R.id.tv_business)).getText().toString());
        Intent toSchemes = amount(charge, "600");
        assertEquals(bill.getSn(), toSchemes.getStringExtra("sn"));
        Map<String, Object> stored = record(bill.getSn());
        assertEquals(600.0, stored.get("Amt"));
        assertEquals(1L, stored.get("SellType"));

        // 充1000送150 is out of the amount's reach
        ChargeProgramActivity program = open(ChargeProgramActivity.class, toSchemes);
        RecyclerView schemes = program.findViewById(R.id.list);
        await(() -> schemes.getAdapter().getItemCount() == 2);
        View scheme = item(schemes, 1);
        assertEquals("充500送50", text(scheme, R.id.programname));
        scheme.performClick();
        ActivityController<ChargePhoneActivity> phoneCtl = Robolectric.buildActivity(ChargePhoneActivity.class, nextStarted(program)).setup();
        ChargePhoneActivity phone = phoneCtl.get();
        assertEquals(2L, stored.get("ChargingSchemeId"));

        await(() -> ReflectionHelpers.getField(phone, "userType"));
        phone.findViewById(R.id.btn_add_staff).performClick();
        BillingAddStaffActivity add = open(BillingAddStaffActivity.class, nextStarted(phone));
        GridView grid = add.findViewById(R.id.gv);
        await(() -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_parent).performClick();
        add.findViewById(R.id.tv_select).performClick();
        await(add::isFinishing);
        phoneCtl.pause().resume();
        RecyclerView staff = phone.findViewById(R.id.rv_add_staff);
        await(() -> staff.getAdapter().getItemCount() == 1);
        assertEquals("李发型", text(item(staff, 0), R.id.name));

        phone.findViewById(R.id.btn).performClick();
        ListView accounts = shadowOf(phone.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        await(() -> accounts.getAdapter().getCount() == 2);
        accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.parent).performClick();
        assertEquals("储值账户", ((TextView) phone.findViewById(R.id.btn)).getText().toString());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000001");
        RecyclerView cards = phone.findViewById(R.id.rv);
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("储值卡", text(item(cards, 0), R.id.programname));
        item(cards, 0).findViewById(R.id.cb).performClick();
        phone.findViewById(R.id.btnsure).performClick();
        Intent link = nextStarted(phone);
        assertEquals("matansalon://mm.app.example/erp/billpay?sn=" + bill.getSn() + "&docType=3", link.getDataString());
        assertEquals("C0001", stored.get("CardSn"));

        // paid in cash: the amount and the scheme's 50 go into the card (100 before)
        SettlementPaymentActivity payment = open(SettlementPaymentActivity.class, intent(SettlementPaymentActivity.class)
                .putExtra(SettlementPaymentActivity.SETTLEMENT_DOCTYPE, link.getData().getQueryParameter("docType"))
                .putExtra(SettlementPaymentActivity.SETTLEMENT_SN, link.getData().getQueryParameter("sn")));
        RecyclerView ways = (RecyclerView) payment.findViewById(R.id.re_settlement);
        await(() -> ways.getAdapter().getItemCount() == 3);
        ((EditText) payment.findViewById(R.id.et_pay_money)).setText("600");
        item(ways, 0).performClick();
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("是否确认用现金支付？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        confirm.findViewById(R.id.dialog_right).performClick();
        await(() -> server.store().find("memberCards", "CardSn", "C0001").get("Balance").equals(750.0));
    }

    @Test
    public void aNumberTypedAgainListsItsCardsOnceAndOneCardStaysChecked() throws Exception {
        signIn(CASHIER, null, null);
        ChargeActivity charge = charge(tapStaffEntry("充值"));
        ChargeProgramActivity program = open(ChargeProgramActivity.class, amount(charge, "100"));
        RecyclerView schemes = program.findViewById(R.id.list);
        await(() -> schemes.getAdapter().getItemCount() == 1);
        item(schemes, 0).performClick();
        ChargePhoneActivity phone = open(ChargePhoneActivity.class, nextStarted(program));
        EditText number = phone.findViewById(R.id.et_phone);
        RecyclerView cards = phone.findViewById(R.id.rv);
        number.setText("13900000001");
        await(() -> cards.getAdapter().getItemCount() == 2);
        item(cards, 0).findViewById(R.id.cb).performClick();

        // the number is edited and typed again: its two cards, none checked
        number.setText("1390000000");
        number.setText("13900000001");
        await(() -> {
            layOut(cards);
            RecyclerView.ViewHolder first = cards.findViewHolderForAdapterPosition(0);
            return cards.getAdapter().getItemCount() != 2 || first != null && !((CheckBox) first.itemView.findViewById(R.id.cb)).isChecked();
        });
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("储值卡", text(item(cards, 0), R.id.programname));
        assertEquals("疗程卡", text(item(cards, 1), R.id.programname));

        item(cards, 0).findViewById(R.id.cb).performClick();
        item(cards, 1).findViewById(R.id.cb).performClick();
        assertFalse(((CheckBox) item(cards, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) item(cards, 1).findViewById(R.id.cb)).isChecked());
        // a number with no account: the other customer's cards go
        number.setText("13900000099");
        await(() -> "该顾客还未开户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void amountAndPhoneScreenRulesAreKept() throws Exception {
        signIn(CASHIER, null, null);
        // the link without a bill
        ChargeActivity charge = charge(intent(ChargeActivity.class));
        charge.findViewById(R.id.btn_sure).performClick();
        assertEquals("金额不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.et_old_number)).setText("12345");
        ((EditText) charge.findViewById(R.id.et_zong)).setText("100");
        charge.findViewById(R.id.btn_sure).performClick();
        await(() -> "老客户手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) charge.findViewById(R.id.et_old_number)).setText("");
        ((EditText) charge.findViewById(R.id.et_zong)).setText("0");
        charge.findViewById(R.id.btn_sure).performClick();
        await(() -> "充值金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(charge).getNextStartedActivity());

        // 100 reaches the plain scheme only
        ChargeProgramActivity program = open(ChargeProgramActivity.class, amount(charge, "100"));
        RecyclerView schemes = program.findViewById(R.id.list);
        await(() -> schemes.getAdapter().getItemCount() == 1);
        item(schemes, 0).performClick();
        ChargePhoneActivity phone = open(ChargePhoneActivity.class, nextStarted(program));
        phone.findViewById(R.id.btnsure).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000099");
        await(() -> "该顾客还未开户".equals(ShadowToast.getTextOfLatestToast()));
        phone.findViewById(R.id.btnsure).performClick();
        assertEquals("请选择员工！", ShadowToast.getTextOfLatestToast());
    }
}
