package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.talk.activity.TalkChatRoomActivity;
import com.alvinor.mtbs.talk.activity.TalkDiscoveryActivity;
import com.alvinor.mtbs.talk.activity.TalkFriendsRingListActivity;
import com.alvinor.mtbs.talk.activity.TalkNearListActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The discovery tab's moments, nearby users (where the location service puts the phone) and chat room. */
public class DiscoveryTest extends TalkTestBase {

    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    private TalkDiscoveryActivity discovery() throws Exception {
        TalkTabActivity tabs = open(TalkTabActivity.class, intent(TalkTabActivity.class));
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("发现")).getContentAsIntent();
        return open(TalkDiscoveryActivity.class, tab);
    }

    @Test
    public void momentsShowThePostsOfFollowedUsers() throws Exception {
        TalkDiscoveryActivity discovery = discovery();
        discovery.findViewById(R.id.discovery_rl_friendsring).performClick();
        TalkFriendsRingListActivity moments = follow(discovery, TalkFriendsRingListActivity.class);
        ListView list = moments.findViewById(R.id.list_listview);
        List<View> posts = rows(list, 2);
        assertTrue(texts(posts.get(0)).contains("新品到店"));
        assertEquals(View.VISIBLE, posts.get(0).findViewById(R.id.gv_photos).getVisibility());
        assertTrue(texts(posts.get(1)).contains("陈晓"));
        assertEquals(View.VISIBLE, posts.get(1).findViewById(R.id.iv_photo).getVisibility());
        assertEquals(2, posts.size()); // Amy, not followed, is left out
    }

    @Test
    public void nearbyListsUsersAroundThePhoneAndFollowsThem() throws Exception {
        System.setProperty("amap.location", "32.0227,120.8719,江苏省,南通市,崇川区,工农路");
        TalkDiscoveryActivity discovery = discovery();
        // the message poll reports where the phone is
        await(() -> Double.valueOf(120.8719).equals(record("talkUsers", "UserId", 10001).get("Jin")));
        discovery.findViewById(R.id.discovery_rl_near).performClick();
        TalkNearListActivity near = follow(discovery, TalkNearListActivity.class);
        List<View> people = rows(near.findViewById(R.id.smser_listview), 3);
        assertTrue(texts(people.get(0)).contains("陈晓"));
        assertTrue(texts(people.get(0)).contains("1.310km"));
        assertTrue(texts(people.get(1)).contains("周婷"));
        assertEquals(3, people.size()); // Amy is in Shanghai

        near.findViewById(R.id.btn_allchoice).performClick();
        near.findViewById(R.id.action).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> follow = record("talkFollows", "FriendUserid", 16004);
        assertNotNull(follow);
    }

    @Test
    public void chatRoomMessagesReachEveryone() throws Exception {
        TalkDiscoveryActivity discovery = discovery();
        discovery.findViewById(R.id.discovery_rl_chatroom).performClick();
        TalkChatRoomActivity room = follow(discovery, TalkChatRoomActivity.class);
        ((EditText) room.findViewById(R.id.et_sendmessage)).setText("大家好");
        room.findViewById(R.id.btn_send).performClick();
        row(room.findViewById(R.id.talk_contactmessage_listview), "大家好");
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("输入信息不能为空。", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().list("talkFayans").isEmpty());
    }
}
