package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AttendanceActivity;
import com.alvinor.mtbs.activity.AttendanceDayActivity;
import com.alvinor.mtbs.activity.CheckWork_MonthListActivity;
import com.alvinor.mtbs.activity.SignIn_MainActivity;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The days' records and a day's punches; the manager's confirmation (link attendanceconfirmation). */
public class RecordsTest extends AttendanceTestBase {

    @Test
    public void dayListOpensTheDaysPunches() throws Exception {
        signIn(10001);
        SignIn_MainActivity signIn = Robolectric.buildActivity(SignIn_MainActivity.class).setup().get();
        signIn.findViewById(R.id.signin_tv_loglist).performClick();
        Intent days = nextStarted(signIn);
        CheckWork_MonthListActivity list = Robolectric.buildActivity(CheckWork_MonthListActivity.class, days).setup().get();
        ListView view = (ListView) list.findViewById(R.id.news_listview);
        List<View> rows = await(() -> rows(view).size() == 2 ? rows(view) : null);
        assertEquals("2024-05-07", text(rows.get(0), R.id.monthlsit_tv_date));
        assertEquals("晚班", text(rows.get(0), R.id.loglist_tv_WorkShift));
        assertEquals("08:52", text(rows.get(1), R.id.loglist_tv_startworkvalue));
        assertEquals("18:04", text(rows.get(1), R.id.loglist_tv_endworkvalue));

        view.performItemClick(rows.get(1), 2, 0);
        Intent day = nextStarted(list);
        AttendanceDayActivity detail = Robolectric.buildActivity(AttendanceDayActivity.class, day).setup().get();
        assertEquals("2024-05-06", text(detail.getWindow().getDecorView(), R.id.time_tv));
        ListView punches = (ListView) detail.findViewById(R.id.attendancelistView);
        List<View> lines = await(() -> rows(punches).size() == 2 ? rows(punches) : null);
        assertEquals("上班 08:52", text(lines.get(0), R.id.time_tv));
        assertEquals("下班 18:04", text(lines.get(1), R.id.time_tv));
        assertEquals("已确认", text(lines.get(1), R.id.IsNoExamine));
    }

    private Map<String, Object> unconfirmed(long id, long style, String time) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("Id", id);
        r.put("userId", 10001L);
        r.put("campanyId", 1L);
        r.put("kind", "work");
        r.put("type", 1L);
        r.put("style", style);
        r.put("dates", today());
        r.put("ClockTime", today() + " " + time);
        r.put("state", 0L);
        Map<String, Object> stored = server.store().put("kqRecords", r);
        added.add(stored);
        return stored;
    }

    private final List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();

    @After
    public void removeAdded() {
        server.store().list("kqRecords").removeAll(added);
    }

    private static AttendanceActivity openConfirmation() {
        return Robolectric.buildActivity(AttendanceActivity.class, new Intent(context(), AttendanceActivity.class)).setup().get();
    }

    private static void answerYes() {
        // the shared confirmation dialog (util.DialogViewUtils): its right-hand button confirms
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
    }

    @Test
    public void managerConfirmsOneAndVoidsAnother() throws Exception {
        Map<String, Object> first = unconfirmed(101, 1, "08:58");
        Map<String, Object> second = unconfirmed(102, 1, "09:20");
        unconfirmed(103, 1, "09:40");
        Map<String, Object> leaving = unconfirmed(104, 2, "18:10");
        signIn(18001);
        AttendanceActivity activity = openConfirmation();
        ListView list = (ListView) activity.findViewById(R.id.attendancelistView);
        List<View> rows = loaded(activity, list, 3);
        assertEquals("测试用户", text(rows.get(0), R.id.name_tv));
        assertEquals("早班 " + today() + " 08:58", text(rows.get(0), R.id.time_tv));
        activity.findViewById(R.id.bonus).performClick();
        loaded(activity, list, 1);
        activity.findViewById(R.id.majin).performClick();
        rows = loaded(activity, list, 3);

        activity.findViewById(R.id.button).performClick();
        assertEquals("未选择", toast());
        rows.get(0).findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.button).performClick();
        answerYes();
        rows = await(() -> rows(list).size() == 2 && shows(activity) == 5 ? rows(list) : null);
        assertEquals(1L, first.get("state"));
        assertEquals("操作成功", toast());

        rows.get(0).findViewById(R.id.iv_wuxiao).performClick();
        answerYes();
        // voiding reloads the list through the confirmation call (two more requests with the waiting dialog)
        await(() -> rows(list).size() == 1 && shows(activity) == 7);
        assertEquals(2L, second.get("state"));
        assertEquals(0L, leaving.get("state"));
    }

    /** From the app's start: after one manager's 登出 the next signs in, and his 无效 goes out as his own. */
    @Test
    public void afterSignOutTheNextManagerVoidsAPunchOfHisCompany() throws Exception {
        Map<String, Object> first = unconfirmed(106, 1, "09:15");
        Map<String, Object> second = unconfirmed(107, 1, "09:25");
        second.put("campanyId", 2L);
        logIn(null, "13800080001", "123456");
        voidFirstPunch();
        await(() -> Long.valueOf(2).equals(first.get("state")));
        logIn(tapMineEntry("登出"), "13800080003", "123456");
        voidFirstPunch();
        await(() -> Long.valueOf(2).equals(second.get("state")));
    }

    /** As the signed-in manager: 员工专区's 员工列表, its 考勤确认, then 无效 on the first punch, confirmed. */
    private static void voidFirstPunch() throws Exception {
        StaffActListActivity staff = Robolectric.buildActivity(StaffActListActivity.class, tapStaffEntry("员工列表"))
                .setup().get();
        RecyclerView menus = (RecyclerView) staff.findViewById(R.id.rv_icon);
        await(() -> menus.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        menus.getChildAt(0).performClick();
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, route(nextStarted(staff))).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.attendancelistView);
        loaded(activity, list, 1).get(0).findViewById(R.id.iv_wuxiao).performClick();
        answerYes();
    }

    /** The rows once the list's one request is over (its waiting dialog closed). */
    private static List<View> loaded(AttendanceActivity activity, ListView list, int count) throws Exception {
        return await(() -> rows(list).size() == count && !activity.dialog.isShowing() ? rows(list) : null);
    }

    /** How often the screen's waiting dialog was shown: once per request of the screen. */
    private static int shows(AttendanceActivity activity) {
        return Collections.frequency(ShadowDialog.getShownDialogs(), activity.dialog);
    }

    @Test
    public void managerCorrectsPunchTime() throws Exception {
        Map<String, Object> late = unconfirmed(105, 1, "10:40");
        signIn(18001);
        AttendanceActivity activity = openConfirmation();
        ListView list = (ListView) activity.findViewById(R.id.attendancelistView);
        List<View> rows = await(() -> rows(list).size() == 1 ? rows(list) : null);
        rows.get(0).findViewById(R.id.checkBox).performClick();
        list.performItemClick(rows.get(0), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> (today() + " 09:05").equals(late.get("ClockTime")));
        // the screen then reloads the list; the checked punch is left for the manager to confirm
        await(() -> rows(list).size() == 1 && shows(activity) == 2 && !activity.dialog.isShowing());
        assertEquals(0L, late.get("state"));
    }

    /** The time picker, turned sideways while open, still corrects the punch. */
    @Test
    public void punchTimePickerTurnedSidewaysStillCorrects() throws Exception {
        Map<String, Object> late = unconfirmed(106, 1, "10:40");
        signIn(18001);
        ActivityController<AttendanceActivity> screen = Robolectric.buildActivity(AttendanceActivity.class, new Intent(context(), AttendanceActivity.class)).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.attendancelistView);
        list.performItemClick(await(() -> rows(list).size() == 1 ? rows(list) : null).get(0), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        TimePickerDialog picker = (TimePickerDialog) ((android.app.DialogFragment) screen.get().getFragmentManager().findFragmentByTag("timePicker")).getDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> (today() + " 09:05").equals(late.get("ClockTime")));
    }

    @Test
    public void staffWithoutRightsCannotConfirm() throws Exception {
        signIn(10001);
        openConfirmation();
        awaitToast("您没有确认考勤的权限");
    }
}
