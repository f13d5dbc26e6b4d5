// Stand-in for the app's account servers: registration, login, SMS codes and password changes.
package backend;

import backend.BackendServer.Reply;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "users" (userId, accountMobile, password, payPassword, verify, deviceid, nickName,
 * userName, headImg, storesId, storesName, inviterId, userNew: true from sign-up until it sets a name, ...), "smsCodes" (account, code, voice),
 * "oauthBindings" (unionid, logintype, userId, nickname, province, city, sex), "loginActives"
 * (userId, deviceid, typ, state pending/agreed/refused: logins from another terminal),
 * "mineButtons" (the mine page's buttons; the user centre's "centerButtons" are WalletCalls'). Success is State 1;
 * the user answer is the record without its passwords (read by the app as MsgUserInfo).
 */
class AccountCalls {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** GetUserReg(deviceid, accountMobile): State 1 / Body true when the phone has an account. */
    static Reply getUserReg(Call call, Store store) {
        boolean registered = store.find("users", "accountMobile", call.str("accountMobile")) != null;
        return registered ? Reply.ok(true) : Reply.message(0, false, "该手机号未注册");
    }

    /** UserLogin / MBUserLogin(deviceid, accountMobile, password). */
    static Reply userLogin(Call call, Store store) {
        Map<String, Object> user = store.find("users", "accountMobile", call.str("accountMobile"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (user.get("password") == null || !user.get("password").equals(call.str("password"))) {
            return Reply.fail("密码错误");
        }
        String device = call.str("deviceid");
        if (user.get("deviceid") == null) {
            user.put("deviceid", device);
        }
        Map<String, Object> answer = view(user);
        if (!trustedDevice(store, user, device)) {
            // a login from another terminal: the user's own terminal is asked to allow it (MBUserLoginActive)
            if (loginRequest(store, user.get("userId"), device, "pending") == null) {
                Map<String, Object> request = new LinkedHashMap<String, Object>();
                request.put("userId", user.get("userId"));
                request.put("deviceid", device);
                request.put("typ", 1L);
                request.put("state", "pending");
                store.put("loginActives", request);
            }
            answer.put("VefiryUsed", 0L);
            answer.put("addressInfo", "您在新设备上登录，请在常用设备的终端授权中确认");
        }
        return Reply.ok(answer);
    }

    /** The user's first terminal, or one whose login request the user agreed to. */
    private static boolean trustedDevice(Store store, Map<String, Object> user, String device) {
        return String.valueOf(user.get("deviceid")).equals(device)
                || loginRequest(store, user.get("userId"), device, "agreed") != null;
    }

    /** The user's "loginActives" record of the terminal in that state (any terminal when device is null), or null. */
    private static Map<String, Object> loginRequest(Store store, Object userId, String device, String state) {
        for (Map<String, Object> r : store.list("loginActives")) {
            if (String.valueOf(userId).equals(String.valueOf(r.get("userId"))) && state.equals(r.get("state"))
                    && (device == null || device.equals(r.get("deviceid")))) {
                return r;
            }
        }
        return null;
    }

    /**
     * MBUserLoginActive(deviceid, verify, userId, Typ[, Result]): without Result, Body tells whether a
     * login from another terminal waits for the user's answer; with Result the user allows (true) or
     * refuses (false) the oldest waiting one, and Body is the answer.
     */
    static Reply userLoginActive(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> request = loginRequest(store, user.get("userId"), null, "pending");
        if (!call.fields.containsKey("Result")) {
            return Reply.ok(request != null);
        }
        if (request == null) {
            return Reply.fail("没有待授权的登录请求");
        }
        boolean allow = call.bool("Result");
        request.put("state", allow ? "agreed" : "refused");
        return Reply.ok(allow);
    }

    /**
     * MBUserRegister(deviceid, accountMobile, code, password): adds the account of a phone that got an
     * SMS code (MBVerificationCode) with its login password; answers the new user.
     */
    static Reply userRegister(Call call, Store store) {
        String mobile = call.str("accountMobile");
        if (!isMobile(mobile)) {
            return Reply.fail("手机号码格式不正确");
        }
        if (store.find("users", "accountMobile", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        Map<String, Object> sms = store.find("smsCodes", "account", mobile);
        if (sms == null) {
            return Reply.fail("请先获取验证码");
        }
        if (!String.valueOf(sms.get("code")).equals(call.str("code"))) {
            return Reply.fail("验证码错误");
        }
        String password = call.str("password");
        if (password == null || password.isEmpty()) {
            return Reply.fail("密码不能为空");
        }
        store.list("smsCodes").remove(sms);
        Map<String, Object> user = newUser(store, mobile, call.str("deviceid"));
        user.put("password", password);
        return Reply.ok(view(user));
    }

    /**
     * MBUserInfoModify(deviceid, verify, userId; UserName, InviterPhone or HeadImg): sets the user's
     * name, the referee (a registered phone other than the user's own, once), or a new head picture
     * (its bytes). Body true when saved.
     */
    static Reply userInfoModify(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (call.fields.containsKey("UserName")) {
            String name = call.str("UserName");
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail("用户名不能为空");
            }
            user.put("userName", name.trim());
            user.put("nickName", name.trim());
            user.put("userNew", false);
            return Reply.ok(true);
        }
        if (call.fields.containsKey("InviterPhone")) {
            String phone = call.str("InviterPhone");
            Map<String, Object> inviter = store.find("users", "accountMobile", phone);
            if (inviter == null) {
                return Reply.fail("该推荐人未注册");
            }
            if (inviter == user) {
                return Reply.fail("不能添加自己为推荐人");
            }
            if (user.get("inviterId") != null) {
                return Reply.fail("您已有推荐人");
            }
            user.put("inviterId", inviter.get("userId"));
            return Reply.ok(true);
        }
        if (call.json("HeadImg") instanceof List && !((List<?>) call.json("HeadImg")).isEmpty()) {
            user.put("headImg", "http://img.example/head/" + user.get("userId") + ".jpg");
            return Reply.ok(true);
        }
        return Reply.fail("没有要修改的信息");
    }

    /** MEUserCenter(deviceid, verify, userId): the user's centre data (read by the app as MsgUserCenterInfo). */
    static Reply userCenter(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> inviter = user.get("inviterId") == null ? null
                : store.find("users", "userId", user.get("inviterId"));
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("Id", user.get("userId"));
        c.put("accountId", user.get("userId"));
        c.put("InviterId", user.get("inviterId"));
        c.put("InviterName", inviter == null ? null
                : notEmpty(inviter.get("nickName")) ? inviter.get("nickName") : inviter.get("accountMobile"));
        // the name the mine page shows (MineActivity keeps it as the nickname): the set name, else the nickname
        c.put("UserName", notEmpty(user.get("userName")) ? user.get("userName") : user.get("nickName"));
        c.put("NickName", user.get("nickName"));
        c.put("HeadImg", user.get("headImg"));
        c.put("VipLevel", user.containsKey("vipLevel") ? user.get("vipLevel") : 0L);
        c.put("RegTime", user.get("regTime"));
        c.put("IsWorker", Boolean.TRUE.equals(user.get("isWorker")));
        c.put("coinCnt", user.containsKey("coinCnt") ? user.get("coinCnt") : 0L);
        c.put("balancesCnt", user.containsKey("balancesCnt") ? user.get("balancesCnt") : 0L);
        c.put("bonusBalancesCnt", user.containsKey("bonusBalancesCnt") ? user.get("bonusBalancesCnt") : 0L);
        c.put("staffCnt", user.containsKey("staffCnt") ? user.get("staffCnt") : 0L);
        c.put("PhoneNum", user.get("accountMobile"));
        return Reply.ok(c);
    }

    /**
     * userList(deviceid, verify, userId, storesId): the mine page's buttons (records of "mineButtons":
     * id, parentType 81 my tools / 82 shop channels, sort, title, imageUrl, clickUrl); a button with a
     * storesId shows only to users of that shop, one with a userId only to that user.
     */
    static Reply mineButtons(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        List<Map<String, Object>> buttons = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("mineButtons")) {
            if ((b.get("storesId") == null || String.valueOf(b.get("storesId")).equals(String.valueOf(user.get("storesId"))))
                    && (b.get("userId") == null || String.valueOf(b.get("userId")).equals(String.valueOf(user.get("userId"))))) {
                buttons.add(b);
            }
        }
        Collections.sort(buttons, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(sortKey(a), sortKey(b));
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : buttons) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String f : new String[] {"id", "title", "imageUrl", "clickUrl", "parentType"}) {
                m.put(f, b.get(f));
            }
            body.add(m);
        }
        return Reply.ok(body);
    }

    private static long sortKey(Map<String, Object> record) {
        Object v = record.get("sort");
        return v instanceof Number ? ((Number) v).longValue() : Long.MAX_VALUE;
    }

    private static boolean notEmpty(Object v) {
        return v != null && !String.valueOf(v).isEmpty();
    }

    /** UserRegisterLogin(deviceid, accountMobile, password): adds the account and signs it in. */
    static Reply userRegisterLogin(Call call, Store store) {
        String mobile = call.str("accountMobile");
        String password = call.str("password");
        if (!isMobile(mobile)) {
            return Reply.fail("手机号码格式不正确");
        }
        if (store.find("users", "accountMobile", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail("密码不能为空");
        }
        Map<String, Object> user = newUser(store, mobile, call.str("deviceid"));
        user.put("password", password);
        return Reply.ok(view(user));
    }

    /** MBVerificationCode(ApiKey, account, bvoice): makes a 6-digit code for the phone (by SMS or voice). */
    static Reply verificationCode(Call call, Store store) {
        String account = call.str("account");
        if (!isMobile(account)) {
            return Reply.fail("手机号码格式不正确");
        }
        Map<String, Object> sms = store.find("smsCodes", "account", account);
        if (sms == null) {
            sms = new LinkedHashMap<String, Object>();
            sms.put("account", account);
            sms = store.put("smsCodes", sms);
        }
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.put("voice", call.bool("bvoice"));
        return Reply.ok(true);
    }

    /** checkSMSPhone(deviceid, accountMobile, code): signs in with the code sent to the phone (a new phone gets an account). */
    static Reply checkSMSPhone(Call call, Store store) {
        String mobile = call.str("accountMobile");
        Map<String, Object> sms = store.find("smsCodes", "account", mobile);
        if (sms == null) {
            return Reply.fail("请先获取验证码");
        }
        if (!String.valueOf(sms.get("code")).equals(call.str("code"))) {
            return Reply.fail("验证码错误");
        }
        store.list("smsCodes").remove(sms);
        Map<String, Object> user = store.find("users", "accountMobile", mobile);
        if (user == null) {
            user = newUser(store, mobile, call.str("deviceid"));
        }
        user.put("deviceid", call.str("deviceid"));
        return Reply.ok(view(user));
    }

    /** MBUserResetPwd(deviceid, verify, userId, oldPwd, cusPwd, type): type 1 the pay password, else the login one. */
    static Reply resetPassword(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String field = Long.valueOf(1).equals(call.number("type")) ? "payPassword" : "password";
        Object old = user.get(field);
        if (old != null && !old.equals(call.str("oldPwd"))) {
            return Reply.fail("原密码错误");
        }
        String password = call.str("cusPwd");
        if (password == null || password.isEmpty()) {
            return Reply.fail("新密码不能为空");
        }
        user.put(field, password);
        return Reply.ok(true);
    }

    /** MBUserForgetPwd(deviceid, accountMobile, code, cusPwd, type): sets a forgotten password with the SMS code; type 1 the pay password (6 digits), else the login one. */
    static Reply forgetPassword(Call call, Store store) {
        String mobile = call.str("accountMobile");
        Map<String, Object> user = store.find("users", "accountMobile", mobile);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        Map<String, Object> sms = store.find("smsCodes", "account", mobile);
        if (sms == null) {
            return Reply.fail("请先获取验证码");
        }
        if (!String.valueOf(sms.get("code")).equals(call.str("code"))) {
            return Reply.fail("验证码错误");
        }
        boolean pay = Long.valueOf(1).equals(call.number("type"));
        String password = call.str("cusPwd");
        if (password == null || password.isEmpty()) {
            return Reply.fail("新密码不能为空");
        }
        if (pay && !password.matches("\\d{6}")) {
            return Reply.fail("支付密码须为6位数字");
        }
        store.list("smsCodes").remove(sms);
        user.put(pay ? "payPassword" : "password", password);
        return Reply.ok(true);
    }

    /**
     * checkWxPhone(deviceid, unionid, nickname, province, city, sex, logintype): a third-party sign-in
     * (logintype 1 WeChat, 2 QQ). Keeps the profile in "oauthBindings"; answers the bound user, or
     * State 1 with no Body when the sign-in has no phone bound yet.
     */
    static Reply checkWxPhone(Call call, Store store) {
        String unionid = call.str("unionid");
        if (unionid == null || unionid.isEmpty()) {
            return Reply.fail("授权信息无效");
        }
        Map<String, Object> binding = binding(store, unionid, call.number("logintype"));
        for (String field : new String[] {"nickname", "province", "city"}) {
            if (call.str(field) != null) {
                binding.put(field, call.str(field));
            }
        }
        if (call.number("sex") != null) {
            binding.put("sex", call.number("sex"));
        }
        Map<String, Object> user = binding.get("userId") == null ? null
                : store.find("users", "userId", binding.get("userId"));
        if (user == null) {
            return Reply.ok(null);
        }
        user.put("deviceid", call.str("deviceid"));
        return Reply.ok(view(user));
    }

    /** sendWxMessage(phone): sends a 6-digit code to the phone before binding it; the Body is the code. */
    static Reply sendWxMessage(Call call, Store store) {
        String phone = call.str("phone");
        if (!isMobile(phone)) {
            return Reply.fail("手机号码格式不正确");
        }
        Map<String, Object> sms = store.find("smsCodes", "account", phone);
        if (sms == null) {
            sms = new LinkedHashMap<String, Object>();
            sms.put("account", phone);
            sms = store.put("smsCodes", sms);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put("code", code);
        sms.put("voice", false);
        return Reply.ok(code);
    }

    /**
     * releationMess(deviceid, unionid, phone, logintype): binds the third-party sign-in to the phone's
     * account (a new phone gets an account) after a code was sent to it; answers the user.
     */
    static Reply releationMess(Call call, Store store) {
        String unionid = call.str("unionid");
        String phone = call.str("phone");
        if (unionid == null || unionid.isEmpty()) {
            return Reply.fail("授权信息无效");
        }
        if (!isMobile(phone)) {
            return Reply.fail("手机号码格式不正确");
        }
        Map<String, Object> sms = store.find("smsCodes", "account", phone);
        if (sms == null) {
            return Reply.fail("请先获取验证码");
        }
        store.list("smsCodes").remove(sms);
        Map<String, Object> binding = binding(store, unionid, call.number("logintype"));
        Map<String, Object> user = store.find("users", "accountMobile", phone);
        if (user == null) {
            user = newUser(store, phone, call.str("deviceid"));
            if (binding.get("nickname") != null) {
                user.put("nickName", binding.get("nickname"));
            }
        }
        binding.put("userId", user.get("userId"));
        user.put("deviceid", call.str("deviceid"));
        return Reply.ok(view(user));
    }

    /** The "oauthBindings" record of the sign-in (unionid, logintype), added when new. */
    private static Map<String, Object> binding(Store store, String unionid, Long logintype) {
        Long type = logintype == null ? Long.valueOf(1) : logintype;
        for (Map<String, Object> b : store.list("oauthBindings")) {
            if (unionid.equals(b.get("unionid")) && String.valueOf(type).equals(String.valueOf(b.get("logintype")))) {
                return b;
            }
        }
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("unionid", unionid);
        b.put("logintype", type);
        b.put("userId", null);
        return store.put("oauthBindings", b);
    }

    /** The user named by the request's userId whose verify matches, or null. */
    static Map<String, Object> signedIn(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        String verify = call.str("verify");
        return user != null && verify != null && verify.equals(user.get("verify")) ? user : null;
    }

    private static Map<String, Object> newUser(Store store, String mobile, String deviceid) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userId", store.nextId("users", "userId"));
        user.put("accountMobile", mobile);
        user.put("verify", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        user.put("deviceid", deviceid);
        user.put("nickName", "");
        user.put("headImg", "");
        user.put("storesId", 0L);
        user.put("storesName", "");
        user.put("userNew", true);
        return store.put("users", user);
    }

    private static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(user);
        v.remove("password");
        v.remove("payPassword");
        return v;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
