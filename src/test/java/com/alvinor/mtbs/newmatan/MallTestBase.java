package com.alvinor.mtbs.newmatan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mall's tests start signed in as the seed's member 10001. */
public abstract class MallTestBase extends AppTestBase {

    @Before
    public void signIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\",\"nickName\":\"测试用户\"}")
                .commit();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the list shows at least n rows, laid out. */
    protected static RecyclerView rows(RecyclerView list, int n) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row of the list whose texts hold the text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** A picture put on a comment row as a user does (its camera icon, 本地图片, the picked file), once shown. */
    protected static void attachPicture(Activity activity, View row) throws Exception {
        row.findViewById(R.id.iv_takephoto).performClick();
        View choices = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        rows((RecyclerView) choices.findViewById(R.id.album), 3).getChildAt(0).performClick();
        File picture = new File(context().getCacheDir(), "goods.jpg");
        javax.imageio.ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AdapterView<?> photos = row.findViewById(R.id.gv_photos);
        await(() -> photos.getAdapter().getCount() == 1);
    }

    /** The address that the last upload answered. */
    protected static Object lastUpload() {
        List<Map<String, Object>> uploads = server.store().list("uploadedImages");
        return uploads.get(uploads.size() - 1).get("url");
    }

    protected static Map<String, Object> record(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
