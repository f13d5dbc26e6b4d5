package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CheckWork_PunchClockActivity;
import com.alvinor.mtbs.activity.CheckWork_PunchClockRoomNewActivity;
import com.alvinor.mtbs.activity.CheckWork_PunckClockActivityFrist;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.SignIn_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The punch form (links oldstaffpunchin and signin) with duty, shift and date, then the
 * photo punch; the dormitory punch (sushestaffpunchin).
 */
public class OldPunchTest extends AttendanceTestBase {

    private CheckWork_PunckClockActivityFrist openForm() throws Exception {
        SignIn_MainActivity signIn = Robolectric.buildActivity(SignIn_MainActivity.class).setup().get();
        signIn.findViewById(R.id.signin_tv_punchclock).performClick();
        Intent form = nextStarted(signIn);
        assertEquals(CheckWork_PunckClockActivityFrist.class.getName(), form.getComponent().getClassName());
        CheckWork_PunckClockActivityFrist activity = Robolectric.buildActivity(CheckWork_PunckClockActivityFrist.class, form).setup().get();
        await(() -> "KQ001".equals(text(activity.getWindow().getDecorView(), R.id.punchclock_tv_gonghaovalue)));
        return activity;
    }

    @Test
    public void formWithShiftAndDateLeadsToStoredPunch() throws Exception {
        signIn(10001);
        CheckWork_PunckClockActivityFrist form = openForm();
        assertEquals("测试用户", text(form.getWindow().getDecorView(), R.id.punchclock_tv_usernamevalue));
        assertEquals("示范门店", text(form.getWindow().getDecorView(), R.id.punchclock_tv_companyvalue));

        form.findViewById(R.id.the_work_rl).performClick();
        dialogWith(R.id.two).findViewById(R.id.two).performClick();
        form.findViewById(R.id.punchclock_rl_classes).performClick();
        ListView shifts = (ListView) dialogWith(R.id.listview).findViewById(R.id.listview);
        assertEquals("晚班", text(rows(shifts).get(1), R.id.value));
        shifts.performItemClick(rows(shifts).get(1), 1, 1);
        form.findViewById(R.id.punchclock_rl_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚班", text(form.getWindow().getDecorView(), R.id.punchclock_tv_classesvalue));
        assertEquals("2024-5-20", text(form.getWindow().getDecorView(), R.id.punchclock_tv_choose_time));

        form.findViewById(R.id.button).performClick();
        Intent next = nextStarted(form);
        assertEquals(CheckWork_PunchClockActivity.class.getName(), next.getComponent().getClassName());
        CheckWork_PunchClockActivity punch = Robolectric.buildActivity(CheckWork_PunchClockActivity.class, next).setup().get();
        takePhoto(punch);
        position(AT_SHOP);
        int before = records(10001).size();
        punch(punch);
        assertEquals(HtmlActivity.class.getName(), nextStarted(punch).getComponent().getClassName());
        Map<String, Object> r = records(10001).get(before);
        assertEquals(2L, r.get("type"));
        assertEquals(2L, r.get("style"));
        assertEquals("2024-05-20", r.get("dates"));
    }

    @Test
    public void formRefusesUntilDutyShiftAndDateAreChosen() throws Exception {
        signIn(10001);
        CheckWork_PunckClockActivityFrist form = openForm();
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择上下班。", toast());
        form.findViewById(R.id.the_work_rl).performClick();
        dialogWith(R.id.one).findViewById(R.id.one).performClick();
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择班次。", toast());
        form.findViewById(R.id.punchclock_rl_classes).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择班次。", toast());
        form.findViewById(R.id.punchclock_rl_classes).performClick();
        ListView shifts = (ListView) dialogWith(R.id.listview).findViewById(R.id.listview);
        shifts.performItemClick(rows(shifts).get(0), 0, 0);
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择日期。", toast());
    }

    @Test
    public void dormitoryPunchOnlyAtTheDormitory() throws Exception {
        signIn(10001);
        Intent link = new Intent(context(), CheckWork_PunchClockRoomNewActivity.class);
        CheckWork_PunchClockRoomNewActivity activity = Robolectric.buildActivity(CheckWork_PunchClockRoomNewActivity.class, link).setup().get();
        takePhoto(activity);
        int before = records(10001).size();
        position(AT_SHOP);
        punch(activity);
        awaitToast("不在考勤范围内");
        assertEquals(before, records(10001).size());

        position("31.2331,121.4761,上海市,上海市,黄浦区,员工宿舍一号楼");
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        assertEquals(HtmlActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> r = records(10001).get(before);
        assertEquals("dorm", r.get("kind"));
        assertEquals(today(), r.get("dates"));
    }
}
