package com.alvinor.mtbs.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.oa.dialyshow.DialySHowActivity;
import com.alvinor.mtbs.oa.readdaily.ReadDailyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The read tab (oa.MainActivity page 1, the in-app link oapage/readlog): logs received and sent. */
public class ReadDailyTest extends OaTestBase {

    private FragmentActivity host;

    /** The read tab's two pages (received, sent). */
    private List<View> pages(int userId) {
        signIn(userId);
        host = tabs("readlog");
        ReadDailyFragment tab = page(host, ReadDailyFragment.class);
        List<View> pages = new ArrayList<View>();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            pages.add(page.getView());
        }
        assertEquals(2, pages.size());
        return pages;
    }

    /** The page's logs once loaded, as "writer read-state". */
    private static List<String> logs(View page) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_icon);
        await(() -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        List<String> names = new ArrayList<String>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_isreader));
        }
        return names;
    }

    @Test
    public void readReceivedLogsAndOpenOne() throws Exception {
        View received = pages(10001).get(0);
        List<String> logs = logs(received);
        assertEquals(2, logs.size());
        assertEquals("赵美容师 未读", logs.get(1));
        View newest = rows((RecyclerView) received.findViewById(R.id.rv_icon)).get(0);
        assertEquals("王主管", text(newest, R.id.tv_name));
        assertEquals("日报", text(newest, R.id.tv_content));
        assertEquals(3, ((AdapterView<?>) newest.findViewById(R.id.rv_item)).getAdapter().getCount());

        newest.findViewById(R.id.tv_readdetail).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DialySHowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(DialySHowActivity.INTANTNAME_FILLINID, -1));
    }

    @Test
    public void unreadAndDateFilters() throws Exception {
        View received = pages(10001).get(0);
        logs(received);
        // reading log 2 on its page
        Robolectric.buildActivity(DialySHowActivity.class, new Intent(context(), DialySHowActivity.class)
                .putExtra(DialySHowActivity.INTANTNAME_FILLINID, 2)).setup();
        await(() -> String.valueOf(stored("oaReports", "userFillInId", 2).get("readBy")).contains("10001"));

        received.findViewById(R.id.tv_unread).performClick();
        assertEquals(List.of("赵美容师 未读"), logs(received));
        received.findViewById(R.id.tv_unread).performClick();
        assertEquals(2, logs(received).size());

        received.findViewById(R.id.tv_seniorchoice).performClick();
        assertEquals(View.VISIBLE, received.findViewById(R.id.ll_search).getVisibility());
        received.findViewById(R.id.tv_starttime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals("2024-05-07", text(received, R.id.tv_starttime));
        received.findViewById(R.id.ll_commit).performClick();
        assertEquals(View.GONE, received.findViewById(R.id.ll_search).getVisibility());
        assertEquals(List.of("王主管 已读"), logs(received));
    }

    @Test
    public void sentLogsShowHowManyRead() throws Exception {
        View sent = pages(10002).get(1);
        assertEquals(View.GONE, sent.findViewById(R.id.ll_action).getVisibility());
        List<?> readBy = (List<?>) stored("oaReports", "userFillInId", 2).get("readBy");
        assertEquals(List.of("王主管 " + readBy.size() + "人已读"), logs(sent));
    }
}
