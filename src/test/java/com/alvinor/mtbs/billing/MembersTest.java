package com.alvinor.mtbs.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.capturebomb.CaptureBombActivity;
import com.alvinor.mtbs.activity.billing.openaccount.OpenAccountActivity;
import com.alvinor.mtbs.activity.billing.opencards.OpenCardsActivity;
import com.alvinor.mtbs.activity.billing.search.SearchActivity;
import com.alvinor.mtbs.activity.billing.yourcards.YourCardsActivity;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.sweep.camera.CameraManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Members at the till: open an account and a card, see the cards, look up arrears, hand a bill over. */
public class MembersTest extends CashierTestBase {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newCustomerGetsAnAccountAndAStoredValueCard() throws Exception {
        OpenAccountActivity account = open(OpenAccountActivity.class, intent(OpenAccountActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        type(account, R.id.open_account_name, "周先生");
        type(account, R.id.open_account_phone, "13900000002");
        account.findViewById(R.id.open_account_confirm).performClick();
        clickInDialog("开户成功！是否需要开卡", R.id.dialog_right);
        assertEquals("周先生", server.store().find("customers", "CustomerPhoneNum", "13900000002").get("Name"));

        Intent cardsIntent = shadowOf(account).getNextStartedActivity();
        assertEquals("13900000002", cardsIntent.getStringExtra(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE));
        OpenCardsActivity cards = open(OpenCardsActivity.class, cardsIntent);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewById(R.id.btn_pos_click).performClick();
        await(() -> "C1001".equals(text(cards, R.id.et_opencards_cards)));
        cards.findViewById(R.id.et_opencards_type).performClick();
        RecyclerView types = (RecyclerView) cards.findViewById(R.id.rv_list);
        await(() -> types.getAdapter().getItemCount() == 3);
        item(types, 0).performClick();
        assertEquals("储值卡", text(cards, R.id.et_opencards_type));
        cards.findViewById(R.id.open_cards_confim).performClick();
        clickInDialog("开卡成功！是否继续开卡", R.id.dialog_left);
        Map<String, Object> card = server.store().find("memberCards", "CardSn", "C1001");
        assertEquals("13900000002", card.get("CustomerPhoneNum"));
        assertEquals("储值卡", card.get("BizTypeName"));

        cards.findViewById(R.id.btn_search_VIP).performClick();
        YourCardsActivity yours = open(YourCardsActivity.class, shadowOf(cards).getNextStartedActivity());
        RecyclerView list = (RecyclerView) yours.findViewById(R.id.rv_your_cards);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("C1001", text(item(list, 0), R.id.tv_your_cards_sn));
    }

    @Test
    public void accountsAndCardsAreCheckedByTheServer() throws Exception {
        OpenAccountActivity account = open(OpenAccountActivity.class, intent(OpenAccountActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        type(account, R.id.open_account_phone, "1390000");
        account.findViewById(R.id.open_account_confirm).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(account, R.id.open_account_name, "陈女士");
        type(account, R.id.open_account_phone, "13900000001");
        account.findViewById(R.id.open_account_confirm).performClick();
        await(() -> "该手机号已开户".equals(ShadowToast.getTextOfLatestToast()));

        OpenCardsActivity cards = open(OpenCardsActivity.class, intent(OpenCardsActivity.class).putExtra(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE, "13900000077"));
        shadowOf(Looper.getMainLooper()).idle();
        type(cards, R.id.et_opencards_cards, "C0001");
        cards.findViewById(R.id.et_opencards_type).performClick();
        RecyclerView types = (RecyclerView) cards.findViewById(R.id.rv_list);
        await(() -> types.getAdapter().getItemCount() == 3);
        item(types, 1).performClick();
        cards.findViewById(R.id.open_cards_confim).performClick();
        await(() -> "该顾客还未开户".equals(ShadowToast.getTextOfLatestToast()));
        type(cards, R.id.et_opencards_phone, "13900000001");
        cards.findViewById(R.id.open_cards_confim).performClick();
        await(() -> "该卡号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // the title bar's "一键清空" empties the form
        cards.findViewById(R.id.action).performClick();
        assertEquals("", text(cards, R.id.et_opencards_phone));
    }

    @Test
    public void arrearsOfACustomerAreFoundAndSentToPayment() throws Exception {
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        type(search, R.id.et_phone_number, "13900000001");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("欠款人：陈女士", text(item(list, 0), R.id.tv_right_one));
        ((CheckBox) search.findViewById(R.id.cb_choose_all)).setChecked(true);
        assertEquals("170.00", text(search, R.id.tv_total_amt));
        search.findViewById(R.id.confirm).performClick();
        Intent pay = nextStarted(search);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        String sn = pay.getData().getQueryParameter("sn");
        assertEquals("2", pay.getData().getQueryParameter("docType"));
        assertEquals(170.0, server.store().find("cashDocs", "Sn", sn).get("Amt"));
    }

    @Test
    public void billIsHandedToAColleagueByNumber() throws Exception {
        String sn = newBill("13900000001", 101);
        CaptureBombActivity bomb = open(CaptureBombActivity.class, intent(CaptureBombActivity.class).putExtra("Sn", sn));
        bomb.findViewById(R.id.tv_capture_confirm).performClick();
        assertEquals("员工号不能为空！", ShadowToast.getTextOfLatestToast());
        type(bomb, R.id.et_capture_number, "2001");
        bomb.findViewById(R.id.tv_capture_confirm).performClick();
        await(() -> "该员工不是本店员工".equals(ShadowToast.getTextOfLatestToast()));
        type(bomb, R.id.et_capture_number, "1002");
        bomb.findViewById(R.id.tv_capture_confirm).performClick();
        Intent list = nextStarted(bomb);
        assertEquals(BillingListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("from", -1));
        assertEquals("1002", bill(sn).get("KdGh"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void billIsHandedOverByScanningTheColleaguesCode() throws Exception {
        String sn = newBill("13900000001", 101);
        File code = File.createTempFile("staffcode", ".png");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        CaptureTool.generateCode("1003", BarcodeFormat.QR_CODE).compress(Bitmap.CompressFormat.PNG, 100, png);
        java.nio.file.Files.write(code.toPath(), png.toByteArray());
        System.setProperty(CameraManager.FRAME_PROPERTY, code.getPath());
        try {
            // the erp "changebill" link opens the scan screen with flag 2 and the bill
            CaptureActivity scan = open(CaptureActivity.class, intent(CaptureActivity.class).putExtra("flag", 2).putExtra("Sn", sn));
            Intent list = nextStarted(scan);
            assertEquals(BillingListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("1003", bill(sn).get("KdGh"));
        } finally {
            System.clearProperty(CameraManager.FRAME_PROPERTY);
        }
    }
}
