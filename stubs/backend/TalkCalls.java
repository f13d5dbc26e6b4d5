// Stand-in for the app's servers: the chat server (rooms, speaking and the message poll, friends and
// blacklists, nearby users, group management, red packets, moments, service accounts) and the check
// of which phone contacts are registered.
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Collections: "users" (AccountCalls: userId, accountMobile, nickName, headImg, payPassword),
 * "talkUsers" (UserId, CityName, Jin, Wei: the position last reported by the poll, LastReceIndex:
 * the last message delivered to the user), "talkRooms" (Id, Name, ChatProcessType 1 group / 3
 * private / 5 service account, OwnerId, NeedApproval, RoomSilence, OfficialUserId),
 * "talkMembers" (RoomId, UserId, Role 1 member / 5 manager / 9 owner, SilenceUntil millis, Quiet),
 * "talkApplies" (RoomId, UserId), "talkFayans" (FayanIndex, ProcessId, UserId, Official, Content,
 * FayanType 0 text / 21 forwarded voice / 101 red packet / 301 door, time, Jin, Wei),
 * "talkFollows" and "talkBlacks" (UserId, FriendUserid), "talkRedPackets" (Id, UserId, ProcessId,
 * Type 0 even / 1 random, Amount, Num, AccountType 3 points / 4 balance / 5 majin, Message, Shares
 * left, Records of UserId, GetTime, GetAmt), "talkPosts" (Id, UserId, Title, Images, Time),
 * "officialUsers" (Id, Name, HeadImg, Welcome), "officialSubs" (OfficialUserId, UserId).
 * Room 0 is the open chat room: everyone is in it as a member. Money moves through the wallet
 * area's "wallets" and "walletLogs".
 */
class TalkCalls {

    static final String DEFAULT_HEAD = "http://images.example/usercenter/images/touxiang2.png";
    private static final int ROOM_GROUP = 1;
    private static final int ROOM_PRIVATE = 3;
    private static final int ROOM_SERVICE = 5;
    private static final int ROLE_MEMBER = 1;
    private static final int ROLE_MANAGER = 5;
    private static final int ROLE_OWNER = 9;
    private static final String CHAT_ROOM_NAME = "聊天室";
    private static final int MEMBER_PAGE = 20;
    private static final int POST_PAGE = 10;
    /** 附近的人: within this many km */
    private static final double NEAR_KM = 10;

    // ---- users ----

    /** The chat's view of a user (the app's User bean); null when there is no such user. */
    static Map<String, Object> userView(Store store, Object userId) {
        Map<String, Object> user = store.find("users", "userId", userId);
        if (user == null) {
            return null;
        }
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("UserId", num(user.get("userId")).longValue());
        v.put("NickName", text(user.get("nickName")).isEmpty() ? text(user.get("accountMobile")) : user.get("nickName"));
        v.put("HeadImg", text(user.get("headImg")).isEmpty() ? DEFAULT_HEAD : user.get("headImg"));
        Map<String, Object> profile = store.find("talkUsers", "UserId", userId);
        v.put("CityName", profile == null ? "" : text(profile.get("CityName")));
        Map<String, Object> position = position(profile);
        if (position != null) {
            v.put("MyPosition", position);
        }
        return v;
    }

    private static Map<String, Object> officialView(Map<String, Object> official) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("UserId", num(official.get("Id")).longValue());
        v.put("NickName", official.get("Name"));
        v.put("HeadImg", text(official.get("HeadImg")).isEmpty() ? DEFAULT_HEAD : official.get("HeadImg"));
        return v;
    }

    private static Map<String, Object> position(Map<String, Object> profile) {
        if (profile == null || profile.get("Jin") == null || profile.get("Wei") == null) {
            return null;
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("Jin", num(profile.get("Jin")).doubleValue());
        p.put("Wei", num(profile.get("Wei")).doubleValue());
        return p;
    }

    /** The user's chat record (added when new: nothing delivered yet). */
    private static Map<String, Object> profile(Store store, Object userId) {
        Map<String, Object> p = store.find("talkUsers", "UserId", userId);
        if (p == null) {
            p = new LinkedHashMap<String, Object>();
            p.put("UserId", num(userId).longValue());
            p.put("CityName", "");
            p.put("LastReceIndex", 0L);
            p = store.put("talkUsers", p);
        }
        return p;
    }

    /** IUserServer.获取用户信息(userid): the user's chat profile. */
    static Reply userInfo(Call call, Store store) {
        Map<String, Object> v = userView(store, call.number("userid"));
        return v == null ? Reply.fail("用户不存在") : Reply.ok(v);
    }

    /** IUserServer.FindUser(key): users whose nickname holds the key or whose phone is the key. */
    static Reply findUser(Call call, Store store) {
        String key = text(call.str("key")).trim();
        if (key.isEmpty()) {
            return Reply.fail("请输入昵称或手机号");
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : store.list("users")) {
            if (text(user.get("nickName")).contains(key) || key.equals(user.get("accountMobile"))) {
                found.add(userView(store, user.get("userId")));
            }
        }
        return Reply.ok(found);
    }

    // ---- friends ----

    /** 好友信息(userid, FriendUserid): the friend's profile, whether followed and whether blacklisted. */
    static Reply friendInfo(Call call, Store store) {
        Long me = call.number("userid");
        Long friend = call.number("FriendUserid");
        Map<String, Object> v = userView(store, friend);
        if (v == null) {
            return Reply.fail("用户不存在");
        }
        v.put("IsFriend", pair(store, "talkFollows", me, friend) != null);
        v.put("IsBlackList", pair(store, "talkBlacks", me, friend) != null);
        return Reply.ok(v);
    }

    /** 添加关注(userid, FriendUserid): true when newly followed, false when already followed. */
    static Reply follow(Call call, Store store) {
        return addPair(store, "talkFollows", call.number("userid"), call.number("FriendUserid"), "不能关注自己");
    }

    /** 删除关注(userid, FriendUserid): true when a follow was removed. */
    static Reply unfollow(Call call, Store store) {
        return Reply.ok(removePair(store, "talkFollows", call.number("userid"), call.number("FriendUserid")));
    }

    /** 拉黑(userid, FriendUserid): the friend's private messages no longer reach the user. */
    static Reply black(Call call, Store store) {
        return addPair(store, "talkBlacks", call.number("userid"), call.number("FriendUserid"), "不能拉黑自己");
    }

    /** 解黑(userid, FriendUserid): true when the friend was on the blacklist. */
    static Reply unblack(Call call, Store store) {
        return Reply.ok(removePair(store, "talkBlacks", call.number("userid"), call.number("FriendUserid")));
    }

    /** 我的关注(userid): the users followed, in the order followed. */
    static Reply follows(Call call, Store store) {
        return Reply.ok(pairViews(store, "talkFollows", call.number("userid")));
    }

    /** 我的黑名单(userid). */
    static Reply blacks(Call call, Store store) {
        return Reply.ok(pairViews(store, "talkBlacks", call.number("userid")));
    }

    /** 批量添加关注(userid, FriendsUserid [ids]): follows each (skipping oneself and those followed). */
    @SuppressWarnings("unchecked")
    static Reply followMany(Call call, Store store) {
        Long me = call.number("userid");
        Object ids = call.json("FriendsUserid");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            return Reply.fail("请先选择要关注的人");
        }
        for (Object id : (List<Object>) ids) {
            Long friend = num(id).longValue();
            if (!friend.equals(me) && store.find("users", "userId", friend) != null
                    && pair(store, "talkFollows", me, friend) == null) {
                putPair(store, "talkFollows", me, friend);
            }
        }
        return Reply.ok(true);
    }

    /** 搜索好友(PhoneNumber): the users registered with that phone number. */
    static Reply searchFriend(Call call, Store store) {
        String phone = phone(call.str("PhoneNumber"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : store.list("users")) {
            if (!phone.isEmpty() && phone.equals(user.get("accountMobile"))) {
                found.add(userView(store, user.get("userId")));
            }
        }
        return Reply.ok(found);
    }

    /** 附近的人(userid): others whose last position is within NEAR_KM of the user's, nearest first (Juli in km). */
    static Reply nearby(Call call, Store store) {
        Long me = call.number("userid");
        Map<String, Object> mine = position(store.find("talkUsers", "UserId", me));
        if (mine == null) {
            return Reply.fail("未能获取您的位置，请稍后再试");
        }
        List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("talkUsers")) {
            Map<String, Object> there = position(p);
            if (there == null || String.valueOf(me).equals(String.valueOf(p.get("UserId")))) {
                continue;
            }
            double km = km(mine, there);
            Map<String, Object> v = userView(store, p.get("UserId"));
            if (km <= NEAR_KM && v != null) {
                v.put("Juli", BigDecimal.valueOf(km).setScale(3, RoundingMode.HALF_UP).doubleValue());
                near.add(v);
            }
        }
        near.sort((a, b) -> Double.compare(num(a.get("Juli")).doubleValue(), num(b.get("Juli")).doubleValue()));
        return Reply.ok(near);
    }

    // ---- rooms ----

    /** 创建私聊(userid, userid2): the private room of the two (made when new). */
    static Reply createPrivate(Call call, Store store) {
        Long me = call.number("userid");
        Long other = call.number("userid2");
        if (me == null || other == null || store.find("users", "userId", other) == null) {
            return Reply.fail("用户不存在");
        }
        if (me.equals(other)) {
            return Reply.fail("不能和自己聊天");
        }
        for (Map<String, Object> room : store.list("talkRooms")) {
            if (num(room.get("ChatProcessType")).intValue() == ROOM_PRIVATE
                    && member(store, room.get("Id"), me) != null && member(store, room.get("Id"), other) != null) {
                return Reply.ok(num(room.get("Id")).longValue());
            }
        }
        Map<String, Object> room = newRoom(store, "", ROOM_PRIVATE, me);
        addMember(store, room.get("Id"), me, ROLE_MEMBER);
        addMember(store, room.get("Id"), other, ROLE_MEMBER);
        return Reply.ok(room.get("Id"));
    }

    /** 创建聊天(userid, name): a new group owned by the user. */
    static Reply createGroup(Call call, Store store) {
        Long me = call.number("userid");
        String name = text(call.str("name")).trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入群名称");
        }
        if (store.find("users", "userId", me) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> room = newRoom(store, name, ROOM_GROUP, me);
        addMember(store, room.get("Id"), me, ROLE_OWNER);
        return Reply.ok(room.get("Id"));
    }

    /** 获取聊天室信息(ChatProcessId; userid): the room with its members (read as ChatProcessInfo). */
    static Reply roomInfo(Call call, Store store) {
        Long id = call.number("ChatProcessId");
        Long me = call.number("userid");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        if (Long.valueOf(0).equals(id)) {
            info.put("Id", 0L);
            info.put("Name", CHAT_ROOM_NAME);
            info.put("UserNumber", store.list("users").size());
            info.put("Users", new ArrayList<Object>());
            info.put("ChatProcessType", 0);
            return Reply.ok(info);
        }
        Map<String, Object> room = store.find("talkRooms", "Id", id);
        if (room == null) {
            return Reply.fail("聊天室不存在");
        }
        List<Map<String, Object>> users = memberViews(store, room);
        Map<String, Object> mine = me == null ? null : member(store, id, me);
        info.put("Id", num(room.get("Id")).longValue());
        info.put("Name", room.get("Name"));
        info.put("UserNumber", users.size());
        info.put("Users", users);
        info.put("IsQuietRoom", mine != null && Boolean.TRUE.equals(mine.get("Quiet")));
        info.put("IsMyRoom", me != null && String.valueOf(me).equals(String.valueOf(room.get("OwnerId"))));
        info.put("ChatProcessType", num(room.get("ChatProcessType")).intValue());
        info.put("NeedApproval", Boolean.TRUE.equals(room.get("NeedApproval")));
        info.put("RoomSilence", Boolean.TRUE.equals(room.get("RoomSilence")));
        return Reply.ok(info);
    }

    /** 获取聊天室成员(ChatProcessId, pageNo): one page of members. */
    static Reply roomMembers(Call call, Store store) {
        Map<String, Object> room = store.find("talkRooms", "Id", call.number("ChatProcessId"));
        if (room == null) {
            return Reply.fail("聊天室不存在");
        }
        List<Map<String, Object>> users = memberViews(store, room);
        int page = call.number("pageNo") == null ? 0 : call.number("pageNo").intValue();
        int from = Math.min(users.size(), page * MEMBER_PAGE);
        return Reply.ok(new ArrayList<Map<String, Object>>(users.subList(from, Math.min(users.size(), from + MEMBER_PAGE))));
    }

    /** IChatServer.获取用户信息(userid, ChatProcessId): the user's role in the room and whether silenced. */
    static Reply roleInRoom(Call call, Store store) {
        Long room = call.number("ChatProcessId");
        Map<String, Object> role = new LinkedHashMap<String, Object>();
        if (Long.valueOf(0).equals(room)) {
            role.put("Role", ROLE_MEMBER);
            role.put("IsInSilence", false);
            return Reply.ok(role);
        }
        Map<String, Object> m = member(store, room, call.number("userid"));
        if (m == null) {
            return Reply.fail("不是本群成员");
        }
        role.put("Role", num(m.get("Role")).intValue());
        role.put("IsInSilence", silenced(m));
        return Reply.ok(role);
    }

    /** 加入聊天(userid, ChatProcessId): joins a group, or files an application where the owner approves members. */
    static Reply join(Call call, Store store) {
        Long me = call.number("userid");
        Long id = call.number("ChatProcessId");
        Map<String, Object> room = store.find("talkRooms", "Id", id);
        if (Long.valueOf(0).equals(id)) {
            Map<String, Object> open = new LinkedHashMap<String, Object>();
            open.put("Id", 0L);
            open.put("Name", CHAT_ROOM_NAME);
            return Reply.ok(open);
        }
        if (room == null) {
            return Reply.fail("聊天室不存在");
        }
        if (member(store, id, me) != null) {
            return Reply.ok(process(store, room));
        }
        if (num(room.get("ChatProcessType")).intValue() != ROOM_GROUP) {
            return Reply.fail("不能加入该会话");
        }
        if (store.find("users", "userId", me) == null) {
            return Reply.fail("用户不存在");
        }
        if (Boolean.TRUE.equals(room.get("NeedApproval"))) {
            if (apply(store, id, me) == null) {
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("RoomId", num(id).longValue());
                a.put("UserId", me);
                store.put("talkApplies", a);
            }
            return Reply.fail("已提交入群申请，请等待群主审核");
        }
        addMember(store, id, me, ROLE_MEMBER);
        return Reply.ok(process(store, room));
    }

    /** 批量加入聊天(userids [ids], ChatProcessId): adds those not yet in the group. */
    @SuppressWarnings("unchecked")
    static Reply joinMany(Call call, Store store) {
        Long id = call.number("ChatProcessId");
        Map<String, Object> room = store.find("talkRooms", "Id", id);
        if (room == null) {
            return Reply.fail("聊天室不存在");
        }
        Object ids = call.json("userids");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            return Reply.fail("请先选择已关注的人");
        }
        for (Object userId : (List<Object>) ids) {
            if (store.find("users", "userId", userId) != null && member(store, id, userId) == null) {
                addMember(store, id, num(userId).longValue(), ROLE_MEMBER);
            }
        }
        return Reply.ok(process(store, room));
    }

    /** 离开聊天(userid, ChatProcessId): leaves the room; an owner leaving hands the group to the earliest member left. */
    static Reply leave(Call call, Store store) {
        Long id = call.number("ChatProcessId");
        Map<String, Object> m = member(store, id, call.number("userid"));
        if (m == null) {
            return Reply.fail("不是本群成员");
        }
        store.list("talkMembers").remove(m);
        if (num(m.get("Role")).intValue() == ROLE_OWNER) {
            for (Map<String, Object> rest : store.list("talkMembers")) {
                if (String.valueOf(id).equals(String.valueOf(rest.get("RoomId")))) {
                    rest.put("Role", ROLE_OWNER);
                    store.find("talkRooms", "Id", id).put("OwnerId", rest.get("UserId"));
                    break;
                }
            }
        }
        return Reply.ok(true);
    }

    /** 设置房间为安静模式(userid, ChatProcessId, SetOrUnset): the member's no-disturb setting. */
    static Reply quiet(Call call, Store store) {
        Map<String, Object> m = member(store, call.number("ChatProcessId"), call.number("userid"));
        if (m == null) {
            return Reply.fail("不是本群成员");
        }
        m.put("Quiet", call.bool("SetOrUnset"));
        return Reply.ok(true);
    }

    // ---- messages ----

    /** 发言(userid, ChatProcessId, Content): a text message to everyone in the room. */
    static Reply speak(Call call, Store store) {
        String content = text(call.str("Content"));
        if (content.trim().isEmpty()) {
            return Reply.fail("输入信息不能为空。");
        }
        Long me = call.number("userid");
        Long id = call.number("ChatProcessId");
        String refused = refusedSpeaker(store, id, me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        addFayan(store, id, me, false, 0, content);
        return Reply.ok(true);
    }

    /** 转发语音(userid, ChatProcessId, url, length): a forwarded voice message. */
    static Reply forwardVoice(Call call, Store store) {
        Long me = call.number("userid");
        Long id = call.number("ChatProcessId");
        String refused = refusedSpeaker(store, id, me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        if (text(call.str("url")).isEmpty()) {
            return Reply.fail("语音不存在");
        }
        Map<String, Object> voice = new LinkedHashMap<String, Object>();
        voice.put("Url", call.str("url"));
        voice.put("Length", call.number("length") == null ? 0L : call.number("length"));
        addFayan(store, id, me, false, 21, Store.GSON.toJson(voice));
        return Reply.ok(true);
    }

    /** 发传送门(userid, ChatProcessId, TargetChatProcessId, Memo): a message that leads into another group. */
    static Reply door(Call call, Store store) {
        Long me = call.number("userid");
        Long id = call.number("ChatProcessId");
        Map<String, Object> target = store.find("talkRooms", "Id", call.number("TargetChatProcessId"));
        if (target == null || num(target.get("ChatProcessType")).intValue() != ROOM_GROUP) {
            return Reply.fail("只能发送群的传送门");
        }
        String refused = refusedSpeaker(store, id, me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        Map<String, Object> door = new LinkedHashMap<String, Object>();
        door.put("Room", process(store, target));
        door.put("Memo", call.str("Memo"));
        addFayan(store, id, me, false, 301, Store.GSON.toJson(door));
        return Reply.ok(true);
    }

    /**
     * 获取发言(userid; MyPosition {Jin, Wei}): the messages of the user's rooms (and the chat room)
     * not yet delivered to the user, oldest first; keeps the position the user reports.
     */
    @SuppressWarnings("unchecked")
    static Reply receive(Call call, Store store) {
        Long me = call.number("userid");
        if (me == null || store.find("users", "userId", me) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> profile = profile(store, me);
        Object position = call.json("MyPosition");
        if (position instanceof Map && ((Map<String, Object>) position).get("Jin") != null) {
            profile.put("Jin", ((Map<String, Object>) position).get("Jin"));
            profile.put("Wei", ((Map<String, Object>) position).get("Wei"));
        }
        long last = num(profile.get("LastReceIndex")).longValue();
        long max = last;
        List<Map<String, Object>> fayans = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : store.list("talkFayans")) {
            long index = num(f.get("FayanIndex")).longValue();
            max = Math.max(max, index);
            if (index > last && (num(f.get("ProcessId")).longValue() == 0
                    || member(store, f.get("ProcessId"), me) != null)) {
                fayans.add(fayanView(store, f));
            }
        }
        profile.put("LastReceIndex", max);
        return Reply.ok(fayans);
    }

    // ---- red packets ----

    /**
     * 发红包(userid, ChatProcessId, Amount, accountType, num, Message, IsRandom, PayPassword): takes
     * the amount from the sender's account (checked against the pay password and the balance) and
     * posts the packet into the room, split into num shares (even, or random when IsRandom).
     */
    static Reply sendRedPacket(Call call, Store store) {
        Long me = call.number("userid");
        Long id = call.number("ChatProcessId");
        String refused = refusedSpeaker(store, id, me);
        if (refused != null) {
            return Reply.fail(refused);
        }
        BigDecimal amount;
        int count;
        try {
            amount = new BigDecimal(text(call.str("Amount")).trim()).setScale(2, RoundingMode.DOWN);
            count = Integer.parseInt(text(call.str("num")).trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入红包金额和个数");
        }
        if (amount.signum() <= 0 || count < 1) {
            return Reply.fail("请输入红包金额和个数");
        }
        if (amount.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(count))) < 0) {
            return Reply.fail("单个红包金额不能少于0.01");
        }
        Long accountType = call.number("accountType");
        String field = account(accountType);
        if (field == null) {
            return Reply.fail("不支持的账户类型");
        }
        Map<String, Object> user = store.find("users", "userId", me);
        if (user.get("payPassword") == null || text(user.get("payPassword")).isEmpty()) {
            return Reply.fail("请设置支付密码");
        }
        if (!text(user.get("payPassword")).equals(call.str("PayPassword"))) {
            return Reply.fail("支付密码错误");
        }
        Map<String, Object> wallet = WalletCalls.wallet(store, me);
        if (balance(wallet, field).compareTo(amount) < 0) {
            return Reply.fail("余额不足");
        }
        boolean random = call.bool("IsRandom");
        long packetId = store.nextId("talkRedPackets", "Id");
        Map<String, Object> packet = new LinkedHashMap<String, Object>();
        packet.put("Id", packetId);
        packet.put("UserId", me);
        packet.put("ProcessId", id);
        packet.put("Type", random ? 1 : 0);
        packet.put("Amount", amount.doubleValue());
        packet.put("Num", count);
        packet.put("AccountType", accountType);
        packet.put("Message", call.str("Message"));
        packet.put("Shares", shares(amount, count, random, new Random(packetId)));
        packet.put("Records", new ArrayList<Object>());
        store.put("talkRedPackets", packet);
        move(store, wallet, field, accountType, amount.negate(), "发红包");
        addFayan(store, id, me, false, 101, Store.GSON.toJson(packetContent(store, packet)));
        return Reply.ok(true);
    }

    /**
     * 领红包(userid, ChatProcessId, RedPacketId): takes the next share into the user's account and
     * answers the packet with its records; ErrorCode 0 when a share was taken now, 1 already taken,
     * 2 none left, 3 the sender of a private packet (who only looks).
     */
    @SuppressWarnings("unchecked")
    static Reply openRedPacket(Call call, Store store) {
        Long me = call.number("userid");
        Map<String, Object> packet = store.find("talkRedPackets", "Id", call.number("RedPacketId"));
        if (packet == null || !String.valueOf(packet.get("ProcessId")).equals(String.valueOf(call.number("ChatProcessId")))) {
            return Reply.fail("红包不存在");
        }
        Object roomId = packet.get("ProcessId");
        if (num(roomId).longValue() != 0 && member(store, roomId, me) == null) {
            return Reply.fail("不是本群成员");
        }
        List<Object> records = (List<Object>) packet.get("Records");
        List<Object> shares = (List<Object>) packet.get("Shares");
        Map<String, Object> room = store.find("talkRooms", "Id", roomId);
        int code;
        String msg;
        if (taken(records, me)) {
            code = 1;
            msg = "你已经领过这个红包了";
        } else if (room != null && num(room.get("ChatProcessType")).intValue() == ROOM_PRIVATE
                && String.valueOf(me).equals(String.valueOf(packet.get("UserId")))) {
            code = 3;
            msg = "红包已发出，等待对方领取";
        } else if (shares.isEmpty()) {
            code = 2;
            msg = "来晚了，红包已被领完";
        } else {
            BigDecimal share = new BigDecimal(String.valueOf(shares.remove(0)));
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("UserId", me);
            record.put("GetTime", now());
            record.put("GetAmt", share.doubleValue());
            records.add(record);
            Long accountType = num(packet.get("AccountType")).longValue();
            move(store, WalletCalls.wallet(store, me), account(accountType), accountType, share, "领红包");
            code = 0;
            msg = "";
        }
        Map<String, Object> body = packetContent(store, packet);
        List<Object> getRecords = new ArrayList<Object>();
        for (Object r : records) {
            Map<String, Object> rec = (Map<String, Object>) r;
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("RedPacketId", packet.get("Id"));
            v.put("User", userView(store, rec.get("UserId")));
            v.put("GetTime", rec.get("GetTime"));
            v.put("GetAmt", rec.get("GetAmt"));
            getRecords.add(v);
        }
        body.put("GetRecords", getRecords);
        body.put("ErrorCode", code);
        body.put("ErrorMsg", msg);
        return Reply.ok(body);
    }

    // ---- group management ----

    /** IChatManager.禁言(userId, memberUserId, RoomId, Time minutes): silences a lower-ranked member; Time 0 lifts it. */
    static Reply silence(Call call, Store store) {
        Map<String, Object> target = managed(store, call);
        if (target == null) {
            return Reply.fail("没有权限");
        }
        long minutes = call.number("Time") == null ? 0 : call.number("Time");
        target.put("SilenceUntil", minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : 0L);
        return Reply.ok(true);
    }

    /** IChatManager.设置管理员(userId, memberUserId, RoomId, set): the owner makes or unmakes a manager. */
    static Reply setManager(Call call, Store store) {
        Long roomId = call.number("RoomId");
        Map<String, Object> me = member(store, roomId, call.number("userId"));
        Map<String, Object> target = member(store, roomId, call.number("memberUserId"));
        if (me == null || target == null || role(me) != ROLE_OWNER || role(target) == ROLE_OWNER) {
            return Reply.fail("没有权限");
        }
        target.put("Role", call.bool("set") ? ROLE_MANAGER : ROLE_MEMBER);
        return Reply.ok(true);
    }

    /** RemoveMember(userId, memberUserId, RoomId): takes a lower-ranked member out of the group. */
    static Reply removeMember(Call call, Store store) {
        Map<String, Object> target = managed(store, call);
        if (target == null) {
            return Reply.fail("没有权限");
        }
        store.list("talkMembers").remove(target);
        return Reply.ok(true);
    }

    /** SetRoomSilence(userId, RoomId, set): everyone below manager silenced, or not. */
    static Reply setRoomSilence(Call call, Store store) {
        Map<String, Object> room = managedRoom(store, call);
        if (room == null) {
            return Reply.fail("没有权限");
        }
        room.put("RoomSilence", call.bool("set"));
        return Reply.ok(true);
    }

    /** SetApprovalType(userId, RoomId, Approval): whether joining needs the owner's approval. */
    static Reply setApproval(Call call, Store store) {
        Map<String, Object> room = managedRoom(store, call);
        if (room == null) {
            return Reply.fail("没有权限");
        }
        room.put("NeedApproval", call.bool("Approval"));
        return Reply.ok(true);
    }

    /** SetRoomName(userId, RoomId, RoomName). */
    static Reply setRoomName(Call call, Store store) {
        String name = text(call.str("RoomName")).trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入群名称");
        }
        Map<String, Object> room = managedRoom(store, call);
        if (room == null) {
            return Reply.fail("没有权限");
        }
        room.put("Name", name);
        return Reply.ok(true);
    }

    /** InviteUser(userId, RoomId, memberUserId): a member brings another user into the group. */
    static Reply invite(Call call, Store store) {
        Long roomId = call.number("RoomId");
        Long other = call.number("memberUserId");
        if (member(store, roomId, call.number("userId")) == null) {
            return Reply.fail("不是本群成员");
        }
        if (store.find("users", "userId", other) == null) {
            return Reply.fail("用户不存在");
        }
        if (member(store, roomId, other) != null) {
            return Reply.fail("该用户已在群中");
        }
        addMember(store, roomId, other, ROLE_MEMBER);
        Map<String, Object> a = apply(store, roomId, other);
        if (a != null) {
            store.list("talkApplies").remove(a);
        }
        return Reply.ok(true);
    }

    /** ApprovalUserList(userid, RoomId): the applicants waiting (managers only). */
    static Reply applicants(Call call, Store store) {
        Long roomId = call.number("RoomId");
        Map<String, Object> me = member(store, roomId, call.number("userid"));
        if (me == null || role(me) < ROLE_MANAGER) {
            return Reply.fail("没有权限");
        }
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : store.list("talkApplies")) {
            if (String.valueOf(roomId).equals(String.valueOf(a.get("RoomId")))) {
                users.add(userView(store, a.get("UserId")));
            }
        }
        return Reply.ok(users);
    }

    /** ApprovalDeal(userId, memberUserId, RoomId, Approval): accepts or turns down an application. */
    static Reply approve(Call call, Store store) {
        Long roomId = call.number("RoomId");
        Map<String, Object> me = member(store, roomId, call.number("userId"));
        if (me == null || role(me) < ROLE_MANAGER) {
            return Reply.fail("没有权限");
        }
        Map<String, Object> a = apply(store, roomId, call.number("memberUserId"));
        if (a == null) {
            return Reply.fail("没有该入群申请");
        }
        store.list("talkApplies").remove(a);
        if (call.bool("Approval")) {
            addMember(store, roomId, call.number("memberUserId"), ROLE_MEMBER);
        }
        return Reply.ok(true);
    }

    // ---- moments ----

    /** IPostServer.ReadPosts(userid, page from 1): the posts of the user and those followed, newest first. */
    static Reply readPosts(Call call, Store store) {
        Long me = call.number("userid");
        int page = call.number("page") == null ? 1 : Math.max(1, call.number("page").intValue());
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("talkPosts")) {
            Object author = p.get("UserId");
            if (String.valueOf(me).equals(String.valueOf(author)) || pair(store, "talkFollows", me, author) != null) {
                posts.add(p);
            }
        }
        posts.sort((a, b) -> Long.compare(num(b.get("Id")).longValue(), num(a.get("Id")).longValue()));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * POST_PAGE; i < Math.min(posts.size(), page * POST_PAGE); i++) {
            Map<String, Object> p = posts.get(i);
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("Id", p.get("Id"));
            v.put("User", userView(store, p.get("UserId")));
            v.put("Title", p.get("Title"));
            v.put("Images", p.get("Images") == null ? new ArrayList<Object>() : p.get("Images"));
            v.put("Time", p.get("Time"));
            body.add(v);
        }
        return Reply.ok(body);
    }

    // ---- service accounts ----

    /** 搜索服务号(KeyWord): the accounts whose name holds the keyword (all for an empty one). */
    static Reply searchOfficial(Call call, Store store) {
        String key = text(call.str("KeyWord")).trim();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : store.list("officialUsers")) {
            if (text(o.get("Name")).contains(key)) {
                found.add(officialInfo(store, o, null));
            }
        }
        return Reply.ok(found);
    }

    /** 服务号详情(OfficialUserId, userid): the account and whether the user subscribes to it. */
    static Reply officialDetail(Call call, Store store) {
        Map<String, Object> o = store.find("officialUsers", "Id", call.number("OfficialUserId"));
        if (o == null) {
            return Reply.fail("服务号不存在");
        }
        return Reply.ok(officialInfo(store, o, call.number("userid")));
    }

    /** 订阅(OfficialUserId, userid): subscribes; the account's room with the user gets its welcome message. */
    static Reply subscribe(Call call, Store store) {
        Map<String, Object> o = store.find("officialUsers", "Id", call.number("OfficialUserId"));
        Long me = call.number("userid");
        if (o == null) {
            return Reply.fail("服务号不存在");
        }
        if (subscription(store, o.get("Id"), me) != null) {
            return Reply.fail("您已订阅该服务号");
        }
        Map<String, Object> sub = new LinkedHashMap<String, Object>();
        sub.put("OfficialUserId", o.get("Id"));
        sub.put("UserId", me);
        store.put("officialSubs", sub);
        Map<String, Object> room = null;
        for (Map<String, Object> r : store.list("talkRooms")) {
            if (String.valueOf(o.get("Id")).equals(String.valueOf(r.get("OfficialUserId"))) && member(store, r.get("Id"), me) != null) {
                room = r;
            }
        }
        if (room == null) {
            room = newRoom(store, text(o.get("Name")), ROOM_SERVICE, me);
            room.put("OfficialUserId", o.get("Id"));
            addMember(store, room.get("Id"), me, ROLE_MEMBER);
        }
        addFayan(store, room.get("Id"), num(o.get("Id")).longValue(), true, 0, text(o.get("Welcome")));
        return Reply.ok(true);
    }

    /** 取消订阅(OfficialUserId, userid). */
    static Reply unsubscribe(Call call, Store store) {
        Map<String, Object> sub = subscription(store, call.number("OfficialUserId"), call.number("userid"));
        if (sub == null) {
            return Reply.fail("您还没有订阅该服务号");
        }
        store.list("officialSubs").remove(sub);
        return Reply.ok(true);
    }

    // ---- phone contacts ----

    /** Matan.User_1.MBRegisterPhone(list [SmserInfo]): the contacts, isUseds telling those registered. */
    @SuppressWarnings("unchecked")
    static Reply registeredPhones(Call call, Store store) {
        Object list = call.json("list");
        if (!(list instanceof List)) {
            return Reply.fail("没有联系人");
        }
        List<Object> body = new ArrayList<Object>();
        for (Object o : (List<Object>) list) {
            Map<String, Object> contact = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            contact.put("isUseds", store.find("users", "accountMobile", phone(text(contact.get("Sms_Phone")))) != null);
            body.add(contact);
        }
        return Reply.ok(body);
    }

    // ---- helpers ----

    private static Map<String, Object> newRoom(Store store, String name, int type, Object owner) {
        Map<String, Object> room = new LinkedHashMap<String, Object>();
        room.put("Id", store.nextId("talkRooms", "Id"));
        room.put("Name", name);
        room.put("ChatProcessType", type);
        room.put("OwnerId", owner);
        room.put("NeedApproval", false);
        room.put("RoomSilence", false);
        return store.put("talkRooms", room);
    }

    private static void addMember(Store store, Object roomId, Object userId, int role) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("RoomId", num(roomId).longValue());
        m.put("UserId", num(userId).longValue());
        m.put("Role", role);
        m.put("SilenceUntil", 0L);
        m.put("Quiet", false);
        store.put("talkMembers", m);
    }

    static Map<String, Object> member(Store store, Object roomId, Object userId) {
        for (Map<String, Object> m : store.list("talkMembers")) {
            if (String.valueOf(roomId).equals(String.valueOf(m.get("RoomId")))
                    && String.valueOf(userId).equals(String.valueOf(m.get("UserId")))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> apply(Store store, Object roomId, Object userId) {
        for (Map<String, Object> a : store.list("talkApplies")) {
            if (String.valueOf(roomId).equals(String.valueOf(a.get("RoomId")))
                    && String.valueOf(userId).equals(String.valueOf(a.get("UserId")))) {
                return a;
            }
        }
        return null;
    }

    private static int role(Map<String, Object> member) {
        return num(member.get("Role")).intValue();
    }

    private static boolean silenced(Map<String, Object> member) {
        return num(member.get("SilenceUntil")).longValue() > System.currentTimeMillis();
    }

    /** The member named by memberUserId when the requester (userId) outranks them in RoomId. */
    private static Map<String, Object> managed(Store store, Call call) {
        Long roomId = call.number("RoomId");
        Map<String, Object> me = member(store, roomId, call.number("userId"));
        Map<String, Object> target = member(store, roomId, call.number("memberUserId"));
        return me != null && target != null && role(me) > role(target) ? target : null;
    }

    /** The room RoomId when the requester (userId) is its manager or owner. */
    private static Map<String, Object> managedRoom(Store store, Call call) {
        Long roomId = call.number("RoomId");
        Map<String, Object> me = member(store, roomId, call.number("userId"));
        return me != null && role(me) >= ROLE_MANAGER ? store.find("talkRooms", "Id", roomId) : null;
    }

    /** Why the user may not speak in the room, or null. */
    private static String refusedSpeaker(Store store, Long roomId, Long userId) {
        if (userId == null || store.find("users", "userId", userId) == null) {
            return "用户不存在";
        }
        if (roomId == null) {
            return "聊天室不存在";
        }
        if (roomId == 0) {
            return null;
        }
        Map<String, Object> room = store.find("talkRooms", "Id", roomId);
        if (room == null) {
            return "聊天室不存在";
        }
        Map<String, Object> m = member(store, roomId, userId);
        if (m == null) {
            return "您不是本群成员";
        }
        if (silenced(m)) {
            return "您已被禁言";
        }
        if (Boolean.TRUE.equals(room.get("RoomSilence")) && role(m) < ROLE_MANAGER) {
            return "本群已开启全员禁言";
        }
        if (num(room.get("ChatProcessType")).intValue() == ROOM_PRIVATE) {
            for (Map<String, Object> other : store.list("talkMembers")) {
                if (String.valueOf(roomId).equals(String.valueOf(other.get("RoomId")))
                        && pair(store, "talkBlacks", other.get("UserId"), userId) != null) {
                    return "对方已将您拉黑，消息未能发出";
                }
            }
        }
        return null;
    }

    private static void addFayan(Store store, Object roomId, long userId, boolean official, int type, String content) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("FayanIndex", store.nextId("talkFayans", "FayanIndex"));
        f.put("ProcessId", num(roomId).longValue());
        f.put("UserId", userId);
        f.put("Official", official);
        f.put("Content", content);
        f.put("FayanType", type);
        f.put("time", now());
        Map<String, Object> position = official ? null : position(store.find("talkUsers", "UserId", userId));
        if (position != null) {
            f.put("Jin", position.get("Jin"));
            f.put("Wei", position.get("Wei"));
        }
        store.put("talkFayans", f);
    }

    /** A message as the app reads it (Fayan). */
    private static Map<String, Object> fayanView(Store store, Map<String, Object> f) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("time", f.get("time"));
        Map<String, Object> sender = null;
        if (Boolean.TRUE.equals(f.get("Official"))) {
            Map<String, Object> o = store.find("officialUsers", "Id", f.get("UserId"));
            sender = o == null ? null : officialView(o);
        } else {
            sender = userView(store, f.get("UserId"));
        }
        if (sender == null) {
            sender = new LinkedHashMap<String, Object>();
            sender.put("UserId", num(f.get("UserId")).longValue());
            sender.put("NickName", "");
            sender.put("HeadImg", DEFAULT_HEAD);
        }
        v.put("user", sender);
        v.put("Content", f.get("Content"));
        v.put("FayanIndex", f.get("FayanIndex"));
        v.put("ProcessId", f.get("ProcessId"));
        if (f.get("Jin") != null) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("Jin", f.get("Jin"));
            p.put("Wei", f.get("Wei"));
            v.put("MyPosition", p);
        }
        v.put("FayanType", f.get("FayanType"));
        long roomId = num(f.get("ProcessId")).longValue();
        Map<String, Object> room = roomId == 0 ? null : store.find("talkRooms", "Id", roomId);
        v.put("ChatProcessType", room == null ? 0 : num(room.get("ChatProcessType")).intValue());
        return v;
    }

    /** The room as ChatProcess (Id, Name, UserNumber, Users). */
    private static Map<String, Object> process(Store store, Map<String, Object> room) {
        List<Map<String, Object>> users = memberViews(store, room);
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("Id", num(room.get("Id")).longValue());
        p.put("Name", room.get("Name"));
        p.put("UserNumber", users.size());
        p.put("Users", users);
        return p;
    }

    /** The members' views, the owner first; a service room lists its account first. */
    private static List<Map<String, Object>> memberViews(Store store, Map<String, Object> room) {
        List<Map<String, Object>> owners = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
        if (room.get("OfficialUserId") != null) {
            Map<String, Object> o = store.find("officialUsers", "Id", room.get("OfficialUserId"));
            if (o != null) {
                owners.add(officialView(o));
            }
        }
        for (Map<String, Object> m : store.list("talkMembers")) {
            if (String.valueOf(room.get("Id")).equals(String.valueOf(m.get("RoomId")))) {
                Map<String, Object> v = userView(store, m.get("UserId"));
                if (v != null) {
                    (role(m) == ROLE_OWNER ? owners : others).add(v);
                }
            }
        }
        owners.addAll(others);
        return owners;
    }

    private static Map<String, Object> officialInfo(Store store, Map<String, Object> o, Long userId) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("Id", num(o.get("Id")).longValue());
        v.put("Name", o.get("Name"));
        v.put("Subscribed", userId != null && subscription(store, o.get("Id"), userId) != null);
        return v;
    }

    private static Map<String, Object> subscription(Store store, Object officialId, Object userId) {
        for (Map<String, Object> s : store.list("officialSubs")) {
            if (String.valueOf(officialId).equals(String.valueOf(s.get("OfficialUserId")))
                    && String.valueOf(userId).equals(String.valueOf(s.get("UserId")))) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> pair(Store store, String collection, Object userId, Object friend) {
        for (Map<String, Object> p : store.list(collection)) {
            if (String.valueOf(userId).equals(String.valueOf(p.get("UserId")))
                    && String.valueOf(friend).equals(String.valueOf(p.get("FriendUserid")))) {
                return p;
            }
        }
        return null;
    }

    private static void putPair(Store store, String collection, Long userId, Long friend) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("UserId", userId);
        p.put("FriendUserid", friend);
        store.put(collection, p);
    }

    private static Reply addPair(Store store, String collection, Long me, Long friend, String self) {
        if (me == null || friend == null || store.find("users", "userId", friend) == null) {
            return Reply.fail("用户不存在");
        }
        if (me.equals(friend)) {
            return Reply.fail(self);
        }
        if (pair(store, collection, me, friend) != null) {
            return Reply.ok(false);
        }
        putPair(store, collection, me, friend);
        return Reply.ok(true);
    }

    private static boolean removePair(Store store, String collection, Long me, Long friend) {
        Map<String, Object> p = pair(store, collection, me, friend);
        return p != null && store.list(collection).remove(p);
    }

    private static List<Map<String, Object>> pairViews(Store store, String collection, Long me) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list(collection)) {
            if (String.valueOf(me).equals(String.valueOf(p.get("UserId")))) {
                Map<String, Object> v = userView(store, p.get("FriendUserid"));
                if (v != null) {
                    users.add(v);
                }
            }
        }
        return users;
    }

    private static boolean taken(List<Object> records, Long userId) {
        for (Object r : records) {
            if (String.valueOf(userId).equals(String.valueOf(((Map<?, ?>) r).get("UserId")))) {
                return true;
            }
        }
        return false;
    }

    /** The amount split into count shares of at least 0.01: even (the last takes the rest) or random. */
    private static List<Object> shares(BigDecimal amount, int count, boolean random, Random rnd) {
        List<Object> shares = new ArrayList<Object>();
        BigDecimal left = amount;
        BigDecimal cent = new BigDecimal("0.01");
        for (int i = count; i > 1; i--) {
            BigDecimal share;
            if (random) {
                // between 0.01 and twice the average of what is left, leaving 0.01 for each other share
                BigDecimal most = left.subtract(cent.multiply(BigDecimal.valueOf(i - 1)));
                BigDecimal twiceAverage = left.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(i), 2, RoundingMode.DOWN);
                BigDecimal top = most.min(twiceAverage).max(cent);
                share = top.subtract(cent).multiply(BigDecimal.valueOf(rnd.nextDouble())).add(cent).setScale(2, RoundingMode.DOWN);
            } else {
                share = amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
            }
            shares.add(share.doubleValue());
            left = left.subtract(share);
        }
        shares.add(left.doubleValue());
        if (random) {
            Collections.shuffle(shares, rnd);
        }
        return shares;
    }

    /** The red packet as the chat message content (ChatRoomRedPaper). */
    private static Map<String, Object> packetContent(Store store, Map<String, Object> packet) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("Id", packet.get("Id"));
        c.put("Type", packet.get("Type"));
        c.put("Amount", packet.get("Amount"));
        c.put("Num", packet.get("Num"));
        c.put("AccountType", packet.get("AccountType"));
        c.put("Message", packet.get("Message"));
        return c;
    }

    /** The wallet field of a red packet account type (3 points, 4 balance, 5 majin), or null. */
    private static String account(Long accountType) {
        if (accountType == null) {
            return null;
        }
        switch (accountType.intValue()) {
            case 3: return "integral";
            case 4: return "balance";
            case 5: return "majin";
            default: return null;
        }
    }

    private static BigDecimal balance(Map<String, Object> wallet, String field) {
        return new BigDecimal(String.valueOf(wallet.get(field) == null ? 0 : wallet.get(field)));
    }

    /** Adds the (signed) amount to the account and writes the wallet log. */
    private static void move(Store store, Map<String, Object> wallet, String field, Long accountType, BigDecimal delta, String memo) {
        BigDecimal now = balance(wallet, field).add(delta).setScale(2, RoundingMode.HALF_UP);
        wallet.put(field, "integral".equals(field) ? (Object) now.longValue() : (Object) now.doubleValue());
        Map<String, Object> log = new LinkedHashMap<String, Object>();
        log.put("logId", store.nextId("walletLogs", "logId"));
        log.put("userId", wallet.get("userId"));
        log.put("acctype", accountType);
        log.put("type", delta.signum() < 0 ? 1 : 2);
        log.put("amount", delta.abs().doubleValue());
        log.put("memo", memo);
        log.put("strTime", now());
        store.put("walletLogs", log);
    }

    /** Great-circle distance in km. */
    private static double km(Map<String, Object> a, Map<String, Object> b) {
        double lat1 = Math.toRadians(num(a.get("Wei")).doubleValue());
        double lat2 = Math.toRadians(num(b.get("Wei")).doubleValue());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(num(b.get("Jin")).doubleValue() - num(a.get("Jin")).doubleValue());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A phone number without the +86 prefix, spaces and dashes. */
    private static String phone(String s) {
        String p = text(s).replace(" ", "").replace("-", "");
        return p.startsWith("+86") ? p.substring(3) : p;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static Number num(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        try {
            return o == null ? 0 : Double.valueOf(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
