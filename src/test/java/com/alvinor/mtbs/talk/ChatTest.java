package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Job 2: a private chat; what one user says reaches the other through the server and the poll. */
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
}
