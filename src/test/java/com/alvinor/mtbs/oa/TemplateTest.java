package com.alvinor.mtbs.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.oa.addtemplate.AddTemplateActivity;
import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemActivity;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.oa.edititem.EditItemActivity;
import com.alvinor.mtbs.oa.tmeplateuser.TemplateUserActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Templates: the add page (link oapage/addtemplate), creating and editing one (oapage/creattemplate), deleting one. */
public class TemplateTest extends OaTestBase {

    /** As SchemeActivity's creattemplate route, with templateid when one is edited. */
    private static AddTemplateActivity openTemplate(Integer templateId) {
        Intent intent = new Intent(context(), AddTemplateActivity.class);
        if (templateId != null) {
            intent.putExtra(AddTemplateActivity.INTANTNAME_TEMPLATEID, templateId);
        }
        return Robolectric.buildActivity(AddTemplateActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (title.equals(text(row, R.id.tv_title))) {
                return row;
            }
        }
        return null;
    }

    private static void confirm() {
        // the shared confirmation dialog (util.DialogViewUtils): its right-hand button confirms
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
    }

    /** The item editor, opened from the template page, sends back a number field. */
    private static void addField(AddTemplateActivity template, String name, boolean required) {
        template.findViewById(R.id.tv_additem).performClick();
        Intent editIntent = shadowOf(template).getNextStartedActivity();
        assertEquals(EditItemActivity.class.getName(), editIntent.getComponent().getClassName());
        EditItemActivity edit = Robolectric.buildActivity(EditItemActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.et_title)).setText(name);
        edit.findViewById(R.id.rl_shuzi).performClick();
        SwitchButton must = (SwitchButton) edit.findViewById(R.id.sb_ismust);
        must.setChecked(required);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(required, must.isChecked());
        edit.findViewById(R.id.ll_commit).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(template).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void supervisorCreatesTemplate() throws Exception {
        signIn(10002);
        AddTemplateItemActivity add = Robolectric.buildActivity(AddTemplateItemActivity.class,
                new Intent(context(), AddTemplateItemActivity.class)).setup().get();
        await(() -> add.findViewById(R.id.tv_custom).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.tv_custom).performClick();
        Intent createIntent = shadowOf(add).getNextStartedActivity();
        AddTemplateActivity template = Robolectric.buildActivity(AddTemplateActivity.class, createIntent).setup().get();
        ((EditText) template.findViewById(R.id.et_templatename)).setText("晨会记录");
        addField(template, "到会人数", true);
        View field = rows(list(template, R.id.rv_item)).get(0);
        assertEquals("到会人数", text(field, R.id.tv_title));
        assertEquals("数字(必填)", text(field, R.id.tv_add));

        template.findViewById(R.id.iv_adduser).performClick();
        Intent usersIntent = shadowOf(template).getNextStartedActivity();
        assertEquals(TemplateUserActivity.class.getName(), usersIntent.getComponent().getClassName());
        TemplateUserActivity users = Robolectric.buildActivity(TemplateUserActivity.class, usersIntent).setup().get();
        await(() -> list(users, R.id.rv_level).getAdapter().getItemCount() == 3);
        row(list(users, R.id.rv_level), "主管").performClick();
        row(list(users, R.id.rv_level), "员工").performClick();
        users.findViewById(R.id.tv_commit).performClick();
        shadowOf(template).receiveResult(usersIntent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals(2, rows(list(template, R.id.rv_user)).size());

        template.findViewById(R.id.tv_commit).performClick();
        confirm();
        await(() -> template.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = stored("oaTemplates", "title", "晨会记录");
        assertEquals(List.of("2", "3"), stored.get("levels"));
        @SuppressWarnings("unchecked")
        Map<String, Object> storedField = ((List<Map<String, Object>>) stored.get("fields")).get(0);
        assertEquals("到会人数", storedField.get("FieldName"));
        assertEquals(2L, storedField.get("FieldType"));
        assertEquals(1L, storedField.get("IsNoRequired"));
    }

    @Test
    public void staffAddsTemplateToOwnList() throws Exception {
        signIn(10001);
        AddTemplateItemActivity add = Robolectric.buildActivity(AddTemplateItemActivity.class,
                new Intent(context(), AddTemplateItemActivity.class)).setup().get();
        RecyclerView templates = list(add, R.id.rv_template);
        await(() -> templates.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, add.findViewById(R.id.tv_custom).getVisibility());
        assertNull(row(templates, "盘点记录"));
        assertEquals("已添加", text(row(templates, "日报"), R.id.tv_add));

        row(templates, "周报").findViewById(R.id.tv_add).performClick();
        await(() -> "已添加".equals(text(row(templates, "周报"), R.id.tv_add)));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list("oaUserTemplates").stream()
                .anyMatch(e -> e.get("userId").equals(10001L) && e.get("templateId").equals(2L)));
    }

    @Test
    public void commitNeedsNameFieldsAndUsers() throws Exception {
        signIn(10002);
        AddTemplateActivity template = openTemplate(null);
        template.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        ((EditText) template.findViewById(R.id.et_templatename)).setText("晚会记录");
        template.findViewById(R.id.tv_commit).performClick();
        assertEquals("请添加字段", ShadowToast.getTextOfLatestToast());
        addField(template, "到会人数", false);
        template.findViewById(R.id.tv_commit).performClick();
        assertEquals("请添加谁使用模板", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyCreatorEditsTemplate() throws Exception {
        signIn(10002);
        AddTemplateActivity notMine = openTemplate(2);
        await(() -> list(notMine, R.id.rv_item).getAdapter().getItemCount() == 2);
        notMine.findViewById(R.id.tv_commit).performClick();
        confirm();
        await(() -> "只有模板创建人可以编辑".equals(ShadowToast.getTextOfLatestToast()));

        signIn(10003);
        AddTemplateActivity template = openTemplate(2);
        await(() -> list(template, R.id.rv_item).getAdapter().getItemCount() == 2);
        assertEquals("周报", ((EditText) template.findViewById(R.id.et_templatename)).getText().toString());
        assertEquals(3, rows(list(template, R.id.rv_user)).size());
        rows(list(template, R.id.rv_item)).get(1).findViewById(R.id.iv_icon).performClick();
        confirm();
        assertEquals(1, rows(list(template, R.id.rv_item)).size());
        template.findViewById(R.id.tv_commit).performClick();
        confirm();
        await(() -> template.isFinishing());
        assertEquals(1, shadowOf(template).getResultCode());
        assertEquals(1, ((List<?>) stored("oaTemplates", "templateId", 2).get("fields")).size());
    }

    @Test
    public void creatorDeletesTemplateFromWritePage() throws Exception {
        signIn(10003);
        DialyDetailActivity activity = Robolectric.buildActivity(DialyDetailActivity.class,
                new Intent(context(), DialyDetailActivity.class).putExtra(DialyDetailActivity.INTANTNAME_TEMPLATEID, 3)).setup().get();
        await(() -> activity.findViewById(R.id.tv_change).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_change).performClick();
        RecyclerView menu = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.album);
        rows(menu).get(1).performClick();
        confirm();
        await(() -> activity.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("oaTemplates", "templateId", 3));
    }
}
