package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A private chat; what one user says reaches the other through the server and the poll. */
public class ChatTest extends TalkTestBase {

    @Test
    public void messageSentReachesTheOtherSide() throws Exception {
        Intent friendInfo = intent(TalkStartTalkingActivity.class).putExtra("userid", 16001);
        TalkStartTalkingActivity friend = open(TalkStartTalkingActivity.class, friendInfo);
        friend.findViewById(R.id.talk_btn_talking).performClick();
        TalkContactMessageActivity chat = follow(friend, TalkContactMessageActivity.class);
        TextView title = chat.findViewById(R.id.title);
        await(() -> "陈晓".equals(title.getText().toString()));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好，陈晓");
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = chat.findViewById(R.id.talk_contactmessage_listview);
        View mine = row(messages, "你好，陈晓");
        assertTrue(texts(mine).contains("测试用户"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // the other phone: no local copy, signed in as 陈晓
        SQLiteDataController.queryTalkListDataThenDelete(context());
        signInAs(16001, "13900160001", "陈晓");
        TalkContactMessageListActivity list = open(TalkContactMessageListActivity.class, intent(TalkContactMessageListActivity.class));
        ListView talks = list.findViewById(R.id.talk_contactmessage_list_listview);
        View talk = row(talks, "你好，陈晓");
        assertTrue(texts(talk).contains("测试用户"));
        talk.findViewById(R.id.contactmessage_layout).performClick();
        TalkContactMessageActivity other = follow(list, TalkContactMessageActivity.class);
        View received = row((ListView) other.findViewById(R.id.talk_contactmessage_listview), "你好，陈晓");
        assertTrue(texts(received).contains("测试用户"));
    }

    @Test
    public void blockedOrSelfChatsAreRefused() throws Exception {
        Map<String, Object> block = new HashMap<>();
        block.put("UserId", 16001);
        block.put("FriendUserid", 10001);
        server.store().put("talkBlacks", block);
        TalkContactMessageActivity chat = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", "103"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> "对方已将您拉黑，消息未能发出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertNull(record("talkFayans", "Content", "在吗"));

        TalkStartTalkingActivity me = open(TalkStartTalkingActivity.class, intent(TalkStartTalkingActivity.class).putExtra("userid", 10001));
        me.findViewById(R.id.talk_btn_talking).performClick();
        await(() -> "不能和自己聊天".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
