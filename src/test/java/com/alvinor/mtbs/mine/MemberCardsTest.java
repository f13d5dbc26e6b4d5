package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MyShopChooseCardActivity;
import com.alvinor.mtbs.activity.MyShopSearchActivity;
import com.alvinor.mtbs.activity.RecordCardDetailsActivity;
import com.alvinor.mtbs.activity.RecordsConsumptionActivity;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.OutEnterpriseInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Choosing a store, binding its member cards, the bound cards, their balances and coupons. */
public class MemberCardsTest extends MineTestBase {

    @Test
    public void cardsOfAStoreAreBoundAndListed() throws Exception {
        Map<String, Object> card = record("memberCards", "CardSn", "8800001");
        try {
            MyShopSearchActivity stores = Robolectric.buildActivity(MyShopSearchActivity.class).setup().get();
            ListView storeList = stores.findViewById(R.id.shoplistview);
            await(() -> storeList.getAdapter().getCount() == 4);
            assertEquals("Bella美发", ((OutEnterpriseInfo) storeList.getAdapter().getItem(1)).EnterpriseName); // sorted by pinyin
            tap(storeList, 2);
            Intent choose = shadowOf(stores).getNextStartedActivity();
            assertEquals("C001", choose.getStringExtra("conncode"));

            MyShopChooseCardActivity chooser = Robolectric.buildActivity(MyShopChooseCardActivity.class, choose).setup().get();
            ListView cards = chooser.findViewById(R.id.attendancelistView);
            await(() -> cards.getAdapter().getCount() == 4);
            chooser.findViewById(R.id.button).performClick();
            assertEquals("请选择要绑定的会员卡", ShadowToast.getTextOfLatestToast());

            ((CheckBox) cards.getAdapter().getView(1, null, cards).findViewById(R.id.checkBox)).setChecked(true);
            chooser.findViewById(R.id.button).performClick();
            Intent bound = shadowOf(chooser).getNextStartedActivity();
            await(() -> Boolean.TRUE.equals(card.get("bound")));
            assertEquals(false, record("memberCards", "CardSn", "8800002").get("bound"));

            RecordsConsumptionActivity mine = Robolectric.buildActivity(RecordsConsumptionActivity.class, bound).setup().get();
            ListView list = mine.findViewById(R.id.bosslistView);
            await(() -> list.getAdapter().getCount() == 4);
            MemberCardBind first = (MemberCardBind) list.getAdapter().getItem(1);
            assertEquals("美丽人生美容院", first.getEnterpriseName());
            assertEquals("8800001", first.getCardNo());

            list.getAdapter().getView(1, null, list).findViewById(R.id.cancel_binding).performClick();
            await(() -> Boolean.FALSE.equals(card.get("bound")));
            await(() -> list.getAdapter().getCount() == 3);
        } finally {
            card.put("bound", false);
        }
    }

    @Test
    public void cardShowsBalancesThenCoupons() throws Exception {
        Intent intent = new Intent(context(), RecordCardDetailsActivity.class) // as the bound card list opens it
                .putExtra("cardNo", "9900001").putExtra("conncode", "C002");
        RecordCardDetailsActivity activity = Robolectric.buildActivity(RecordCardDetailsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.card_lv);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("120.00", ((List4Phone) list.getAdapter().getItem(1)).getValue());
        ((RadioButton) activity.findViewById(R.id.card)).setChecked(true);
        await(() -> list.getAdapter().getCount() == 3 && "洗剪吹券".equals(((List4Phone) list.getAdapter().getItem(1)).getTitle()));
    }
}
