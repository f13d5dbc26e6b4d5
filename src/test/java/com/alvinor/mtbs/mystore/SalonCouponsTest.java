package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GetCardPaperActivity;
import com.alvinor.mtbs.activity.ShareForSchemeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The salon's coupons as the in-app link page/salonkaquanlist opens them. */
public class SalonCouponsTest extends MyStoreTestBase {

    @Test
    public void aCouponIsTakenOnceAndSharedFromItsCard() throws Exception {
        GetCardPaperActivity coupons = Robolectric.buildActivity(GetCardPaperActivity.class,
                new Intent(context(), GetCardPaperActivity.class)).setup().get();
        ViewGroup stack = coupons.findViewById(R.id.stackview_main);
        await(() -> stack.getChildCount() == 2);
        View first = stack.getChildAt(0);
        assertEquals("面部护理体验券", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("共100张，剩余70张", ((TextView) first.findViewById(R.id.card_comment)).getText().toString());
        // a card opens when tapped
        assertEquals(View.GONE, first.findViewById(R.id.container_list_content).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.container_list_content).getVisibility());
        // all of the second coupon are taken
        assertEquals("已领取", ((TextView) stack.getChildAt(1).findViewById(R.id.btn_get)).getText().toString());

        first.findViewById(R.id.btn_get).performClick();
        await(() -> "已领取".equals(((TextView) stack.getChildAt(0).findViewById(R.id.btn_get)).getText().toString()));
        assertEquals("共100张，剩余69张", ((TextView) stack.getChildAt(0).findViewById(R.id.card_comment)).getText().toString());
        assertEquals("13800000000", server.store().list("salonCouponReceipts").get(0).get("phoneNum"));
        stack.getChildAt(0).findViewById(R.id.btn_get).performClick();
        await(() -> "您已领取过该卡券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().list("salonCouponReceipts").size());

        stack.getChildAt(0).findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(coupons).getNextStartedActivity();
        assertEquals(ShareForSchemeActivity.class.getName(), share.getComponent().getClassName());
        Robolectric.buildActivity(ShareForSchemeActivity.class, share).setup();
        assertEquals("http://h5.example/coupon/1", OnekeyShare.lastShown.getUrl());
    }
}
