package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.EmployeeDeductionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The erp "workercutpayment?gh=" link: a staff member's deductions by month. */
public class DeductionTest extends StaffTestBase {

    @Test
    public void deductionsOfTheChosenMonthThenTheMonthBefore() throws Exception {
        signIn(STYLIST, "1002", "S001");
        EmployeeDeductionActivity deductions = open(EmployeeDeductionActivity.class,
                intent(EmployeeDeductionActivity.class).putExtra("gh", "1002"));
        pickDate(deductions, R.id.one_time, 2018, 3, 20);
        ListView list = deductions.findViewById(R.id.list_listview);
        List<View> rows = rows(list, 2);
        assertEquals(Arrays.asList("考勤扣款", "卫生扣款"), texts(rows, R.id.item_tv));
        assertEquals(Arrays.asList("20.00", "10.00"), texts(rows, R.id.money_tv));
        assertEquals("迟到15分钟", text(rows.get(0), R.id.reason_tv));
        assertEquals("王收银", text(rows.get(0), R.id.people_tv));

        deductions.findViewById(R.id.last_month).performClick();
        assertEquals("2018-2", text(deductions.getWindow().getDecorView(), R.id.one_time));
        assertEquals("旷工半天", text(rows(list, 1).get(0), R.id.reason_tv));
        assertEquals(View.VISIBLE, deductions.findViewById(R.id.next_month).getVisibility());
    }

    @Test
    public void withoutANumberTheSignedInPhoneIsUsedAndAStrangerIsRefused() throws Exception {
        signIn("13800000003", null, null);
        EmployeeDeductionActivity own = open(EmployeeDeductionActivity.class, intent(EmployeeDeductionActivity.class));
        pickDate(own, R.id.one_time, 2018, 3, 1);
        assertEquals("迟到", text(rows(own.findViewById(R.id.list_listview), 1).get(0), R.id.reason_tv));

        signIn("13700000000", null, null);
        open(EmployeeDeductionActivity.class, intent(EmployeeDeductionActivity.class));
        await(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
