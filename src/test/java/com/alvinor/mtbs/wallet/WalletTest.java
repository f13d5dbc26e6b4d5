package com.alvinor.mtbs.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.UserCenter_MoneyBagActivity;
import com.alvinor.mtbs.activity.Wallet_BindBankActivity;
import com.alvinor.mtbs.activity.Wallet_BonusActivity;
import com.alvinor.mtbs.activity.Wallet_RechangeActivity;
import com.alvinor.mtbs.activity.Wallet_ConfirmBankCardActivity;
import com.alvinor.mtbs.activity.Wallet_WithDrawCashActivity;
import com.alvinor.mtbs.activity.Wallet_WithdrawalFirstActivity;
import com.alvinor.mtbs.activity.Wallet_WalletActivity;
import com.alvinor.mtbs.activity.Wallet_WithdrawalSecondActivity;
import com.alvinor.mtbs.activity.billloglist.BillLogListActivity;
import com.alvinor.mtbs.bean.Mine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** Wallet page, bonus, bank card, transfer and withdrawal, from the mine page's wallet menu on. */
public class WalletTest extends WalletTestBase {

    @Before
    public void me() {
        signIn(ME);
    }

    @Test
    public void mineWalletMenuOpensWalletWithAccounts() throws Exception {
        NewMineActivity mine = open(NewMineActivity.class, intent(NewMineActivity.class));
        click(mine, R.id.tv_qianbao);
        assertEquals("/usercenter/mywalletabout", next(mine).getData().getPath());
        // SchemeActivity's route usercenter/mywalletabout
        UserCenter_MoneyBagActivity bag = open(UserCenter_MoneyBagActivity.class, intent(UserCenter_MoneyBagActivity.class));
        GridView accounts = (GridView) view(bag, R.id.mbag_gv_list2);
        await(() -> accounts.getAdapter().getCount() > 0);
        Mine balance = (Mine) accounts.getAdapter().getItem(0);
        assertEquals("余额", balance.Title);
        assertEquals("500.00", balance.Content);
        assertEquals("500.00", ((TextView) accounts.getAdapter().getView(0, null, accounts)
                .findViewById(R.id.mine_item_text_money)).getText().toString());
        accounts.performItemClick(null, 0, 0);
        assertEquals("/moneypage/accountbalance", shadowOf(bag).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void walletCentreShowsBalanceAndBoundCard() throws Exception {
        // SchemeActivity's route moneypage/mywallet, no extras
        Wallet_WalletActivity wallet = open(Wallet_WalletActivity.class, intent(Wallet_WalletActivity.class));
        await(() -> "500.00".equals(((TextView) view(wallet, R.id.wallet_tv_money)).getText().toString()));
        assertEquals(android.view.View.GONE, view(wallet, R.id.wallet_rl_bank).getVisibility());
        click(wallet, R.id.balance);
        assertEquals("500.00", next(wallet).getStringExtra("balacenumber"));
        click(wallet, R.id.action);
        assertEquals(BillLogListActivity.class.getName(), next(wallet).getComponent().getClassName());

        Map<String, Object> card = new LinkedHashMap<>();
        card.put("userId", 10001L);
        card.put("bankName", "农业银行");
        card.put("card", "6228480000000001234");
        server.store().put("bankCards", card);
        Wallet_WalletActivity bound = open(Wallet_WalletActivity.class, intent(Wallet_WalletActivity.class));
        await(() -> "1234".equals(((TextView) view(bound, R.id.wallet_tv_digital)).getText().toString()));
        assertEquals("农业银行", ((TextView) view(bound, R.id.wallet_tv_blank)).getText().toString());
        assertTrue(view(bound, R.id.wallet_rl_bank).isShown());
    }

    @Test
    public void bonusMovesToBalanceOnceConfirmed() throws Exception {
        Wallet_BonusActivity bonus = open(Wallet_BonusActivity.class, intent(Wallet_BonusActivity.class));
        click(bonus, R.id.linear_jiangjinzhuanyue);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        awaitToast("转账成功");
        assertEquals(new BigDecimal("580.00"), account(10001, "balance"));
        assertEquals(new BigDecimal("0.00"), account(10001, "bonus"));
        // nothing left to move
        click(bonus, R.id.linear_jiangjinzhuanyue);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        awaitToast("暂无可转的奖金");
    }

    @Test
    public void rechargeOfALoneDotAsksForTheAmount() throws Exception {
        // the screen 我的余额 (Wallet_MyBalanceActivity) opens on 充值
        Wallet_RechangeActivity recharge = open(Wallet_RechangeActivity.class, intent(Wallet_RechangeActivity.class));
        type(recharge, R.id.input_phone, ".");
        click(recharge, R.id.topup_rl_WeChat);
        awaitToast(context().getString(R.string.input_recharge_num));
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void bankCardIsRecognisedThenBound() throws Exception {
        Wallet_BindBankActivity bind = open(Wallet_BindBankActivity.class, intent(Wallet_BindBankActivity.class));
        await(() -> "测试用户".equals(((TextView) view(bind, R.id.input_phone)).getText().toString()));
        click(bind, R.id.bindbank_btn_next);
        awaitToast("请选择城市");
        ((TextView) view(bind, R.id.tv_sheng)).setText("江苏省");
        ((TextView) view(bind, R.id.tv_city)).setText("南通市");
        type(bind, R.id.input_cardnumber, "9999000011112222");
        click(bind, R.id.bindbank_btn_next);
        awaitToast("无法识别该银行卡");
        type(bind, R.id.input_cardnumber, "6222020000123456789");
        click(bind, R.id.bindbank_btn_next);
        Intent confirm = next(bind);
        assertEquals(Wallet_ConfirmBankCardActivity.class.getName(), confirm.getComponent().getClassName());
        Wallet_ConfirmBankCardActivity sure = open(Wallet_ConfirmBankCardActivity.class, confirm);
        assertEquals("工商银行", ((TextView) view(sure, R.id.bank_name)).getText().toString());
        assertEquals("借记卡", ((TextView) view(sure, R.id.bank_cardtype)).getText().toString());
        assertNull(server.store().find("bankCards", "userId", 10001));
        click(sure, R.id.comfirmbank_btn_next);
        await(() -> finished(sure));
        Map<String, Object> card = server.store().find("bankCards", "userId", 10001);
        assertEquals("6222020000123456789", card.get("card"));
        assertEquals("南通市", card.get("city"));
    }

    @Test
    public void transferChecksPasswordAndBalance() throws Exception {
        Wallet_WithdrawalFirstActivity first = open(Wallet_WithdrawalFirstActivity.class, intent(Wallet_WithdrawalFirstActivity.class));
        type(first, R.id.input_phone, "13700000000");
        click(first, R.id.withdrawal_btn_next);
        awaitToast("该账号不存在");
        type(first, R.id.input_phone, "13900000001");
        click(first, R.id.withdrawal_btn_next);
        Intent second = next(first);
        assertEquals(20001, second.getIntExtra("fromuserid", 0));
        Wallet_WithdrawalSecondActivity pay = open(Wallet_WithdrawalSecondActivity.class, second);
        assertEquals("李店长", ((TextView) view(pay, R.id.tv_name)).getText().toString());
        type(pay, R.id.input_money, "100");
        click(pay, R.id.withdrawal_btn_commit);
        answerDialog(R.id.editText, "000000", R.id.confirm_tv);
        awaitToast("支付密码错误");
        type(pay, R.id.input_money, "900");
        click(pay, R.id.withdrawal_btn_commit);
        answerDialog(R.id.editText, "654321", R.id.confirm_tv);
        awaitToast("余额不足");
        assertEquals(new BigDecimal("500.00"), account(10001, "balance"));
        type(pay, R.id.input_money, "100");
        click(pay, R.id.withdrawal_btn_commit);
        answerDialog(R.id.editText, "654321", R.id.confirm_tv);
        awaitToast("转账成功");
        assertEquals(new BigDecimal("400.00"), account(10001, "balance"));
        assertEquals(new BigDecimal("1300.00"), account(20001, "balance"));
        // the recipient joins the list of recent transfers
        assertTrue(com.alvinor.mtbs.db.SQLiteDataController.querySearchPhoneData(context()).stream()
                .anyMatch(m -> "13900000001".equals(m.PhoneNum)));
    }

    @Test
    public void bonusWithdrawalNeedsCardAndLowersBonus() throws Exception {
        Wallet_BonusActivity bonus = open(Wallet_BonusActivity.class, intent(Wallet_BonusActivity.class));
        click(bonus, R.id.linear_jiangjintixian);
        Intent cash = next(bonus);
        assertEquals("2", cash.getStringExtra("acctype"));
        Wallet_WithDrawCashActivity first = open(Wallet_WithDrawCashActivity.class, cash);
        await(() -> "请先绑定银行卡".equals(((TextView) view(first, R.id.withdrawcash_tv_bank)).getText().toString()));
        type(first, R.id.input_money, "50");
        click(first, R.id.withdrawcash_btn_commit);
        assertEquals(Wallet_BindBankActivity.class.getName(), next(first).getComponent().getClassName());

        Map<String, Object> card = new LinkedHashMap<>();
        card.put("userId", 10001L);
        card.put("bankName", "农业银行");
        card.put("card", "6228480000000001234");
        server.store().put("bankCards", card);
        Wallet_WithDrawCashActivity withdraw = open(Wallet_WithDrawCashActivity.class, cash);
        await(() -> "农业银行 (1234)".equals(((TextView) view(withdraw, R.id.withdrawcash_tv_bank)).getText().toString()));
        type(withdraw, R.id.input_money, "50");
        click(withdraw, R.id.withdrawcash_btn_commit);
        answerDialog(R.id.editText, "654321", R.id.confirm_tv);
        awaitToast("提现申请已提交");
        assertEquals(new BigDecimal("30.00"), account(10001, "bonus"));
        Map<String, Object> out = server.store().find("withdrawals", "userId", 10001);
        assertNotNull(out);
        assertEquals("6228480000000001234", out.get("card"));
    }
}
