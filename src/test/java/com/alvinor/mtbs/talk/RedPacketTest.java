package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkRedPaperOpenActivity;
import com.alvinor.mtbs.talk.activity.TalkSendRedPaperActivity;
import com.alvinor.mtbs.talk.activity.TalkSendRedPaperForGroupActivity;
import com.alvinor.mtbs.talk.activity.TalkSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Red packets paid from the wallet, sent in a chat and opened by the others. */
public class RedPacketTest extends TalkTestBase {

    @Before
    public void balance() {
        wallet(10001).put("balance", 100.0);
    }

    private static Map<String, Object> wallet(long userId) {
        Map<String, Object> w = record("wallets", "userId", userId);
        if (w == null) {
            w = new LinkedHashMap<>();
            w.put("userId", userId);
            w.put("balance", 0.0);
            w = server.store().put("wallets", w);
        }
        return w;
    }

    private TalkContactMessageActivity chat(String processId) throws Exception {
        TalkContactMessageActivity chat = open(TalkContactMessageActivity.class,
                intent(TalkContactMessageActivity.class).putExtra("processId", processId));
        await(() -> chat.findViewById(R.id.talk_btn_redpaper).getVisibility() == View.VISIBLE);
        return chat;
    }

    private static void pay(String password) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.send_et_passwd)).setText(password);
        prompt.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void privatePacketIsPaidAndOpenedByTheFriend() throws Exception {
        TalkContactMessageActivity chat = chat("103");
        chat.findViewById(R.id.talk_btn_redpaper).performClick();
        TalkSendRedPaperActivity send = follow(chat, TalkSendRedPaperActivity.class);
        ((EditText) send.findViewById(R.id.sendredpaper_et_signmoney)).setText("5");
        assertEquals("￥5.00", ((TextView) send.findViewById(R.id.sendredpaper_tv_show)).getText().toString());
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");
        assertTrue(send.isFinishing());
        await(() -> record("talkRedPackets", "ProcessId", 103) != null);
        // the stand-in stores the packet before it takes the amount from the sender
        await(() -> ((Number) wallet(10001).get("balance")).doubleValue() == 95.0);
        row(chat.findViewById(R.id.talk_contactmessage_listview), "恭喜发财，大吉大利");

        SQLiteDataController.queryTalkListDataThenDelete(context());
        signInAs(16001, "13900160001", "陈晓");
        double before = ((Number) wallet(16001).get("balance")).doubleValue();
        TalkContactMessageActivity friend = chat("103");
        View packet = row(friend.findViewById(R.id.talk_contactmessage_listview), "恭喜发财，大吉大利");
        packet.findViewById(R.id.tv_chathongbao).performClick();
        TalkRedPaperOpenActivity open = follow(friend, TalkRedPaperOpenActivity.class);
        TextView money = open.findViewById(R.id.openredp_tv_money);
        await(() -> "普通红包总金额 ： 5.00".equals(money.getText().toString()));
        assertEquals("余额账户", ((TextView) open.findViewById(R.id.openredp_tv_accounttype)).getText().toString());
        assertTrue(texts(row(open.findViewById(R.id.list_listview), "陈晓")).contains("5.00"));
        assertEquals(before + 5, ((Number) wallet(16001).get("balance")).doubleValue(), 0.001);
    }

    /** From the app's start on one phone: the sender signs out (登出), the friend signs in and the packet he opens is his. */
    @Test
    public void afterSignOutTheNextUserOpensThePacketForHimself() throws Exception {
        logIn(null, "13800000000", "123456");
        TabHost talk = open(TalkTabActivity.class, route(tapMineEntry("玛聊"))).getTabHost();
        TalkSmserListActivity contacts = open(TalkSmserListActivity.class,
                shadowOf(shadowOf(talk).getSpecByTag("通讯录")).getContentAsIntent());
        row(contacts.findViewById(R.id.smser_listview), "陈晓").findViewById(R.id.talk_ll_smser).performClick();
        TalkStartTalkingActivity friendInfo = follow(contacts, TalkStartTalkingActivity.class);
        friendInfo.findViewById(R.id.talk_btn_talking).performClick();
        TalkContactMessageActivity chat = follow(friendInfo, TalkContactMessageActivity.class);
        await(() -> chat.findViewById(R.id.talk_btn_redpaper).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.talk_btn_redpaper).performClick();
        TalkSendRedPaperActivity send = follow(chat, TalkSendRedPaperActivity.class);
        ((EditText) send.findViewById(R.id.sendredpaper_et_signmoney)).setText("5");
        ((EditText) send.findViewById(R.id.sendredpaper_et_comment)).setText("给陈晓");
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");
        row(chat.findViewById(R.id.talk_contactmessage_listview), "给陈晓");

        logIn(tapMineEntry("登出"), "13900160001", "123456");
        double before = ((Number) wallet(16001).get("balance")).doubleValue();
        talk = open(TalkTabActivity.class, route(tapMineEntry("玛聊"))).getTabHost();
        TalkContactMessageListActivity talks = open(TalkContactMessageListActivity.class,
                shadowOf(shadowOf(talk).getSpecByTag(talk.getCurrentTabTag())).getContentAsIntent());
        // the private chat 103 with 测试用户 (a group chat whose last word is his shows alike)
        ListView list = talks.findViewById(R.id.talk_contactmessage_list_listview);
        int at = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof TalkListItem && Long.valueOf(103).equals(((TalkListItem) item).getProcessId())) {
                    return i;
                }
            }
            return null;
        });
        list.getAdapter().getView(at, null, list).findViewById(R.id.contactmessage_layout).performClick();
        TalkContactMessageActivity friend = follow(talks, TalkContactMessageActivity.class);
        row(friend.findViewById(R.id.talk_contactmessage_listview), "给陈晓").findViewById(R.id.tv_chathongbao).performClick();
        TalkRedPaperOpenActivity open = follow(friend, TalkRedPaperOpenActivity.class);
        assertTrue(texts(row(open.findViewById(R.id.list_listview), "陈晓")).contains("5.00"));
        assertEquals(before + 5, ((Number) wallet(16001).get("balance")).doubleValue(), 0.001);
        assertEquals(95.0, ((Number) wallet(10001).get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void wrongPasswordOrTooLittleMoneyIsRefused() throws Exception {
        TalkSendRedPaperActivity send = open(TalkSendRedPaperActivity.class,
                intent(TalkSendRedPaperActivity.class).putExtra("processId", 103L));
        ((EditText) send.findViewById(R.id.sendredpaper_et_signmoney)).setText("5");
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("000000");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        send = open(TalkSendRedPaperActivity.class, intent(TalkSendRedPaperActivity.class).putExtra("processId", 103L));
        ((EditText) send.findViewById(R.id.sendredpaper_et_signmoney)).setText("500");
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record("talkRedPackets", "ProcessId", 103));
        assertEquals(100.0, ((Number) wallet(10001).get("balance")).doubleValue(), 0.001);
    }

    /** From the chats: an amount of "." shows ￥0.00, and confirming without an amount sends no packet, alone or in a group. */
    @Test
    public void dotOrEmptyAmountSendsNothing() throws Exception {
        TalkContactMessageActivity chat = chat("103");
        chat.findViewById(R.id.talk_btn_redpaper).performClick();
        TalkSendRedPaperActivity send = follow(chat, TalkSendRedPaperActivity.class);
        EditText amount = send.findViewById(R.id.sendredpaper_et_signmoney);
        amount.setText(".");
        assertEquals("￥0.00", ((TextView) send.findViewById(R.id.sendredpaper_tv_show)).getText().toString());
        amount.setText("");
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");

        TalkContactMessageActivity group = chat("101");
        group.findViewById(R.id.talk_btn_redpaper).performClick();
        TalkSendRedPaperForGroupActivity many = follow(group, TalkSendRedPaperForGroupActivity.class);
        ((EditText) many.findViewById(R.id.sendredpaperforgourp_et_redpapercount)).setText("2");
        many.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(record("talkRedPackets", "ProcessId", 103));
        assertNull(record("talkRedPackets", "ProcessId", 101));
        assertEquals(100.0, ((Number) wallet(10001).get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void evenGroupPacketGivesEachMemberOneShare() throws Exception {
        TalkSendRedPaperForGroupActivity send = open(TalkSendRedPaperForGroupActivity.class,
                intent(TalkSendRedPaperForGroupActivity.class).putExtra("processId", 101L));
        TextView kind = send.findViewById(R.id.sendredpaperforgourp_tv_papertype);
        Spanned random = (Spanned) kind.getText();
        random.getSpans(0, random.length(), ClickableSpan.class)[0].onClick(kind); // 改为普通红包
        assertTrue(kind.getText().toString().endsWith("改为拼手气红包"));
        ((EditText) send.findViewById(R.id.sendredpaperforgourp_et_redpapercount)).setText("2");
        ((EditText) send.findViewById(R.id.sendredpaper_et_signmoney)).setText("1");
        ((EditText) send.findViewById(R.id.sendredpaper_et_comment)).setText("周末快乐");
        send.findViewById(R.id.talk_btn_sendredpaper).performClick();
        pay("654321");
        Map<String, Object> packet = await(() -> record("talkRedPackets", "ProcessId", 101));
        assertEquals(0, ((Number) packet.get("Type")).intValue());

        signInAs(16001, "13900160001", "陈晓");
        double before = ((Number) wallet(16001).get("balance")).doubleValue();
        TalkRedPaperOpenActivity open = open(TalkRedPaperOpenActivity.class, intent(TalkRedPaperOpenActivity.class)
                .putExtra("userid", 16001).putExtra("ChatProcessId", 101L)
                .putExtra("RedPacketId", ((Number) packet.get("Id")).intValue()));
        assertTrue(texts(row(open.findViewById(R.id.list_listview), "陈晓")).contains("0.50"));
        assertEquals("周末快乐", ((TextView) open.findViewById(R.id.openredp_tv_remark)).getText().toString());
        open(TalkRedPaperOpenActivity.class, open.getIntent());
        await(() -> "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 0.5, ((Number) wallet(16001).get("balance")).doubleValue(), 0.001);
    }
}
