package com.alvinor.mtbs.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.settlement.SettlementActivity;
import com.alvinor.mtbs.activity.billing.settlementpayment.SettlementPaymentActivity;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Settle and pay: cards, coupons and the payment are checked and stored. */
public class SettlementTest extends CashierTestBase {

    /** A customer with a stored-value card of the balance and, when times > 0, a coupon card (30 a time). */
    private static void customer(String phone, double balance, int times) {
        Map<String, Object> card = new HashMap<>();
        card.put("CardSn", "C" + phone.substring(7));
        card.put("CustomerPhoneNum", phone);
        card.put("BizType", 1);
        card.put("Balance", balance);
        server.store().put("memberCards", card);
        if (times > 0) {
            Map<String, Object> coupon = new HashMap<>();
            coupon.put("Id", Long.parseLong(phone.substring(7)));
            coupon.put("CardSn", "L" + phone.substring(7));
            coupon.put("CustomerPhoneNum", phone);
            coupon.put("CouponsName", "洗剪吹次卡");
            coupon.put("Times", (long) times);
            coupon.put("Price", 30);
            server.store().put("cardCoupons", coupon);
        }
    }

    private static SettlementActivity settle(String sn) {
        SettlementActivity settlement = open(SettlementActivity.class, intent(SettlementActivity.class).putExtra("sn", sn));
        shadowOf(Looper.getMainLooper()).idle();
        return settlement;
    }

    /** The billpay link's screen as the in-app link opens it (the doc type as text). */
    private static SettlementPaymentActivity pay(Intent link) {
        Intent intent = intent(SettlementPaymentActivity.class)
                .putExtra(SettlementPaymentActivity.SETTLEMENT_DOCTYPE, link.getData().getQueryParameter("docType"))
                .putExtra(SettlementPaymentActivity.SETTLEMENT_SN, link.getData().getQueryParameter("sn"));
        return open(SettlementPaymentActivity.class, intent);
    }

    /** Pays the amount with the pay way in the row. */
    private static void payWith(SettlementPaymentActivity payment, String amount, int row, String way) throws InterruptedException {
        RecyclerView ways = (RecyclerView) payment.findViewById(R.id.re_settlement);
        await(() -> ways.getAdapter().getItemCount() == 3);
        ((EditText) payment.findViewById(R.id.et_pay_money)).setText(amount);
        item(ways, row).performClick();
        clickInDialog("是否确认用" + way + "支付？", R.id.dialog_right);
    }

    @Test
    public void billIsPaidByCardCouponAndCash() throws Exception {
        customer("13900000011", 50, 2);
        String sn = newBill("13900000011", 101, 102);

        BillingOrderActivity order = open(BillingOrderActivity.class, intent(BillingOrderActivity.class).putExtra("sn", sn));
        await(() -> "合计：236.00".equals(text(order, R.id.tv_total)));
        ListView lines = order.findViewById(R.id.listview);
        ListView pays = lines.getAdapter().getView(0, null, lines).findViewById(R.id.itemlistview);
        assertEquals("储值卡:C0011", text(pays.getAdapter().getView(0, null, pays), R.id.payname));
        order.findViewById(R.id.tv_settlement).performClick();
        assertEquals(sn, shadowOf(order).getNextStartedActivity().getStringExtra("sn"));

        SettlementActivity settlement = settle(sn);
        await(() -> "198.00".equals(text(settlement, R.id.tv_owe)));
        assertEquals("236.00", text(settlement, R.id.tv_total_amt));
        ((SwitchButton) settlement.findViewById(R.id.switch_button)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, settlement.findViewById(R.id.ll_use_cards).getVisibility());
        View coupon = item((RecyclerView) settlement.findViewById(R.id.re_list), 0);
        ((CheckBox) coupon.findViewById(R.id.tv_upper)).setChecked(true);
        coupon.findViewById(R.id.select_right).performClick();
        coupon.findViewById(R.id.tv_addition).performClick();
        assertEquals("168.00", text(settlement, R.id.tv_owe));
        settlement.findViewById(R.id.confirm).performClick();
        Intent link = nextStarted(settlement);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(12.0, server.store().find("memberCards", "CardSn", "C0011").get("Balance"));
        assertEquals(1L, server.store().find("cardCoupons", "Id", 11L).get("Times"));

        SettlementPaymentActivity payment = pay(link);
        await(() -> "168.00".equals(text(payment, R.id.tv_still_pay)));
        payWith(payment, "168", 0, "现金");
        clickInDialog("支付成功！", R.id.dialog_right);
        assertEquals(StaffActListActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((Number) bill(sn).get("Status")).intValue());
    }

    @Test
    public void aCardCheckedBeforeTheSwitchIsTurnedOffIsNeitherDeductedNorSpent() throws Exception {
        // the seed's customer: a 洗剪吹次卡 of 3 times at 30 (coupon 1)
        String sn = newBill("13900000001", 102);
        SettlementActivity settlement = settle(sn);
        await(() -> "198.00".equals(text(settlement, R.id.tv_owe)));
        SwitchButton useCards = (SwitchButton) settlement.findViewById(R.id.switch_button);
        useCards.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View coupon = item((RecyclerView) settlement.findViewById(R.id.re_list), 0);
        ((CheckBox) coupon.findViewById(R.id.tv_upper)).setChecked(true);
        coupon.findViewById(R.id.select_right).performClick();
        coupon.findViewById(R.id.tv_addition).performClick();
        assertEquals("168.00", text(settlement, R.id.tv_owe));

        useCards.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, settlement.findViewById(R.id.ll_use_cards).getVisibility());
        assertEquals("198.00", text(settlement, R.id.tv_owe));
        settlement.findViewById(R.id.confirm).performClick();
        nextStarted(settlement);
        assertEquals(3L, server.store().find("cardCoupons", "Id", 1L).get("Times"));
    }

    @Test
    public void onlinePaymentWaitsForThePayServiceAndTooMuchIsRefused() throws Exception {
        String sn = newBill("13900000012", 102);
        SettlementActivity settlement = settle(sn);
        await(() -> "198.00".equals(text(settlement, R.id.tv_owe)));
        settlement.findViewById(R.id.confirm).performClick();
        SettlementPaymentActivity payment = pay(nextStarted(settlement));
        await(() -> "198.00".equals(text(payment, R.id.tv_still_pay)));
        ((EditText) payment.findViewById(R.id.et_pay_money)).setText("999");
        assertEquals("输入金额不能超过待还金额", ShadowToast.getTextOfLatestToast());
        assertEquals("198.00", text(payment, R.id.et_pay_money));

        payWith(payment, "198", 1, "微信支付");
        Map<String, Object> wechat = await(() -> server.store().find("cashPayments", "DocSn", sn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("pending", wechat.get("Status"));
        assertEquals(2, ((Number) bill(sn).get("Status")).intValue());
        // the pay service reports the payment done
        wechat.put("Status", "paid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        clickInDialog("支付成功！", R.id.dialog_left);
        assertEquals(1, ((Number) bill(sn).get("Status")).intValue());
    }

    @Test
    public void mustCashItemIsPaidByCardOnlyWhenAllowed() throws Exception {
        customer("13900000013", 500, 0);
        String sn = newBill("13900000013", 102);
        Activity bill = open(BillingCreateActivity.class, intent(BillingCreateActivity.class).putExtra("Sn", sn));
        ListView lines = bill.findViewById(R.id.listview);
        View line = BillingCreateTest.row(lines, R.id.project, "烫发");
        line.findViewById(R.id.tv_more).performClick();
        ((SwitchButton) line.findViewById(R.id.sb_if_use_cards)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> Boolean.TRUE.equals(items(sn).get(0).get("IsAllowStoreCard")));

        SettlementActivity settlement = settle(sn);
        await(() -> "0.00".equals(text(settlement, R.id.tv_owe)));
        settlement.findViewById(R.id.confirm).performClick();
        clickInDialog("亲，确认支付吗(直接抵扣)？", R.id.dialog_right);
        await(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(302.0, server.store().find("memberCards", "CardSn", "C0013").get("Balance"));
        assertEquals(1, ((Number) bill(sn).get("Status")).intValue());
    }
}
