package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.talk.activity.TalkBlackListActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkMineActivity;
import com.alvinor.mtbs.talk.activity.TalkSearchFriendsActivity;
import com.alvinor.mtbs.talk.activity.TalkSearchResultActivity;
import com.alvinor.mtbs.talk.activity.TalkSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Contacts and friends, from the chat's address tab. */
public class ContactsTest extends TalkTestBase {

    /** The way in: the mine tab's served 玛聊 entry opens the chat tabs, signed in, on the chat list. */
    @Test
    public void mineTabEntryOpensTheChatTabs() throws Exception {
        // the mine tab's menus are the signed-in user's (their sign-in token)
        context().getSharedPreferences("MTBS", 0).edit().putString("user", "{\"userId\":10001,"
                + "\"accountMobile\":\"13800000000\",\"nickName\":\"测试用户\",\"verify\":\"5f2b7c1e9a3d4b60\"}").commit();
        Intent chat = route(tapMineEntry("玛聊"));
        assertEquals(TalkTabActivity.class.getName(), chat.getComponent().getClassName());
        TabHost host = open(TalkTabActivity.class, chat).getTabHost();
        Intent shown = shadowOf(shadowOf(host).getSpecByTag(host.getCurrentTabTag())).getContentAsIntent();
        assertEquals(TalkContactMessageListActivity.class.getName(), shown.getComponent().getClassName());
    }

    /** On a phone where no one has signed in, the link maliao/contectlist opens the chat tabs, each on the login screen. */
    @Test
    public void linkOpensTheChatTabsOnTheLoginScreenWhenSignedOut() throws Exception {
        context().getSharedPreferences("MTBS", 0).edit().clear().commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("matansalon://mm.app.example/maliao/contectlist"));
        TabHost host = open(TalkTabActivity.class, route(link)).getTabHost();
        for (String title : new String[] {"聊天", "发现", "朋友圈", "通讯录", "我"}) {
            Intent tab = shadowOf(shadowOf(host).getSpecByTag(title)).getContentAsIntent();
            assertEquals(LoginActivity.class.getName(), tab.getComponent().getClassName());
        }
    }

    @Test
    public void addressTabListsFollowedUsersAndBlocksOne() throws Exception {
        // SchemeActivity's maliao/contectlist opens the chat tabs
        TalkTabActivity tabs = open(TalkTabActivity.class, intent(TalkTabActivity.class));
        TabHost.TabSpec address = shadowOf(tabs.getTabHost()).getSpecByTag("通讯录");
        Intent addressIntent = shadowOf(address).getContentAsIntent();
        TalkSmserListActivity contacts = open(TalkSmserListActivity.class, addressIntent);
        ListView list = contacts.findViewById(R.id.smser_listview);
        View chen = row(list, "陈晓");
        assertTrue(texts(chen).contains("C"));
        chen.findViewById(R.id.talk_ll_smser).performClick();

        TalkStartTalkingActivity friend = follow(contacts, TalkStartTalkingActivity.class);
        TextView name = friend.findViewById(R.id.talk_tv_name);
        await(() -> "陈晓".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, friend.findViewById(R.id.talk_btn_nofollow).getVisibility());
        friend.findViewById(R.id.talk_btn_defriend).performClick();
        await(() -> friend.findViewById(R.id.talk_btn_nodefriend).getVisibility() == View.VISIBLE);
        assertNotNull(record("talkBlacks", "FriendUserid", 16001));
    }

    @Test
    public void friendFoundByPhoneIsFollowed() throws Exception {
        TalkContactMessageListActivity list = open(TalkContactMessageListActivity.class, intent(TalkContactMessageListActivity.class));
        list.findViewById(R.id.talk_menu_img).performClick();
        shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select2).performClick();
        TalkSearchFriendsActivity search = follow(list, TalkSearchFriendsActivity.class);
        EditText phone = search.findViewById(R.id.addfriends_et_phone);
        phone.setText("13999999999");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13900160003");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TalkSearchResultActivity result = follow(search, TalkSearchResultActivity.class);
        assertEquals("Amy", ((TextView) result.findViewById(R.id.talk_tv_name)).getText().toString());
        assertEquals("上海", ((TextView) result.findViewById(R.id.talk_tv_location)).getText().toString());
        result.findViewById(R.id.talk_btn_follow).performClick();
        await(() -> result.findViewById(R.id.talk_btn_follow).getVisibility() == View.GONE);
        assertEquals("添加关注成功。", ShadowToast.getTextOfLatestToast());
        assertNotNull(record("talkFollows", "FriendUserid", 16003));
    }

    @Test
    public void blacklistFromTheMineTabUnblocks() throws Exception {
        Map<String, Object> block = new HashMap<>();
        block.put("UserId", 10001);
        block.put("FriendUserid", 16002);
        server.store().put("talkBlacks", block);
        TalkMineActivity mine = open(TalkMineActivity.class, intent(TalkMineActivity.class));
        mine.findViewById(R.id.talk_ll_heimingdan).performClick();
        TalkBlackListActivity blacklist = follow(mine, TalkBlackListActivity.class);
        ListView list = blacklist.findViewById(R.id.smser_listview);
        ((CheckBox) row(list, "林峰").findViewById(R.id.cb_isChooced)).setChecked(true);
        blacklist.findViewById(R.id.action).performClick();
        await(() -> record("talkBlacks", "FriendUserid", 16002) == null);
        // the list is read again: 林峰 is no longer on it
        await(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains("林峰")) {
                    return false;
                }
            }
            return true;
        });
    }
}
