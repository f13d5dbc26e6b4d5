/*
 * Turns an incoming matansalon deep link into the launch of one in-app screen, then closes itself.
 * onCreate splits the link's path into two segments, a category and a page rule. It compares them
 * with SchemeUtil constants and a few literal strings, builds an explicit Intent for the matching
 * screen and copies selected query parameters into its extras. All routing runs inside one try
 * block, so any parse or lookup error is logged and the activity still finishes. Two chat routes
 * call createPrivateChat or joiceChat instead; these post to the chat service and open the
 * conversation from the asynchronous success callback. The fields hold the parsed pieces and the
 * intent being built.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.openaccount.OpenAccountActivity;
import com.alvinor.mtbs.activity.billing.opencards.OpenCardsActivity;
import com.alvinor.mtbs.activity.billing.settlementpayment.SettlementPaymentActivity;
import com.alvinor.mtbs.activity.billing.yourcards.YourCardsActivity;
import com.alvinor.mtbs.activity.billing_details.BillingDetailsActivity;
import com.alvinor.mtbs.activity.billloglist.BillLogListActivity;
import com.alvinor.mtbs.activity.biyezheng.BiYeZhengActivity;
import com.alvinor.mtbs.activity.diploma.DiplomaActivity;
import com.alvinor.mtbs.activity.kaoqinlist.KaoqinListActivity;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;
import com.alvinor.mtbs.activity.tiaoxingma.TiaoXingMaActivity;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.bankunitpay.AddCardsActivity;
import com.alvinor.mtbs.bankunitpay.BankUnitActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Long;
import com.alvinor.mtbs.beautysalon.activity.BeautySalonHomeActivity;
import com.alvinor.mtbs.billing.BillingAddStaffActivity;
import com.alvinor.mtbs.billing.BillingCreateActivity;
import com.alvinor.mtbs.billing.BillingItemActivity;
import com.alvinor.mtbs.billing.BillingListActivity;
import com.alvinor.mtbs.billing.BillingNumberActivity;
import com.alvinor.mtbs.billing.BillingOrderActivity;
import com.alvinor.mtbs.billing.BillingStaffActivity;
import com.alvinor.mtbs.charge.ChargeActivity;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.controller.InternetVideo;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.map.activity.GaodeMapForSchemeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsListForSchemeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreDetailActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreListForSchemeActivity;
import com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity;
import com.alvinor.mtbs.newmatan.collect.CollectionActivity;
import com.alvinor.mtbs.newmatan.comment.CommentActivity;
import com.alvinor.mtbs.newmatan.daliylog.DailyLogActivity;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.mine.qr_code.MineQrCodeActivity;
import com.alvinor.mtbs.newmatan.orderinfo.OrderInfoActivity;
import com.alvinor.mtbs.newmatan.payorder.PayOrderActivity;
import com.alvinor.mtbs.news.activity.NewsMainActivity;
import com.alvinor.mtbs.oa.addtemplate.AddTemplateActivity;
import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemActivity;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.oa.dialyshow.DialySHowActivity;
import com.alvinor.mtbs.pay.PayToStoreActivity;
import com.alvinor.mtbs.pay.ReceivablesActivity;
import com.alvinor.mtbs.pay.RechargeActivity;
import com.alvinor.mtbs.pay.RechargeCommonActivity;
import com.alvinor.mtbs.pay.RechargeToStoreActivity;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.activity.TalkAddFriendsActivity;
import com.alvinor.mtbs.talk.activity.TalkChatRoomDetailActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkFriendsRingListActivity;
import com.alvinor.mtbs.talk.activity.TalkSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.ChatProcess;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmanager.CouponManagerActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmy.CouponMyActivity;
import com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity;
import com.alvinor.mtbs.zhongyitonggou.couponqrcode.CouponQrCodeActivity;
import com.alvinor.mtbs.zhongyitonggou.goodsmanagerpruductlist.PruductListActivity;
import com.alvinor.mtbs.zhongyitonggou.orderlist.SettleOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;
import com.alvinor.mtbs.zhongyitonggou.shoplist.ZYShopListActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;

import org.apache.http.Header;

/**
 * 规则
 * /分类页/规则页?参数
 */
public class SchemeActivity extends BaseActivity {

    /**
     * Scheme of the incoming intent's data. It is compared exactly, case included, against
     * "matansalon" before any routing, so any other spelling skips every branch.
     */
    public String scheme;
    /**
     * Data URI of the incoming intent. Its path chooses the route and its query parameters supply
     * the extras. It is null when the launching intent carries no data.
     */
    public Uri uri;
    /**
     * Starts as the intent that launched this activity and is replaced by the target intent in
     * whichever branch matches. A route that matches nothing leaves the received intent in place
     * for the final startActivity call. joiceChat's success callback also assigns this field.
     */
    public Intent intent;
    public String path;
    /**
     * First path segment: the category of the route. It is compared against the CLASSIFY_
     * constants and against literals such as "zytgpage".
     */
    public String data1;
    /**
     * Second path segment: the page rule within the category. It stays null when the path has one
     * segment or more than two. Every comparison calls equals on the constant, so a null here just
     * fails each test without throwing.
     */
    public String data2;


    /**
     * Does all routing synchronously and always ends with finish(), so this activity never remains
     * on the back stack. The nested if-else chain is the only dispatch table. Adding a route means
     * adding a branch under the right category, reading the exact query keys of the link and
     * writing the exact extra names the target screen reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs BaseActivity setup first; getUser_2 and mContext, used later, are inherited from
        // it.
        super.onCreate(savedInstanceState);
		/* 解析url */
        try {
            // The routing sits in this try so that any runtime failure below, such as a missing
            // numeric parameter or a malformed path, is logged and control still reaches finish().
            intent = getIntent();
            scheme = intent.getScheme();
            uri = intent.getData();
            // Logs the raw link. When the intent carries no data, getData() is null and this call
            // throws NullPointerException. The outer catch logs it, so nothing is started and the
            // activity just finishes.
            Log.i("TAG", getIntent().getData().toString());
            // Only data with the exact scheme "matansalon" is routed. For any other input no
            // branch runs and intent keeps the value received at launch.
            if (uri != null && "matansalon".equals(scheme)) {
                path = uri.getPath();
                // Guards only against an empty path. A null path, as from an opaque URI, makes
                // split throw. A path of just "/" splits into an empty array, so paths[1] throws.
                // Both cases end in the outer catch.
                if (!"".equals(path)) {
                    // split drops trailing empty strings, so "/zytgpage/shoplist" and
                    // "/zytgpage/shoplist/" both give ["", "zytgpage", "shoplist"] with length 3.
                    // The leading empty element is why the segments are read from index 1.
                    String[] paths = path.split("/");
                    data1 = paths[1];
                    // Only exactly two segments set data2. "/zytgpage" gives length 2 and
                    // "/zytgpage/shoplist/x" gives length 4. In both cases data2 stays null and
                    // every rule in the category misses.
                    if (paths.length == 3) {
                        data2 = paths[2];
                    }
                    // Categories are tested in order, and the first equal constant wins. Within a
                    // category, the first equal rule wins.
                    if (SchemeUtil.CLASSIFY_GOODS.equals(data1)) {
                        if (SchemeUtil.RULES_GOODS_LIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GoodsListForSchemeActivity.class);
                            // Query keys are matched exactly, including case. This branch reads
                            // lowercase keys such as classid and stores them under names like
                            // ClassId. A missing parameter becomes a null String extra; nothing is
                            // checked before the screen opens.
                            intent.putExtra("ClassId", uri.getQueryParameter("classid"));
                            intent.putExtra("SaleType", uri.getQueryParameter("saletype"));
                            intent.putExtra("orderCriteria", uri.getQueryParameter("ordercriteria"));
                            intent.putExtra("Keyword", uri.getQueryParameter("keyword"));
                            intent.putExtra("brandid", uri.getQueryParameter("brandid"));
                            intent.putExtra("secondtype", uri.getQueryParameter("secondtype"));
                            intent.putExtra("title", uri.getQueryParameter("title"));
                        } else if (SchemeUtil.RULES_GOODS_DETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GoodsDetailsForSchemeActivity.class);
                            // Here the query key is "GoodsId" with capitals, and the value is
                            // passed on as a String under goodsId.
                            intent.putExtra("goodsId", uri.getQueryParameter("GoodsId"));
                        } else if (SchemeUtil.RULES_GOODS_MADIANDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreLocalGoodsDetailsActivity.class);
                            // Same GoodsId key, but parsed to int, so
                            // MyStoreLocalGoodsDetailsActivity receives an int extra. A missing or
                            // non-numeric GoodsId throws NumberFormatException. The outer catch
                            // then logs it and no screen opens.
                            intent.putExtra("goodsId", Integer.parseInt(uri.getQueryParameter("GoodsId")));
                        }
                    } else if (SchemeUtil.CLASSIFY_SHARE.equals(data1)) {
                        // Opens the share screen with no extras; any query parameters on the link
                        // are ignored.
                        intent = new Intent(getApplicationContext(), ShareActivity.class);
                    } else if (SchemeUtil.CLASSIFY_LOCAL.equals(data1)) {
                        if (SchemeUtil.RULES_PAGE_GOODSLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreLocalGoodsListForSchemeActivity.class);
                            intent.putExtra("goodsType", uri.getQueryParameter("goodsType"));
                            intent.putExtra("searchValue", uri.getQueryParameter("searchValue"));
                            intent.putExtra("TitleValue", uri.getQueryParameter("TitleValue"));
                            // The four list filters keep the same names as their query keys, mixed
                            // case included, and pass through as unparsed strings.
                            intent.putExtra("goodsClass", uri.getQueryParameter("goodsClass"));
                        } else if (SchemeUtil.RULES_PAGE_SHOPLIST.equals(data2) || SchemeUtil.RULES_PAGE_GOODSDETAIL.equals(data2) || SchemeUtil.RULES_PAGE_SHOPDETAIL.equals(data2)) {

                        } else if (SchemeUtil.RULES_PAGE_STORELIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreLocalStoreListForSchemeActivity.class);
                            intent.putExtra("shopClass", uri.getQueryParameter("shopClass"));
                            // Store list filters pass through as strings under names identical to
                            // their query keys.
                            intent.putExtra("TitleValue", uri.getQueryParameter("TitleValue"));
                        } else if (SchemeUtil.RULES_PAGE_STOREDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreLocalStoreDetailActivity.class);
                            // The query key is shopid but the extra is storeId, parsed to int. A
                            // missing shopid aborts the whole launch through the outer catch.
                            intent.putExtra("storeId", Integer.parseInt(uri.getQueryParameter("shopid")));
                        }
                    } else if (SchemeUtil.CLASSIFY_PAGE.equals(data1)) {
                        if (SchemeUtil.RULES_PAGE_LOGIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), LoginActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MADIAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreHomeActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_HOME.equals(data2)) {
                            // Opens the tab host without an index extra, unlike the mine, cart and
                            // salon routes below, which choose a tab explicitly.
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MINE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            // Index 4 is also used by the usercenter route further down, so both
                            // rules land on the same tab.
                            intent.putExtra("index", 4);
                        } else if (SchemeUtil.RULES_PAGE_SHOPCAR.equals(data2) || SchemeUtil.RULES_PAGE_SHOPPINGCAR.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            // Two rule names, shopcar and shoppingcar, map to the same tab host
                            // with index 2.
                            intent.putExtra("index", 2);
                        } else if (SchemeUtil.RULES_PAGE_HTML.equals(data2)) {
                            intent = new Intent(getApplicationContext(), HtmlActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            intent.putExtra("html_type", uri.getQueryParameter("html_type"));
                            // The page address is read from the pageUrl query key but stored under
                            // url. The title, html_type and webtype values pass through unchanged
                            // as strings.
                            intent.putExtra("url", uri.getQueryParameter("pageUrl"));
                            intent.putExtra("webtype",uri.getQueryParameter("webtype"));

                        } else if (SchemeUtil.RULES_PAGE_SIGNIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), SignIn_MainActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_SETTLEMENT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), SettlementActivity.class);
                            intent.putExtra("ordertype", uri.getQueryParameter("ordertype"));
                            // ordertype stays a String, while orderid must parse as an int stored
                            // under orderId. A missing orderid aborts the launch.
                            intent.putExtra("orderId", Integer.parseInt(uri.getQueryParameter("orderid")));
                        } else if (SchemeUtil.RULES_PAGE_RECEIVEADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddressListActivity.class);
                            // tag_inner is forwarded as-is. The usercenter receive-address route
                            // opens the same AddressListActivity with an inFlag extra instead.
                            intent.putExtra("tag_inner", uri.getQueryParameter("tag_inner"));
                        } else if (SchemeUtil.RULES_PAGE_ADDUSERNAME.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddUserNameActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_PAYPASSWORD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UpdatePayPasswordActivity.class);
                        }
                        else if ( SchemeUtil.RULES_PAGE_MAJINTEHUI.equals(data2)){

                        }
                        else if (SchemeUtil.RULES_PAGE_USERCENTER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            intent.putExtra("index", 4);
                        } else if (SchemeUtil.RULES_PAGE_CATEGORY.equals(data2)) {
                            // Only the exact value "1" selects the older ClassifyListActivity. Any
                            // other value, or no version parameter at all, opens
                            // ClassifyList_v3Activity.
                            if ("1".equals(uri.getQueryParameter("version"))) {
                                intent = new Intent(getApplicationContext(), ClassifyListActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), ClassifyList_v3Activity.class);
                            }
                        } else if (SchemeUtil.RULES_PAGE_LOCATIONSERVICE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyStoreLocalHomeActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MATANNEWS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), NewsMainActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MATANSCAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CaptureActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_SALONSCAN.equals(data2)) {
                            // The matan scan and salon scan rules both open the same
                            // CaptureActivity with no extras.
                            intent = new Intent(getApplicationContext(), CaptureActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MATANUSERMSG.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkContactMessageListActivity.class);
                            // type is forwarded as a String to the contact message list.
                            intent.putExtra("type", uri.getQueryParameter("type"));
                        } else if (SchemeUtil.RULES_PAGE_QUESTIONLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GoodsQuestion_QuestionListActivity.class);
                            // The productid parameter is parsed to int and passed as goodsId.
                            intent.putExtra("goodsId", Integer.parseInt(uri.getQueryParameter("productid")));
                        } else if (SchemeUtil.RULES_PAGE_QUESTIONDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GoodsQuestion_AnswerListActivity.class);
                            intent.putExtra("goodsId", Integer.parseInt(uri.getQueryParameter("productid")));
                            // Both productid and id must be numeric. If either fails to parse, the
                            // launch aborts.
                            intent.putExtra("questionId", Integer.parseInt(uri.getQueryParameter("id")));
                        } else if (SchemeUtil.RULES_PAGE_SMSINVITATION.equals(data2)) {
                            intent = new Intent(getApplicationContext(), SmserListActivity.class);
                            // The invitation text is forwarded unchanged under the same name.
                            intent.putExtra("strsendmsg", uri.getQueryParameter("strsendmsg"));
                        } else if (SchemeUtil.RULES_PAGE_MATANVIDEOMAIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), VideoActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MATANVIDEOLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), VideoLevelActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            // cityid is parsed to int and stored as CityId; a missing or
                            // non-numeric value aborts the launch.
                            intent.putExtra("CityId", Integer.parseInt(uri.getQueryParameter("cityid")));
                        } else if (SchemeUtil.RULES_PAGE_MATANVIDEODETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            // The v_id value is parsed and stored under the CityId key, the same
                            // key the video list route uses. VideoDetailActivity therefore reads
                            // it from CityId.
                            intent.putExtra("CityId", Integer.parseInt(uri.getQueryParameter("v_id")));
                        } else if (SchemeUtil.RULES_PAGE_MATANFEES.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TelephoneRechargingActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_MENDIANORDERPAY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MobileStoreActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_SALONHOMEPAGE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            // Several salon and community rules (salon home page, yuding, salon
                            // shopping car, shequ) all open the tab host with index 0.
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_PAGE_VIDEOPLAYER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), InternetVideo.class);
                            // The video address from videourl is passed to InternetVideo as the
                            // path extra.
                            intent.putExtra("path", uri.getQueryParameter("videourl"));
                        } else if (SchemeUtil.RULES_PAGE_SALONYUDING.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_PAGE_SALONSHOPPINGCAR.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_PAGE_SALONCARDLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BeautySalonHomeActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_SALONKAQUANLIST.equals(data2)) {
                            // Opens the card paper screen with no extras.
                            intent = new Intent(getApplicationContext(), GetCardPaperActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_SHEQU.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_PAGE_MAJINSHOPPINGCAR.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_ADDUSERINFO.equals(data2)) {
                            intent = new Intent(getApplicationContext(), PersonalMessageActivity.class);
                        }
                        else if (SchemeUtil.RULES_PAGE_TASTMATCHINGSEARCHKEY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), EmployeeMatchSearchActivity.class);
                        }
                        else if (SchemeUtil.RULES_PAGE_MAJINSHOPPINGMALL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TabActivity.class);
                            // Unlike the other tab host routes, the tab is chosen by setting it on
                            // the shared AppApplication instance rather than through an index
                            // extra. That value stays in the application object after this
                            // activity finishes.
                            AppApplication.getInstance().setTabIndex(1);
                        }
                        else if ("tastmatchinghomepage".equals(data2)) {
                            // From here on within this category, some rules are matched by string
                            // literals rather than SchemeUtil constants.
                            intent = new Intent(getApplicationContext(), EmployeeMatchActivity.class);
                        }
                        else if ("tastmatchingtastlist".equals(data2)) {
                            // This literal rule opens the same EmployeeMatchSearchActivity as
                            // RULES_PAGE_TASTMATCHINGSEARCHKEY, with no extras.
                            intent = new Intent(getApplicationContext(), EmployeeMatchSearchActivity.class);
                        }
                        else if ("courselist".equals(data2)) {
                            intent = new Intent(getApplicationContext(), CourseListActivity.class);
                        }
                        else if ("subordinatememberlist".equals(data2)) {
                            // Opens the member list with no extras.
                            intent = new Intent(getApplicationContext(), SubordinateMemberListActivity.class);
                        }

                    } else if (SchemeUtil.CLASSIFY_CHAT.equals(data1)) {
                        if (SchemeUtil.RULES_CHAT_CONTACTLIST.equals(data2)) {
                            // Opens the chat tab host with no extras.
                            intent = new Intent(getApplicationContext(), TalkTabActivity.class);
                        } else if (SchemeUtil.RULES_CHAT_PRIVATECHAT.equals(data2)) {
                            // Builds no intent. It posts a create-chat request for the current
                            // user and the friend, and the conversation opens later from the
                            // request's success callback. intent keeps its received value for the
                            // startActivity call below. If frienduserid does not parse as an int,
                            // the request is never sent.
                            createPrivateChat(getUser_2().userId, Integer.parseInt(uri.getQueryParameter("frienduserid")));
                        } else if (SchemeUtil.RULES_CHAT_FRIENDINFO.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkStartTalkingActivity.class);
                            // frienduserid is parsed to int and passed as userid.
                            intent.putExtra("userid", Integer.parseInt(uri.getQueryParameter("frienduserid")));
                        } else if (SchemeUtil.RULES_CHAT_CHARTPROCESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkContactMessageActivity.class);
                            // Here processId is passed as a String, matching the form the chat
                            // callbacks also send to TalkContactMessageActivity.
                            intent.putExtra("processId", uri.getQueryParameter("chatprocessid"));
                        } else if (SchemeUtil.RULES_CHAT_JOINCHATPROCESS.equals(data2)) {
                            // Like the private chat route, this only sends a request. joiceChat
                            // opens the conversation, or the contact list, when the reply arrives.
                            joiceChat(getUser_2().userId,uri.getQueryParameter("chatprocessid"));
                        } else if (SchemeUtil.RULES_CHAT_ROOMINFO.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkChatRoomDetailActivity.class);
                            // TalkChatRoomDetailActivity receives processId as a long, parsed from
                            // the camel-case processId key, unlike the String form used for the
                            // message screen. A missing value aborts the launch.
                            intent.putExtra("processId", Long.parseLong(uri.getQueryParameter("processId")));
                        } else if (SchemeUtil.RULES_CHAT_TELEPHONEFRIENDS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkSmserListActivity.class);
                        } else if (SchemeUtil.RULES_CHAT_POSTMOMENTS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TalkAddFriendsActivity.class);
                        } else if (SchemeUtil.RULES_CHAT_MALIAOSCAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CaptureActivity.class);
                        } else if (SchemeUtil.RULES_CHAT_MALIAOCIRCLEOFFRIENDS.equals(data2)) {
                            // Opens the friends-ring list with no extras.
                            intent = new Intent(getApplicationContext(), TalkFriendsRingListActivity.class);
                        }

                    } else if (SchemeUtil.CLASSIFY_ORDER.equals(data1)) {
                        if (SchemeUtil.RULES_ORDER_LIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                            // ordertype is parsed to int and stored as order_status; a missing
                            // value aborts the launch.
                            intent.putExtra("order_status", Integer.parseInt(uri.getQueryParameter("ordertype")));
                        } else if (SchemeUtil.RULES_ORDER_DETAIL.equals(data2)) {

                        }
                    } else if (SchemeUtil.CLASSIFY_USERCENTER.equals(data1)) {
                        if (SchemeUtil.RULES_USERCENTER_MODIFYLOGINPWD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UpdatePasswordActivity.class);
                        } else if (SchemeUtil.RULES_USERCENTER_RECEIVEADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddressListActivity.class);
                            // Passes the fixed inFlag value "MineActivity". The receive-address
                            // route under the page category sends tag_inner instead, so the same
                            // screen gets different extras depending on the route.
                            intent.putExtra("inFlag", "MineActivity");
                        } else if (SchemeUtil.RULES_USERCENTER_ABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AboutActivity.class);
                        } else if (SchemeUtil.RULES_USERCENTER_LOGOUT.equals(data2)) {
                            SharedPreferences prfs = getSharedPreferences("MTBS", MODE_PRIVATE);
                            SharedPreferences.Editor edit = prfs.edit();
                            edit.putBoolean("is_login", false);
                            // commit writes synchronously, so is_login is already false in the
                            // "MTBS" preferences when the tab host is started.
                            edit.commit();
                            intent = new Intent(getApplicationContext(), TabActivity.class);

                        } else if (SchemeUtil.RULES_USERCENTER_MODIFYPAYPWD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UpdatePasswordActivity.class);
                            // UpdatePasswordActivity is shared with the login-password route. The
                            // type extra 1 distinguishes the pay-password case, since the login
                            // route sends no type.
                            intent.putExtra("type", 1);
                        } else if (SchemeUtil.RULES_USERCENTER_LOSTPAYPASSWORD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Common_PassPort_FirstActivity.class);
                            // The lost-pay and lost-login password routes share one screen and are
                            // told apart only by the CharConst pwdType value.
                            intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
                        } else if (SchemeUtil.RULES_USERCENTER_LOSTLOGINPASSWORD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Common_PassPort_FirstActivity.class);
                            intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_LOAD);
                        } else if (SchemeUtil.RULES_USERCENTER_USERLOGINACTIVE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), DeviceAuthorityActivity.class);
                            // Device authority reuses the login pwdType constant under the same
                            // extra name.
                            intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_LOAD);
                        } else if (SchemeUtil.RULES_USERCENTER_MYWALLETLOGS.equals(data2)) {
                            // Opens the wallet log list with no extras.
                            intent = new Intent(getApplicationContext(), BillLogListActivity.class);
                        } else if (SchemeUtil.RULES_USERCENTER_SHOPPINGABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UserCenter_ShopActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_MYWALLETABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UserCenter_MoneyBagActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_REGISTERABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UserCenter_AuthentActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_MODIFYANDBOUNDABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UserCenter_ModifyActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_OAABOUT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UserCenter_StaffActivity.class);

                        }
                        else if (SchemeUtil.RULES_USERCENTER_CHOOSESTORES.equals(data2)) {
                            // Opens the store search with no extras.
                            intent = new Intent(getApplicationContext(), MyShopSearchActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_CHOOSEMEMBERCARD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MyShopChooseCardActivity.class);
                            // conncode passes through as a String under the same name.
                            intent.putExtra("conncode",uri.getQueryParameter("conncode"));

                        }
                        else if (SchemeUtil.RULES_USERCENTER_MEMBERCARDLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), RecordsConsumptionActivity.class);

                        }
                        else if (SchemeUtil.RULES_USERCENTER_MEMBERCARDDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), RecordCardDetailsActivity.class);
                            intent.putExtra("conncode",uri.getQueryParameter("conncode"));
                            // cardsn becomes cardNo. Both card detail routes pass the same
                            // conncode and cardNo pair.
                            intent.putExtra("cardNo",uri.getQueryParameter("cardsn"));
                        }
                        else if (SchemeUtil.RULES_USERCENTER_CARDCOSTDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), RecordCardItemDetailActivity.class);
                            intent.putExtra("conncode",uri.getQueryParameter("conncode"));
                            intent.putExtra("cardNo",uri.getQueryParameter("cardsn"));
                        }
                        else if (SchemeUtil.RULES_USERCENTER_MEMBERCARDBILLLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UnionPayMainActivity.class);
                            // status is forwarded as a String.
                            intent.putExtra("status",uri.getQueryParameter("status"));
                        }
                        else if (SchemeUtil.RULES_USERCENTER_MEMBERCARDBILLDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UnionPayForDetailActivity.class);
                            // The connection code arrives under the query key coon, not conncode
                            // as in the card routes, and is stored as ConnCode. sellbillsn becomes
                            // SellBillSn.
                            intent.putExtra("ConnCode",uri.getQueryParameter("coon"));
                            intent.putExtra("SellBillSn",uri.getQueryParameter("sellbillsn"));
                        }
                        else if (SchemeUtil.RULES_USERCENTER_BOUNDPERSONIDCARD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), WalletAuthenticationFirstActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_VALIDATEIDENTITYANDCARD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_AuthenticationActivity.class);
                        }
                        else if (SchemeUtil.RULES_USERCENTER_BINDPHONENUM.equals(data2)) {
                            intent = new Intent(getApplicationContext(), WxLoginActivity.class);
                            // bindtype must be numeric; a missing value aborts the launch.
                            intent.putExtra("bindtype", Integer.parseInt(uri.getQueryParameter("bindtype")));
                        }
                        else if (SchemeUtil.RULES_USERCENTER_LOGSDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingDetailsActivity.class);

                                // This inner try means a missing or bad logid still opens
                                // BillingDetailsActivity, only without the logid extra, instead of
                                // aborting the whole launch.
                                try {
                                    intent.putExtra("logid", Integer.parseInt(uri.getQueryParameter("logid")));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }


                        }
                    } else if (SchemeUtil.CLASSIFY_UNIONPAY.equals(data1)) {
                        if (SchemeUtil.RULES_UNIONPAY_PAY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BankUnitActivity.class);
                            // orderid and orderamt pass through as strings under the names
                            // extOrderNo and orderAmt.
                            intent.putExtra("extOrderNo", uri.getQueryParameter("orderid"));
                            intent.putExtra("orderAmt", uri.getQueryParameter("orderamt"));
                        } else if (SchemeUtil.RULES_UNIONPAY_ADDCARDS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddCardsActivity.class);
                            // Same fixed inFlag value as the usercenter receive-address route.
                            intent.putExtra("inFlag", "MineActivity");
                        }

                    } else if (SchemeUtil.CLASSIFY_ERP.equals(data1)) {
                        if (SchemeUtil.RULES_ERP_BILLING.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BossShopChooseActivity.class);
                            // Three ERP routes open BossShopChooseActivity and differ only in the
                            // CharConst value stored under from.
                            intent.putExtra("from", CharConst.STRING_OA_BILLING);
                        } else if (SchemeUtil.RULES_ERP_STORELIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BossShopChooseActivity.class);
                            intent.putExtra("from", CharConst.STRING_OA_BOSS);
                        } else if (SchemeUtil.RULES_ERP_STOREFORMLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BossShopDayActivity.class);
                        } else if (SchemeUtil.RULES_ERP_WORKERCLIENT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Single_employeesActivity.class);
                        } else if (SchemeUtil.RULES_ERP_SEARCHEMPLOYEE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BossShopChooseActivity.class);
                            intent.putExtra("from", CharConst.STRING_OA_SEARCHEMPLOYEEINFO);
                        } else if (SchemeUtil.RULES_ERP_WORKERCUTPAYMENT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), EmployeeDeductionActivity.class);
                            // The gh parameter is forwarded as-is, here and for the employee
                            // exchange and exchange-check screens.
                            intent.putExtra("gh", uri.getQueryParameter("gh"));
                        } else if (SchemeUtil.RULES_ERP_MATANBARCODE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BarCodeActivity.class);
                        } else if (SchemeUtil.RULES_ERP_WORKERAPPLYFORCHANGESTORE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), EmployeesExchageActivity.class);
                            intent.putExtra("gh", uri.getQueryParameter("gh"));
                        } else if (SchemeUtil.RULES_ERP_BOSSMANAGERAPPLYOFWORKER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ExchahgeShopCheckActivity.class);
                            intent.putExtra("gh", uri.getQueryParameter("gh"));
                        } else if (SchemeUtil.RULES_ERP_CREATEBILL.equals(data2)) {
                            // Checks whether the sn key is present, not its value. ?sn= with an
                            // empty value still goes to BillingCreateActivity with an empty Sn,
                            // while a link without sn opens BillingNumberActivity.
                            if (!uri.getQueryParameterNames().contains("sn")) {
                                intent = new Intent(getApplicationContext(), BillingNumberActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), BillingCreateActivity.class);
                                intent.putExtra("Sn", uri.getQueryParameter("sn"));
                            }
                        } else if (SchemeUtil.RULES_ERP_CHOOSESERVICE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingItemActivity.class);
                            // BillingItemActivity, ChargeActivity and BillingListActivity receive
                            // the bill number as Sn. The staff, add-staff and order screens
                            // receive it as sn. Each extra name must match what its target reads.
                            intent.putExtra("Sn", uri.getQueryParameter("sn"));
                        } else if (SchemeUtil.RULES_ERP_BILLRECHARGE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ChargeActivity.class);
                            intent.putExtra("Sn", uri.getQueryParameter("sn"));
                        } else if (SchemeUtil.RULES_ERP_CHOOSEWORKER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingStaffActivity.class);
                            intent.putExtra("sn", uri.getQueryParameter("sn"));
                            // serviceid is parsed to int and passed as itemIndex; a parse failure
                            // aborts the launch.
                            intent.putExtra("itemIndex", Integer.parseInt(uri.getQueryParameter("serviceid")));
                        } else if (SchemeUtil.RULES_ERP_WORKERLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingAddStaffActivity.class);
                            intent.putExtra("sn", uri.getQueryParameter("sn"));
                            intent.putExtra("itemIndex", Integer.parseInt(uri.getQueryParameter("serviceid")));
                            // usertype passes through as a String under userType.
                            intent.putExtra("userType", uri.getQueryParameter("usertype"));
                        } else if (SchemeUtil.RULES_ERP_VERIFYBILL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingOrderActivity.class);
                            intent.putExtra("sn", uri.getQueryParameter("sn"));
                        } else if (SchemeUtil.RULES_ERP_BILLLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BillingListActivity.class);
                            intent.putExtra("Sn", uri.getQueryParameter("sn"));
                        } else if (SchemeUtil.RULES_ERP_CHANGEBILL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CaptureActivity.class);
                            // Reuses the scanner with flag 2 and the bill number; the plain scan
                            // routes send neither extra.
                            intent.putExtra("flag", 2);
                            intent.putExtra("Sn", uri.getQueryParameter("sn"));
                        } else if (SchemeUtil.RULES_ERP_BILLRECHARGE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ChargeActivity.class);
                        }
                        else if (SchemeUtil.RULES_ERP_TWO_BILLPAY.equals(data2)) {
                            // The intent is created inside this try. If the doctype parameter is
                            // missing or non-numeric, the parse throws before the sn extra is
                            // added, and the payment screen opens with neither extra. The
                            // SettlementPaymentActivity constants serve as both query keys and
                            // extra keys.
                            try {
                                intent = new Intent(getApplicationContext(), SettlementPaymentActivity.class);
                                intent.putExtra(SettlementPaymentActivity.SETTLEMENT_DOCTYPE,Integer.parseInt(uri.getQueryParameter(SettlementPaymentActivity.SETTLEMENT_DOCTYPE)));
                                intent.putExtra(SettlementPaymentActivity.SETTLEMENT_SN,uri.getQueryParameter(SettlementPaymentActivity.SETTLEMENT_SN));

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                        else if (SchemeUtil.RULES_ERP_TWO_BILLHUANKUAN.equals(data2)) {
                            // Uses the billing SearchActivity by full name because a different
                            // SearchActivity class is also used further down.
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.activity.billing.search.SearchActivity.class);



                        }
                        else if (SchemeUtil.RULES_ERP_TWO_BILLKAIHU.equals(data2)) {
                            intent = new Intent(getApplicationContext(), OpenAccountActivity.class);
                        }
                        else if (SchemeUtil.RULES_ERP_TWO_BILLKAIKA.equals(data2)) {
                            intent = new Intent(getApplicationContext(), OpenCardsActivity.class);
                            // The query key and extra key are the same OpenCardsActivity constant,
                            // so the customer phone passes through unchanged; YourCardsActivity
                            // does the same with its own constant.
                            intent.putExtra(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE,uri.getQueryParameter(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE));
                        }
                        else if (SchemeUtil.RULES_ERP_TWO_BILLSEARCHCARD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), YourCardsActivity.class);
                            intent.putExtra(YourCardsActivity.OPENCARDS_CUSTOMERPHONE,uri.getQueryParameter(YourCardsActivity.OPENCARDS_CUSTOMERPHONE));

                        }

                    } else if (SchemeUtil.CLASSIFY_WEIXIN.equals(data1)) {
                        if (SchemeUtil.RULES_WEIXIN_PAY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), WxPayActivity.class);
                            // All WeChat pay fields pass through unparsed as strings, under the
                            // same names as their query keys.
                            intent.putExtra("outtradeno", uri.getQueryParameter("outtradeno"));
                            intent.putExtra("bodys", uri.getQueryParameter("bodys"));
                            intent.putExtra("totalfee", uri.getQueryParameter("totalfee"));
                            intent.putExtra("notifyurl_type", uri.getQueryParameter("notifyurl_type"));
                        }
                    } else if (SchemeUtil.CLASSIFY_OTHER.equals(data1)) {
                        if (SchemeUtil.RULES_OTHER_GETSHOPCOORDINATE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CommonStoreListForSchemeActivity.class);
                            // shptype is forwarded as-is to the store list.
                            intent.putExtra("shptype", uri.getQueryParameter("shptype"));
                        } else if (SchemeUtil.RULES_OTHER_TELEPHONECALL.equals(data2)) {
                            String number = uri.getQueryParameter("telephonenumber");
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call. The tel: URI is built by plain concatenation, so
                            // this code does not escape the number.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        } else if (SchemeUtil.RULES_OTHER_SHARE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ShareForSchemeActivity.class);
                            intent.putExtra("content", uri.getQueryParameter("content"));
                            intent.putExtra("shareid", uri.getQueryParameter("shareid"));
                            intent.putExtra("imageurl", uri.getQueryParameter("imageurl"));
                            intent.putExtra("url", uri.getQueryParameter("url"));
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            // Six share fields pass through as strings under the same names as
                            // their query keys.
                            intent.putExtra("sspublishcontentmediatype", uri.getQueryParameter("sspublishcontentmediatype"));
                        } else if (SchemeUtil.RULES_OTHER_NEARLIANMENGSTORE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UnionStoreListActivity.class);
                        } else if (SchemeUtil.RULES_OTHER_IMAGEUPLOAD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                            intent.putExtra("typefile", uri.getQueryParameter("typefile"));
                            intent.putExtra("userid", uri.getQueryParameter("userid"));
                            // typefile, userid and imgmaxcount are all forwarded as strings;
                            // imgmaxcount is not parsed here.
                            intent.putExtra("imgmaxcount", uri.getQueryParameter("imgmaxcount"));
                        }
                    } else if (SchemeUtil.CLASSIFY_OA.equals(data1)) {
                        if (SchemeUtil.RULES_OA_STAFFPUNCHIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CheckWork_PunchClockNewActivity.class);
                            // kqtype is forwarded as a String to the punch-clock screen.
                            intent.putExtra("kqtype", uri.getQueryParameter("kqtype"));
                        } else if (SchemeUtil.RULES_OA_ATTENDANCECONFIRMATION.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AttendanceActivity.class);
                        } else if (SchemeUtil.RULES_OA_OLDSTAFFPUNCHIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CheckWork_PunckClockActivityFrist.class);

                        } else if (SchemeUtil.RULES_OA_SUSHESTAFFPUNCHIN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CheckWork_PunchClockRoomNewActivity.class);
                        } else if (SchemeUtil.RULES_OA_YUANGONGLIEBIAO.equals(data2)) {
                            // The exact value "1" opens the staff list. Any other type, including
                            // none, opens KaoqinListActivity.
                            if ("1".equals(uri.getQueryParameter("type"))) {
                                intent = new Intent(getApplicationContext(), StaffActListActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), KaoqinListActivity.class);
                            }
                        }
                    } else if (SchemeUtil.CLASSIFY_MONEYPAGE.equals(data1)) {
                        if (SchemeUtil.RULES_MONEYPAGE_RECHARGEMONEY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_RechangeActivity.class);
                        } else if (SchemeUtil.RULES_MONEYPAGE_TRANSACTIONMONEY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_WithdrawalFirstActivity.class);
                        } else if (SchemeUtil.RULES_MONEYPAGE_MYWALLET.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_WalletActivity.class);
                        } else if (SchemeUtil.RULES_MONEYPAGE_ADDNEWCARD.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_BindBankActivity.class);
                            // Card number query key and extra key are the same
                            // Wallet_BindBankActivity constant.
                            intent.putExtra(Wallet_BindBankActivity.INTANTNAME_CARDNUM,uri.getQueryParameter(Wallet_BindBankActivity.INTANTNAME_CARDNUM));
                        } else if (SchemeUtil.RULES_MONEYPAGE_TAKEOUTMONEY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_WithDrawCashActivity.class);
                            // acctype is forwarded as a String.
                            intent.putExtra("acctype", uri.getQueryParameter("acctype"));
                        } else if (SchemeUtil.RULES_MONEYPAGE_BONUSTRANSACT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_BonusActivity.class);
                        } else if (SchemeUtil.RULES_MONEYPAGE_TRANSACTIONMONEYWITHSCAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), Wallet_WithdrawalSecondActivity.class);
                            // sourceuserid is parsed to int and stored as fromuserid; a parse
                            // failure aborts the launch.
                            intent.putExtra("fromuserid", Integer.parseInt(uri.getQueryParameter("sourceuserid")));
                        } else if (SchemeUtil.RULES_MONEYPAGE_SHOUKUAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CollectMoneyActivity.class);
                        } else if (SchemeUtil.RULES_MONEYPAGE_INTEGRALEXCHANGE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), WalletIntegralTransformActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_PERSONALFUKUANQRCODEBESCAN.equals(data2)) {
                            // The two scanned-QR routes forward the raw str parameter to different
                            // recharge screens.
                            intent = new Intent(getApplicationContext(), RechargeToStoreActivity.class);
                            intent.putExtra("str", uri.getQueryParameter("str"));
                        } else if (SchemeUtil.RULES_PAGE_PERSONALSHOUKUANQRCODEBESCAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), RechargeActivity.class);
                            intent.putExtra("str", uri.getQueryParameter("str"));
                        } else if (SchemeUtil.RULES_PAGE_PERSONALFUKUANQRCODE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), PayToStoreActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_QUANFAN.equals(data2)) {
                            intent = new Intent(getApplicationContext(), RechargeCommonActivity.class);

                            // money, shopid and strtypeid all stay strings; nothing is validated
                            // before RechargeCommonActivity opens.
                            intent.putExtra("money", uri.getQueryParameter("money"));
                            intent.putExtra("shopid", uri.getQueryParameter("shopid"));
                            intent.putExtra("strtypeid", uri.getQueryParameter("strtypeid"));


                        } else if (SchemeUtil.RULES_PAGE_PERSONALSHOUKUANQRCODE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), ReceivablesActivity.class);
                        } else if (SchemeUtil.RULES_PAGE_ACCOUNTBALANCE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AccountBalanceActivity.class);
                        }
                    } else if (SchemeUtil.CLASSIFY_ALIPAY.equals(data1)) {
                        if (SchemeUtil.RULES_ALIPAY_PAY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AlipayActivity.class);
                            // Alipay fields pass through as strings under the same names as their
                            // query keys.
                            intent.putExtra("out_orderid", uri.getQueryParameter("out_orderid"));
                            intent.putExtra("subject", uri.getQueryParameter("subject"));
                            intent.putExtra("body", uri.getQueryParameter("body"));
                            intent.putExtra("price", uri.getQueryParameter("price"));
                            intent.putExtra("notifyurl_type", uri.getQueryParameter("notifyurl_type"));
                        }
                    } else if (SchemeUtil.CLASSIFY_MYMAP.equals(data1)) {
                        if (SchemeUtil.RULES_MYMAP_ROUTEPLANNING.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GaodeMapForSchemeActivity.class);
                            intent.putExtra("address", uri.getQueryParameter("address"));
                            intent.putExtra("latitude", uri.getQueryParameter("latitude"));
                            intent.putExtra("longitude", uri.getQueryParameter("longitude"));
                            // latitude and longitude are passed as strings, not parsed, so no
                            // coordinate format is checked here.
                            intent.putExtra("pointname", uri.getQueryParameter("pointname"));
                        }
                    }else if (SchemeUtil.CLASSIFY_NMTPAGE.equals(data1)) {
                        if (SchemeUtil.RULES_NMTPAGE_ORDERLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.myorder.MyOrderActivity.class);
                            // orderstate must be numeric, or the launch aborts. The target is the
                            // newmatan MyOrderActivity, not the one opened by the order category.
                            intent.putExtra("orderstate", Integer.parseInt(uri.getQueryParameter("orderstate")));
                        } else if (SchemeUtil.RULES_NMTPAGE_PHONECALL.equals(data2)) {
                            String number = uri.getQueryParameter("phonenum");
                            // Same dial behaviour as the telephonecall route, but reading the
                            // phonenum key.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        } else if (SchemeUtil.RULES_NMTPAGE_HTML.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.html.HtmlActivity.class);
                            intent.putExtra("url", uri.getQueryParameter("url"));
                            intent.putExtra("title", uri.getQueryParameter("title"));
                        } else if (SchemeUtil.RULES_NMTPAGE_HOMEPAGE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.MainActivity.class);
                            // The nmtpage home, category, shopping car and user center rules all
                            // open the newmatan MainActivity and differ only in index, 0 to 3.
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_NMTPAGE_CATEGORY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.MainActivity.class);
                            intent.putExtra("index", 1);
                        } else if (SchemeUtil.RULES_NMTPAGE_SHOPPINGCAR.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.MainActivity.class);
                            intent.putExtra("index", 2);
                        } else if (SchemeUtil.RULES_NMTPAGE_USERCENTER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.MainActivity.class);
                            intent.putExtra("index", 3);
                        } else if (SchemeUtil.RULES_NMTPAGE_GOODSDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), GoodsDetailActivity.class);
                            // goodsid and goodsstockid are lowercase query keys, but go out as
                            // goodsId and goodsStockId strings.
                            intent.putExtra("goodsId", uri.getQueryParameter("goodsid"));
                            intent.putExtra("goodsStockId", uri.getQueryParameter("goodsstockid"));
                        } else if (SchemeUtil.RULES_NMTPAGE_SEARCHKEY.equals(data2)) {
                            // The search key route opens the search screen with no filters. The
                            // goods list route below opens the same screen with typeId and
                            // keyvalue.
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.search.SearchActivity.class);
                        } else if (SchemeUtil.RULES_NMTPAGE_GOODSLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.search.SearchActivity.class);
                            intent.putExtra("typeId", uri.getQueryParameter("typeId"));
                            intent.putExtra("keyvalue", uri.getQueryParameter("keyvalue"));
                        } else if (SchemeUtil.RULES_NMTPAGE_SETADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddressNewActivity.class);
                            // addressid is forwarded as newreceiverinfoid, as a string.
                            intent.putExtra("newreceiverinfoid", uri.getQueryParameter("addressid"));
                        } else if (SchemeUtil.RULES_NMTPAGE_MANAGERADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.address.address_list.AddressListActivity.class);

                        } else if (SchemeUtil.RULES_NMTPAGE_ORDERPAYSTEPONE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), FirmOrderActivity.class);
                            // Both order payment steps receive the guid parameter under orderNo.
                            intent.putExtra("orderNo", uri.getQueryParameter("guid"));
                        } else if (SchemeUtil.RULES_NMTPAGE_ORDERPAYSTEPTWO.equals(data2)) {
                            intent = new Intent(getApplicationContext(), PayOrderActivity.class);
                            intent.putExtra("orderNo", uri.getQueryParameter("guid"));
                        } else if (SchemeUtil.RULES_NMTPAGE_ORDERDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), OrderInfoActivity.class);
                            // orderid is parsed to int under Id; a parse failure aborts the
                            // launch.
                            intent.putExtra("Id", Integer.parseInt(uri.getQueryParameter("orderid")));
                        } else if (SchemeUtil.RULES_NMTPAGE_USERMAKERV.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CommentActivity.class);
                            // orderid stays a string here, unlike the order detail route, which
                            // parses it.
                            intent.putExtra("orderid", uri.getQueryParameter("orderid"));
                            intent.putExtra("expresssn",uri.getQueryParameter("expresssn"));
                        }else if (SchemeUtil.RULES_NMTPAGE_MYQRCODE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), MineQrCodeActivity.class);
                        } else if (SchemeUtil.RULES_NMTPAGE_SHARE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.newmatan.share.ShareForSchemeActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            intent.putExtra("content", uri.getQueryParameter("content"));
                            intent.putExtra("thumbimageurl", uri.getQueryParameter("thumbimageurl"));
                            intent.putExtra("clickurl", uri.getQueryParameter("clickurl"));
                            // Share fields pass through as strings under the same names as their
                            // query keys.
                            intent.putExtra("type",uri.getQueryParameter("type"));
                            intent.putExtra("detailimageurl",uri.getQueryParameter("detailimageurl"));
                        }else if (SchemeUtil.RULES_NMTPAGE_ACCOUNTLOG.equals(data2)) {
                            intent = new Intent(getApplicationContext(), DailyLogActivity.class);
                        }else if (SchemeUtil.RULES_NMTPAGE_MYCOLLECT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), CollectionActivity.class);
                        }
                    }else if (SchemeUtil.CLASSIFY_HUANGDOUPAGE.equals(data1)) {
                        if (SchemeUtil.RULES_HUANGDOUPAGE_ORDERLIST.equals(data2)) {
                            // The huangdoupage category mirrors nmtpage rule for rule, with the
                            // same query keys, extra names and types, but its targets are classes
                            // in the huangdou package.
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.myorder.MyOrderActivity.class);
                            intent.putExtra("orderstate", Integer.parseInt(uri.getQueryParameter("orderstate")));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_PHONECALL.equals(data2)) {
                            String number = uri.getQueryParameter("phonenum");
                            // Dial intent built from phonenum, as in the nmtpage route.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_HTML.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.html.HtmlActivity.class);
                            intent.putExtra("url", uri.getQueryParameter("url"));
                            intent.putExtra("title", uri.getQueryParameter("title"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_HOMEPAGE.equals(data2)) {
                            // Home, category, shopping car and user center open the huangdou
                            // MainActivity with index 0 to 3.
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.MainActivity.class);
                            intent.putExtra("index", 0);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_CATEGORY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.MainActivity.class);
                            intent.putExtra("index", 1);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_SHOPPINGCAR.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.MainActivity.class);
                            intent.putExtra("index", 2);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_USERCENTER.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.MainActivity.class);
                            intent.putExtra("index", 3);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_GOODSDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity.class);
                            intent.putExtra("goodsId", uri.getQueryParameter("goodsid"));
                            intent.putExtra("goodsStockId", uri.getQueryParameter("goodsstockid"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_SEARCHKEY.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.search.SearchActivity.class);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_GOODSLIST.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.search.SearchActivity.class);
                            intent.putExtra("typeId", uri.getQueryParameter("typeId"));
                            intent.putExtra("keyvalue", uri.getQueryParameter("keyvalue"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_SETADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.address.address_new.AddressNewActivity.class);
                            intent.putExtra("newreceiverinfoid", uri.getQueryParameter("addressid"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_MANAGERADDRESS.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.address.address_list.AddressListActivity.class);

                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_ORDERPAYSTEPONE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity.class);
                            intent.putExtra("orderNo", uri.getQueryParameter("guid"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_ORDERPAYSTEPTWO.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.payorder.PayOrderActivity.class);
                            intent.putExtra("orderNo", uri.getQueryParameter("guid"));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_ORDERDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.orderinfo.OrderInfoActivity.class);
                            // orderid must be numeric; a failure aborts the launch.
                            intent.putExtra("Id", Integer.parseInt(uri.getQueryParameter("orderid")));
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_USERMAKERV.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.comment.CommentActivity.class);
                            intent.putExtra("orderid", uri.getQueryParameter("orderid"));
                            intent.putExtra("expresssn",uri.getQueryParameter("expresssn"));
                        }else if (SchemeUtil.RULES_HUANGDOUPAGE_MYQRCODE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.mine.qr_code.MineQrCodeActivity.class);
                        } else if (SchemeUtil.RULES_HUANGDOUPAGE_SHARE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.share.ShareForSchemeActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            intent.putExtra("content", uri.getQueryParameter("content"));
                            intent.putExtra("thumbimageurl", uri.getQueryParameter("thumbimageurl"));
                            intent.putExtra("clickurl", uri.getQueryParameter("clickurl"));
                            intent.putExtra("type",uri.getQueryParameter("type"));
                            intent.putExtra("detailimageurl",uri.getQueryParameter("detailimageurl"));
                        }else if (SchemeUtil.RULES_HUANGDOUPAGE_ACCOUNTLOG.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.daliylog.DailyLogActivity.class);
                        }else if (SchemeUtil.RULES_HUANGDOUPAGE_MYCOLLECT.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.huangdou.collect.CollectionActivity.class);
                        }
                    } else if ("zytgpage".equals(data1)) {
                        if ("homepage".equals(data2)) {
                            intent = new Intent(getApplicationContext(), SetepZHyActivity.class);
                        } else if ("shoplist".equals(data2)) {
                            intent = new Intent(getApplicationContext(), ZYShopListActivity.class);
                            intent.putExtra("title", uri.getQueryParameter("title"));
                            intent.putExtra("keyvalue", uri.getQueryParameter("keyvalue"));
                            // typeid is parsed without an inner try. Unlike most zytgpage numeric
                            // parameters, a missing typeid therefore aborts the whole launch.
                            intent.putExtra("typeid", Integer.parseInt(uri.getQueryParameter("typeid")));
                        } else if ("applystore".equals(data2)) {
                            intent = new Intent(getApplicationContext(), BusinessApplyActivity.class);
                            intent.putExtra("type", uri.getQueryParameter("type"));
                        } else if ("shopdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), ZytgShopActivity.class);
                            // The inner try keeps the shop screen opening when the shop id
                            // parameter is missing or non-numeric; the extra is then absent.
                            try {
                                intent.putExtra(ZytgShopActivity.INTANTNAME_SHOPID, Integer.parseInt(uri.getQueryParameter(ZytgShopActivity.INTANTNAME_SHOPID)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        else if ("goodsdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), PruductDetailActivity.class);
                            try {
                                // PruductDetailActivity's own constant serves as both query key
                                // and extra key, and the inner try lets the screen open without a
                                // product id.
                                intent.putExtra(PruductDetailActivity.INTANTNAME_PRODUCTID, Integer.parseInt(uri.getQueryParameter(PruductDetailActivity.INTANTNAME_PRODUCTID)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else if ("couponsdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), PruductDetailActivity.class);
                            try {
                                intent.putExtra(PruductDetailActivity.INTANTNAME_PRODUCTID, Integer.parseInt(uri.getQueryParameter(PruductDetailActivity.INTANTNAME_PRODUCTID)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else if ("orderbuy".equals(data2)) {
                            intent = new Intent(getApplicationContext(), SubmitOrderActivity.class);
                            // Both order purchase steps receive the guid parameter under the same
                            // name.
                            intent.putExtra("guid", uri.getQueryParameter("guid"));
                        } else if ("orderbuysteptwo".equals(data2)) {
                            intent = new Intent(getApplicationContext(), OrderSettlementActivity.class);
                            intent.putExtra("guid", uri.getQueryParameter("guid"));
                        } else if ("manageproduct".equals(data2)) {
                            intent = new Intent(getApplicationContext(), PruductListActivity.class);
                        }
                        else if ("uploadproduct".equals(data2)) {
                            intent = new Intent(getApplicationContext(), ApplyProductActivity.class);
                            // Separate try blocks keep a bad producttype from stopping productid
                            // being added, and the reverse. With both missing,
                            // ApplyProductActivity opens with no extras.
                            try {
                                intent.putExtra("producttype", Integer.parseInt(uri.getQueryParameter("producttype")));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            try {
                                intent.putExtra("productid", Integer.parseInt(uri.getQueryParameter("productid")));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        else if ("orderlist".equals(data2)) {
                            intent = new Intent(getApplicationContext(), SettleOrderActivity.class);
                            try {
                                // Order type and state are parsed independently for the same
                                // reason. SettleOrderActivity's constants are used as both query
                                // key and extra key.
                                intent.putExtra(SettleOrderActivity.ORDER_TYPE, Integer.parseInt(uri.getQueryParameter(SettleOrderActivity.ORDER_TYPE)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            try {
                                intent.putExtra(SettleOrderActivity.ORDER_STATE, Integer.parseInt(uri.getQueryParameter(SettleOrderActivity.ORDER_STATE)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else if ("orderdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.zhongyitonggou.orderdetail.OrderInfoActivity.class);
                            intent.putExtra("orderguid", uri.getQueryParameter("orderguid"));
                        }
                        else if ("storeorderlist".equals(data2)) {
                            // The store order list is a different SettleOrderActivity, in the
                            // dealmanagerorderlist package, with its own ORDER_TYPE and
                            // ORDER_STATE keys.
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity.class);
                            try {
                                intent.putExtra(com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity.ORDER_TYPE, Integer.parseInt(uri.getQueryParameter(com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity.ORDER_TYPE)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            try {
                                intent.putExtra(com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity.ORDER_STATE, Integer.parseInt(uri.getQueryParameter(com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.SettleOrderActivity.ORDER_STATE)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else if ("storeorderdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.OrderInfoActivity.class);
                            try {
                                intent.putExtra("orderguid", uri.getQueryParameter("orderguid"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if ("freecouponsmanage".equals(data2)) {
                            // The coupon management and creation screens open with no extras.
                            intent = new Intent(getApplicationContext(), CouponManagerActivity.class);
                        }
                        else if ("creatmanjian".equals(data2)) {
                            intent = new Intent(getApplicationContext(), CouponNewActivity.class);
                        }
                        else if ("creatzhekou".equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou.CouponNewActivity.class);
                        }
                        else if ("getfreecoupons".equals(data2)) {
                            intent = new Intent(getApplicationContext(), CouponGetActivity.class);
                            // shopid stays a string for the coupon screen.
                            intent.putExtra("shopid", uri.getQueryParameter("shopid"));
                        }
                        else if ("myfreecoupons".equals(data2)) {
                            intent = new Intent(getApplicationContext(), CouponMyActivity.class);
                        }
                        else if ("freecouponsdetail".equals(data2)) {
                            intent = new Intent(getApplicationContext(), CouponQrCodeActivity.class);
                            // couponsid is forwarded as a string.
                            intent.putExtra("couponsid", uri.getQueryParameter("couponsid"));
                        }
                        else if ("applytakeout".equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.zhongyitonggou.talkawayapply.TalkAwayApplyActivity.class);
                        }
                    } else if (SchemeUtil.CLASSIFY_OAPAGE.equals(data1)) {
                        if (SchemeUtil.RULES_OAPAGE_WRITETEMPLATE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), DialyDetailActivity.class);
                            // Template id and fill-in id are parsed in separate tries whose
                            // catches are empty. A missing value is dropped without any log, and
                            // DialyDetailActivity still opens.
                            try {
                                intent.putExtra(DialyDetailActivity.INTANTNAME_TEMPLATEID, Integer.parseInt(uri.getQueryParameter(DialyDetailActivity.INTANTNAME_TEMPLATEID)));
                            } catch (Exception e) {

                            }
                            try {
                                intent.putExtra(DialyDetailActivity.INTANTNAME_FULLINID, Integer.parseInt(uri.getQueryParameter(DialyDetailActivity.INTANTNAME_FULLINID)));
                            } catch (Exception e) {
                            }

                        } else if (SchemeUtil.RULES_OAPAGE_ADDTEMPLATE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddTemplateItemActivity.class);
                        } else if (SchemeUtil.RULES_OAPAGE_CREATTEMPLATE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), AddTemplateActivity.class);
                            try {
                                // The template id parse failure is only printed;
                                // AddTemplateActivity still opens without the extra.
                                intent.putExtra(AddTemplateActivity.INTANTNAME_TEMPLATEID, Integer.parseInt(uri.getQueryParameter(AddTemplateActivity.INTANTNAME_TEMPLATEID)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (SchemeUtil.RULES_OAPAGE_LOGDETAIL.equals(data2)) {
                            intent = new Intent(getApplicationContext(), DialySHowActivity.class);
                            try {
                                // Same pattern for the fill-in id of the log display screen.
                                intent.putExtra(DialySHowActivity.INTANTNAME_FILLINID, Integer.parseInt(uri.getQueryParameter(DialySHowActivity.INTANTNAME_FILLINID)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (SchemeUtil.RULES_OAPAGE_READLOG.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.oa.MainActivity.class);
                            // Read log and my template open the OA MainActivity with index 1 and
                            // 0.
                            intent.putExtra("index", 1);
                        } else if (SchemeUtil.RULES_OAPAGE_MYTEMPLATE.equals(data2)) {
                            intent = new Intent(getApplicationContext(), com.alvinor.mtbs.oa.MainActivity.class);
                            intent.putExtra("index", 0);
                        }
                    }
                    else if (SchemeUtil.CLASSIFY_FYSCHOOLPAGE.equals(data1)) {
                        if (SchemeUtil.RULES_FYSCHOOLPAGE_BIYEZHENG.equals(data2)) {
                            intent = new Intent(getApplicationContext(), DiplomaActivity.class);
                            // For the three fyschoolpage rules, the query key and the extra key
                            // are the same constant of the target activity, and values pass
                            // through as strings.
                            intent.putExtra(DiplomaActivity.INTANTNAME_DIPLOMA,uri.getQueryParameter(DiplomaActivity.INTANTNAME_DIPLOMA));
                        } else if (SchemeUtil.RULES_FYSCHOOLPAGE_TIAOXINMA.equals(data2)) {
                            intent = new Intent(getApplicationContext(), TiaoXingMaActivity.class);
                            intent.putExtra(TiaoXingMaActivity.INTANTNAMR_STRGUID,uri.getQueryParameter(TiaoXingMaActivity.INTANTNAMR_STRGUID));
                        } else if (SchemeUtil.RULES_FYSCHOOLPAGE_IMGSHOW.equals(data2)) {
                            intent = new Intent(getApplicationContext(), BiYeZhengActivity.class);
                            intent.putExtra(BiYeZhengActivity.INTANTNAMR_STRGUID,uri.getQueryParameter(BiYeZhengActivity.INTANTNAMR_STRGUID));
                        }


                    }

                }
            }
            // Starts whatever intent holds at this point: the target built above, a dial intent,
            // or the intent this activity received when no branch replaced it.
            startActivity(intent);
        } catch (Exception e) {
            // Any exception in routing lands here and is only logged. This includes
            // NumberFormatException from a missing numeric parameter and ActivityNotFoundException
            // from startActivity.
            Log.e("SchemeActivity", e.toString());
        }

        // Runs on every path, success or failure, so this activity closes right after routing. The
        // chat callbacks arrive later and call finish again.
        finish();
    }


    /**
     * Empty: all work happens once in onCreate, and nothing here is reloaded.
     */
    @Override
    protected void refeshData() throws Exception {

    }

    private void createPrivateChat(int userId, int userId2) {
        // Creates a chat between the two user ids on the chat service. The service interface and
        // method name travel as form fields, and each id is serialised with GSONUtils. On failure
        // nothing is done.
        RequestParams params = new RequestParams();
        // _Interface and _Methed select the server-side service and method; the method name comes
        // from the create_chat string resource.
        params.put("_Interface", "MaTan.Api.Chat.IChatServer");
        params.put("_Methed", getString(R.string.create_chat));
        params.put("userid", GSONUtils.toJson(userId));
        params.put("userid2", GSONUtils.toJson(userId2));
        // The response arrives asynchronously, after onCreate has returned, so the callbacks below
        // run on an activity that has already been told to finish.
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The reply is parsed into Result_Long. State 1 means success, and Body then holds
                // the new chat process id.
                Result_Long dataPackage = GSONUtils.fromJson(s, Result_Long.class);
                if (dataPackage.State == 1) {


                    SQLiteDatabase db = DbHelper.getDBInstance(getApplicationContext()).getReadableDatabase();
                    // Before the chat opens, DbHelper derives a table name from the process id and
                    // creates that table in the app database.
                    String tableName = DbHelper.createTableName(dataPackage.Body, getApplicationContext());
                    DbHelper.createTalkRoomTable(db, tableName);
                    Intent intent = new Intent(getApplicationContext(), TalkContactMessageActivity.class);
                    // The id is converted to a String, the same type TalkContactMessageActivity
                    // receives from the chartprocess route.
                    intent.putExtra("processId", String.valueOf(dataPackage.Body));
                    startActivity(intent);
                    finish();


                } else {
                    // On any other State, the server's CustomMessage is shown as a toast and no
                    // chat opens.
                    AppToast.toastShortMessageWithNoticfi(getApplicationContext(), dataPackage.CustomMessage);
                }
            }

            // onStart and onFinish are empty, so no progress is shown while the request runs.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     *
     * userid 用户ID,
     * ChatProcessId 参与的聊天会话ID
     * 返回码为1时进入会话
     * */
    private void joiceChat(int userid, final String ChatProcessId) {
        // Sends the current user's request to join an existing chat process. The form fields
        // mirror createPrivateChat but use the add_chat method resource and a ChatProcessId field.
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IChatServer");
        params.put("_Methed", getString(R.string.add_chat));
        params.put("userid", GSONUtils.toJson(userid));
        params.put("ChatProcessId", GSONUtils.toJson(ChatProcessId));
        // Posted asynchronously like the create request; the failure callback below does nothing.
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
               // The reply is a generic Message<ChatProcess>, so a TypeToken carries the type
               // argument that a plain class literal would lose to erasure.
               TypeToken<Message<ChatProcess>> typeToken=new TypeToken<Message<ChatProcess>>(){};
                Message<ChatProcess> dataPackage = GSONUtils.fromJson(s, typeToken);
                if (dataPackage.State == 1) {
                    // On success this writes the activity's intent field rather than a local
                    // variable. It opens the message screen with the id passed in, not one taken
                    // from the reply.
                    intent = new Intent(getApplicationContext(), TalkContactMessageActivity.class);
                    intent.putExtra("processId",ChatProcessId);
                    startActivity(intent);
                    finish();
                } else {
                    // On any other State the contact message list opens instead, through the
                    // inherited mContext. This branch does not call finish.
                    Intent intent = new Intent(mContext,TalkContactMessageListActivity.class);
                    startActivity(intent);
                    // The server's CustomMessage is shown as a toast alongside the list.
                    AppToast.toastShortMessageWithNoticfi(getApplicationContext(), dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


}
