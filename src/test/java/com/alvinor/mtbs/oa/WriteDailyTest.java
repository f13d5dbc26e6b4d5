package com.alvinor.mtbs.oa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemActivity;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.oa.record.RecorderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The write tab, writing a log on a template (the in-app link oapage/writetemplate) and sending it, with voice and pictures. */
@Config(shadows = MicrophoneShadow.class)
public class WriteDailyTest extends OaTestBase {

    /** As SchemeActivity's writetemplate route: templateid, and fullinid for a written log. */
    private static DialyDetailActivity open(int templateId, Integer fillInId) throws Exception {
        Intent intent = new Intent(context(), DialyDetailActivity.class);
        intent.putExtra(DialyDetailActivity.INTANTNAME_TEMPLATEID, templateId);
        if (fillInId != null) {
            intent.putExtra(DialyDetailActivity.INTANTNAME_FULLINID, fillInId);
        }
        DialyDetailActivity activity = Robolectric.buildActivity(DialyDetailActivity.class, intent).setup().get();
        await(() -> list(activity, R.id.rv_item).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Types the answers into the form's fields, in order. */
    private static void fill(DialyDetailActivity activity, String... answers) {
        List<View> fields = rows(list(activity, R.id.rv_item));
        for (int i = 0; i < answers.length; i++) {
            View row = fields.get(i);
            EditText edit = (EditText) row.findViewById(row.findViewById(R.id.rl_shuzi).getVisibility() == View.VISIBLE
                    ? R.id.tv_shuzi_content : R.id.tv_wenben_content);
            edit.setText(answers[i]);
        }
    }

    private static Map<String, Object> lastReport() {
        List<Map<String, Object>> reports = server.store().list("oaReports");
        return reports.get(reports.size() - 1);
    }

    @Test
    public void writeAndSendDaily() throws Exception {
        System.setProperty("amap.location", "22.54,113.95,广东省,深圳市,南山区,深圳市南山区科技园");
        try {
            signIn(10001);
            // the write tab (oa.MainActivity page 0) lists the user's own templates
            FragmentActivity host = tabs("mytemplate");
            RecyclerView templates = list(host, R.id.rv_template);
            await(() -> templates.getAdapter().getItemCount() > 0);
            List<View> tiles = rows(templates);
            assertEquals(1, tiles.size());
            assertEquals("日报", text(tiles.get(0), R.id.tv_title));
            host.findViewById(R.id.tv_addtemplate).performClick();
            assertEquals(AddTemplateItemActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            tiles.get(0).performClick();
            Uri link = shadowOf(host).getNextStartedActivity().getData();
            assertEquals("/oapage/writetemplate", link.getPath());
            // SchemeActivity's writetemplate route
            DialyDetailActivity activity = open(Integer.parseInt(link.getQueryParameter(DialyDetailActivity.INTANTNAME_TEMPLATEID)), null);
            List<View> receivers = rows(list(activity, R.id.rv_receiveder));
            assertEquals("王主管", text(receivers.get(0), R.id.tv_title));
            assertEquals("李店长", text(receivers.get(1), R.id.tv_title));
            assertEquals("美容部", text(rows(list(activity, R.id.rv_receivegrouper)).get(0), R.id.tv_title));
            assertEquals(View.GONE, activity.findViewById(R.id.tv_change).getVisibility());
            assertTrue(((TextView) activity.findViewById(R.id.tv_location)).getText().toString().endsWith("科技园"));

            fill(activity, "接待五位顾客", "5", "准备周末活动");
            ((EditText) activity.findViewById(R.id.et_remark)).setText("一切顺利");
            int before = server.store().list("oaReports").size();
            activity.findViewById(R.id.tv_commit).performClick();
            await(() -> activity.isFinishing());
            assertEquals("日志发布成功", ShadowToast.getTextOfLatestToast());

            assertEquals(before + 1, server.store().list("oaReports").size());
            Map<String, Object> report = lastReport();
            assertEquals(10001L, report.get("userId"));
            assertEquals("日报", report.get("title"));
            assertEquals("一切顺利", report.get("remarks"));
            assertEquals("获取所在位置\n深圳市南山区科技园", report.get("address"));
            assertEquals(List.of(10002L, 10003L), report.get("receivers"));
            assertEquals(List.of("美容部"), report.get("groups"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> fields = (List<Map<String, Object>>) report.get("fields");
            assertEquals("接待五位顾客", fields.get(0).get("ShowContents"));
            assertEquals("5", fields.get(1).get("ShowContents"));
            assertEquals("准备周末活动", fields.get(2).get("ShowContents"));
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void requiredAndNumberFieldsAreChecked() throws Exception {
        signIn(10001);
        DialyDetailActivity activity = open(1, null);
        int before = server.store().list("oaReports").size();
        fill(activity, "", "3", "整理库存");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals("今日完成工作必填", ShadowToast.getTextOfLatestToast());

        fill(activity, "接待顾客", "三位", "整理库存");
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> "服务顾客数须为数字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(before, server.store().list("oaReports").size());
    }

    @Test
    public void writerEditsOwnLogOnly() throws Exception {
        signIn(10001);
        Robolectric.buildActivity(DialyDetailActivity.class, new Intent(context(), DialyDetailActivity.class)
                .putExtra(DialyDetailActivity.INTANTNAME_TEMPLATEID, 1)
                .putExtra(DialyDetailActivity.INTANTNAME_FULLINID, 2)).setup();
        await(() -> "只能编辑自己的日志".equals(ShadowToast.getTextOfLatestToast()));

        signIn(10002);
        DialyDetailActivity activity = open(1, 2);
        List<View> fields = rows(list(activity, R.id.rv_item));
        EditText first = (EditText) fields.get(0).findViewById(R.id.tv_wenben_content);
        assertEquals("安排本周排班", first.getText().toString());
        first.setText("安排本周排班并培训");
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> activity.isFinishing());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> stored = (List<Map<String, Object>>) stored("oaReports", "userFillInId", 2).get("fields");
        assertEquals("安排本周排班并培训", stored.get(0).get("ShowContents"));
    }

    @Test
    public void recordVoiceAndAddPictureToLog() throws Exception {
        signIn(10001);
        DialyDetailActivity activity = open(1, null);

        activity.findViewById(R.id.iv_attach).performClick();
        Intent recorderIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorderIntent.getComponent().getClassName());
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, recorderIntent).setup().get();
        recorder.findViewById(R.id.tv_starttime).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString());
        recorder.findViewById(R.id.tv_endtime).performClick();
        recorder.findViewById(R.id.tv_publish).performClick();
        assertTrue(recorder.isFinishing());
        Intent recorded = shadowOf(recorder).getResultIntent();
        File voice = new File(recorded.getStringExtra(DialyDetailActivity.INTANTNAME_ATTACHPATH));
        assertTrue(voice.length() > 6);
        shadowOf(activity).receiveResult(recorderIntent, shadowOf(recorder).getResultCode(), recorded);
        View attach = await(() -> rows(list(activity, R.id.rv_attach)).stream().findFirst().orElse(null));
        String voiceName = text(attach, R.id.tv_title);
        assertTrue(voiceName, voiceName.endsWith(".amr"));

        activity.findViewById(R.id.iv_pic).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.layout_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(context().getCacheDir(), "shop.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> list(activity, R.id.rv_pic).getAdapter().getItemCount() == 1);

        fill(activity, "接待顾客", "2", "整理库存");
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> activity.isFinishing());
        Map<String, Object> report = lastReport();
        @SuppressWarnings("unchecked")
        Map<String, Object> enclosure = ((List<Map<String, Object>>) report.get("enclosure")).get(0);
        assertEquals("amr", enclosure.get("EnclosureType"));
        assertEquals(voiceName, enclosure.get("FileName"));
        Map<String, Object> file = stored("oaFiles", "name", voiceName);
        assertNotNull(file);
        assertArrayEquals(Files.readAllBytes(voice.toPath()), Base64.getDecoder().decode((String) file.get("data")));
        // the picture goes up as the compressed copy made for the upload, not the picked file
        String big = (String) ((List<?>) report.get("imgList")).get(0);
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "/MTBS/PIC/temp.jpg").toPath()),
                Base64.getDecoder().decode((String) stored("oaFiles", "name", big.substring(big.lastIndexOf('/') + 1)).get("data")));
    }
}
