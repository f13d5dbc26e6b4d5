package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.SchemeActivity;
import com.alvinor.mtbs.activity.SetepActivity;
import com.alvinor.mtbs.tabhost.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The in-app link router: each matansalon:// route opens its screen, with the extras that screen reads. */
public class SchemeTest extends AppTestBase {

    /** What the parsed query parameters of the routes need: numbers (and version=1, type=1 choose a screen). */
    private static final String QUERY = "?GoodsId=1&shopid=1&cityid=1&v_id=1&orderid=1&productid=1&id=1&ordertype=1"
            + "&frienduserid=16001&processId=1&bindtype=1&logid=1&serviceid=1&sourceuserid=1&orderstate=1&docType=1"
            + "&producttype=1&version=1&type=1&typeid=1";

    /** route, and the screen (under com.alvinor.mtbs) that it opens. */
    private static final String[] ROUTES = {
            "goods/list activity.GoodsListForSchemeActivity", "goods/detail activity.GoodsDetailsForSchemeActivity",
            "goods/madiandetail mystore.activity.MyStoreLocalGoodsDetailsActivity", "localservice/goodslist mystore.activity.MyStoreLocalGoodsListForSchemeActivity",
            "localservice/storelist mystore.activity.MyStoreLocalStoreListForSchemeActivity", "localservice/storedetail mystore.activity.MyStoreLocalStoreDetailActivity",
            "page/login activity.LoginActivity", "page/madian mystore.activity.MyStoreHomeActivity",
            "page/homepage tabhost.TabActivity", "page/minepage tabhost.TabActivity",
            "page/shopcarpage tabhost.TabActivity", "page/html activity.HtmlActivity",
            "page/signin activity.SignIn_MainActivity", "page/settlement activity.SettlementActivity",
            "page/receiveaddress activity.AddressListActivity", "page/addusername activity.AddUserNameActivity",
            "page/addpaypassword activity.UpdatePayPasswordActivity", "page/usercenter tabhost.TabActivity",
            "page/category activity.ClassifyListActivity", "page/locationservice mystore.activity.MyStoreLocalHomeActivity",
            "page/matannews news.activity.NewsMainActivity", "page/matanscan sweep.CaptureActivity",
            "page/salonscan sweep.CaptureActivity", "page/matanusermsg talk.activity.TalkContactMessageListActivity",
            "page/questionlist activity.GoodsQuestion_QuestionListActivity", "page/questiondetail activity.GoodsQuestion_AnswerListActivity",
            "page/smsinvitation activity.SmserListActivity", "page/matanvideomain activity.VideoActivity",
            "page/matanvideolist activity.VideoLevelActivity", "page/matanvideodetail activity.VideoDetailActivity",
            "page/matanfees activity.TelephoneRechargingActivity", "page/mendianorderpay activity.MobileStoreActivity",
            "page/salonhomepage tabhost.TabActivity", "page/videoplayer controller.InternetVideo",
            "page/salonyuding tabhost.TabActivity", "page/salonshoppingcar tabhost.TabActivity",
            "page/saloncardlist beautysalon.activity.BeautySalonHomeActivity", "page/salonkaquanlist activity.GetCardPaperActivity",
            "page/shequ tabhost.TabActivity", "page/majinshppingcar activity.ShoppingCartActivity",
            "page/adduserinfo activity.PersonalMessageActivity", "page/tastmatchingsearchkey activity.EmployeeMatchSearchActivity",
            "page/majinshoppingmall tabhost.TabActivity", "page/tastmatchinghomepage activity.EmployeeMatchActivity",
            "page/tastmatchingtastlist activity.EmployeeMatchSearchActivity", "maliao/contectlist talk.tabhost.TalkTabActivity",
            "maliao/friendinfo talk.activity.TalkStartTalkingActivity", "maliao/chartprocess talk.activity.TalkContactMessageActivity",
            "maliao/roominfo talk.activity.TalkChatRoomDetailActivity", "maliao/telephonefriends talk.activity.TalkSmserListActivity",
            "maliao/postmoments talk.activity.TalkAddFriendsActivity", "maliao/maliaoscan sweep.CaptureActivity",
            "maliao/maliaocircleoffriends talk.activity.TalkFriendsRingListActivity", "order/list activity.MyOrderActivity",
            "usercenter/modifyloginpassword activity.UpdatePasswordActivity", "usercenter/receiveaddress activity.AddressListActivity",
            "usercenter/about activity.AboutActivity", "usercenter/logout tabhost.TabActivity",
            "usercenter/modifypaypassword activity.UpdatePasswordActivity", "usercenter/lostpaypassword activity.Common_PassPort_FirstActivity",
            "usercenter/lostloginpassword activity.Common_PassPort_FirstActivity", "usercenter/userloginactive activity.DeviceAuthorityActivity",
            "usercenter/mywalletlogs activity.billloglist.BillLogListActivity", "usercenter/shoppingabout activity.UserCenter_ShopActivity",
            "usercenter/mywalletabout activity.UserCenter_MoneyBagActivity", "usercenter/registerabout activity.UserCenter_AuthentActivity",
            "usercenter/modifyandboundabout activity.UserCenter_ModifyActivity", "usercenter/oaabout activity.UserCenter_StaffActivity",
            "usercenter/choosestores activity.MyShopSearchActivity", "usercenter/choosemembercard activity.MyShopChooseCardActivity",
            "usercenter/membercardlist activity.RecordsConsumptionActivity", "usercenter/membercarddetail activity.RecordCardDetailsActivity",
            "usercenter/cardcostdetail activity.RecordCardItemDetailActivity", "usercenter/membercardbilllist activity.UnionPayMainActivity",
            "usercenter/membercardbilldetail activity.UnionPayForDetailActivity", "usercenter/boundpersonidcard activity.WalletAuthenticationFirstActivity",
            "usercenter/validateidentityandcard activity.Wallet_AuthenticationActivity", "usercenter/bindphonenum activity.WxLoginActivity",
            "usercenter/logsdetail activity.billing_details.BillingDetailsActivity", "unionpay/pay bankunitpay.BankUnitActivity",
            "unionpay/addcards bankunitpay.AddCardsActivity", "erp/billing activity.BossShopChooseActivity",
            "erp/storelist activity.BossShopChooseActivity", "erp/storeformlist activity.BossShopDayActivity",
            "erp/workerclient activity.Single_employeesActivity", "erp/managerqueryworkerperformance activity.BossShopChooseActivity",
            "erp/workercutpayment activity.EmployeeDeductionActivity", "erp/matanbarcode activity.BarCodeActivity",
            "erp/workerapplyforchangestore activity.EmployeesExchageActivity", "erp/bossmanagerapplyofworker activity.ExchahgeShopCheckActivity",
            "erp/creatbill billing.BillingNumberActivity", "erp/chooseservice billing.BillingItemActivity",
            "erp/billrecharge charge.ChargeActivity", "erp/chooseworker billing.BillingStaffActivity",
            "erp/workerlist billing.BillingAddStaffActivity", "erp/verifybill billing.BillingOrderActivity",
            "erp/billlist billing.BillingListActivity", "erp/changebill sweep.CaptureActivity",
            "erp/billpay activity.billing.settlementpayment.SettlementPaymentActivity", "erp/billhuankuan activity.billing.search.SearchActivity",
            "erp/billkaihu activity.billing.openaccount.OpenAccountActivity", "erp/billkaika activity.billing.opencards.OpenCardsActivity",
            "erp/billsearchcard activity.billing.yourcards.YourCardsActivity", "wexinabout/pay activity.WxPayActivity",
            "other/getshopcoordinate activity.CommonStoreListForSchemeActivity", "other/share activity.ShareForSchemeActivity",
            "other/nearlianmengstore activity.UnionStoreListActivity", "other/imageupload activity.UploadImageActivity",
            "oa/staffpunchin activity.CheckWork_PunchClockNewActivity", "oa/attendanceconfirmation activity.AttendanceActivity",
            "oa/oldstaffpunchin activity.CheckWork_PunckClockActivityFrist", "oa/sushestaffpunchin activity.CheckWork_PunchClockRoomNewActivity",
            "oa/yuangongliebiao activity.stafflist.StaffActListActivity", "moneypage/rechargemoney activity.Wallet_RechangeActivity",
            "moneypage/transactionmoney activity.Wallet_WithdrawalFirstActivity", "moneypage/mywallet activity.Wallet_WalletActivity",
            "moneypage/addnewcard activity.Wallet_BindBankActivity", "moneypage/takeoutmoney activity.Wallet_WithDrawCashActivity",
            "moneypage/bonustransact activity.Wallet_BonusActivity", "moneypage/transactionmoneywithscan activity.Wallet_WithdrawalSecondActivity",
            "moneypage/shoukuan activity.CollectMoneyActivity", "moneypage/integralexchange activity.WalletIntegralTransformActivity",
            "moneypage/personalfukuanqrcodebescan pay.RechargeToStoreActivity", "moneypage/personalshoukuanqrcodebescan pay.RechargeActivity",
            "moneypage/personalfukuanqrcode pay.PayToStoreActivity", "moneypage/quanfan pay.RechargeCommonActivity",
            "moneypage/personalshoukuanqrcode pay.ReceivablesActivity", "moneypage/accountbalance activity.AccountBalanceActivity",
            "alipay/pay activity.AlipayActivity", "mymap/routeplanning map.activity.GaodeMapForSchemeActivity",
            "nmtpage/orderlist newmatan.myorder.MyOrderActivity", "nmtpage/html newmatan.html.HtmlActivity",
            "nmtpage/homepage newmatan.MainActivity", "nmtpage/category newmatan.MainActivity",
            "nmtpage/shoppingcar newmatan.MainActivity", "nmtpage/usercenter newmatan.MainActivity",
            "nmtpage/goodsdetail newmatan.goodsdetail.GoodsDetailActivity", "nmtpage/searchkey newmatan.search.SearchActivity",
            "nmtpage/goodslist newmatan.search.SearchActivity", "nmtpage/setaddress newmatan.address.address_new.AddressNewActivity",
            "nmtpage/manageraddress newmatan.address.address_list.AddressListActivity", "nmtpage/orderpaystepone newmatan.firmorder.FirmOrderActivity",
            "nmtpage/orderpaysteptwo newmatan.payorder.PayOrderActivity", "nmtpage/orderdetail newmatan.orderinfo.OrderInfoActivity",
            "nmtpage/usermakerv newmatan.comment.CommentActivity", "nmtpage/myqrcode newmatan.mine.qr_code.MineQrCodeActivity",
            "nmtpage/share newmatan.share.ShareForSchemeActivity", "nmtpage/accountlog newmatan.daliylog.DailyLogActivity",
            "nmtpage/mycollect newmatan.collect.CollectionActivity", "huangdoupage/orderlist huangdou.myorder.MyOrderActivity",
            "huangdoupage/html huangdou.html.HtmlActivity", "huangdoupage/homepage huangdou.MainActivity",
            "huangdoupage/category huangdou.MainActivity", "huangdoupage/shoppingcar huangdou.MainActivity",
            "huangdoupage/usercenter huangdou.MainActivity", "huangdoupage/goodsdetail huangdou.goodsdetail.GoodsDetailActivity",
            "huangdoupage/searchkey huangdou.search.SearchActivity", "huangdoupage/goodslist huangdou.search.SearchActivity",
            "huangdoupage/setaddress huangdou.address.address_new.AddressNewActivity", "huangdoupage/manageraddress huangdou.address.address_list.AddressListActivity",
            "huangdoupage/orderpaystepone huangdou.firmorder.FirmOrderActivity", "huangdoupage/orderpaysteptwo huangdou.payorder.PayOrderActivity",
            "huangdoupage/orderdetail huangdou.orderinfo.OrderInfoActivity", "huangdoupage/usermakerv huangdou.comment.CommentActivity",
            "huangdoupage/myqrcode huangdou.mine.qr_code.MineQrCodeActivity", "huangdoupage/share huangdou.share.ShareForSchemeActivity",
            "huangdoupage/accountlog huangdou.daliylog.DailyLogActivity", "huangdoupage/mycollect huangdou.collect.CollectionActivity",
            "zytgpage/homepage activity.SetepZHyActivity", "zytgpage/shoplist zhongyitonggou.shoplist.ZYShopListActivity",
            "zytgpage/applystore activity.BusinessApplyActivity", "zytgpage/shopdetail zhongyitonggou.zytgshop.ZytgShopActivity",
            "zytgpage/goodsdetail zhongyitonggou.pruductdetail.PruductDetailActivity", "zytgpage/couponsdetail zhongyitonggou.pruductdetail.PruductDetailActivity",
            "zytgpage/orderbuy zhongyitonggou.submitorder.SubmitOrderActivity", "zytgpage/orderbuysteptwo zhongyitonggou.submitorder.settlement.OrderSettlementActivity",
            "zytgpage/manageproduct zhongyitonggou.goodsmanagerpruductlist.PruductListActivity", "zytgpage/uploadproduct zhongyitonggou.apply.product.ApplyProductActivity",
            "zytgpage/orderlist zhongyitonggou.orderlist.SettleOrderActivity", "zytgpage/orderdetail zhongyitonggou.orderdetail.OrderInfoActivity",
            "zytgpage/storeorderlist zhongyitonggou.dealmanagerorderlist.SettleOrderActivity", "zytgpage/storeorderdetail zhongyitonggou.dealmanagerorderinfo.OrderInfoActivity",
            "zytgpage/freecouponsmanage zhongyitonggou.couponmanager.CouponManagerActivity", "zytgpage/creatmanjian zhongyitonggou.couponnew_manjian.CouponNewActivity",
            "zytgpage/creatzhekou zhongyitonggou.couponnew_zhekou.CouponNewActivity", "zytgpage/getfreecoupons zhongyitonggou.couponget.CouponGetActivity",
            "zytgpage/myfreecoupons zhongyitonggou.couponmy.CouponMyActivity", "zytgpage/freecouponsdetail zhongyitonggou.couponqrcode.CouponQrCodeActivity",
            "oapage/writetemplate oa.dialydetail.DialyDetailActivity", "oapage/addtemplate oa.addtemplateitem.AddTemplateItemActivity",
            "oapage/creattemplate oa.addtemplate.AddTemplateActivity", "oapage/logdetail oa.dialyshow.DialySHowActivity",
            "oapage/readlog oa.MainActivity", "oapage/mytemplate oa.MainActivity",
            "fyschoolpage/biyezheng activity.diploma.DiplomaActivity", "fyschoolpage/tiaoxinma activity.tiaoxingma.TiaoXingMaActivity",
            "fyschoolpage/imgshow activity.biyezheng.BiYeZhengActivity",
    };

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, view).create().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void everyRouteOpensItsDeclaredScreen() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("matansalon://mm.portal.example/page/login"));
        assertEquals(SchemeActivity.class.getName(),
                context().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        HomeTests.signIn(context(), null);
        List<String> wrong = new ArrayList<>();
        for (String row : ROUTES) {
            String[] r = row.split(" ");
            Intent next = open("matansalon://mm.portal.example/" + r[0] + QUERY);
            String expected = "com.alvinor.mtbs." + r[1];
            if (next == null || next.getComponent() == null || !expected.equals(next.getComponent().getClassName())) {
                wrong.add(r[0] + " -> " + (next == null ? null : next.getComponent()));
                continue;
            }
            try {
                context().getPackageManager().getActivityInfo(next.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                wrong.add(r[0] + ": " + expected + " not in the manifest");
            }
        }
        assertEquals(new ArrayList<String>(), wrong);
        assertEquals(Intent.ACTION_DIAL, open("matansalon://mm.portal.example/other/telephonecall?telephonenumber=0513").getAction());
    }

    @Test
    public void linksHandExtrasInTheTypesTheScreensRead() {
        Intent settle = open("matansalon://mm.portal.example/page/settlement?ordertype=2&orderid=88");
        assertEquals("2", settle.getStringExtra("ordertype"));
        assertEquals(88, settle.getIntExtra("orderId", 0));
        Intent answers = open("matansalon://mm.portal.example/page/questiondetail?productid=101&id=5");
        assertEquals(101, answers.getIntExtra("goodsId", 0));
        assertEquals(5, answers.getIntExtra("questionId", 0));
        assertEquals(3, open("matansalon://mm.portal.example/order/list?ordertype=3").getIntExtra("order_status", -1));
        assertEquals(2, open("matansalon://mm.portal.example/erp/billpay?docType=2&sn=B1").getIntExtra("docType", 0));
        assertEquals(101L, open("matansalon://mm.portal.example/maliao/roominfo?processId=101").getLongExtra("processId", -1));
    }

    /** The tabs as a page link opens them: the tab of the link is the one shown (its screen the host starts). */
    @Test
    public void pageLinksOpenTheirTab() {
        HomeTests.signIn(context(), null);
        TabActivity mine = Robolectric.buildActivity(TabActivity.class, open("matansalon://mm.portal.example/page/minepage")).setup().get();
        assertEquals("我的", mine.getTabHost().getCurrentTabTag());
        assertEquals(NewMineActivity.class.getName(),
                shadowOf(shadowOf(mine.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
        TabActivity cart = Robolectric.buildActivity(TabActivity.class, open("matansalon://mm.portal.example/page/shopcarpage")).setup().get();
        assertEquals("MTYG", cart.getTabHost().getCurrentTabTag());
        assertEquals(SetepActivity.class.getName(),
                shadowOf(shadowOf(cart.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
    }

    /**
     * A route that names no screen hands the link on as it came: the router is on top then, so as a
     * single-top screen it takes the link itself instead of a second router starting, and ends.
     */
    @Test
    public void aLinkNamingNoScreenLeavesOneRouter() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("matansalon://mm.portal.example/localservice/shoplist"));
        ActivityController<SchemeActivity> router = Robolectric.buildActivity(SchemeActivity.class, view).create();
        Intent again = shadowOf(router.get()).getNextStartedActivity();
        ActivityInfo target = context().getPackageManager().resolveActivity(again, 0).activityInfo;
        assertEquals(SchemeActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
        router.newIntent(again);
        assertNull(shadowOf(router.get()).getNextStartedActivity());
        assertTrue(router.get().isFinishing());
    }

    /** The screen the router opens once the server answered (it first hands the link on as it came). */
    private static Intent screenAfterAnswer(SchemeActivity router) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(router).getNextStartedActivity();
            return next == null || Intent.ACTION_VIEW.equals(next.getAction()) ? null : next;
        });
    }

    @Test
    public void chatLinksOpenTheRoomTheServerGives() throws Exception {
        HomeTests.signIn(context(), null);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("matansalon://mm.portal.example/maliao/createprivatechat?frienduserid=16001"));
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, view).create().get();
        Intent room = screenAfterAnswer(router);
        assertEquals("com.alvinor.mtbs.talk.activity.TalkContactMessageActivity", room.getComponent().getClassName());
        long id = Long.parseLong(room.getStringExtra("processId"));
        int members = 0;
        for (Map<String, Object> m : server.store().list("talkMembers")) {
            if (((Number) m.get("RoomId")).longValue() == id) {
                members++;
            }
        }
        assertEquals(2, members);

        view.setData(Uri.parse("matansalon://mm.portal.example/maliao/joinchatprocess?chatprocessid=99999"));
        router = Robolectric.buildActivity(SchemeActivity.class, view).create().get();
        assertEquals("com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity",
                screenAfterAnswer(router).getComponent().getClassName());
    }
}
