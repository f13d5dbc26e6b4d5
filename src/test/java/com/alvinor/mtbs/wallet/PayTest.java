package com.alvinor.mtbs.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AlipayActivity;
import com.alvinor.mtbs.activity.TelephoneRechargingActivity;
import com.alvinor.mtbs.activity.Wallet_RechangeActivity;
import com.alvinor.mtbs.activity.WxPayActivity;
import com.alvinor.mtbs.pay.ReceivablesActivity;
import com.alvinor.mtbs.pay.ReceivablesWithMoneyActivity;
import com.alvinor.mtbs.pay.RechargeActivity;
import com.alvinor.mtbs.pay.RechargeCommonActivity;
import com.alvinor.mtbs.pay.SetNumberActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

/** Recharge through Alipay and WeChat, paying by the receiving code, phone recharge. */
public class PayTest extends WalletTestBase {

    /** Recharge 100 by Alipay: the order link opens the Alipay screen (SchemeActivity's alipay/pay route). */
    private AlipayActivity alipayRecharge() throws Exception {
        Wallet_RechangeActivity recharge = open(Wallet_RechangeActivity.class, intent(Wallet_RechangeActivity.class));
        click(recharge, R.id.topup_rl_alipay);
        awaitToast("请输入充值金额");
        type(recharge, R.id.input_phone, "100");
        click(recharge, R.id.topup_rl_alipay);
        Intent order = next(recharge);
        assertEquals("/alipay/pay", order.getData().getPath());
        return open(AlipayActivity.class, link(AlipayActivity.class, order.getDataString()));
    }

    @Test
    public void alipayRechargeIsUnpaidUnlessAlipayAnswersPaid() throws Exception {
        signIn(ME);
        AlipayActivity unpaid = alipayRecharge();
        awaitToast("支付失败");
        assertTrue(unpaid.isFinishing());
        assertTrue(PayTask.getLastOrderInfo().contains("total_amount=100.00"));
        Map<String, Object> order = server.store().list("payOrders").get(0);
        assertEquals(false, order.get("paid"));

        PayTask.setNextPaid(true);
        AlipayActivity paid = alipayRecharge();
        awaitToast("支付成功");
        assertEquals(TabActivity.class.getName(), next(paid).getComponent().getClassName());
    }

    @Test
    public void wechatRechargeHandsTheSignedOrderToWechat() throws Exception {
        signIn(ME);
        Wallet_RechangeActivity recharge = open(Wallet_RechangeActivity.class, intent(Wallet_RechangeActivity.class));
        type(recharge, R.id.input_phone, "50");
        click(recharge, R.id.topup_rl_WeChat);
        Intent order = next(recharge);
        // the order link, through the router
        Intent screen = route(order);
        assertEquals(WxPayActivity.class.getName(), screen.getComponent().getClassName());
        WxPayActivity wx = open(WxPayActivity.class, screen);
        await(wx::isFinishing);
        PayReq req = (PayReq) WXAPIFactory.getLastSentReq();
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        // WeChat is not installed here: nothing was paid
        assertEquals(new BigDecimal("500.00"), account(10001, "balance"));
    }

    @Test
    public void payingByTheReceivingCodeWithAmount() throws Exception {
        signIn(ME);
        ReceivablesActivity receive = open(ReceivablesActivity.class, intent(ReceivablesActivity.class));
        click(receive, R.id.tv_setnumber);
        SetNumberActivity set = open(SetNumberActivity.class, next(receive));
        click(set, R.id.confirm);
        awaitToast("请输入金额");
        type(set, R.id.input_price, "25");
        click(set, R.id.confirm);
        ReceivablesWithMoneyActivity code = open(ReceivablesWithMoneyActivity.class, next(set));
        assertEquals("25.00", ((TextView) view(code, R.id.tv_number)).getText().toString());
        String scanned = scan((ImageView) view(code, R.id.qr_code));
        assertTrue(scanned, scanned.startsWith("shopapp://qr.shop.example/moneypage/personalshoukuanqrcodebescan?str="));

        // the shop owner scans it: SchemeActivity's personalshoukuanqrcodebescan route
        signIn(SHOP);
        RechargeActivity pay = open(RechargeActivity.class, link(RechargeActivity.class, scanned));
        assertEquals("25", ((TextView) view(pay, R.id.tv_inputdecimal)).getText().toString());
        assertEquals(View.GONE, view(pay, R.id.et_inputdecimal).getVisibility());
        await(() -> "余额".equals(((TextView) view(pay, R.id.tv_paykind)).getText().toString()));
        await(() -> "测试用户".equals(((TextView) view(pay, R.id.tv_username)).getText().toString()));
        click(pay, R.id.btn_confirm);
        answerDialog(R.id.et_pwd, "000000", R.id.confirm);
        awaitToast("支付密码错误");
        click(pay, R.id.btn_confirm);
        answerDialog(R.id.et_pwd, "112233", R.id.confirm);
        awaitToast("支付成功");
        assertEquals(new BigDecimal("1175.00"), account(20001, "balance"));
        assertEquals(new BigDecimal("525.00"), account(10001, "balance"));
    }

    @Test
    public void receivingCodeCarriesTheAmountItShows() throws Exception {
        signIn(ME);
        ReceivablesActivity receive = open(ReceivablesActivity.class, intent(ReceivablesActivity.class));
        click(receive, R.id.tv_setnumber);
        SetNumberActivity set = open(SetNumberActivity.class, next(receive));
        type(set, R.id.input_price, "13.379");
        click(set, R.id.confirm);
        ReceivablesWithMoneyActivity code = open(ReceivablesWithMoneyActivity.class, next(set));
        assertEquals("13.37", ((TextView) view(code, R.id.tv_number)).getText().toString());
        String scanned = scan((ImageView) view(code, R.id.qr_code));

        signIn(SHOP);
        RechargeActivity pay = open(RechargeActivity.class, link(RechargeActivity.class, scanned));
        assertEquals("13.37", ((TextView) view(pay, R.id.tv_inputdecimal)).getText().toString());
        await(() -> "余额".equals(((TextView) view(pay, R.id.tv_paykind)).getText().toString()));
        click(pay, R.id.btn_confirm);
        answerDialog(R.id.et_pwd, "112233", R.id.confirm);
        awaitToast("支付成功");
        assertEquals(new BigDecimal("1186.63"), account(20001, "balance"));
        assertEquals(new BigDecimal("513.37"), account(10001, "balance"));
    }

    @Test
    public void personalReceivingCodeLeavesTheAmountToThePayer() throws Exception {
        signIn(ME);
        ReceivablesActivity receive = open(ReceivablesActivity.class, intent(ReceivablesActivity.class));
        String scanned = scan((ImageView) view(receive, R.id.qr_code));
        signIn(SHOP);
        RechargeActivity pay = open(RechargeActivity.class, link(RechargeActivity.class, scanned));
        assertEquals(View.VISIBLE, view(pay, R.id.et_inputdecimal).getVisibility());
        assertFalse(view(pay, R.id.tv_inputdecimal).isShown());
    }

    @Test
    public void fullRebateLinkPaysTheShopItsAmount() throws Exception {
        signIn(ME);
        // SchemeActivity's route moneypage/quanfan with money, shopid, strtypeid
        RechargeCommonActivity pay = open(RechargeCommonActivity.class, link(RechargeCommonActivity.class,
                "matansalon://mm.app.example/moneypage/quanfan?money=30&shopid=20001&strtypeid=1"));
        assertEquals("30", ((TextView) view(pay, R.id.tv_inputdecimal)).getText().toString());
        await(() -> "李店长".equals(((TextView) view(pay, R.id.tv_username)).getText().toString()));
        await(() -> "余额".equals(((TextView) view(pay, R.id.tv_paykind)).getText().toString()));
        click(pay, R.id.btn_confirm);
        answerDialog(R.id.et_pwd, "654321", R.id.confirm);
        awaitToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(new BigDecimal("470.00"), account(10001, "balance"));
        assertEquals(new BigDecimal("1230.00"), account(20001, "balance"));
    }

    @Test
    public void phoneRechargeIsPaidFromTheBalance() throws Exception {
        signIn(ME);
        TelephoneRechargingActivity phone = open(TelephoneRechargingActivity.class, intent(TelephoneRechargingActivity.class));
        await(() -> "29.40".equals(((TextView) view(phone, R.id.money_tv)).getText().toString()));
        assertEquals("江苏移动", ((TextView) view(phone, R.id.area_tv)).getText().toString());
        GridView values = (GridView) view(phone, R.id.icon_gridview);
        values.performItemClick(null, 1, 0);
        await(() -> "49.00".equals(((TextView) view(phone, R.id.money_tv)).getText().toString()));
        click(phone, R.id.binding);
        answerDialog(R.id.editText, "654321", R.id.confirm_tv);
        awaitToast("支付成功");
        assertEquals(new BigDecimal("451.00"), account(10001, "balance"));

        type(phone, R.id.input_phone, "17700000000");
        awaitToast("该号码暂不支持充值");
        assertEquals(View.VISIBLE, view(phone, R.id.noUse_bt).getVisibility());
    }

    /** Reads the QR code the screen shows. */
    private static String scan(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
