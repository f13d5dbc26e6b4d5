// Stand-in for the app's servers: the daily-log (OA) calls of ydmd.USL.Interface.OaRelevant
// (templates, writing, reading and commenting logs) and the file host the logs' pictures and
// voice recordings are uploaded to.
package backend;

import backend.BackendServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections (seed-oa.json):
 * "oaStaff" (userId, Name, DepartMent, PhoneNum, HeadPortrait, LevelNumber, companyId);
 * "oaLevels" (companyId, LevelName, LevelNumber, canCreateTemplate) - a smaller LevelNumber is a
 * higher rank;
 * "oaTemplates" (templateId, title, img, creatorId, companyId, fields [FieldName, FieldType,
 * IsNoRequired, FillContents], levels [LevelNumber]) - the levels are who may write on it;
 * "oaUserTemplates" (userId, templateId) - the templates in a user's own list;
 * "oaReports" (userFillInId, templateId, userId, title, fields [.. ShowContents], remarks,
 * imgList [big picture address], enclosure [EnclosureType, MemoryAddress, FileName], address,
 * receivers [userId], groups [GroupName], createTime "yyyy-MM-dd HH:mm", readBy [userId]);
 * "oaComments" (commentId, userFillInId, userId, comment, commentTime);
 * "oaGroups" (GroupName, GroupHeadImg, members [userId]);
 * "oaFiles" (name, data base64, small) - uploads, served under http://files.example/oa/NAME.
 * Field types: 1 text, 2 number, 3 date (yyyy-MM-dd). Success is State 1.
 */
class OaCalls {

    static final String LINK_WRITE = "matansalon://mm.app.example/oapage/writetemplate?templateid=";
    static final String FILE_URL = "http://files.example/oa/";
    /** ViewLog types: logs the user received, logs the user sent. */
    static final long TYPE_RECEIVED = 1;
    static final long TYPE_SENT = 3;

    // ---- templates ----

    /** ALLTemplateList(userId): the templates the user may write on; Type 1 when in the user's list, else 2. */
    static Reply allTemplateList(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("oaTemplates")) {
            if (!usable(t, staff)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("TemplateId", t.get("templateId"));
            item.put("Title", t.get("title"));
            item.put("Img", t.get("img"));
            item.put("ClickUrl", LINK_WRITE + t.get("templateId"));
            item.put("Type", inList(store, staff.get("userId"), t.get("templateId")) ? 1 : 2);
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("TemplateList", list);
        body.put("IsNoDisplayCustom", canCreate(store, staff) ? 1 : 0);
        return Reply.ok(body);
    }

    /** AddTemplate(templateId, userId): puts a template the user may write on into the user's list. */
    static Reply addTemplate(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> t = store.find("oaTemplates", "templateId", call.number("templateId"));
        if (t == null) {
            return Reply.fail("模板不存在");
        }
        if (!usable(t, staff)) {
            return Reply.fail("无权使用该模板");
        }
        if (inList(store, staff.get("userId"), t.get("templateId"))) {
            return Reply.fail("该模板已添加");
        }
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("userId", staff.get("userId"));
        entry.put("templateId", t.get("templateId"));
        store.put("oaUserTemplates", entry);
        return Reply.ok(true);
    }

    /** CreateTemplate(userId, templateName, templateDetail, templateUserLevel): a new template, put in the creator's list. */
    static Reply createTemplate(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        if (!canCreate(store, staff)) {
            return Reply.fail("没有创建模板的权限");
        }
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("templateId", store.nextId("oaTemplates", "templateId"));
        t.put("creatorId", staff.get("userId"));
        t.put("companyId", staff.get("companyId"));
        t.put("img", "http://img.example/home/oa_template.png");
        String error = fillTemplate(t, call);
        if (error != null) {
            return Reply.fail(error);
        }
        store.put("oaTemplates", t);
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("userId", staff.get("userId"));
        entry.put("templateId", t.get("templateId"));
        store.put("oaUserTemplates", entry);
        return Reply.ok(true);
    }

    /** EditTemplate(templateId, userId, templateName, templateDetail, templateUserLevel): by the template's creator only. */
    static Reply editTemplate(Call call, Store store) {
        Map<String, Object> t = store.find("oaTemplates", "templateId", call.number("templateId"));
        if (t == null) {
            return Reply.fail("模板不存在");
        }
        if (!same(t.get("creatorId"), call.number("userId"))) {
            return Reply.fail("只有模板创建人可以编辑");
        }
        Map<String, Object> changed = new LinkedHashMap<String, Object>(t);
        String error = fillTemplate(changed, call);
        if (error != null) {
            return Reply.fail(error);
        }
        t.putAll(changed);
        return Reply.ok(true);
    }

    /** CheckTemplate(templateId, userId): the template's name, fields and levels (read as MsgSingleTemplateDetail). */
    static Reply checkTemplate(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        Map<String, Object> t = store.find("oaTemplates", "templateId", call.number("templateId"));
        if (staff == null || t == null) {
            return Reply.fail("模板不存在");
        }
        if (!usable(t, staff)) {
            return Reply.fail("无权查看该模板");
        }
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        details.put("TemplateId", t.get("templateId"));
        details.put("Title", t.get("title"));
        details.put("TemplateDetail", t.get("fields"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("LogDetails", details);
        body.put("TemplateUserLevel", levelViews(store, staff.get("companyId"), list(t.get("levels"))));
        body.put("IsNoDisplayEditBtn", same(t.get("creatorId"), staff.get("userId")) ? 1 : 0);
        return Reply.ok(body);
    }

    /** DelTemplateDetail(templateId, userId): deletes a template, by its creator only; written logs stay. */
    static Reply delTemplate(Call call, Store store) {
        Map<String, Object> t = store.find("oaTemplates", "templateId", call.number("templateId"));
        if (t == null) {
            return Reply.fail("模板不存在");
        }
        if (!same(t.get("creatorId"), call.number("userId"))) {
            return Reply.fail("只有模板创建人可以删除");
        }
        store.list("oaTemplates").remove(t);
        for (Iterator<Map<String, Object>> it = store.list("oaUserTemplates").iterator(); it.hasNext(); ) {
            if (same(it.next().get("templateId"), t.get("templateId"))) {
                it.remove();
            }
        }
        return Reply.ok(true);
    }

    /** PersonnelLevelList(userId): the levels of the user's company, highest first. */
    static Reply personnelLevelList(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(levelViews(store, staff.get("companyId"), null));
    }

    // ---- writing ----

    /**
     * ReadContent(templateId, userId[, userFillInId]): a blank log on the template, or the user's own
     * written log to edit, with its receivers: the staff ranked above the writer (read as
     * MsgSingleTemplateDetail).
     */
    static Reply readContent(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> details;
        List<Object> receivers;
        Map<String, Object> t;
        Long fillInId = call.number("userFillInId");
        if (fillInId != null) {
            Map<String, Object> r = store.find("oaReports", "userFillInId", fillInId);
            if (r == null) {
                return Reply.fail("日志不存在");
            }
            if (!same(r.get("userId"), staff.get("userId"))) {
                return Reply.fail("只能编辑自己的日志");
            }
            t = store.find("oaTemplates", "templateId", r.get("templateId"));
            details = logDetails(store, r);
            receivers = list(r.get("receivers"));
        } else {
            t = store.find("oaTemplates", "templateId", call.number("templateId"));
            if (t == null) {
                return Reply.fail("模板不存在");
            }
            if (!usable(t, staff)) {
                return Reply.fail("无权使用该模板");
            }
            details = new LinkedHashMap<String, Object>();
            details.put("TemplateId", t.get("templateId"));
            details.put("Title", t.get("title"));
            details.put("TemplateDetail", t.get("fields"));
            details.put("ImgList", new ArrayList<Object>());
            details.put("EnclosureList", new ArrayList<Object>());
            receivers = superiors(store, staff);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("LogDetails", details);
        List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
        for (Object id : receivers) {
            Map<String, Object> p = staff(store, id);
            if (p != null) {
                people.add(person(p));
            }
        }
        body.put("TemplateDefaultUser", people);
        body.put("GroupDetail", groupsOf(store, staff.get("userId")));
        body.put("IsNoDisplayEditBtn", t != null && same(t.get("creatorId"), staff.get("userId")) ? 1 : 0);
        return Reply.ok(body);
    }

    /**
     * FillContent([userFillInId,] templateId, userId, templateDetail, remarks, imgList, enclosure,
     * address, templateUser, groupInfo): sends a new log, or changes the user's own. Required
     * fields must be filled, number fields hold numbers, date fields yyyy-MM-dd dates.
     */
    @SuppressWarnings("unchecked")
    static Reply fillContent(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> report = null;
        Long fillInId = call.number("userFillInId");
        if (fillInId != null) {
            report = store.find("oaReports", "userFillInId", fillInId);
            if (report == null) {
                return Reply.fail("日志不存在");
            }
            if (!same(report.get("userId"), staff.get("userId"))) {
                return Reply.fail("只能编辑自己的日志");
            }
        }
        Map<String, Object> t = store.find("oaTemplates", "templateId",
                report != null ? report.get("templateId") : call.number("templateId"));
        if (report == null && (t == null || !usable(t, staff))) {
            return Reply.fail(t == null ? "模板不存在" : "无权使用该模板");
        }
        List<Object> fields = list(call.json("templateDetail"));
        if (fields.isEmpty()) {
            return Reply.fail("日志内容不能为空");
        }
        List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
        for (Object o : fields) {
            Map<String, Object> f = (Map<String, Object>) o;
            String name = String.valueOf(f.get("FieldName"));
            String value = f.get("ShowContents") == null ? "" : String.valueOf(f.get("ShowContents")).trim();
            if (value.isEmpty()) {
                if (same(f.get("IsNoRequired"), 1)) {
                    return Reply.fail(name + "必填");
                }
            } else if (same(f.get("FieldType"), 2) && !value.matches("-?\\d+(\\.\\d+)?")) {
                return Reply.fail(name + "须为数字");
            } else if (same(f.get("FieldType"), 3) && !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.fail(name + "须为日期");
            }
            Map<String, Object> field = new LinkedHashMap<String, Object>();
            field.put("FieldName", name);
            field.put("FieldType", f.get("FieldType"));
            field.put("IsNoRequired", f.get("IsNoRequired"));
            field.put("FillContents", f.get("FillContents"));
            field.put("ShowContents", value);
            kept.add(field);
        }
        List<Object> receivers = new ArrayList<Object>();
        for (Object o : list(call.json("templateUser"))) {
            Object id = ((Map<String, Object>) o).get("UserId");
            if (id != null && !same(id, staff.get("userId"))) {
                receivers.add(id);
            }
        }
        List<Object> groups = new ArrayList<Object>();
        for (Object o : list(call.json("groupInfo"))) {
            groups.add(((Map<String, Object>) o).get("GroupName"));
        }
        if (report == null) {
            report = new LinkedHashMap<String, Object>();
            report.put("userFillInId", store.nextId("oaReports", "userFillInId"));
            report.put("templateId", t.get("templateId"));
            report.put("userId", staff.get("userId"));
            report.put("title", t.get("title"));
            report.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            report.put("readBy", new ArrayList<Object>());
            report = store.put("oaReports", report);
        }
        report.put("fields", kept);
        report.put("remarks", call.str("remarks"));
        report.put("imgList", list(call.json("imgList")));
        report.put("enclosure", list(call.json("enclosure")));
        report.put("address", call.str("address"));
        report.put("receivers", receivers);
        report.put("groups", groups);
        return Reply.ok(true);
    }

    // ---- reading ----

    /**
     * ViewLog(type, userId, unReadType, startTime, endTime, currentPage, pageSize): the logs the
     * user received (type 1; unReadType 1 keeps the unread ones) or sent (type 3), newest first,
     * created within the dates, one page (10 a page unless pageSize says otherwise).
     */
    static Reply viewLog(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        Long type = call.number("type");
        if (type == null || (type != TYPE_RECEIVED && type != TYPE_SENT)) {
            return Reply.fail("日志类型不正确");
        }
        Object me = staff.get("userId");
        boolean unreadOnly = same(call.number("unReadType"), 1);
        String start = call.str("startTime");
        String end = call.str("endTime");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("oaReports")) {
            boolean mine = same(r.get("userId"), me);
            if (type == TYPE_SENT ? !mine : (mine || !receives(store, r, me))) {
                continue;
            }
            if (type == TYPE_RECEIVED && unreadOnly && contains(r.get("readBy"), me)) {
                continue;
            }
            String day = String.valueOf(r.get("createTime")).substring(0, 10);
            if ((start != null && day.compareTo(start) < 0) || (end != null && day.compareTo(end) > 0)) {
                continue;
            }
            found.add(r);
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime")));
                return c != 0 ? c : Long.compare(number(b.get("userFillInId")), number(a.get("userFillInId")));
            }
        });
        long page = Math.max(1, call.number("currentPage") == null ? 1 : call.number("currentPage"));
        long size = call.number("pageSize") == null || call.number("pageSize") < 1 ? 10 : call.number("pageSize");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (long i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Map<String, Object> r = found.get((int) i);
            Map<String, Object> item = journal(store, r);
            item.put("IsNoReply", type == TYPE_SENT ? list(r.get("readBy")).size() + "人已读"
                    : contains(r.get("readBy"), me) ? "已读" : "未读");
            body.add(item);
        }
        return Reply.ok(body);
    }

    /**
     * CheckFillContent(userFillInId, userId): one log with its comments, for its writer or a
     * receiver; a receiver's reading is counted (read as MsgJournalContent).
     */
    static Reply checkFillContent(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        Map<String, Object> r = store.find("oaReports", "userFillInId", call.number("userFillInId"));
        if (staff == null || r == null) {
            return Reply.fail("日志不存在");
        }
        Object me = staff.get("userId");
        boolean mine = same(r.get("userId"), me);
        if (!mine && !receives(store, r, me)) {
            return Reply.fail("无权查看该日志");
        }
        if (!mine && !contains(r.get("readBy"), me)) {
            List<Object> readBy = new ArrayList<Object>(list(r.get("readBy")));
            readBy.add(me);
            r.put("readBy", readBy);
        }
        Map<String, Object> body = journal(store, r);
        body.put("ReadNumber", list(r.get("readBy")).size());
        List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("oaComments")) {
            if (same(c.get("userFillInId"), r.get("userFillInId"))) {
                Map<String, Object> p = staff(store, c.get("userId"));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("ReplyDetailsId", c.get("commentId"));
                reply.put("Name", p == null ? "" : p.get("Name"));
                reply.put("HeadPortrait", p == null ? "" : p.get("HeadPortrait"));
                reply.put("Comment", c.get("comment"));
                reply.put("CommentTime", c.get("commentTime"));
                replies.add(reply);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("CommentNumber", String.valueOf(replies.size()));
        reply.put("ReplyDetails", replies);
        body.put("Reply", reply);
        body.put("IsNoDisplayMoreBtn", mine ? 1 : 0);
        return Reply.ok(body);
    }

    /** CommentFillContent(userFillInId, userId, content): a comment by the writer or a receiver. */
    static Reply commentFillContent(Call call, Store store) {
        Map<String, Object> staff = staff(store, call.number("userId"));
        Map<String, Object> r = store.find("oaReports", "userFillInId", call.number("userFillInId"));
        if (staff == null || r == null) {
            return Reply.fail("日志不存在");
        }
        Object me = staff.get("userId");
        if (!same(r.get("userId"), me) && !receives(store, r, me)) {
            return Reply.fail("无权评论该日志");
        }
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("commentId", store.nextId("oaComments", "commentId"));
        c.put("userFillInId", r.get("userFillInId"));
        c.put("userId", me);
        c.put("comment", content);
        c.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.put("oaComments", c);
        return Reply.ok(true);
    }

    /** DelFillContent(userFillInId, userId): deletes a log and its comments, by its writer only. */
    static Reply delFillContent(Call call, Store store) {
        Map<String, Object> r = store.find("oaReports", "userFillInId", call.number("userFillInId"));
        if (r == null) {
            return Reply.fail("日志不存在");
        }
        if (!same(r.get("userId"), call.number("userId"))) {
            return Reply.fail("只能删除自己的日志");
        }
        store.list("oaReports").remove(r);
        for (Iterator<Map<String, Object>> it = store.list("oaComments").iterator(); it.hasNext(); ) {
            if (same(it.next().get("userFillInId"), r.get("userFillInId"))) {
                it.remove();
            }
        }
        return Reply.ok(true);
    }

    // ---- files ----

    /** POST api/NewValues (mFile): stores a picture; answers "name|small address|big address". */
    static Reply uploadImage(Call call, Store store) {
        byte[] data = call.files.get("mFile");
        if (data == null || data.length == 0) {
            return Reply.fail("请选择图片");
        }
        long id = store.list("oaFiles").size() + 1;
        String name = "img" + id + ".jpg";
        String small = "img" + id + "_s.jpg";
        store.put("oaFiles", file(name, data, small));
        return Reply.ok(name + "|" + FILE_URL + small + "|" + FILE_URL + name);
    }

    /** POST Api/Audio (mFile): stores a voice recording; answers its address. */
    static Reply uploadAudio(Call call, Store store) {
        byte[] data = call.files.get("mFile");
        if (data == null || data.length == 0) {
            return Reply.fail("请选择录音");
        }
        String name = "voice" + (store.list("oaFiles").size() + 1) + ".amr";
        store.put("oaFiles", file(name, data, null));
        return Reply.ok(FILE_URL + name);
    }

    /** GET oa/NAME: an uploaded file (a picture also under its small name). */
    static Reply download(Call call, Store store) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        Map<String, Object> f = store.find("oaFiles", "name", name);
        if (f == null) {
            f = store.find("oaFiles", "small", name);
        }
        if (f == null) {
            return Reply.status(404, "not found: " + call.path);
        }
        String type = name.endsWith(".amr") ? "audio/amr" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        return Reply.bytes(type, Base64.getDecoder().decode(String.valueOf(f.get("data"))));
    }

    // ---- helpers ----

    private static Map<String, Object> file(String name, byte[] data, String small) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("name", name);
        f.put("small", small);
        f.put("data", Base64.getEncoder().encodeToString(data));
        return f;
    }

    /** Name, fields and levels of a template from the request; an error text when one is missing. */
    @SuppressWarnings("unchecked")
    private static String fillTemplate(Map<String, Object> t, Call call) {
        String name = call.str("templateName");
        if (name == null || name.trim().isEmpty()) {
            return "请输入模板名称";
        }
        List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
        for (Object o : list(call.json("templateDetail"))) {
            Map<String, Object> f = (Map<String, Object>) o;
            Object type = f.get("FieldType");
            String fieldName = f.get("FieldName") == null ? "" : String.valueOf(f.get("FieldName")).trim();
            if (fieldName.isEmpty() || !(same(type, 1) || same(type, 2) || same(type, 3))) {
                return "字段不正确";
            }
            Map<String, Object> field = new LinkedHashMap<String, Object>();
            field.put("FieldName", fieldName);
            field.put("FieldType", type);
            field.put("IsNoRequired", same(f.get("IsNoRequired"), 1) ? 1L : 2L);
            field.put("FillContents", (same(type, 3) ? "请选择" : "请输入") + fieldName);
            fields.add(field);
        }
        if (fields.isEmpty()) {
            return "请添加字段";
        }
        List<Object> levels = new ArrayList<Object>();
        for (Object o : list(call.json("templateUserLevel"))) {
            levels.add(String.valueOf(((Map<String, Object>) o).get("LevelNumber")));
        }
        if (levels.isEmpty()) {
            return "请添加谁使用模板";
        }
        t.put("title", name.trim());
        t.put("fields", fields);
        t.put("levels", levels);
        return null;
    }

    /** LogDetails of a written log: its fields with the answers, remark, pictures and recordings. */
    private static Map<String, Object> logDetails(Store store, Map<String, Object> r) {
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        details.put("TemplateId", r.get("templateId"));
        details.put("DetailId", r.get("userFillInId"));
        details.put("Title", r.get("title"));
        details.put("TemplateDetail", r.get("fields"));
        details.put("Remark", r.get("remarks"));
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        for (Object big : list(r.get("imgList"))) {
            String name = String.valueOf(big).substring(String.valueOf(big).lastIndexOf('/') + 1);
            Map<String, Object> f = store.find("oaFiles", "name", name);
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("BigImg", big);
            image.put("SmallImg", f != null && f.get("small") != null ? FILE_URL + f.get("small") : big);
            images.add(image);
        }
        details.put("ImgList", images);
        List<Map<String, Object>> enclosures = new ArrayList<Map<String, Object>>();
        for (Object o : list(r.get("enclosure"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> e = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            String address = String.valueOf(e.get("MemoryAddress"));
            Map<String, Object> f = store.find("oaFiles", "name", address.substring(address.lastIndexOf('/') + 1));
            if (f != null) {
                int bytes = Base64.getDecoder().decode(String.valueOf(f.get("data"))).length;
                e.put("FileSize", bytes < 1024 ? bytes + "B" : (bytes + 1023) / 1024 + "KB");
            }
            enclosures.add(e);
        }
        details.put("EnclosureList", enclosures);
        return details;
    }

    /** A log as the lists and the detail page read it (MsgJournalContent without the reply part). */
    private static Map<String, Object> journal(Store store, Map<String, Object> r) {
        Map<String, Object> writer = staff(store, r.get("userId"));
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("Name", writer == null ? "" : writer.get("Name"));
        item.put("HeadPortrait", writer == null ? "" : writer.get("HeadPortrait"));
        item.put("LogDetails", logDetails(store, r));
        item.put("CreateTime", r.get("createTime"));
        return item;
    }

    private static Map<String, Object> staff(Store store, Object userId) {
        return userId == null ? null : store.find("oaStaff", "userId", userId);
    }

    private static Map<String, Object> person(Map<String, Object> staff) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("UserId", staff.get("userId"));
        p.put("Name", staff.get("Name"));
        p.put("DepartMent", staff.get("DepartMent"));
        p.put("PhoneNum", staff.get("PhoneNum"));
        p.put("HeadPortrait", staff.get("HeadPortrait"));
        return p;
    }

    /** The staff of the writer's company ranked above the writer (smaller level number). */
    private static List<Object> superiors(Store store, Map<String, Object> writer) {
        List<Object> ids = new ArrayList<Object>();
        for (Map<String, Object> s : store.list("oaStaff")) {
            if (same(s.get("companyId"), writer.get("companyId"))
                    && number(s.get("LevelNumber")) < number(writer.get("LevelNumber"))) {
                ids.add(s.get("userId"));
            }
        }
        return ids;
    }

    private static List<Map<String, Object>> groupsOf(Store store, Object userId) {
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("oaGroups")) {
            if (contains(g.get("members"), userId)) {
                Map<String, Object> view = new LinkedHashMap<String, Object>();
                view.put("GroupName", g.get("GroupName"));
                view.put("GroupHeadImg", g.get("GroupHeadImg"));
                groups.add(view);
            }
        }
        return groups;
    }

    /** Whether the user received the log: named as a receiver or a member of a group it was sent to. */
    private static boolean receives(Store store, Map<String, Object> r, Object userId) {
        if (contains(r.get("receivers"), userId)) {
            return true;
        }
        for (Object name : list(r.get("groups"))) {
            Map<String, Object> g = store.find("oaGroups", "GroupName", name);
            if (g != null && contains(g.get("members"), userId)) {
                return true;
            }
        }
        return false;
    }

    /** The company's levels (all, or those numbered in `only`), highest first, as MsgPersonnelLevel. */
    private static List<Map<String, Object>> levelViews(Store store, Object companyId, List<Object> only) {
        List<Map<String, Object>> levels = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : store.list("oaLevels")) {
            if (same(l.get("companyId"), companyId) && (only == null || contains(only, l.get("LevelNumber")))) {
                levels.add(l);
            }
        }
        Collections.sort(levels, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(number(a.get("LevelNumber")), number(b.get("LevelNumber")));
            }
        });
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : levels) {
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("LevelName", l.get("LevelName"));
            v.put("LevelNumber", String.valueOf(l.get("LevelNumber")));
            views.add(v);
        }
        return views;
    }

    private static boolean usable(Map<String, Object> t, Map<String, Object> staff) {
        return same(t.get("creatorId"), staff.get("userId"))
                || (same(t.get("companyId"), staff.get("companyId")) && contains(t.get("levels"), staff.get("LevelNumber")));
    }

    private static boolean canCreate(Store store, Map<String, Object> staff) {
        for (Map<String, Object> l : store.list("oaLevels")) {
            if (same(l.get("companyId"), staff.get("companyId")) && same(l.get("LevelNumber"), staff.get("LevelNumber"))) {
                return Boolean.TRUE.equals(l.get("canCreateTemplate"));
            }
        }
        return false;
    }

    private static boolean inList(Store store, Object userId, Object templateId) {
        for (Map<String, Object> e : store.list("oaUserTemplates")) {
            if (same(e.get("userId"), userId) && same(e.get("templateId"), templateId)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    private static boolean contains(Object values, Object value) {
        for (Object v : list(values)) {
            if (same(v, value)) {
                return true;
            }
        }
        return false;
    }

    /** Equal as text, so 7, 7L and "7" match. */
    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
