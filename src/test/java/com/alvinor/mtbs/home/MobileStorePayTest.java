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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A waiting store payment paid from the MaJin with the pay password, as the payments list opens it. */
public class MobileStorePayTest extends AppTestBase {

    @Test
    public void paidFromMajinOnlyWithThePayPassword() throws Exception {
        HomeTests.signIn(context(), null);
        Intent intent = new Intent(context(), MoblieStorePayActivity.class);
        intent.putExtra("payCode", "MP20240401001");
        intent.putExtra("payeeUserId", 20001);
        MoblieStorePayActivity screen = Robolectric.buildActivity(MoblieStorePayActivity.class, intent).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.news_listview);
        await(() -> HomeTests.texts(list, R.id.union_balance_tv).equals(Arrays.asList("30.00", "300.00")));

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
}
