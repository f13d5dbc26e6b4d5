package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CourseBuyActivity;
import com.alvinor.mtbs.activity.CourseDetailsActivity;
import com.alvinor.mtbs.activity.CourseListActivity;
import com.alvinor.mtbs.activity.VideoActivity;
import com.alvinor.mtbs.activity.VideoDetailActivity;
import com.alvinor.mtbs.activity.VideoLevelActivity;
import com.alvinor.mtbs.bean.V_Videos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Courses and their details, videos by menu, a video's likes and comments. */
public class CoursesVideosTest extends MineTestBase {

    @Test
    public void courseListOpensDetailsAndBuying() throws Exception {
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        ListView list = courses.findViewById(R.id.course_listview);
        await(() -> list.getAdapter().getCount() == 4);
        tap(list, 2);
        Intent details = shadowOf(courses).getNextStartedActivity();
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, details).setup().get();
        TextView name = course.findViewById(R.id.goods_name);
        await(() -> "美发造型进阶".equals(name.getText().toString()));
        assertEquals("399.00", ((TextView) course.findViewById(R.id.money)).getText().toString());
        course.findViewById(R.id.buy_now).performClick();
        assertEquals(CourseBuyActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosByMenuThenLikeOnceAndComment() throws Exception {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        GridView menus = videos.findViewById(R.id.icon_gridview);
        ListView hot = videos.findViewById(R.id.attendancelistView);
        await(() -> menus.getAdapter().getCount() == 2 && hot.getAdapter().getCount() == 4);
        assertEquals("三步洁面法", ((V_Videos) hot.getAdapter().getItem(1)).getV_Title()); // most played first

        menus.getAdapter().getView(0, null, menus).findViewById(R.id.icon).performClick();
        Intent level = shadowOf(videos).getNextStartedActivity();
        VideoLevelActivity byMenu = Robolectric.buildActivity(VideoLevelActivity.class, level).setup().get();
        ListView inMenu = byMenu.findViewById(R.id.news_listview);
        await(() -> inMenu.getAdapter().getCount() == 3);
        inMenu.getAdapter().getView(1, null, inMenu).performClick();
        Intent open = shadowOf(byMenu).getNextStartedActivity();
        assertEquals(101, open.getIntExtra("CityId", 0));

        Map<String, Object> video = record("videos", "V_Id", 101);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        await(() -> "三步洁面法".equals(((TextView) detail.findViewById(R.id.void_tv)).getText().toString()));
        detail.findViewById(R.id.void_comments_ll).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.void_comments_ll).performClick();
        await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13L, video.get("V_Good"));

        detail.findViewById(R.id.btn_send).performClick();
        await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) detail.findViewById(R.id.et_sendmessage)).setText("学到了");
        detail.findViewById(R.id.btn_send).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10001L, record("videoDiscuss", "D_Content", "学到了").get("D_PassportId"));
    }
}
