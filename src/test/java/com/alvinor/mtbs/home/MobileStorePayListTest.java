package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MobileStoreActivity;
import com.alvinor.mtbs.activity.MoblieStorePayActivity;
import com.alvinor.mtbs.view.xlist.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The store payments (the link matansalon://.../mendianorderpay): the user's own, by state; a waiting one is paid. */
public class MobileStorePayListTest extends AppTestBase {

    @Test
    public void waitingAndConfirmedPaymentsOfTheUser() throws Exception {
        HomeTests.signIn(context(), null);
        MobileStoreActivity screen = Robolectric.buildActivity(MobileStoreActivity.class,
                new Intent(context(), MobileStoreActivity.class)).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.attendancelistView);
        await(() -> HomeTests.texts(list, R.id.order_tv).equals(Arrays.asList("MP20240401001")));
        assertEquals("25.50", HomeTests.texts(list, R.id.money_tv).get(0));

        // a waiting payment opens the pay screen for its code
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.talk_ok).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(MoblieStorePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("MP20240401001", pay.getStringExtra("payCode"));

        ((RadioButton) screen.findViewById(R.id.confirm)).setChecked(true);
        await(() -> HomeTests.texts(list, R.id.order_tv).equals(Arrays.asList("MP20240402002")));
    }
}
