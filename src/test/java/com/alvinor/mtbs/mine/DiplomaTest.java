package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.UploadImageActivity;
import com.alvinor.mtbs.activity.biyezheng.BiYeZhengActivity;
import com.alvinor.mtbs.activity.diploma.DiplomaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/** A diploma, its picture saved to the phone, pictures uploaded from in-app links. */
public class DiplomaTest extends MineTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diplomaShowsGraduateAndPictureIsSaved() throws Exception {
        Intent diploma = new Intent(context(), DiplomaActivity.class).putExtra(DiplomaActivity.INTANTNAME_DIPLOMA, "G2024001");
        DiplomaActivity activity = Robolectric.buildActivity(DiplomaActivity.class, diploma).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_name_content);
        await(() -> "测试用户".equals(name.getText().toString()));
        ViewGroup text = (ViewGroup) activity.findViewById(R.id.fl_content);
        await(() -> text.getChildCount() > 0); // one view per character of the diploma text
        assertEquals("BY2024001", ((TextView) activity.findViewById(R.id.tv_certificate_number)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the diploma's sizes laid out
        for (int id : new int[] {R.id.tv_name_content, R.id.tv_id_number, R.id.tv_certificate_number}) {
            TextView value = (TextView) activity.findViewById(id);
            assertTrue(value.getText() + " readable", value.isShown() && value.getLineCount() == 1
                    && value.getWidth() >= value.getPaint().measureText(value.getText().toString()));
        }

        Intent picture = new Intent(context(), BiYeZhengActivity.class)
                .putExtra(BiYeZhengActivity.INTANTNAMR_STRGUID, "http://img.example/diploma/G2024001.png");
        BiYeZhengActivity show = Robolectric.buildActivity(BiYeZhengActivity.class, picture).setup().get();
        show.findViewById(R.id.tv_change).performClick();
        await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadNeedsAPictureAndKeepsToTheLimit() throws Exception {
        Intent intent = new Intent(context(), UploadImageActivity.class) // as the imageupload link builds it
                .putExtra("typefile", "avatar").putExtra("userid", "10001").putExtra("imgmaxcount", "1");
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class, intent).setup().get();
        upload.findViewById(R.id.upload_submit).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.upload_add).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        upload.findViewById(R.id.upload_add).performClick();
        assertEquals("最多上传1张图片", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.upload_submit).performClick();
        await(upload::isFinishing);
        Map<String, Object> stored = record("uploadedImages", "typefile", "avatar");
        assertEquals(10001L, stored.get("userId"));
        assertTrue(shadowOf(upload).getResultIntent().getStringArrayListExtra("urls").contains(stored.get("url")));
    }
}
