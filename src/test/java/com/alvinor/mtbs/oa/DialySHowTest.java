package com.alvinor.mtbs.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.oa.dialyshow.DialySHowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A written log's page (the in-app link oapage/logdetail): its answers, readers and comments. */
public class DialySHowTest extends OaTestBase {

    /** As SchemeActivity's logdetail route: fillinid. */
    private static DialySHowActivity open(int fillInId) {
        Intent intent = new Intent(context(), DialySHowActivity.class);
        intent.putExtra(DialySHowActivity.INTANTNAME_FILLINID, fillInId);
        return Robolectric.buildActivity(DialySHowActivity.class, intent).setup().get();
    }

    private static String shown(DialySHowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long comments(int fillInId) {
        return server.store().list("oaComments").stream().filter(c -> c.get("userFillInId").equals((long) fillInId)).count();
    }

    @Test
    public void receiverReadsLogAndComments() throws Exception {
        signIn(10001);
        DialySHowActivity activity = open(1);
        await(() -> "赵美容师".equals(shown(activity, R.id.tv_name)));
        List<View> fields = rows(list(activity, R.id.rv_detail));
        assertEquals(3, fields.size());
        assertEquals("今日完成工作", text(fields.get(0), R.id.tv_title));
        assertEquals("完成三位顾客的面部护理", text(fields.get(0), R.id.tv_content));
        assertEquals("顾客反馈良好", shown(activity, R.id.tv_remark));
        assertEquals("2人", shown(activity, R.id.tv_readnum));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_change).getVisibility());
        assertEquals("辛苦了，明天继续保持", text(rows(list(activity, R.id.rv_comment)).get(0), R.id.tv_content));

        ((EditText) activity.findViewById(R.id.et_content)).setText("收到，学习了");
        activity.findViewById(R.id.ll_commit).performClick();
        RecyclerView commentList = list(activity, R.id.rv_comment);
        await(() -> commentList.getAdapter().getItemCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        assertEquals("2", shown(activity, R.id.tv_commenttitle));
        View mine = rows(commentList).get(1);
        assertEquals("测试用户", text(mine, R.id.tv_title));
        assertEquals("收到，学习了", text(mine, R.id.tv_content));
    }

    @Test
    public void emptyCommentAndOutsidersAreRefused() throws Exception {
        signIn(10001);
        DialySHowActivity activity = open(1);
        await(() -> "赵美容师".equals(shown(activity, R.id.tv_name)));
        long before = comments(1);
        activity.findViewById(R.id.ll_commit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.ll_commit).performClick();
        await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, comments(1));

        // log 2 went to 10003 and 10001 only
        signIn(10004);
        DialySHowActivity outsider = open(2);
        await(() -> "无权查看该日志".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", shown(outsider, R.id.tv_name));
    }

    @Test
    public void writerEditsOrDeletesOwnLog() throws Exception {
        Map<String, Object> log = new LinkedHashMap<String, Object>(stored("oaReports", "userFillInId", 2));
        log.put("userFillInId", 90L);
        server.store().put("oaReports", log);
        signIn(10002);
        DialySHowActivity activity = open(90);
        await(() -> activity.findViewById(R.id.tv_change).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_change).performClick();
        rows(menu(activity)).get(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialyDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra(DialyDetailActivity.INTANTNAME_TEMPLATEID, -1));
        assertEquals(90, edit.getIntExtra(DialyDetailActivity.INTANTNAME_FULLINID, -1));

        activity.findViewById(R.id.tv_change).performClick();
        rows(menu(activity)).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick(); // DialogViewUtils' confirm
        await(() -> activity.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("oaReports", "userFillInId", 90));
    }

    private static RecyclerView menu(DialySHowActivity activity) {
        RecyclerView menu = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.album);
        assertTrue(menu.getAdapter().getItemCount() == 2);
        return menu;
    }
}
