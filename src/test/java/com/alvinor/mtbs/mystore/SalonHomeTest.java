package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.beautysalon.activity.BeautySalonHomeActivity;
import com.alvinor.mtbs.beautysalon.activity.BeautyStoreChooseActivity;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The salon home as the in-app link page/saloncardlist opens it: the member cards as folding cells. */
public class SalonHomeTest extends MyStoreTestBase {

    private BeautySalonHomeActivity open() {
        return Robolectric.buildActivity(BeautySalonHomeActivity.class, new Intent(context(), BeautySalonHomeActivity.class)).setup().get();
    }

    @Test
    public void memberCardsUnfoldAndOpenTheirDetails() throws Exception {
        BeautySalonHomeActivity home = open();
        assertEquals("欢迎光临", ((TextView) home.findViewById(R.id.title)).getText().toString());
        ListView cards = home.findViewById(R.id.mainListView);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        await(() -> cards.getChildCount() == 2);
        FoldingCell first = (FoldingCell) cards.getChildAt(0);
        assertEquals("YD0001", ((TextView) first.findViewById(R.id.title_card_number)).getText().toString());
        assertEquals("500", ((TextView) first.findViewById(R.id.chuzhizhanghao_value)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.rl_content).getVisibility());
        cards.performItemClick(first, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_content).getVisibility());
        first.findViewById(R.id.chongzhidetail).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/card/YD0001/recharge", page.getStringExtra("url"));
    }

    @Test
    public void withoutASalonItAsksForOneFirst() throws Exception {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().remove("shopInfo").commit();
        BeautySalonHomeActivity home = open();
        ShadowActivity.IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BeautyStoreChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(1, choose.intent.getIntExtra("fromFlag", -1));
        assertEquals("", ((TextView) home.findViewById(R.id.title)).getText().toString());
        shadowOf(home).receiveResult(choose.intent, Activity.RESULT_OK, null);
        assertEquals("欢迎光临", ((TextView) home.findViewById(R.id.title)).getText().toString());
    }
}
