package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MobileStoreActivity;
import com.alvinor.mtbs.activity.MoblieStorePayActivity;
import com.alvinor.mtbs.view.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A waiting store payment paid from the MaJin or a member card with the pay password, as the payments list opens it. */
public class MobileStorePayTest extends AppTestBase {

    /** Each test pays the one waiting payment: each starts from the seeded records. */
    @Before
    public void seededBackend() throws Exception {
        stopBackend();
        startBackend();
    }

    /** The pay screen that the payments list's waiting payment opens, once it lists the MaJin and the card. */
    private static MoblieStorePayActivity payScreen() throws Exception {
        HomeTests.signIn(context(), null);
        MobileStoreActivity payments = Robolectric.buildActivity(MobileStoreActivity.class,
                new Intent(context(), MobileStoreActivity.class)).setup().get();
        XListView waiting = (XListView) payments.findViewById(R.id.attendancelistView);
        await(() -> HomeTests.texts(waiting, R.id.order_tv).equals(Arrays.asList("MP20240401001")));
        waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.talk_ok).performClick();
        MoblieStorePayActivity screen = Robolectric.buildActivity(MoblieStorePayActivity.class, nextStarted(payments)).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.news_listview);
        await(() -> HomeTests.texts(list, R.id.union_balance_tv).equals(Arrays.asList("30.00", "300.00")));
        return screen;
    }

    @Test
    public void paidFromMajinOnlyWithThePayPassword() throws Exception {
        MoblieStorePayActivity screen = payScreen();
        XListView list = (XListView) screen.findViewById(R.id.news_listview);

        // nothing chosen: refused
        screen.findViewById(R.id.confirm).performClick();
        assertEquals("选择支付方式", ShadowToast.getTextOfLatestToast());

        View majin = list.getAdapter().getView(1, null, list);
        ((CheckBox) majin.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) screen.findViewById(R.id.editText)).setText("111111");
        screen.findViewById(R.id.confirm).performClick();
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.editText)).setText("654321");
        screen.findViewById(R.id.confirm).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MobileStoreActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(1L, ((Number) server.store().find("shopPays", "PayCode", "MP20240401001").get("PayStatic")).longValue());
        assertEquals(4.5, ((Number) server.store().find("wallets", "userId", 10001L).get("majin")).doubleValue(), 1e-9);
    }

    @Test
    public void paidFromTheCheckedMemberCardNotTheMajin() throws Exception {
        MoblieStorePayActivity screen = payScreen();
        XListView list = (XListView) screen.findViewById(R.id.news_listview);

        View card = list.getAdapter().getView(2, null, list);
        ((CheckBox) card.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) screen.findViewById(R.id.editText)).setText("654321");
        screen.findViewById(R.id.confirm).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, ((Number) server.store().find("shopPays", "PayCode", "MP20240401001").get("PayStatic")).longValue());
        assertEquals("274.50", server.store().find("memberCards", "CardSn", "9900001").get("Amt"));
        assertEquals(30.0, ((Number) server.store().find("wallets", "userId", 10001L).get("majin")).doubleValue(), 1e-9);
    }
}
