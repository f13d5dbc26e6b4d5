package com.alvinor.mtbs.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.EmployeeAudioActivity;
import com.alvinor.mtbs.activity.EmployeeMatchActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalCityListActivity2;
import com.alvinor.mtbs.activity.EmployeeMatchSearchActivity;
import com.alvinor.mtbs.widget.dropdownmenu.DropdownButton;
import com.alvinor.mtbs.widget.dropdownmenu.DropdownListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The matching home of the "erp/tastmatchinghomepage" link, the task search of the "page/tastmatchingsearchkey" link (keywords, kind, order) and the staff audit list. */
public class MatchingTest extends StaffTestBase {

    @After
    public void noPosition() {
        System.clearProperty("amap.location");
    }

    /** Opens the dropdown of the button and picks its row with the text. */
    private static void choose(EmployeeMatchSearchActivity search, int buttonId, int listId, String row) {
        DropdownButton button = search.findViewById(buttonId);
        button.performClick();
        assertEquals(true, button.isChecked());
        LinearLayout rows = (LinearLayout) ((DropdownListView) search.findViewById(listId)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (row.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row, button.getText().toString());
        assertEquals(false, button.isChecked());
    }

    @Test
    public void searchFindsTasksOfAKindNearestFirst() throws Exception {
        // standing at 八一路, 青岛
        System.setProperty("amap.location", "36.1600,120.4300,山东省,青岛市,李沧区,八一路");
        signIn(STYLIST, null, null);
        EmployeeMatchSearchActivity search = open(EmployeeMatchSearchActivity.class, intent(EmployeeMatchSearchActivity.class));
        ListView list = search.findViewById(R.id.listView);
        DropdownListView kinds = search.findViewById(R.id.dropdownLabel);
        await(() -> ((LinearLayout) kinds.getChildAt(0)).getChildCount() == 4);

        // no keywords, no search
        search.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.search)).setText("招聘");
        search.findViewById(R.id.confirm).performClick();
        // 智能排序: the best graded first
        assertEquals(Arrays.asList("八一路店", "阿里山店", "中山路店", "1号体验店"), texts(rows(list, 4), R.id.goods_name));

        choose(search, R.id.chooseType, R.id.dropdownType, "距离最近");
        choose(search, R.id.chooseLabel, R.id.dropdownLabel, "美发");
        search.findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList("八一路店", "中山路店"), texts(rows(list, 2), R.id.goods_name));
        assertEquals("招聘发型助理", text(rows(list, 2).get(0), R.id.goods_message));
    }

    @Test
    public void matchingHomeShowsTheTasksOfTheCityItIsIn() throws Exception {
        System.setProperty("amap.location", "36.1600,120.4300,山东省,青岛市,李沧区,八一路");
        signIn(STYLIST, null, null);
        EmployeeMatchActivity home = open(EmployeeMatchActivity.class, intent(EmployeeMatchActivity.class));
        ListView tasks = home.findViewById(R.id.local_listview);
        // 青岛's tasks, newest first
        assertEquals(Arrays.asList("阿里山店", "中山路店", "八一路店"), texts(rows(tasks, 3), R.id.goods_name));
        TextView city = home.findViewById(R.id.tv_local);
        assertEquals("青岛", city.getText().toString());
        GridView kinds = home.findViewById(R.id.icon_gridview);
        await(() -> kinds.getAdapter().getCount() == 3);
        assertEquals("美容", text(kinds.getAdapter().getView(1, null, kinds), R.id.text));

        home.findViewById(R.id.ivhead).performClick();
        assertEquals(HtmlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // another city from the city list: its name is kept and its tasks are listed
        city.performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select).performClick();
        ShadowActivity.IntentForResult cities = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyStoreLocalCityListActivity2.class.getName(), cities.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(cities.intent, 1002, new Intent().putExtra("areaName", "济南市")
                .putExtra("longitude", "117.0").putExtra("latitude", "36.6"));
        assertEquals("济南", city.getText().toString());
        await(() -> tasks.getAdapter().getCount() == 1);
        assertEquals("1号体验店", text(tasks.getAdapter().getView(0, null, tasks), R.id.goods_name));
    }

    @Test
    public void auditListShowsTheStaffToCheck() throws Exception {
        signIn(MANAGER, "3001", "S003");
        EmployeeAudioActivity audit = open(EmployeeAudioActivity.class, intent(EmployeeAudioActivity.class));
        View first = rows(audit.findViewById(R.id.employee_listview), 10).get(0);
        assertEquals("员工0", text(first, R.id.username));
        assertEquals("13000000000", text(first, R.id.phone));
    }
}
