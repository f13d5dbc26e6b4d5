package com.alvinor.mtbs.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.UnionPayForDetailActivity;
import com.alvinor.mtbs.activity.UnionPayForDetailNextActivity;
import com.alvinor.mtbs.activity.UnionPayMainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/** Member card bills of alliance shops: the list by status, a bill's detail, paying it with a bound card. */
public class UnionPayTest extends WalletTestBase {

    @Before
    public void me() {
        signIn(ME);
    }

    @Test
    public void billListFollowsTheStatusTabs() throws Exception {
        // SchemeActivity's route usercenter/membercardbilllist?status=0
        Intent route = intent(UnionPayMainActivity.class);
        route.putExtra("status", "0");
        UnionPayMainActivity main = open(UnionPayMainActivity.class, route);
        ListView list = (ListView) view(main, R.id.listViewfor);
        await(() -> rows(list).getCount() == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("XS20240601001", text(row, R.id.order_tv));
        assertEquals("Bella美发", text(row, R.id.shop_name_tv));
        assertEquals("86.00", text(row, R.id.amount_tv));

        click(main, R.id.settlement);
        await(() -> rows(list).getCount() == 1 && "XS20240520007".equals(text(rows(list).getView(0, null, list), R.id.order_tv)));
        list.performItemClick(null, 1, 0);
        Intent detail = next(main);
        assertEquals(UnionPayForDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C001", detail.getStringExtra("ConnCode"));
        assertEquals("XS20240520007", detail.getStringExtra("SellBillSn"));
    }

    @Test
    public void unpaidBillIsPaidWithABoundCard() throws Exception {
        UnionPayForDetailActivity detail = open(UnionPayForDetailActivity.class, detailRoute("C002", "XS20240601001"));
        await(() -> "Bella美发".equals(text(detail.getWindow().getDecorView(), R.id.shop_name_tv)));
        assertEquals("86.00", text(detail.getWindow().getDecorView(), R.id.amount_tv));
        ListView lines = (ListView) view(detail, R.id.listView);
        assertEquals(2, rows(lines).getCount());
        assertEquals("护发素", text(rows(lines).getView(1, null, lines), R.id.project_tv));
        click(detail, R.id.pay);
        UnionPayForDetailNextActivity pay = open(UnionPayForDetailNextActivity.class, next(detail));
        assertEquals("86.00", ((TextView) view(pay, R.id.money_tv)).getText().toString());
        ListView cards = (ListView) view(pay, R.id.news_listview);
        await(() -> rows(cards).getCount() == 1);
        click(pay, R.id.confirm);
        awaitToast("请使用一张会员卡支付");
        View card = rows(cards).getView(0, null, cards);
        assertEquals("300.00", text(card, R.id.union_balance_tv));
        ((CheckBox) card.findViewById(R.id.checkBox)).performClick();
        type(pay, R.id.editText, "000000");
        click(pay, R.id.confirm);
        awaitToast("支付密码错误");
        type(pay, R.id.editText, "654321");
        click(pay, R.id.confirm);
        awaitToast("支付成功");
        assertEquals(UnionPayMainActivity.class.getName(), next(pay).getComponent().getClassName());
        Map<String, Object> paid = server.store().find("memberCards", "CardSn", "9900001");
        assertEquals("214.00", paid.get("Amt"));
        assertEquals(1, ((Number) server.store().find("allianceBills", "SellBillSn", "XS20240601001").get("Status")).intValue());

        // a bill no longer unpaid offers no payment
        UnionPayForDetailActivity again = open(UnionPayForDetailActivity.class, detailRoute("C002", "XS20240601001"));
        await(() -> "Bella美发".equals(text(again.getWindow().getDecorView(), R.id.shop_name_tv)));
        assertEquals(View.GONE, view(again, R.id.pay).getVisibility());
    }

    @Test
    public void cardUncheckedAfterAFailedConfirmIsNotPaidWith() throws Exception {
        UnionPayForDetailActivity detail = open(UnionPayForDetailActivity.class, detailRoute("C002", "XS20240601001"));
        await(() -> "86.00".equals(text(detail.getWindow().getDecorView(), R.id.amount_tv)));
        click(detail, R.id.pay);
        UnionPayForDetailNextActivity pay = open(UnionPayForDetailNextActivity.class, next(detail));
        ListView cards = (ListView) view(pay, R.id.news_listview);
        await(() -> rows(cards).getCount() == 1);
        CheckBox card = (CheckBox) rows(cards).getView(0, null, cards).findViewById(R.id.checkBox);
        card.performClick();
        type(pay, R.id.editText, "000000");
        click(pay, R.id.confirm);
        awaitToast("支付密码错误");
        card.performClick();
        type(pay, R.id.editText, "654321");
        click(pay, R.id.confirm);
        awaitToast("请使用一张会员卡支付");
        assertEquals("300.00", server.store().find("memberCards", "CardSn", "9900001").get("Amt"));
        assertEquals(0, ((Number) server.store().find("allianceBills", "SellBillSn", "XS20240601001").get("Status")).intValue());
    }

    /** SchemeActivity's route usercenter/membercardbilldetail?coon=..&sellbillsn=.. */
    private static Intent detailRoute(String coon, String sellbillsn) {
        Intent i = intent(UnionPayForDetailActivity.class);
        i.putExtra("ConnCode", coon);
        i.putExtra("SellBillSn", sellbillsn);
        return i;
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
