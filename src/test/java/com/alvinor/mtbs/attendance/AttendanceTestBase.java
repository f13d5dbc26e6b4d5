package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Attendance tests: signed-in staff of the seed (seed-attendance.json), the position setting, photos, lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AttendanceTestBase extends AppTestBase {

    /** Inside the range of 示范门店 (31.2304, 121.4737, 300 m). */
    static final String AT_SHOP = "31.2310,121.4740,上海市,上海市,黄浦区,上海市黄浦区示范路3号";

    /** Each test is a fresh start of the app: the list adapters keep the signed-in user in a static field. */
    @Before
    public void freshStart() {
        BaseListAdapter.user = null;
    }

    @After
    public void clearPosition() {
        System.clearProperty("amap.location");
    }

    /** Stores the login of the seed user with this id the way the login screens do. */
    static void signIn(long userId) {
        Map<String, Object> u = server.store().find("users", "userId", userId);
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":" + userId + ",\"accountMobile\":\"" + u.get("accountMobile")
                        + "\",\"verify\":\"" + u.get("verify") + "\"}").commit();
    }

    /** The location service's position: "lat,lng,province,city,district,address". */
    static void position(String setting) {
        System.setProperty("amap.location", setting);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Taps the photo, takes the camera row of the pop-up and answers the camera with a picture. */
    static void takePhoto(Activity activity) throws Exception {
        activity.findViewById(R.id.punchclock_iv_photo).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.layout_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File picture = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Presses the punch button and confirms the photo in the dialog it opens. */
    static void punch(Activity activity) throws Exception {
        activity.findViewById(R.id.button).performClick();
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
    }

    /** The latest showing dialog that holds the view. */
    static Dialog dialogWith(int viewId) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows view " + viewId + "; toast: " + toast());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast that starts with the text, and returns it. */
    static String awaitToast(String start) throws InterruptedException {
        return await(() -> toast() != null && toast().startsWith(start) ? toast() : null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a list's items (headers and footers left out). */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The attendance records of the user, in the stand-in's store. */
    static List<Map<String, Object>> records(long userId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : server.store().list("kqRecords")) {
            if (String.valueOf(userId).equals(String.valueOf(r.get("userId")))) {
                list.add(r);
            }
        }
        return list;
    }
}
