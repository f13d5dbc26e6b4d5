package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.talk.activity.TalkAdd2GroupChatActivity;
import com.alvinor.mtbs.talk.activity.TalkChatRoomDetailActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkFindGroupActivity;
import com.alvinor.mtbs.talk.activity.TalkGroupApplyListActivity;
import com.alvinor.mtbs.talk.activity.TalkGroupManageActivity;
import com.alvinor.mtbs.talk.activity.TalkGroupShareActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Groups made from the message list's menu, members added, joining that needs approval, silencing. */
public class GroupTest extends TalkTestBase {

    @Test
    public void groupMadeFromTheMenuGetsFollowedUsersAdded() throws Exception {
        TalkContactMessageListActivity list = open(TalkContactMessageListActivity.class, intent(TalkContactMessageListActivity.class));
        list.findViewById(R.id.talk_menu_img).performClick();
        PopupWindow menu = shadowOf((android.app.Application) context()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_select3).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.confirm).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) prompt.findViewById(R.id.prompt_et_groupname)).setText("周末约饭");
        prompt.findViewById(R.id.confirm).performClick();

        TalkContactMessageActivity chat = follow(list, TalkContactMessageActivity.class);
        TextView title = chat.findViewById(R.id.title);
        await(() -> "周末约饭".equals(title.getText().toString()));
        Map<String, Object> room = record("talkRooms", "Name", "周末约饭");
        chat.findViewById(R.id.action).performClick();
        TalkChatRoomDetailActivity detail = follow(chat, TalkChatRoomDetailActivity.class);
        GridView members = detail.findViewById(R.id.person_listview);
        await(() -> members.getAdapter().getCount() == 2); // the "+" tile and the owner
        members.getAdapter().getView(0, null, members).findViewById(R.id.user_photo).performClick();

        TalkAdd2GroupChatActivity add = follow(detail, TalkAdd2GroupChatActivity.class);
        View lin = row(add.findViewById(R.id.smser_listview), "林峰");
        add.findViewById(R.id.action).performClick();
        assertEquals("请先选择已关注的人。", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) lin.findViewById(R.id.cb_isChooced)).setChecked(true);
        add.findViewById(R.id.action).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, records("talkMembers", "RoomId", room.get("Id")).size());
    }

    @Test
    public void joiningAGroupThatApprovesMembersWaitsForTheOwner() throws Exception {
        TalkFindGroupActivity find = open(TalkFindGroupActivity.class, intent(TalkFindGroupActivity.class));
        ((EditText) find.findViewById(R.id.findgroup_et_groupno)).setText("102");
        find.findViewById(R.id.findgroup_btn_search).performClick();
        TextView name = find.findViewById(R.id.findgroup_tv_name);
        await(() -> "店长群".equals(name.getText().toString()));
        find.findViewById(R.id.findgroup_btn_join).performClick();
        await(() -> "已提交入群申请，请等待群主审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());

        // the owner, 陈晓, approves it from the group's management
        signInAs(16001, "13900160001", "陈晓");
        TalkChatRoomDetailActivity detail = open(TalkChatRoomDetailActivity.class,
                intent(TalkChatRoomDetailActivity.class).putExtra("processId", 102L));
        await(() -> detail.findViewById(R.id.groupmanage_rl).getVisibility() == View.VISIBLE
                && ((TextView) detail.findViewById(R.id.chatroomdetail_tv_personcount)).getText().length() > 0);
        detail.findViewById(R.id.groupmanage_rl).performClick();
        TalkGroupManageActivity manage = follow(detail, TalkGroupManageActivity.class);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.group_apply_rl).getVisibility());
        manage.findViewById(R.id.group_apply_rl).performClick();
        TalkGroupApplyListActivity applies = follow(manage, TalkGroupApplyListActivity.class);
        View applicant = row(applies.findViewById(R.id.attendancelistView), "测试用户");
        applicant.findViewById(R.id.yes_b).performClick();
        await(() -> member(102, 10001) != null);
        assertNull(record("talkApplies", "UserId", 10001));
    }

    @Test
    public void ownerSilencesAMemberWhoseMessagesAreThenRefused() throws Exception {
        TalkStartTalkingActivity member = open(TalkStartTalkingActivity.class, intent(TalkStartTalkingActivity.class)
                .putExtra("ChatProcessId", 101L).putExtra("userid", 16002));
        await(() -> member.findViewById(R.id.banned).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, member.findViewById(R.id.management).getVisibility());
        member.findViewById(R.id.banned).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one).performClick();
        await(() -> member.findViewById(R.id.cancelbanned).getVisibility() == View.VISIBLE);

        signInAs(16002, "13900160002", "林峰");
        TalkContactMessageActivity chat = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", "101"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("我还能说话吗");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record("talkFayans", "Content", "我还能说话吗"));

        // a member may not manage the group: no management entry, no silencing of others
        TalkChatRoomDetailActivity detail = open(TalkChatRoomDetailActivity.class,
                intent(TalkChatRoomDetailActivity.class).putExtra("processId", 101L));
        await(() -> ((TextView) detail.findViewById(R.id.chatroomdetail_tv_groupno)).getText().length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.groupmanage_rl).getVisibility());
        TalkStartTalkingActivity owner = open(TalkStartTalkingActivity.class, intent(TalkStartTalkingActivity.class)
                .putExtra("ChatProcessId", 101L).putExtra("userid", 16001));
        await(() -> "陈晓".equals(((TextView) owner.findViewById(R.id.talk_tv_name)).getText().toString()));
        assertEquals(View.GONE, owner.findViewById(R.id.banned).getVisibility());
        assertNotNull(record("talkMembers", "UserId", 16002));
    }

    /** 陈晓 sends, in his chat with the user, a door into his group that approves members; the user's tap applies as the user. */
    @Test
    public void doorTappedByTheReaderAppliesForTheReader() throws Exception {
        signInAs(16001, "13900160001", "陈晓");
        TalkContactMessageActivity group = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", "102"));
        ((EditText) group.findViewById(R.id.et_sendmessage)).setText("大家好");
        group.findViewById(R.id.btn_send).performClick();
        row((ListView) group.findViewById(R.id.talk_contactmessage_listview), "大家好");
        TalkContactMessageActivity chat = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", "103"));
        chat.findViewById(R.id.talk_btn_door).performClick();
        TalkGroupShareActivity share = follow(chat, TalkGroupShareActivity.class);
        tap((ListView) share.findViewById(R.id.shoplistview), 1);
        await(share::isFinishing);

        com.alvinor.mtbs.db.SQLiteDataController.queryTalkListDataThenDelete(context());
        signInAs(10001, "13800000000", "测试用户");
        TalkContactMessageActivity mine = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", "103"));
        row((ListView) mine.findViewById(R.id.talk_contactmessage_listview), "陈晓") // the door, 陈晓's only message there
                .findViewById(R.id.tv_chatcontent).performClick();
        await(() -> "已提交入群申请，请等待群主审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(record("talkApplies", "UserId", 10001));
    }

    /** The membership of the user in the room, as the stand-in keeps it. */
    private static Map<String, Object> member(long room, long user) {
        for (Map<String, Object> m : server.store().list("talkMembers")) {
            if (String.valueOf(room).equals(String.valueOf(m.get("RoomId"))) && String.valueOf(user).equals(String.valueOf(m.get("UserId")))) {
                return m;
            }
        }
        return null;
    }
}
