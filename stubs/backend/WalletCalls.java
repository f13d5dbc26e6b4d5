// Stand-in for the app's servers: the wallet (accounts, logs, bank cards, real-name identity,
// transfers, withdrawals, recharges and their pay orders), scan-code payments, phone recharge.
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Collections: "wallets" (userId, balance 4, majin 5, bonus 2, mayuan 50, integral),
 * "walletLogs" (logId, userId, acctype, type 1 out / 2 in, amount, memo, strTime; where the
 * mover knows them states the LogState kind, payType and orderGuid). These are the user's one
 * balance and one log: the malls, the chat's red packets and the account log screens use them too.
 * "centerButtons" (the user centre's buttons, see buttonsByType; acctype: Content shows that account),
 * "bankBins" (prefix, bankName, cardType), "bankCards" (userId, bankName, card, cardType,
 * provincy, city), "idCards" (userId, name, idcard), "areas" (province, cities),
 * "payOrders" (orderNo, userId, amount, kind recharge|receive, toUserId, memo, paid),
 * "withdrawals" (userId, acctype, amount, card, strTime), "phonePrices" (price),
 * "phoneAreas" (prefix, area, discount), "phoneRecharges" (userId, phone, price, paid, strTime).
 * Money is kept with two decimals. Users (passwords) are AccountCalls' "users".
 */
class WalletCalls {

    static final int ACC_BALANCE = 4;
    static final int ACC_MAJIN = 5;
    static final int ACC_BONUS = 2;
    static final int ACC_MAYUAN = 50;
    static final int PAY_WECHAT = 1000;
    static final int PAY_ALIPAY = 1001;

    // ---- wallet page and accounts ----

    /**
     * MEGetButtonByType(type, userId): the user centre's buttons of one group (records of
     * "centerButtons": type, sort, Title, Url, ImageUrl, Content, acctype), in sort order (those
     * without a sort last). The groups are CharConst's PERSON_*_INTEGER_FLAG: 10 money (the mine
     * page and the wallet page), 11 common, 12 shopping, 13 wallet header, 14 register and
     * authenticate, 15 modify and bind, 16 staff, 17 service. A button with an acctype shows the
     * user's amount of that account as its Content; one with a userId shows only to that user.
     */
    static Reply buttonsByType(Call call, Store store) {
        Long type = call.number("type");
        if (type == null) {
            return Reply.fail("缺少按钮类型");
        }
        List<Map<String, Object>> buttons = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("centerButtons")) {
            if (String.valueOf(type).equals(String.valueOf(b.get("type")))
                    && (b.get("userId") == null || String.valueOf(b.get("userId")).equals(String.valueOf(call.number("userId"))))) {
                buttons.add(b);
            }
        }
        buttons.sort((a, b) -> Long.compare(sortKey(a), sortKey(b)));
        Map<String, Object> wallet = call.number("userId") == null ? null : wallet(store, call.number("userId"));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : buttons) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("Title", b.get("Title"));
            m.put("ImageUrl", b.get("ImageUrl"));
            m.put("Url", b.get("Url"));
            Object acctype = b.get("acctype");
            m.put("Content", acctype != null && wallet != null
                    ? amount(wallet, num(acctype).intValue()).toPlainString() : b.get("Content"));
            body.add(m);
        }
        return Reply.ok(body);
    }

    /** MeGetBankMessage(deviceid, verify, userId): balance and the bound bank card (BankCard "" when none). */
    static Reply bankMessage(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.message(0, null, "登录已失效，请重新登录");
        }
        Map<String, Object> card = store.find("bankCards", "userId", user.get("userId"));
        Map<String, Object> body = account(user, card);
        body.put("MemberAmout", amount(wallet(store, user.get("userId")), ACC_BALANCE));
        return Reply.ok(body);
    }

    /** MEGetAccoutlogs2(userId, acctype, type -1 all / 1 out / 2 in, page, pagecount): the account's logs, newest first, a page at a time. */
    static Reply accountLogs(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.message(0, null, "登录已失效，请重新登录");
        }
        Long acctype = call.number("acctype");
        Long type = call.number("type");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> logs = store.list("walletLogs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            Map<String, Object> log = logs.get(i);
            if (same(log.get("userId"), user.get("userId")) && same(log.get("acctype"), acctype)
                    && (type == null || type < 0 || same(log.get("type"), type))) {
                found.add(log);
            }
        }
        int page = call.number("page") == null ? 1 : call.number("page").intValue();
        int size = call.number("pagecount") == null ? 10 : call.number("pagecount").intValue();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Map<String, Object> log = found.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("Amount", log.get("amount"));
            row.put("Memo", log.get("memo"));
            row.put("strTime", log.get("strTime"));
            row.put("States", log.get("type"));
            rows.add(row);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page);
        body.put("PageCnt", (found.size() + size - 1) / size);
        body.put("RecNum", found.size());
        body.put("List", rows);
        return Reply.ok(body);
    }

    /** MeCommissionToMoney(deviceid, verify, PassPortId): moves the whole bonus into the balance. */
    static Reply commissionToMoney(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "PassPortId");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> wallet = wallet(store, user.get("userId"));
        BigDecimal bonus = amount(wallet, ACC_BONUS);
        if (bonus.signum() <= 0) {
            return Reply.fail("暂无可转的奖金");
        }
        change(store, wallet, ACC_BONUS, bonus.negate(), "奖金转余额");
        change(store, wallet, ACC_BALANCE, bonus, "奖金转入");
        return Reply.ok(true);
    }

    /** MeGetIntegral(deviceid, verify, userId): the points. */
    static Reply integral(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        return Reply.ok(num(wallet(store, user.get("userId")).get("integral")).longValue());
    }

    /** MeIntegralToMoney(deviceid, verify, userId, integral): 100 points make 1 yuan of balance. */
    static Reply integralToMoney(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Long points = call.number("integral");
        Map<String, Object> wallet = wallet(store, user.get("userId"));
        long have = num(wallet.get("integral")).longValue();
        if (points == null || points <= 0) {
            return Reply.fail("请输入要转换的积分");
        }
        if (points > have) {
            return Reply.fail("积分不足");
        }
        wallet.put("integral", have - points);
        change(store, wallet, ACC_BALANCE, BigDecimal.valueOf(points).movePointLeft(2), "积分转换");
        return Reply.ok(true);
    }

    // ---- identity and bank card ----

    /** MEGetUserName(deviceid, verify, userId): the real name; CustomCode 9 when no identity is bound yet. */
    static Reply userName(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.message(0, null, "登录已失效，请重新登录");
        }
        Map<String, Object> id = store.find("idCards", "userId", user.get("userId"));
        if (id == null) {
            return code("9", "请先进行实名认证");
        }
        return Reply.ok(id.get("name"));
    }

    /** MEBindIdCard(deviceid, verify, userId, name, idcard): binds the real name (once). */
    static Reply bindIdCard(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String name = call.str("name");
        String idcard = call.str("idcard");
        if (name == null || name.trim().isEmpty() || idcard == null || !validIdCard(idcard)) {
            return Reply.fail("身份证号码无效");
        }
        if (store.find("idCards", "userId", user.get("userId")) != null) {
            return Reply.fail("已完成实名认证");
        }
        Map<String, Object> id = new LinkedHashMap<String, Object>();
        id.put("userId", user.get("userId"));
        id.put("name", name.trim());
        id.put("idcard", idcard.toUpperCase());
        store.put("idCards", id);
        return Reply.ok(true);
    }

    /** MEVerifyBankCard(deviceid, verify, userId, name, idcard, card): name and number must match the identity, card the bound one. */
    static Reply verifyBankCard(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> id = store.find("idCards", "userId", user.get("userId"));
        Map<String, Object> card = store.find("bankCards", "userId", user.get("userId"));
        if (id == null) {
            return code("9", "请先进行实名认证");
        }
        if (card == null) {
            return code("10", "请先绑定银行卡");
        }
        if (!String.valueOf(id.get("name")).equals(call.str("name"))
                || !String.valueOf(id.get("idcard")).equalsIgnoreCase(String.valueOf(call.str("idcard")))) {
            return Reply.fail("姓名或身份证号与实名认证不符");
        }
        if (!String.valueOf(card.get("card")).equals(call.str("card"))) {
            return Reply.fail("银行卡号与绑定的银行卡不符");
        }
        card.put("verified", true);
        return Reply.ok(true);
    }

    /** getArea(province?): the provinces, or the cities of the province. */
    static Reply area(Call call, Store store) {
        String province = call.str("province");
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> a : store.list("areas")) {
            if (province == null) {
                body.add(a.get("province"));
            } else if (province.equals(a.get("province"))) {
                body.addAll((List<?>) a.get("cities"));
            }
        }
        if (province != null && body.isEmpty()) {
            return Reply.fail("没有该省份");
        }
        return Reply.ok(body);
    }

    /** MERerurnBankCard(deviceid, verify, passportid, card, provincy, city): recognises the card's bank from its number (not yet bound). */
    static Reply recognizeBankCard(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "passportid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (store.find("idCards", "userId", user.get("userId")) == null) {
            return code("4", "请先进行实名认证");
        }
        String card = call.str("card");
        if (card == null || !card.matches("\\d{16,19}")) {
            return Reply.fail("银行卡号应为16到19位数字");
        }
        Map<String, Object> bin = bin(store, card);
        if (bin == null) {
            return Reply.fail("无法识别该银行卡");
        }
        Map<String, Object> pending = new LinkedHashMap<String, Object>();
        pending.put("bankName", bin.get("bankName"));
        pending.put("card", card);
        pending.put("cardType", bin.get("cardType"));
        pending.put("provincy", call.str("provincy"));
        pending.put("city", call.str("city"));
        return Reply.ok(account(user, pending));
    }

    /** MEBankSure(deviceid, verify, passportid, bankName, card, provincy, city, RSA): binds the card (replacing an earlier one). */
    static Reply bankSure(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "passportid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String card = call.str("card");
        Map<String, Object> bin = card == null ? null : bin(store, card);
        if (bin == null || !String.valueOf(bin.get("bankName")).equals(call.str("bankName"))) {
            return Reply.fail("银行卡信息有误");
        }
        Map<String, Object> bound = store.find("bankCards", "userId", user.get("userId"));
        if (bound == null) {
            bound = new LinkedHashMap<String, Object>();
            bound.put("userId", user.get("userId"));
            bound = store.put("bankCards", bound);
        }
        bound.put("bankName", bin.get("bankName"));
        bound.put("card", card);
        bound.put("cardType", bin.get("cardType"));
        bound.put("provincy", call.str("provincy"));
        bound.put("city", call.str("city"));
        bound.put("verified", false);
        return Reply.ok(true);
    }

    // ---- transfer and withdrawal ----

    /** MEGetReurnTelMessage(deviceid, verify, userid, tels): the wallet account of the phone to transfer to. */
    static Reply accountByPhone(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "userid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (user.get("payPassword") == null) {
            return code("1", "请先设置支付密码");
        }
        Map<String, Object> to = store.find("users", "accountMobile", call.str("tels"));
        if (to == null) {
            return Reply.fail("该账号不存在");
        }
        if (same(to.get("userId"), user.get("userId"))) {
            return Reply.fail("不能转账给自己");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PassPortId", to.get("userId"));
        body.put("PhoneNum", to.get("accountMobile"));
        Map<String, Object> id = store.find("idCards", "userId", to.get("userId"));
        body.put("Name", id != null ? id.get("name") : to.get("nickName"));
        return Reply.ok(body);
    }

    /** MeTransferMoney(deviceid, verify, userid, touserid, money, paypassword): balance to balance. */
    static Reply transfer(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "userid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> to = store.find("users", "userId", call.number("touserid"));
        if (to == null || same(to.get("userId"), user.get("userId"))) {
            return Reply.fail("收款账号不存在");
        }
        BigDecimal money = money(call.str("money"));
        Reply refused = checkPayment(store, user, call.str("paypassword"), ACC_BALANCE, money);
        if (refused != null) {
            return refused;
        }
        change(store, wallet(store, user.get("userId")), ACC_BALANCE, money.negate(), "转账给" + to.get("accountMobile"));
        change(store, wallet(store, to.get("userId")), ACC_BALANCE, money, "收到" + user.get("accountMobile") + "的转账");
        return Reply.ok(true);
    }

    /** MeWithdrawCash(deviceid, verify, userid, acctype, money, paypassword): to the bound bank card. */
    static Reply withdraw(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "userid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Long acctype = call.number("acctype");
        if (acctype == null || (acctype != ACC_BALANCE && acctype != ACC_BONUS)) {
            return Reply.fail("该账户不能提现");
        }
        Map<String, Object> card = store.find("bankCards", "userId", user.get("userId"));
        if (card == null) {
            return code("10", "请先绑定银行卡");
        }
        BigDecimal money = money(call.str("money"));
        Reply refused = checkPayment(store, user, call.str("paypassword"), acctype.intValue(), money);
        if (refused != null) {
            return refused;
        }
        change(store, wallet(store, user.get("userId")), acctype.intValue(), money.negate(),
                "提现到" + card.get("bankName") + "(" + last4(String.valueOf(card.get("card"))) + ")");
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        w.put("userId", user.get("userId"));
        w.put("acctype", acctype);
        w.put("amount", money.doubleValue());
        w.put("card", card.get("card"));
        w.put("strTime", now());
        store.put("withdrawals", w);
        return Reply.ok(true);
    }

    // ---- recharge and third-party pay orders ----

    /** PayChange(userid, d, type 4 WeChat / 5 Alipay): a recharge order; the Body is the in-app link that pays it. */
    static Reply payChange(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        BigDecimal money = money(call.str("d"));
        if (money == null || money.signum() <= 0) {
            return Reply.fail("充值金额须大于0");
        }
        Long type = call.number("type");
        if (type == null || (type != 4 && type != 5)) {
            return Reply.fail("暂不支持该充值方式");
        }
        Map<String, Object> order = order(store, user.get("userId"), money, "recharge", null, "余额充值");
        return Reply.ok(payLink(order, type == 4 ? PAY_WECHAT : PAY_ALIPAY));
    }

    /** zhifuPay2(subject, out_trade_no, body, total_fee, userid, notifyurl_type): the Alipay order string of an unpaid order. */
    static Reply alipayOrder(Call call, Store store) {
        Map<String, Object> order = store.find("payOrders", "orderNo", call.str("out_trade_no"));
        Reply refused = checkOrder(order, call.str("total_fee"));
        if (refused != null) {
            return refused;
        }
        String orderString = "app_id=2016000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.get("orderNo")
                + "&total_amount=" + money(String.valueOf(order.get("amount"))).toPlainString()
                + "&subject=" + call.str("subject");
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("orderString", orderString);
        body.put("sign", Integer.toHexString(orderString.hashCode()));
        body.put("sign_Type", "RSA2");
        body.put("Id", order.get("id"));
        return Reply.ok(body);
    }

    /** weixinPay(body, out_trade_no, total_fee, userid, spbill_create_ip, notifyurl_type): the signed WeChat prepay of an unpaid order. */
    static Reply wechatOrder(Call call, Store store) {
        Map<String, Object> order = store.find("payOrders", "orderNo", call.str("out_trade_no"));
        Reply refused = checkOrder(order, call.str("total_fee"));
        if (refused != null) {
            return refused;
        }
        String prepayId = "wx" + UUID.nameUUIDFromBytes(String.valueOf(order.get("orderNo")).getBytes()).toString().replace("-", "");
        order.put("prepayId", prepayId);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("partnerId", "1900000109");
        body.put("prepayId", prepayId);
        body.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        body.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        body.put("sign", Integer.toHexString((prepayId + body.get("nonceStr")).hashCode()).toUpperCase());
        return Reply.ok(body);
    }

    // ---- scan-code payments ----

    /** GetUserInfo(userId): the user's public profile. */
    static Reply userInfo(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("userId", user.get("userId"));
        body.put("nickName", user.get("nickName"));
        body.put("headImg", user.get("headImg"));
        body.put("accountMobile", user.get("accountMobile"));
        return Reply.ok(body);
    }

    /** showScanPay(userId, typeId 0 paying / 1 being charged): the payer's ways to pay; paying adds WeChat and Alipay. */
    static Reply scanPayKinds(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> wallet = wallet(store, user.get("userId"));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        body.add(kind(user, ACC_BALANCE, "余额", amount(wallet, ACC_BALANCE)));
        body.add(kind(user, ACC_MAJIN, "码金", amount(wallet, ACC_MAJIN)));
        if (Long.valueOf(0).equals(call.number("typeId"))) {
            body.add(kind(user, PAY_WECHAT, "微信支付", null));
            body.add(kind(user, PAY_ALIPAY, "支付宝支付", null));
        }
        return Reply.ok(body);
    }

    /** recevieAmt(payuserId, acctype, recevieuserId, paypass, memo, amt, timeSpacn, rsa): the signed-in payer pays the receiver; WeChat/Alipay answer the link that pays the order. */
    static Reply receiveAmount(Call call, Store store) {
        Map<String, Object> payer = signedIn(call, store, "payuserId");
        if (payer == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> receiver = store.find("users", "userId", call.number("recevieuserId"));
        if (receiver == null || same(receiver.get("userId"), payer.get("userId"))) {
            return Reply.fail("收款人不存在");
        }
        BigDecimal money = money(call.str("amt"));
        if (money == null || money.signum() <= 0) {
            return Reply.fail("金额须大于0");
        }
        Long acctype = call.number("acctype");
        if (acctype != null && (acctype == PAY_WECHAT || acctype == PAY_ALIPAY)) {
            Map<String, Object> order = order(store, payer.get("userId"), money, "receive", receiver.get("userId"),
                    call.str("memo") != null ? call.str("memo") : "扫码付款");
            return Reply.ok(payLink(order, acctype.intValue()));
        }
        if (acctype == null || (acctype != ACC_BALANCE && acctype != ACC_MAJIN)) {
            return Reply.fail("不支持该付款方式");
        }
        Reply refused = checkPayment(store, payer, call.str("paypass"), acctype.intValue(), money);
        if (refused != null) {
            return refused;
        }
        move(store, payer, receiver, acctype.intValue(), money, call.str("memo"));
        return Reply.ok("");
    }

    /** payAmt(recevieuserId, acctype, payuserId, memo, amt, timeSpacn, rsa): the signed-in receiver charges the payer whose fresh pay code was scanned. */
    static Reply chargeAmount(Call call, Store store) {
        Map<String, Object> receiver = signedIn(call, store, "recevieuserId");
        if (receiver == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> payer = store.find("users", "userId", call.number("payuserId"));
        if (payer == null || same(receiver.get("userId"), payer.get("userId"))) {
            return Reply.fail("付款人不存在");
        }
        BigDecimal money = money(call.str("amt"));
        Long acctype = call.number("acctype");
        if (money == null || money.signum() <= 0) {
            return Reply.fail("金额须大于0");
        }
        if (acctype == null || (acctype != ACC_BALANCE && acctype != ACC_MAJIN)) {
            return Reply.fail("不支持该付款方式");
        }
        if (amount(wallet(store, payer.get("userId")), acctype.intValue()).compareTo(money) < 0) {
            return Reply.fail("对方余额不足");
        }
        move(store, payer, receiver, acctype.intValue(), money, call.str("memo"));
        return Reply.ok("");
    }

    // ---- phone recharge ----

    /** GetPrice(deviceid, verify, userid): the face values on offer. */
    static Reply phonePrices(Call call, Store store) {
        if (signedIn(call, store, "userid") == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> p : store.list("phonePrices")) {
            body.add(p.get("price"));
        }
        return Reply.ok(body);
    }

    /** CkPhoneMessage(deviceid, verify, userId, phone, ChPrice): the phone's area and what the face value costs. */
    static Reply phoneMessage(Call call, Store store) {
        Map<String, Object> area = phoneArea(store, call.str("phone"));
        if (area == null) {
            return Reply.fail("该号码暂不支持充值");
        }
        BigDecimal price = money(call.str("ChPrice"));
        if (price == null || !offered(store, price)) {
            return Reply.fail("请选择充值面额");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Game_Area", area.get("area"));
        body.put("InPrice", inPrice(area, price));
        return Reply.ok(body);
    }

    /** Recharge(deviceid, verify, userid, phone, mima, ChPrice, typesort): pays the phone's recharge from the balance. */
    static Reply phoneRecharge(Call call, Store store) {
        Map<String, Object> user = signedIn(call, store, "userid");
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> area = phoneArea(store, call.str("phone"));
        BigDecimal price = money(call.str("ChPrice"));
        if (area == null || price == null || !offered(store, price)) {
            return Reply.fail("该号码暂不支持充值");
        }
        BigDecimal pay = inPrice(area, price);
        Reply refused = checkPayment(store, user, call.str("mima"), ACC_BALANCE, pay);
        if (refused != null) {
            return refused;
        }
        change(store, wallet(store, user.get("userId")), ACC_BALANCE, pay.negate(), "话费充值" + call.str("phone"));
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("userId", user.get("userId"));
        r.put("phone", call.str("phone"));
        r.put("price", price.doubleValue());
        r.put("paid", pay.doubleValue());
        r.put("strTime", now());
        store.put("phoneRecharges", r);
        return Reply.ok(true);
    }

    // ---- helpers ----

    /** Marks the order paid (as the pay service's notice would) and books it; for tests and the pay stand-ins' callers. */
    static void orderPaid(Store store, Map<String, Object> order) {
        if (Boolean.TRUE.equals(order.get("paid"))) {
            return;
        }
        order.put("paid", true);
        BigDecimal money = money(String.valueOf(order.get("amount")));
        if ("recharge".equals(order.get("kind"))) {
            change(store, wallet(store, order.get("userId")), ACC_BALANCE, money, "充值");
        } else {
            change(store, wallet(store, order.get("toUserId")), ACC_BALANCE, money, "扫码收款");
        }
    }

    private static Reply checkPayment(Store store, Map<String, Object> user, String password, int acctype, BigDecimal money) {
        if (user.get("payPassword") == null) {
            return code("1", "请先设置支付密码");
        }
        if (password == null || !password.equals(user.get("payPassword"))) {
            return Reply.fail("支付密码错误");
        }
        if (money == null || money.signum() <= 0) {
            return Reply.fail("金额须大于0");
        }
        if (amount(wallet(store, user.get("userId")), acctype).compareTo(money) < 0) {
            return Reply.fail("余额不足");
        }
        return null;
    }

    private static Reply checkOrder(Map<String, Object> order, String fee) {
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (Boolean.TRUE.equals(order.get("paid"))) {
            return Reply.fail("订单已支付");
        }
        BigDecimal asked = money(fee);
        if (asked == null || asked.compareTo(money(String.valueOf(order.get("amount")))) != 0) {
            return Reply.fail("支付金额与订单不符");
        }
        return null;
    }

    private static void move(Store store, Map<String, Object> payer, Map<String, Object> receiver, int acctype,
                             BigDecimal money, String memo) {
        String text = memo == null || memo.isEmpty() ? "扫码" : memo;
        change(store, wallet(store, payer.get("userId")), acctype, money.negate(), "付款给" + receiver.get("nickName") + ": " + text);
        change(store, wallet(store, receiver.get("userId")), ACC_BALANCE, money, "收到" + payer.get("nickName") + "的付款: " + text);
    }

    private static Map<String, Object> order(Store store, Object userId, BigDecimal money, String kind, Object toUserId, String memo) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        long id = store.nextId("payOrders", "id");
        order.put("id", id);
        order.put("orderNo", "CZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        order.put("userId", userId);
        order.put("amount", money.doubleValue());
        order.put("kind", kind);
        order.put("toUserId", toUserId);
        order.put("memo", memo);
        order.put("paid", false);
        return store.put("payOrders", order);
    }

    private static String payLink(Map<String, Object> order, int payKind) {
        String amount = money(String.valueOf(order.get("amount"))).toPlainString();
        if (payKind == PAY_WECHAT) {
            return "matansalon://mm.app.example/wexinabout/pay?outtradeno=" + order.get("orderNo") + "&bodys=" + order.get("memo")
                    + "&totalfee=" + amount + "&notifyurl_type=1";
        }
        return "matansalon://mm.app.example/alipay/pay?out_orderid=" + order.get("orderNo") + "&subject=" + order.get("memo")
                + "&body=" + order.get("memo") + "&price=" + amount + "&notifyurl_type=1";
    }

    private static Map<String, Object> kind(Map<String, Object> user, int accType, String name, BigDecimal amount) {
        Map<String, Object> k = new LinkedHashMap<String, Object>();
        k.put("userId", user.get("userId"));
        k.put("accType", accType);
        k.put("accTypeName", name);
        k.put("accAmt", amount);
        k.put("imageUrl", "http://img.example/wallet/acc" + accType + ".png");
        return k;
    }

    private static Map<String, Object> account(Map<String, Object> user, Map<String, Object> card) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Id", user.get("userId"));
        body.put("PassPortId", user.get("userId"));
        body.put("BankName", card == null ? "" : card.get("bankName"));
        body.put("BankCard", card == null ? "" : card.get("card"));
        body.put("BankMessage", card == null ? "" : card.get("cardType"));
        body.put("Provincy", card == null ? "" : card.get("provincy"));
        body.put("City", card == null ? "" : card.get("city"));
        body.put("CurrentTime", now());
        body.put("Stat", card != null);
        return body;
    }

    /** The user's wallet record (added with empty accounts when new). */
    static Map<String, Object> wallet(Store store, Object userId) {
        Map<String, Object> w = store.find("wallets", "userId", userId);
        if (w == null) {
            w = new LinkedHashMap<String, Object>();
            w.put("userId", num(userId).longValue());
            w.put("balance", 0.0);
            w.put("majin", 0.0);
            w.put("bonus", 0.0);
            w.put("mayuan", 0.0);
            w.put("integral", 0L);
            w = store.put("wallets", w);
        }
        return w;
    }

    private static String field(int acctype) {
        switch (acctype) {
            case ACC_BALANCE: return "balance";
            case ACC_MAJIN: return "majin";
            case ACC_BONUS: return "bonus";
            case ACC_MAYUAN: return "mayuan";
            default: throw new IllegalArgumentException("account " + acctype);
        }
    }

    static BigDecimal amount(Map<String, Object> wallet, int acctype) {
        return money(String.valueOf(wallet.get(field(acctype))));
    }

    /** Adds the (signed) amount to the account and logs it; answers the log. */
    static Map<String, Object> change(Store store, Map<String, Object> wallet, int acctype, BigDecimal delta, String memo) {
        BigDecimal now = amount(wallet, acctype).add(delta).setScale(2, RoundingMode.HALF_UP);
        wallet.put(field(acctype), now.doubleValue());
        Map<String, Object> log = new LinkedHashMap<String, Object>();
        log.put("logId", store.nextId("walletLogs", "logId"));
        log.put("userId", wallet.get("userId"));
        log.put("acctype", acctype);
        log.put("type", delta.signum() < 0 ? 1 : 2);
        log.put("amount", delta.abs().doubleValue());
        log.put("memo", memo);
        log.put("strTime", now());
        return store.put("walletLogs", log);
    }

    private static Map<String, Object> signedIn(Call call, Store store, String idField) {
        Map<String, Object> user = store.find("users", "userId", call.number(idField));
        String verify = call.str("verify");
        return user != null && verify != null && verify.equals(user.get("verify")) ? user : null;
    }

    private static Map<String, Object> bin(Store store, String card) {
        for (Map<String, Object> b : store.list("bankBins")) {
            if (card.startsWith(String.valueOf(b.get("prefix")))) {
                return b;
            }
        }
        return null;
    }

    private static Map<String, Object> phoneArea(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return null;
        }
        for (Map<String, Object> a : store.list("phoneAreas")) {
            if (phone.startsWith(String.valueOf(a.get("prefix")))) {
                return a;
            }
        }
        return null;
    }

    private static boolean offered(Store store, BigDecimal price) {
        for (Map<String, Object> p : store.list("phonePrices")) {
            if (money(String.valueOf(p.get("price"))).compareTo(price) == 0) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal inPrice(Map<String, Object> area, BigDecimal price) {
        return price.multiply(money(String.valueOf(area.get("discount")))).setScale(2, RoundingMode.HALF_UP);
    }

    /** 18 characters with the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static Reply code(String customCode, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("State", 0);
        m.put("Body", null);
        m.put("CustomMessage", message);
        m.put("CustomCode", customCode);
        m.put("Token", null);
        return Reply.json(m);
    }

    static BigDecimal money(String s) {
        try {
            return s == null || "null".equals(s) ? null : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long sortKey(Map<String, Object> button) {
        return button.get("sort") instanceof Number ? ((Number) button.get("sort")).longValue() : Long.MAX_VALUE;
    }

    private static Number num(Object o) {
        return o instanceof Number ? (Number) o : Long.valueOf(String.valueOf(o));
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String last4(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
