package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.talk.activity.TalkChatRoomDetailActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkMineActivity;
import com.alvinor.mtbs.talk.activity.TalkPersonInfoActivity;
import com.alvinor.mtbs.talk.activity.TalkDiscoveryActivity;
import com.alvinor.mtbs.talk.activity.TalkServiceDetailActivity;
import com.alvinor.mtbs.talk.activity.TalkServiceListActivity;
import com.alvinor.mtbs.talk.activity.TalkTwoDCodeActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Service accounts (search, subscribe, their messages, unsubscribe) and the mine tab. */
public class ServicesMineTest extends TalkTestBase {

    @Test
    public void subscribedServiceSendsItsWelcomeAndCanBeLeft() throws Exception {
        TalkTabActivity tabs = open(TalkTabActivity.class, intent(TalkTabActivity.class));
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("发现")).getContentAsIntent();
        TalkDiscoveryActivity discovery = open(TalkDiscoveryActivity.class, tab);
        discovery.findViewById(R.id.discovery_rl_service).performClick();
        TalkServiceListActivity services = follow(discovery, TalkServiceListActivity.class);
        ListView list = services.findViewById(R.id.address_list_listview);
        rows(list, 2);
        EditText key = services.findViewById(R.id.et_search);
        key.setText("玛坦");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() - 2 == 1);
        tap(list, 1);
        Dialog ask = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : (TextView) d.findViewById(R.id.prompt_title);
            return title != null && "是否订阅".equals(title.getText().toString()) ? d : null;
        });
        ask.findViewById(R.id.confirm).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(record("officialSubs", "UserId", 10001));

        // the welcome arrives in the message list's service tab
        TalkContactMessageListActivity talks = open(TalkContactMessageListActivity.class, intent(TalkContactMessageListActivity.class));
        talks.findViewById(R.id.rl_service).performClick();
        View welcome = row(talks.findViewById(R.id.talk_contactmessage_list_listview), "欢迎关注玛坦服务号，每周为您推送门店优惠。");
        assertTrue(texts(welcome).contains("玛坦服务号"));
        welcome.findViewById(R.id.contactmessage_layout).performClick();
        TalkContactMessageActivity chat = follow(talks, TalkContactMessageActivity.class);
        await(() -> chat.findViewById(R.id.action).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.talk_btn_redpaper).getVisibility());
        chat.findViewById(R.id.action).performClick();
        TalkServiceDetailActivity detail = follow(chat, TalkServiceDetailActivity.class);
        CheckBox subscribed = detail.findViewById(R.id.chatroomdetail_cb_nomessage);
        await(subscribed::isChecked);
        subscribed.setChecked(false);
        await(() -> record("officialSubs", "UserId", 10001) == null);
    }

    @Test
    public void mineTabShowsPersonalInfoQrCodesAndFontSize() throws Exception {
        TalkTabActivity tabs = open(TalkTabActivity.class, intent(TalkTabActivity.class));
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我")).getContentAsIntent();
        TalkMineActivity mine = open(TalkMineActivity.class, tab);
        assertEquals("测试用户", ((TextView) mine.findViewById(R.id.talk_tv_name)).getText().toString());

        mine.findViewById(R.id.talk_ll_contentfont).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fontsize_cb_18).performClick();
        assertEquals(18f, context().getSharedPreferences("data", Context.MODE_PRIVATE).getFloat("content_size", 14), 0);

        mine.findViewById(R.id.talk_rl_personinfo).performClick();
        TalkPersonInfoActivity info = follow(mine, TalkPersonInfoActivity.class);
        TextView city = info.findViewById(R.id.personinfo_tv_city);
        await(() -> "南通".equals(city.getText().toString()));
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.personinfo_tv_phone)).getText().toString());
        info.findViewById(R.id.personinfo_rl_twodcode).performClick();
        TalkTwoDCodeActivity code = follow(info, TalkTwoDCodeActivity.class);
        assertEquals("我的二维码", ((TextView) code.findViewById(R.id.title)).getText().toString());
        assertEquals("matansalon://mm.app.example/maliao/friendinfo?frienduserid=10001", decode(code));

        // the group's card, from the group's details
        TalkChatRoomDetailActivity group = open(TalkChatRoomDetailActivity.class,
                intent(TalkChatRoomDetailActivity.class).putExtra("processId", 101L));
        group.findViewById(R.id.detail_ll_groupsign).performClick();
        TalkTwoDCodeActivity groupCode = follow(group, TalkTwoDCodeActivity.class);
        TextView name = groupCode.findViewById(R.id.twodcode_tv_name);
        await(() -> "玛聊交流群".equals(name.getText().toString()));
        assertEquals("群二维码", ((TextView) groupCode.findViewById(R.id.title)).getText().toString());
        assertTrue(((ImageView) groupCode.findViewById(R.id.twodcode_iv_code)).getDrawable() instanceof BitmapDrawable);
    }

    private static String decode(TalkTwoDCodeActivity code) {
        ImageView image = code.findViewById(R.id.twodcode_iv_code);
        return CaptureTool.decodeBitmap(((BitmapDrawable) image.getDrawable()).getBitmap()).getText();
    }
}
