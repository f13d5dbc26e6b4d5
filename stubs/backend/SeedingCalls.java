// Stand-in for the app's servers: the live-video app's calls (XQPlay.Interface.XQPlayInterface: the
// live rooms and the users' profiles) and the live-video engine's conference server (rooms, who is in
// them, the host, speaking rights), which share the rooms.
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections (seed-seeding.json):
 * "liveUsers" (userId, nickName, headImg, signature) - the app users' live profiles;
 * "liveRooms" (confId, typeId, ownerId, title, liveImg, playUrl, password, hostId, rtmpUrl,
 * members [userId, device, speak]) - ownerId is the app user whose room it is; hostId the engine's
 * user now hosting it (none: off air); members the engine's users in it (the host too), device their
 * video devices as XML, speak 0 silent, 1 asking to speak, 3 speaking.
 * The conference server answers {"result": 0 done, 2 refused, ...}.
 */
class SeedingCalls {

    static final int SPEAKING = 3;
    static final int ASKING = 1;

    // ---- the app: XQPlay.Interface.XQPlayInterface ----

    /**
     * GetPageIndex(userId, typeId): the rooms of the type (0: all types), those on air first; for a
     * signed-in user only.
     */
    static Reply pageIndex(Call call, Store store) {
        if (call.number("userId") == null) {
            return Reply.fail("请先登录");
        }
        Long typeId = call.number("typeId");
        List<Map<String, Object>> living = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> off = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> room : store.list("liveRooms")) {
            if (typeId != null && typeId != 0 && !String.valueOf(typeId).equals(String.valueOf(room.get("typeId")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("userDetail", profile(store, room.get("ownerId")));
            item.put("liveUserNum", members(room).size());
            item.put("liveImg", room.get("liveImg"));
            item.put("isLiving", room.get("hostId") != null);
            item.put("liveTitle", room.get("title"));
            item.put("clickUrl", room.get("playUrl"));
            (room.get("hostId") != null ? living : off).add(item);
        }
        living.addAll(off);
        return Reply.ok(living);
    }

    /**
     * GetUserInfoDtl(userId): the user's live profile.
     */
    static Reply userInfoDtl(Call call, Store store) {
        Long userId = call.number("userId");
        if (userId == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> user = profile(store, userId);
        return user == null ? Reply.fail("用户不存在") : Reply.ok(user);
    }

    private static Map<String, Object> profile(Store store, Object userId) {
        Map<String, Object> user = userId == null ? null : store.find("liveUsers", "userId", userId);
        return user == null ? null : new LinkedHashMap<String, Object>(user);
    }

    // ---- the live-video engine's conference server: http://conf.live-video.example/conf/... ----

    /**
     * enter(confId, userId, host, device, rtmpUrl, pwd): the user goes into the room. Asking to
     * host, the user becomes the host of a room without one (a room not known yet is opened);
     * a room whose host is another user takes the user as a viewer. A viewer needs a room on air.
     * The answer names the role given and the members already in the room, the host first.
     */
    static Reply confEnter(Call call, Store store) {
        Long confId = call.number("confId");
        Long userId = call.number("userId");
        if (confId == null || userId == null) {
            return result(2);
        }
        Map<String, Object> room = store.find("liveRooms", "confId", confId);
        boolean wantsHost = call.bool("host");
        if (room == null) {
            if (!wantsHost) {
                return result(2);
            }
            room = new LinkedHashMap<String, Object>();
            room.put("confId", confId);
            room.put("typeId", 0L);
            room.put("title", "直播间" + confId);
            room.put("members", new ArrayList<Object>());
            room = store.put("liveRooms", room);
        }
        Object password = room.get("password");
        if (password != null && !String.valueOf(password).equals(call.str("pwd"))) {
            return result(2);
        }
        Object hostId = room.get("hostId");
        boolean host = wantsHost && (hostId == null || same(hostId, userId));
        if (!host && hostId == null) {
            return result(2);
        }
        List<Map<String, Object>> members = members(room);
        removeMember(members, userId);
        List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : members) {
            Map<String, Object> other = new LinkedHashMap<String, Object>(m);
            other.put("isHost", same(m.get("userId"), room.get("hostId")));
            if (Boolean.TRUE.equals(other.get("isHost"))) {
                others.add(0, other);
            } else {
                others.add(other);
            }
        }
        Map<String, Object> me = new LinkedHashMap<String, Object>();
        me.put("userId", userId);
        me.put("device", call.str("device"));
        me.put("speak", host ? SPEAKING : 0);
        members.add(me);
        if (host) {
            room.put("hostId", userId);
            room.put("rtmpUrl", call.str("rtmpUrl"));
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", 0);
        answer.put("isHost", host);
        answer.put("members", others);
        return Reply.json(answer);
    }

    /**
     * exit(confId, userId): the user leaves; when the host leaves, the room goes off air.
     */
    static Reply confExit(Call call, Store store) {
        Map<String, Object> room = store.find("liveRooms", "confId", call.number("confId"));
        Long userId = call.number("userId");
        if (room == null || userId == null || !removeMember(members(room), userId)) {
            return result(2);
        }
        if (same(room.get("hostId"), userId)) {
            room.put("hostId", null);
            room.put("rtmpUrl", null);
        }
        return result(0);
    }

    /**
     * speak(confId, userId, apply): a member asks for the right to speak (apply true) or gives it
     * back; toHost tells whether the asking member is the host, who gets the requests.
     */
    static Reply confSpeak(Call call, Store store) {
        Map<String, Object> room = store.find("liveRooms", "confId", call.number("confId"));
        Map<String, Object> member = room == null ? null : member(room, call.number("userId"));
        if (member == null) {
            return result(2);
        }
        boolean apply = call.bool("apply");
        member.put("speak", apply ? (Object) (long) ASKING : (Object) 0L);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", 0);
        answer.put("toHost", apply && same(room.get("hostId"), member.get("userId")));
        return Reply.json(answer);
    }

    /**
     * grant(confId, userId, memberId): the host lets a member of the room speak.
     */
    static Reply confGrant(Call call, Store store) {
        Map<String, Object> room = store.find("liveRooms", "confId", call.number("confId"));
        if (room == null || !same(room.get("hostId"), call.number("userId"))) {
            return result(2);
        }
        Map<String, Object> member = member(room, call.number("memberId"));
        if (member == null) {
            return result(2);
        }
        member.put("speak", (long) SPEAKING);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", 0);
        answer.put("speak", SPEAKING);
        return Reply.json(answer);
    }

    /**
     * link(confId, userId, otherConfId, anchorId): a host links with the host of another room on
     * air; the answer names that host's device.
     */
    static Reply confLink(Call call, Store store) {
        Map<String, Object> room = store.find("liveRooms", "confId", call.number("confId"));
        Map<String, Object> other = store.find("liveRooms", "confId", call.number("otherConfId"));
        Long anchorId = call.number("anchorId");
        if (room == null || other == null || !same(room.get("hostId"), call.number("userId"))
                || anchorId == null || !same(other.get("hostId"), anchorId)) {
            return result(1);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", 0);
        answer.put("device", String.valueOf(anchorId));
        return Reply.json(answer);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members(Map<String, Object> room) {
        Object members = room.get("members");
        if (!(members instanceof List)) {
            members = new ArrayList<Object>();
            room.put("members", members);
        }
        return (List<Map<String, Object>>) members;
    }

    private static Map<String, Object> member(Map<String, Object> room, Long userId) {
        for (Map<String, Object> m : members(room)) {
            if (same(m.get("userId"), userId)) {
                return m;
            }
        }
        return null;
    }

    private static boolean removeMember(List<Map<String, Object>> members, Long userId) {
        for (Iterator<Map<String, Object>> it = members.iterator(); it.hasNext(); ) {
            if (same(it.next().get("userId"), userId)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static Reply result(int result) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        return Reply.json(answer);
    }
}
