package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.talk.activity.TalkSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.Test;

/** Job 1: contacts and friends, from the chat's address tab. */
public class ContactsTest extends TalkTestBase {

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
}
