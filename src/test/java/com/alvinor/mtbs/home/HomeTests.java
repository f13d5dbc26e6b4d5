package com.alvinor.mtbs.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the home area's tests: the signed-in state the login screen leaves, and list taps. */
final class HomeTests {

    private HomeTests() {
    }

    /** The seed user (stubs/backend/seed.json) signed in, at the seed store when storesId is not null. */
    static void signIn(Context context, Integer storesId) {
        context.getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\"}")
                .putString("shopInfo", storesId == null ? null : "{\"storesId\":" + storesId + ",\"storesName\":\"示范门店\"}")
                .commit();
    }

    /** Taps the list's row at the adapter position (header rows included). */
    static void tap(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The texts of the views with the id in each row of the list's adapter (header rows excluded). */
    static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View text = row.findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The texts of a group's children (e.g. a RadioGroup's buttons). */
    static List<String> childTexts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
