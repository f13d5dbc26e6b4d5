package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AddRefereeActivity;
import com.alvinor.mtbs.activity.MembersListActivity;
import com.alvinor.mtbs.activity.SubordinateMemberListActivity;
import com.alvinor.mtbs.bean.MsgStaffList;
import com.alvinor.mtbs.bean.SubordinateMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Members by level (the mine tab's entry 我的会员) and adding a referee. */
public class MembersTest extends MineTestBase {

    @Test
    public void levelsCountMembersAndOpenTheirList() throws Exception {
        Intent screen = route(tapMineEntry("我的会员"));
        assertEquals(SubordinateMemberListActivity.class.getName(), screen.getComponent().getClassName());
        SubordinateMemberListActivity levels = Robolectric.buildActivity(SubordinateMemberListActivity.class, screen).setup().get();
        ListView list = levels.findViewById(R.id.vip_listview);
        await(() -> list.getAdapter().getCount() == 5); // three levels between the list's header and footer
        SubordinateMember first = (SubordinateMember) list.getAdapter().getItem(1);
        assertEquals(2, first.vip_num);
        assertEquals(2000.5, first.all_money, 0.001);
        assertEquals(1, ((SubordinateMember) list.getAdapter().getItem(2)).vip_num);

        tap(list, 2); // the second level
        Intent next = shadowOf(levels).getNextStartedActivity();
        MembersListActivity members = Robolectric.buildActivity(MembersListActivity.class, next).setup().get();
        ListView rows = members.findViewById(R.id.members_listview);
        await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("赵敏", ((MsgStaffList) rows.getAdapter().getItem(1)).nickName);
    }

    @Test
    public void refereeIsAddedOnceByPhone() throws Exception {
        Map<String, Object> me = record("users", "userId", 10001);
        try {
            AddRefereeActivity activity = Robolectric.buildActivity(AddRefereeActivity.class).setup().get();
            EditText phone = activity.findViewById(R.id.et_refereephone);
            phone.setText("123");
            activity.findViewById(R.id.action).performClick();
            assertEquals("推荐人手机号格式不正确", phone.getError().toString());

            phone.setText("13911112222");
            activity.findViewById(R.id.action).performClick();
            await(() -> "该推荐人未注册".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(me.get("inviterId"));

            phone.setText("13900000005");
            activity.findViewById(R.id.action).performClick();
            await(activity::isFinishing);
            assertEquals("推荐人添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals(10005L, me.get("inviterId"));

            AddRefereeActivity again = Robolectric.buildActivity(AddRefereeActivity.class).setup().get();
            ((EditText) again.findViewById(R.id.et_refereephone)).setText("13900000002");
            again.findViewById(R.id.action).performClick();
            await(() -> "您已有推荐人".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            me.remove("inviterId");
        }
    }
}
