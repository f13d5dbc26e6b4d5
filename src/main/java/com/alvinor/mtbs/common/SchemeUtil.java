/*
 * Defines the string vocabulary for in-app links and four helpers that open a link. Each link
 * pairs a classify value with a rule value, and UrlConst.getUrl joins them behind the matansalon
 * scheme prefix as classify/rule?, so the constants here become path segments of URLs that Android
 * resolves through ACTION_VIEW. The helpers differ only in how they treat a URL. One hands it to
 * the system as a view intent, one loads it in HtmlActivity, one chooses between those two by
 * scheme, and one views it and then closes the calling Activity. Every helper ignores a null or
 * empty URL, and none keeps state between calls.
 */
package com.alvinor.mtbs.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvinor.mtbs.activity.HtmlActivity;

public class SchemeUtil {
    /**
     * Classify values become the first path segment after the host in URLs built by
     * UrlConst.getUrl, and the rule constants grouped under a classify become the second segment,
     * so goods with list gives a path of goods/list.
     */
    public static String CLASSIFY_GOODS = "goods";

    /*商品*/
    public static String RULES_GOODS_LIST = "list";
    /**
     * Rule values repeat across classifies, as detail does here and again in RULES_ORDER_DETAIL
     * under order, so a rule names a screen only together with its classify.
     */
    public static String RULES_GOODS_DETAIL = "detail";
    public static String RULES_GOODS_MADIANDETAIL = "madiandetail";


    /**
     * 嘟贴分类
     */
    public static final String CLASSIFY_ZYTGPAGE = "zytgpage";

    /**
     * Rules for the zytgpage classify use the RULE_ prefix and are final, unlike most rules in
     * this class. Several of their values, such as homepage, shoplist and goodsdetail, also occur
     * under other classifies.
     */
    public static final String RULE_ZYTG_HOMEPAGE = "homepage";//首页
    public static final String RULE_ZYTG_GOODSDETAIL = "goodsdetail";//商品详情
    public static final String RULE_ZYTG_SHOPLIST = "shoplist";//商品列表
    public static final String RULE_ZYTG_SHOPDETAIL = "shopdetail";//店铺详情
    public static final String RULE_ZYTG_ORDERBUY = "orderbuy";//商品购买第一步
    public static final String RULE_ZYTG_ORDERBUYSTEPTWO = "orderbuysteptwo";//商品购买第二步
    public static final String RULE_ZYTG_ORDERLIST = "orderlist";//个人中心商品订单列表
    public static final String RULE_ZYTG_ORDERDETAIL = "orderdetail";//个人中心商品订单详情
    public static final String RULE_ZYTG_MANAGEPRODUCT = "manageproduct";//定制商品管理
    public static final String RULE_ZYTG_STOREORDERLIST = "storeorderlist";//定制商品商户端待发货订单列表
    public static final String RULE_ZYTG_STOREORDERDETAIL = "storeorderdetail";//定制商品代送
    public static final String RULE_ZYTG_UPLOADPRODUCT = "uploadproduct";//定制商品上架
    public static final String RULE_ZYTG_GETFREECOUPONS = "getfreecoupons";//免费领取优惠券，包括图文详情页、商户个人中心二维码扫描领取
    public static final String RULE_ZYTG_COUPONSDETAIL = "couponsdetail";//优惠券详情页
    public static final String RULE_ZYTG_FREECOUPONSMANAGE = "freecouponsmanage";//免费优惠券操作
    public static final String RULE_ZYTG_FREECOUPONSDETAIL = "freecouponsdetail";//免费优惠券编辑详情
    public static final String RULE_ZYTG_MYFREECOUPONS = "myfreecoupons";//我的优惠券
    public static final String RULE_ZYTG_CREATZHEKOU = "creatzhekou";//创建折扣产品
    public static final String RULE_ZYTG_CREATMANJIAN = "creatmanjian";//创建满减产品
    public static final String RULE_ZYTG_APPLYSTORE = "applystore";
    public static final String RULE_ZYTG_APPLYTAKEOUT = "applytakeout";//申请外卖

    /**
     * 满足条件则跳转
     *
     * @param context
     * @param url
     */
    public static void startSchemeIntent(Context context, String url) {
        // A null or empty URL returns silently before Uri.parse, so the caller gets no sign that
        // nothing was opened.
        if (url == null || "".equals(url)) {
            return;
        }
        // No component is set, so Android picks the target by matching the URI's scheme, host and
        // path against declared intent filters. If none matches, startActivity throws
        // ActivityNotFoundException, which is not caught here and reaches the caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 满足条件则跳转
     *
     * @param context
     * @param url
     */
    public static void startSchemeIntentAndHtml(Context context, String url, String title) {
        if (url == null || "".equals(url)) {
            return;
        }
        // The URL is parsed once and only its scheme decides the route. String.equals makes each
        // test exact and case-sensitive. A URL with no scheme gives getScheme() null, which
        // neither test matches, so it reaches the final return.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        if ("matansalon".equals(uri.getScheme())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
        } else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
            // Web links open inside HtmlActivity through an explicit component, so no
            // intent-filter lookup takes place. The extras title, html_type 0 and url are the same
            // ones startHtmlSchemeIntent sets, so change both places together. title is passed
            // through unchanged, even when it is null.
            intent.setClass(context, HtmlActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("html_type", 0);
            intent.putExtra("url", url);
        } else {
            return;
        }
        // When the scheme is neither "matansalon" nor the value in CharConst.HTTP_CODE, the method
        // returns without starting anything.
        context.startActivity(intent);
    }

    /**
     * 满足条件则跳转
     *
     * @param context
     * @param url
     */
    public static void startSchemeIntentWithFinish(Context context, String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        // Builds the same view intent as startSchemeIntent. The difference is what happens to the
        // caller afterwards.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // startActivity runs before the cast and finish, so context must be an Activity. If no
        // activity handles the URI, the exception is thrown before finish and the current screen
        // stays open. If the start succeeds but context is not an Activity, the new screen is
        // already launched when the ClassCastException is thrown, and nothing is finished.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Rules for the page classify. goodsdetail also appears under zytgpage, nmtpage and
     * huangdoupage, and shoplist and shopdetail also appear under zytgpage, so only the classify
     * segment keeps those links apart.
     */
    public static String RULES_PAGE_GOODSLIST = "goodslist";
    public static String RULES_PAGE_SHOPLIST = "shoplist";
    public static String RULES_PAGE_GOODSDETAIL = "goodsdetail";
    public static String RULES_PAGE_SHOPDETAIL = "shopdetail";
    public static String RULES_PAGE_STORELIST = "storelist";
    public static String RULES_PAGE_STOREDETAIL = "storedetail";
    public static String CLASSIFY_PAGE = "page";
    public static String RULES_PAGE_MADIAN = "madian";
    /*登录页面*/
    public static String RULES_PAGE_LOGIN = "login";
    /*首页*/
    public static String RULES_PAGE_HOME = "homepage";
    /*个人中心页*/
    public static String RULES_PAGE_USERCENTER = "usercenter";
    /*我的*/
    public static String RULES_PAGE_MINE = "minepage";
    /*购物车*/
    public static String RULES_PAGE_SHOPCAR = "shopcarpage";
    /*加载网页*/
    public static String RULES_PAGE_HTML = "html";
    /*注册登录页*/
    public static String RULES_PAGE_SIGNIN = "signin";
    /*结算页面*/
    public static String RULES_PAGE_SETTLEMENT = "settlement";
    /*收货地址列表*/
    public static String RULES_PAGE_RECEIVEADDRESS = "receiveaddress";
    /*web用户名赋值*/
    public static String RULES_PAGE_ADDUSERNAME = "addusername";
    /*设置交易密码*/
    public static String RULES_PAGE_PAYPASSWORD = "addpaypassword";
    /* 商品详情选择页面*/
    public static String RULES_PAGE_GOODSDETAILSSELECTACTIVITY = "goodsdetailselect";
    /*码金特惠*/
    public static String RULES_PAGE_MAJINTEHUI = "majintehui";
    /*分类*/
    public static String RULES_PAGE_CATEGORY = "category";
    /*选择定位服务*/
    public static String RULES_PAGE_LOCATIONSERVICE = "locationservice";
    /*购物车*/
    public static String RULES_PAGE_SHOPPINGCAR = "shoppingcar";
    /*码坦咨询*/
    public static String RULES_PAGE_MATANNEWS = "matannews";
    /*扫一扫*/
    public static String RULES_PAGE_MATANSCAN = "matanscan";
    /*沙龙扫一扫*/
    public static String RULES_PAGE_SALONSCAN = "salonscan";
    /*码坦管理后台*/
    public static String RULES_PAGE_MATANUSERMSG = "matanusermsg";
    /*码坦问题列表*/
    public static String RULES_PAGE_QUESTIONLIST = "questionlist";
    /*码坦问题详情*/
    public static String RULES_PAGE_QUESTIONDETAIL = "questiondetail";
    /*短信邀请*/
    public static String RULES_PAGE_SMSINVITATION = "smsinvitation";
    /*码坦视频首页*/
    public static String RULES_PAGE_MATANVIDEOMAIN = "matanvideomain";
    /*码坦视频列表*/
    public static String RULES_PAGE_MATANVIDEOLIST = "matanvideolist";
    /*码坦视频详情*/
    public static String RULES_PAGE_MATANVIDEODETAIL = "matanvideodetail";
    /*码坦闯关费用*/
    public static String RULES_PAGE_MATANFEES = "matanfees";
    /*代金券结算页*/
    public static String RULES_PAGE_MENDIANORDERPAY = "mendianorderpay";
    /*沙龙首页*/
    public static String RULES_PAGE_SALONHOMEPAGE = "salonhomepage";
    /*沙龙视频播放*/
    public static String RULES_PAGE_VIDEOPLAYER = "videoplayer";
    /*沙龙预定*/
    public static String RULES_PAGE_SALONYUDING = "salonyuding";
    /*沙龙购物车*/
    public static String RULES_PAGE_SALONSHOPPINGCAR = "salonshoppingcar";
    /*沙龙卡列表*/
    public static String RULES_PAGE_SALONCARDLIST = "saloncardlist";
    /*沙龙卡圈列表*/
    public static String RULES_PAGE_SALONKAQUANLIST = "salonkaquanlist";
    /*社区*/
    public static String RULES_PAGE_SHEQU = "shequ";
    /*码金购物车*/
    public static String RULES_PAGE_MAJINSHOPPINGCAR = "majinshppingcar";
    /*添加个人信息*/
    public static String RULES_PAGE_ADDUSERINFO = "adduserinfo";
    /**
     * This rule is not final, while the two tastmatching rules after it are. Only final fields
     * with literal values, like those two, can serve as case labels in a switch on a rule string.
     */
    public static String RULES_PAGE_TASTMATCHINGSEARCHKEY = "tastmatchingsearchkey";
    public static final String RULES_PAGE_TASTMATCHINGHOMEPAGE = "tastmatchinghomepage";
    public static final String RULES_PAGE_TASTMATCHINGTASTLIST = "tastmatchingtastlist";
    /*码金商城*/
    public static String RULES_PAGE_MAJINSHOPPINGMALL = "majinshoppingmall";
    /**
     * 银联
     */
    public static String CLASSIFY_UNIONPAY = "unionpay";
    /*银联收银*/
    public static String RULES_UNIONPAY_PAY = "pay";
    /*绑定银行卡*/
    public static String RULES_UNIONPAY_ADDCARDS = "addcards";

    /**
     * 订单
     */
    public static String CLASSIFY_ORDER = "order";
    /*订单列表页面*/
    public static String RULES_ORDER_LIST = "list";

    /*订单详情*/
    public static String RULES_ORDER_DETAIL = "detail";

    /**
     * 用户中心
     */
    public static String CLASSIFY_USERCENTER = "usercenter";
    /*修改登录密码*/
    public static String RULES_USERCENTER_MODIFYLOGINPWD = "modifyloginpassword";

    /*修改支付密码*/
    public static String RULES_USERCENTER_MODIFYPAYPWD = "modifypaypassword";

    /*收货地址列表*/
    public static String RULES_USERCENTER_RECEIVEADDRESS = "receiveaddress";

    /*关于页面*/
    public static String RULES_USERCENTER_ABOUT = "about";

    /*注销*/
    public static String RULES_USERCENTER_LOGOUT = "logout";

    /*忘记交易密码*/
    public static String RULES_USERCENTER_LOSTPAYPASSWORD = "lostpaypassword";
    /*忘记登录密码*/
    public static String RULES_USERCENTER_LOSTLOGINPASSWORD = "lostloginpassword";
    /*激活账户*/
    public static String RULES_USERCENTER_USERLOGINACTIVE = "userloginactive";
    /*个人中心账户明细*/
    public static String RULES_USERCENTER_MYWALLETLOGS = "mywalletlogs";
    /*个人中心->购物*/
    public static String RULES_USERCENTER_SHOPPINGABOUT = "shoppingabout";
    /*个人中心->我的钱包简介*/
    public static String RULES_USERCENTER_MYWALLETABOUT = "mywalletabout";
    /*注册登录简介*/
    public static String RULES_USERCENTER_REGISTERABOUT = "registerabout";
    /*登录密码修改和绑定简介*/
    public static String RULES_USERCENTER_MODIFYANDBOUNDABOUT = "modifyandboundabout";
    /*如何获取积分和钱简介*/
    public static String RULES_USERCENTER_OAABOUT = "oaabout";
    /*选择门店*/
    public static String RULES_USERCENTER_CHOOSESTORES = "choosestores";
    /*选择会员卡*/
    public static String RULES_USERCENTER_CHOOSEMEMBERCARD = "choosemembercard";
    /*会员卡列表*/
    public static String RULES_USERCENTER_MEMBERCARDLIST = "membercardlist";
    /*会员卡详情*/
    public static String RULES_USERCENTER_MEMBERCARDDETAIL = "membercarddetail";
    /*会员卡消费详情*/
    public static String RULES_USERCENTER_CARDCOSTDETAIL = "cardcostdetail";
    /*会员卡消费列表*/
    public static String RULES_USERCENTER_MEMBERCARDBILLLIST = "membercardbilllist";
    /*会员卡信息列表*/
    public static String RULES_USERCENTER_MEMBERCARDBILLDETAIL = "membercardbilldetail";
    /*个人中心 》 弹出框 》 实名认证*/
    public static String RULES_USERCENTER_BOUNDPERSONIDCARD = "boundpersonidcard";
    /*个人中心 》 弹出框 》 实名认证*/
    public static String RULES_USERCENTER_VALIDATEIDENTITYANDCARD = "validateidentityandcard";
    /*绑定手机号码*/
    public static String RULES_USERCENTER_BINDPHONENUM = "bindphonenum";

    /*个人中心详情页*/
    public static String RULES_USERCENTER_LOGSDETAIL = "logsdetail";

    /**
     * 本地化
     */
    public static String CLASSIFY_LOCAL = "localservice";

    /**
     * Chat links use the classify maliao with the rules below. Each rule string goes into the path
     * verbatim, so its spelling as written here, not the constant name, is what a link must carry.
     */
    public static String CLASSIFY_CHAT = "maliao";
    public static String RULES_CHAT_CONTACTLIST = "contectlist";
    public static String RULES_CHAT_PRIVATECHAT = "createprivatechat";
    public static String RULES_CHAT_FRIENDINFO = "friendinfo";
    /*发起聊天公会*/
    public static String RULES_CHAT_CHARTPROCESS = "chartprocess";
    /*加入聊天公会*/
    public static String RULES_CHAT_JOINCHATPROCESS = "joinchatprocess";
    /*聊天房间信息*/
    public static String RULES_CHAT_ROOMINFO = "roominfo";
    /**
     * Like the other chat rules, these two values are unique among the maliao rules, so each one
     * maps to a single chat screen.
     */
    public static String RULES_CHAT_TELEPHONEFRIENDS = "telephonefriends";
    public static String RULES_CHAT_POSTMOMENTS = "postmoments";
    /*玛聊扫一扫*/
    public static String RULES_CHAT_MALIAOSCAN = "maliaoscan";
    /*玛聊朋友圈*/
    public static String RULES_CHAT_MALIAOCIRCLEOFFRIENDS = "maliaocircleoffriends";

    /**
     * ERP
     */
    public static String CLASSIFY_ERP = "erp";
    /*全额记账(收款)*/
    public static String RULES_ERP_BILLING = "billing";
    /*门店列表页*/
    public static String RULES_ERP_STORELIST = "storelist";
    /*门店表单列表*/
    public static String RULES_ERP_STOREFORMLIST = "storeformlist";
    /*新增会员*/
    public static String RULES_ERP_WORKERCLIENT = "workerclient";
    /*员工员工业绩查询*/
    public static String RULES_ERP_SEARCHEMPLOYEE = "managerqueryworkerperformance";
    /*员工扣款*/
    public static String RULES_ERP_WORKERCUTPAYMENT = "workercutpayment";
    /*条形码扫描*/
    public static String RULES_ERP_MATANBARCODE = "matanbarcode";
    /*员工申请变更门店*/
    public static String RULES_ERP_WORKERAPPLYFORCHANGESTORE = "workerapplyforchangestore";
    /*老板申请员工变更*/
    public static String RULES_ERP_BOSSMANAGERAPPLYOFWORKER = "bossmanagerapplyofworker";
    /*选商品分页*/
    public static String RULES_ERP_CREATEBILL = "creatbill";
    /*选服务分页*/
    public static String RULES_ERP_CHOOSESERVICE = "chooseservice";
    /*会员充值收款分页*/
    public static String RULES_ERP_BILLRECHARGE = "billrecharge";
    /*选员工分页*/
    public static String RULES_ERP_CHOOSEWORKER = "chooseworker";
    /*员工列表分页*/
    public static String RULES_ERP_WORKERLIST = "workerlist";
    /*核销分页*/
    public static String RULES_ERP_VERIFYBILL = "verifybill";
    /*收银订单列表*/
    public static String RULES_ERP_BILLLIST = "billlist";
    /*订单修改*/
    public static String RULES_ERP_CHANGEBILL = "changebill";

    /**
     * 分享
     */
    public static String CLASSIFY_SHARE = "share";

    /**
     * OA
     */
    public static String CLASSIFY_OA = "oa";
    /*OA考勤-员工打卡*/
    public static String RULES_OA_STAFFPUNCHIN = "staffpunchin";
    /*OA考勤-员工打卡*/
    public static String RULES_OA_OLDSTAFFPUNCHIN = "oldstaffpunchin";

    /*OA补签-员工申请补签*/
    public static String RULES_OA_ATTENDANCECONFIRMATION = "attendanceconfirmation";
    /*人事考勤-打卡*/
    public static String RULES_OA_SUSHESTAFFPUNCHIN = "sushestaffpunchin";
    /*员工列表*/
    public static String RULES_OA_YUANGONGLIEBIAO = "yuangongliebiao";
    /**
     * 其他
     */
    public static String CLASSIFY_OTHER = "other";
    /*获取店铺坐标*/
    public static String RULES_OTHER_GETSHOPCOORDINATE = "getshopcoordinate";
    /*拨打电话*/
    public static String RULES_OTHER_TELEPHONECALL = "telephonecall";
    /*分享*/
    public static String RULES_OTHER_SHARE = "share";
    /*附近联盟商家*/
    public static String RULES_OTHER_NEARLIANMENGSTORE = "nearlianmengstore";
    /*图片上传*/
    public static String RULES_OTHER_IMAGEUPLOAD = "imageupload";
    /**
     * 微信
     */
    public static String CLASSIFY_WEIXIN = "wexinabout";
    /*微信支付*/
    public static String RULES_WEIXIN_PAY = "pay";
    /**
     * 支付宝
     */
    public static String CLASSIFY_ALIPAY = "alipay";
    /*支付宝支付*/
    public static String RULES_ALIPAY_PAY = "pay";

    /**
     * 钱包
     */
    public static String CLASSIFY_MONEYPAGE = "moneypage";
    /*充值钱包*/
    public static String RULES_MONEYPAGE_RECHARGEMONEY = "rechargemoney";
    /*充值 取钱 兑换*/
    public static String RULES_MONEYPAGE_TRANSACTIONMONEY = "transactionmoney";

    /*钱包*/
    public static String RULES_MONEYPAGE_MYWALLET = "mywallet";

    /*添加新卡*/
    public static String RULES_MONEYPAGE_ADDNEWCARD = "addnewcard";
    /*充值 取钱 兑换 | 添加新卡 从 码坦跳出框*/
    public static String RULES_MONEYPAGE_TAKEOUTMONEY = "takeoutmoney";
    /*钱包-》购物券交易*/
    public static String RULES_MONEYPAGE_BONUSTRANSACT = "bonustransact";
    /*充值 取钱 兑换*/
    public static String RULES_MONEYPAGE_TRANSACTIONMONEYWITHSCAN = "transactionmoneywithscan";
    /*收款*/
    public static String RULES_MONEYPAGE_SHOUKUAN = "shoukuan";
    /*积分兑换*/
    public static String RULES_MONEYPAGE_INTEGRALEXCHANGE = "integralexchange";
    /*扫描码金付款码*/
    public static String RULES_PAGE_PERSONALFUKUANQRCODEBESCAN = "personalfukuanqrcodebescan";

    /*扫描收款码金付款码*/
    public static String RULES_PAGE_PERSONALSHOUKUANQRCODEBESCAN = "personalshoukuanqrcodebescan";

    /*个人付款码*/
    public static String RULES_PAGE_PERSONALFUKUANQRCODE = "personalfukuanqrcode";

    /*个人收款码*/
    public static String RULES_PAGE_PERSONALSHOUKUANQRCODE = "personalshoukuanqrcode";

    /*个人钱包 全返 点击payurl 跳转的 界面*/
    public static String RULES_PAGE_QUANFAN = "quanfan";

    /*个人钱包 全返 返积分 完成之后跳转的 界面*/
    public static String RULES_PAGE_ACCOUNTBALANCE = "accountbalance";
    /**
     * 地图
     */
    public static String CLASSIFY_MYMAP = "mymap";
    /*路线规划*/
    public static String RULES_MYMAP_ROUTEPLANNING = "routeplanning";


    //******************************* 码坦独立app界面链接 ***********************************//
    public static String CLASSIFY_NMTPAGE = "nmtpage";
    /**
     * Rules for the nmtpage classify. The huangdoupage group below holds exactly the same 21 rule
     * values, so in links of the two groups only the classify segment differs.
     */
    public static String RULES_NMTPAGE_HTML = "html";
    public static String RULES_NMTPAGE_HOMEPAGE = "homepage";
    public static String RULES_NMTPAGE_SHOPPINGCAR = "shoppingcar";
    public static String RULES_NMTPAGE_CATEGORY = "category";
    public static String RULES_NMTPAGE_USERCENTER = "usercenter";
    public static String RULES_NMTPAGE_GOODSDETAIL = "goodsdetail";
    public static String RULES_NMTPAGE_SEARCHKEY = "searchkey";
    public static String RULES_NMTPAGE_GOODSLIST = "goodslist";
    public static String RULES_NMTPAGE_PHONECALL = "phonecall";
    public static String RULES_NMTPAGE_LOGIN = "login";
    public static String RULES_NMTPAGE_SETADDRESS = "setaddress";
    public static String RULES_NMTPAGE_MANAGERADDRESS = "manageraddress";
    public static String RULES_NMTPAGE_ORDERPAYSTEPONE = "orderpaystepone";
    public static String RULES_NMTPAGE_ORDERPAYSTEPTWO = "orderpaysteptwo";
    public static String RULES_NMTPAGE_ORDERLIST = "orderlist";
    public static String RULES_NMTPAGE_ORDERDETAIL = "orderdetail";
    public static String RULES_NMTPAGE_USERMAKERV = "usermakerv";
    public static String RULES_NMTPAGE_MYQRCODE = "myqrcode";
    public static String RULES_NMTPAGE_SHARE = "share";
    public static String RULES_NMTPAGE_ACCOUNTLOG = "accountlog";
    public static String RULES_NMTPAGE_MYCOLLECT = "mycollect";

    //******************************码坦不结独立app界面链接 ***********************************//
    public static String CLASSIFY_HUANGDOUPAGE = "huangdoupage";
    public static String RULES_HUANGDOUPAGE_HTML = "html";
    public static String RULES_HUANGDOUPAGE_HOMEPAGE = "homepage";
    public static String RULES_HUANGDOUPAGE_SHOPPINGCAR = "shoppingcar";
    public static String RULES_HUANGDOUPAGE_CATEGORY = "category";
    public static String RULES_HUANGDOUPAGE_USERCENTER = "usercenter";
    public static String RULES_HUANGDOUPAGE_GOODSDETAIL = "goodsdetail";
    public static String RULES_HUANGDOUPAGE_SEARCHKEY = "searchkey";
    public static String RULES_HUANGDOUPAGE_GOODSLIST = "goodslist";
    public static String RULES_HUANGDOUPAGE_PHONECALL = "phonecall";
    public static String RULES_HUANGDOUPAGE_LOGIN = "login";
    public static String RULES_HUANGDOUPAGE_SETADDRESS = "setaddress";
    public static String RULES_HUANGDOUPAGE_MANAGERADDRESS = "manageraddress";
    public static String RULES_HUANGDOUPAGE_ORDERPAYSTEPONE = "orderpaystepone";
    public static String RULES_HUANGDOUPAGE_ORDERPAYSTEPTWO = "orderpaysteptwo";
    public static String RULES_HUANGDOUPAGE_ORDERLIST = "orderlist";
    public static String RULES_HUANGDOUPAGE_ORDERDETAIL = "orderdetail";
    public static String RULES_HUANGDOUPAGE_USERMAKERV = "usermakerv";
    public static String RULES_HUANGDOUPAGE_MYQRCODE = "myqrcode";
    public static String RULES_HUANGDOUPAGE_SHARE = "share";
    public static String RULES_HUANGDOUPAGE_ACCOUNTLOG = "accountlog";
    public static String RULES_HUANGDOUPAGE_MYCOLLECT = "mycollect";
    //******************************码坦不结独立app界面链接结束 ***********************************//

    /**
     * OA内部的请假与加班模块
     */
    public static String CLASSIFY_OAPAGE = "oapage";
    /*创建审批模板*/
    public static String RULES_OAPAGE_WRITETEMPLATE = "writetemplate";

    /*添加员工*/
    public static String RULES_OAPAGE_ADDTEMPLATE = "addtemplate";

    /*创建审批日志*/
    public static String RULES_OAPAGE_CREATTEMPLATE = "creattemplate";
    /*日志详情*/
    public static String RULES_OAPAGE_LOGDETAIL = "logdetail";
    /*阅读审批状态*/
    public static String RULES_OAPAGE_READLOG = "readlog";
    /*创建审批模板列表*/
    public static String RULES_OAPAGE_MYTEMPLATE = "mytemplate";

    //******************************学校独立app界面链接 ***********************************//
    public static String CLASSIFY_FYSCHOOLPAGE = "fyschoolpage";
    /**
     * The three school rules pair with the classify fyschoolpage. None of their values appears
     * under any other classify in this class.
     */
    public static String RULES_FYSCHOOLPAGE_BIYEZHENG = "biyezheng";
    public static String RULES_FYSCHOOLPAGE_TIAOXINMA = "tiaoxinma";
    public static String RULES_FYSCHOOLPAGE_IMGSHOW = "imgshow";
    //******************************学校独立app界面链接结束 ***********************************//

    //******************************evolution版本 独立app界面链接 ***********************************//
    public static String CLASSIFY_ERP_TWO = "erp";
    /**
     * CLASSIFY_ERP_TWO holds the same value as CLASSIFY_ERP, so these rules share the erp path
     * segment with the RULES_ERP_ rules. No value here matches a RULES_ERP_ value, which keeps the
     * two groups apart. A new rule in either group must not reuse a value from the other.
     */
    public static String RULES_ERP_TWO_BILLPAY = "billpay";
    public static String RULES_ERP_TWO_BILLHUANKUAN = "billhuankuan";
    public static String RULES_ERP_TWO_BILLKAIHU = "billkaihu";
    public static String RULES_ERP_TWO_BILLKAIKA = "billkaika";
    public static String RULES_ERP_TWO_BILLSEARCHCARD = "billsearchcard";

    //******************************evolution独立app界面链接结束 ***********************************//

    public static void startHtmlSchemeIntent(Context context, String url, String title) {
        // Unlike startSchemeIntentAndHtml, this method checks no scheme. Any non-empty string,
        // including a matansalon link, is loaded in HtmlActivity.
        if (url == null || "".equals(url)) {
            return;
        }
        // An explicit component is used, so intent filters are not consulted. The three extras
        // match the HTML branch of startSchemeIntentAndHtml, with html_type fixed at 0.
        Intent intent = new Intent();
        intent.setClass(context, HtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("html_type", 0);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
