package com.alvinor.mtbs.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The ERP staff screens, signed in to the app and to the ERP as one of the seed's staff. */
public abstract class StaffTestBase extends AppTestBase {
    /** 李发型, gh 1002, 美发部 of store S001 (seed-cashier.json). */
    static final String STYLIST = "13800000002";
    /** 周店长, gh 3001, store S003, manages S001, S002 and S004 (seed-staff.json). */
    static final String MANAGER = "13800000005";

    @Before
    public void resetSignIn() {
        BaseListAdapter.user = null;
        BaseListAdapter.billinguser = null;
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Signed in to the app with the phone, and to the ERP as staff gh of the store (as Billing_LoginActivity leaves it). */
    static void signIn(String phone, String gh, String storeSn) {
        BaseListAdapter.user = null;
        BaseListAdapter.billinguser = null;
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"" + phone + "\",\"verify\":\"5f2b7c1e9a3d4b60\"}")
                .putBoolean("is_billinglogin", gh != null)
                .putString("billinguser", gh == null ? null : "{\"conn\":\"001\",\"gh\":\"" + gh + "\",\"storesn\":\"" + storeSn + "\"}")
                .commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then sets the date picker it opened to the day (month from 1) and confirms. */
    static void pickDate(Activity a, int viewId, int year, int month, int day) {
        a.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list (without its header and footer), laid out, once there are n of them. */
    static List<View> rows(ListView list, int n) throws InterruptedException {
        return await(() -> {
            int count = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            if (count != n) {
                return null;
            }
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < count; i++) {
                views.add(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
            }
            return views;
        });
    }

    /** The view of a RecyclerView's item, laid out. */
    static View item(android.support.v7.widget.RecyclerView list, int position) throws InterruptedException {
        return await(() -> {
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** The text of view id in each row. */
    static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows) {
            texts.add(text(row, id));
        }
        return texts;
    }
}
