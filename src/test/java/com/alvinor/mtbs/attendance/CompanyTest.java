package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CheckWork_ChooseCompanyActivity;
import com.alvinor.mtbs.activity.CheckWork_DepartChooseActivity;
import com.alvinor.mtbs.activity.CheckWork_PunckClockActivityFrist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A newcomer joins a company from the punch form and, for a service company, picks a department. */
public class CompanyTest extends AttendanceTestBase {

    @Test
    public void newcomerJoinsCompanyThenChoosesDepartment() throws Exception {
        signIn(18002);
        CheckWork_PunckClockActivityFrist form = Robolectric.buildActivity(CheckWork_PunckClockActivityFrist.class,
                new Intent(context(), CheckWork_PunckClockActivityFrist.class)).setup().get();
        View playCompany = form.findViewById(R.id.punchclock_tv_playcompany);
        await(() -> playCompany.getVisibility() == View.VISIBLE);
        assertEquals("吴新人", text(form.getWindow().getDecorView(), R.id.punchclock_tv_usernamevalue));
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择公司。", toast());

        playCompany.performClick();
        Intent choose = nextStarted(form);
        CheckWork_ChooseCompanyActivity companies = Robolectric.buildActivity(CheckWork_ChooseCompanyActivity.class, choose).setup().get();
        ListView list = (ListView) companies.findViewById(R.id.address_list_listview);
        List<View> rows = await(() -> rows(list).size() == 2 ? rows(list) : null);
        assertEquals("城南服务中心", text(rows.get(1), R.id.companyname));
        rows.get(1).findViewById(R.id.check).performClick();
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        await(() -> companies.isFinishing());
        assertEquals(2L, server.store().find("kqStaff", "userId", 18002L).get("campanyId"));
        shadowOf(form).receiveResult(choose, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        await(() -> "城南服务中心".equals(text(form.getWindow().getDecorView(), R.id.punchclock_tv_companyvalue)));

        View depart = form.findViewById(R.id.punchclock_rl_depart);
        assertEquals(View.VISIBLE, depart.getVisibility());
        form.findViewById(R.id.button).performClick();
        assertEquals("请选择部门。", toast());
        depart.performClick();
        Intent departs = nextStarted(form);
        CheckWork_DepartChooseActivity chooser = Robolectric.buildActivity(CheckWork_DepartChooseActivity.class, departs).setup().get();
        ListView names = (ListView) chooser.findViewById(R.id.smser_listview);
        assertEquals("安装部", text(rows(names).get(0), R.id.tv_smsername));
        assertEquals("A", text(rows(names).get(0), R.id.tv_catalog));
        ((EditText) chooser.findViewById(R.id.search)).setText("客服");
        assertEquals(1, rows(names).size());
        names.performItemClick(rows(names).get(0), 1, 0);
        assertTrue(chooser.isFinishing());
        assertEquals(1006, shadowOf(chooser).getResultCode());
        shadowOf(form).receiveResult(departs, 1006, shadowOf(chooser).getResultIntent());
        assertEquals("客服部", text(form.getWindow().getDecorView(), R.id.punchclock_tv_playdepart));
        form.findViewById(R.id.button).performClick();
        assertEquals("请先选择上下班。", toast());
        // the chosen department goes with the punch
        form.findViewById(R.id.the_work_rl).performClick();
        dialogWith(R.id.one).findViewById(R.id.one).performClick();
        form.findViewById(R.id.punchclock_rl_classes).performClick();
        ListView shifts = (ListView) dialogWith(R.id.listview).findViewById(R.id.listview);
        shifts.performItemClick(rows(shifts).get(0), 0, 0);
        form.findViewById(R.id.punchclock_rl_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.button).performClick();
        assertEquals(23, nextStarted(form).getIntExtra("serverCompany", 0));
    }
}
