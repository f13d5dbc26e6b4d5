// Stand-in for the app's servers (API hosts and the update server): one in-process HTTP server
// reached through the JVM proxy properties; in-memory store seeded from seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests arrive with absolute URIs (http.proxyHost / http.proxyPort point here). A call is found
 * in {@link #routes} by "host/path Interface.Method" (form fields _Interface and _Methed or _Method),
 * else by "host/path", else by "host/dir/*".
 */
public class BackendServer {

    /** One server call: reads the request and the store, answers. */
    public interface Handler {
        Reply handle(Call call, Store store) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Store store;
    private HttpServer http;
    private ProxyFront front;

    private BackendServer(Store store) {
        this.store = store;
        // ---- The dispatch table. Areas add their calls here. ----
        // Update server (IndexActivity)
        route("update.example/down/Update_matansalon.xml", UpdateCalls::versionXml);
        route("update.example/down/*", UpdateCalls::apkFile);
        // Accounts (LoginActivity, NewLoginActivity, UpdatePasswordActivity, UpdatePayPasswordActivity,
        // Wallet_ReBackPayPassActivity, WxLoginActivity, WxLoginNextActivity, Common_PassPort_FirstActivity)
        route("api-md.service.example/ Matan.MobileStoreAbout_1.GetUserReg", AccountCalls::getUserReg);
        route("api-md.service.example/ Matan.MobileStoreAbout_1.UserLogin", AccountCalls::userLogin);
        route("api-md.service.example/ Matan.MobileStoreAbout_1.UserRegisterLogin", AccountCalls::userRegisterLogin);
        route("api.mall.example/ Matan.User_1.MBUserLogin", AccountCalls::userLogin);
        route("api-md.service.example/ User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api.example/ Matan.User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api-two.example/ Matan.User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api-ydmd.service.example/ ydmd.USL.Interface.UserInfo.checkSMSPhone", AccountCalls::checkSMSPhone);
        route("api.shop-backend.example/ Matan.User_1.MBUserResetPwd", AccountCalls::resetPassword);
        route("api.shop-backend.example/ Matan.User_1.MBUserForgetPwd", AccountCalls::forgetPassword);
        route("api-ydmd.service.example/ ydmd.USL.Interface.UserInfo.checkWxPhone", AccountCalls::checkWxPhone);
        route("api-one.example/ ydmd.USL.Interface.UserInfo.sendWxMessage", AccountCalls::sendWxMessage);
        route("api-one.example/ ydmd.USL.Interface.UserInfo.releationMess", AccountCalls::releationMess);
        // Home: news screens (NewsMainActivity) and the message list (NewsListActivity)
        route("api.example/ Matan.NewsAbout_1.NewsCategoryList", HomeCalls::newsCategoryList);
        route("api.example/ Matan.NewsAbout_1.NewInfoList", HomeCalls::newInfoPage);
        route("api.mall.example/ Matan.MobileStoreAbout_1.MEmsgListInfo", HomeCalls::msgListInfo);
        // Home: the scan screen's bar code lookup (CaptureActivity)
        route("api-md.example/ Matan.GoodsInfo_1.MEGetGoodsCodeBar", HomeCalls::goodsByCodeBar);
        // Home tab (activity/home: banner, icons, middle ads, recommendations, news) and its pictures
        route("api.example/ ydmd.USL.Interface.PageInfo.getAdsInpage", HomeCalls::adsInpage);
        route("api-service.example/ ydmd.USL.Interface.PageInfo.getAdsInpage", HomeCalls::adsInpage);
        route("api.example/ ydmd.USL.Interface.NewsInfo.getNewInfoList", HomeCalls::newInfoList);
        route("api-service.example/ ydmd.USL.Interface.NewsInfo.getNewInfoList", HomeCalls::newInfoList);
        route("img.example/home/*", HomeCalls::image);
        // Account (RegisterActivity, DeviceAuthorityActivity, AddUserNameActivity, UpdateUserInfoActivity,
        // AddRefereeActivity, UserCenter_ModifyActivity, UserCenter_AuthentActivity, NewMineActivity's sign-out)
        route("api.mall.example/ Matan.User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api.mall.example/ Matan.User_1.MBUserRegister", AccountCalls::userRegister);
        route("api-md.example/ Matan.User_1.MBUserLoginActive", AccountCalls::userLoginActive);
        route("api.mall.example/ User_1.MBUserInfoModify", AccountCalls::userInfoModify);
        route("api.shop-backend.example/ User_1.MBUserInfoModify", AccountCalls::userInfoModify);
        route("api.shop.example/ User_1.MBUserInfoModify", AccountCalls::userInfoModify);
        route("api.shop-backend.example/ Matan.User_1.MEUserCenter", AccountCalls::userCenter);
        route("api.mall.example/ Matan.PageDesign_1.MEGetButtonByType", WalletCalls::buttonsByType);
        route("api-store.portal.example/ Matan.MobileStoreAbout_1.userList", AccountCalls::mineButtons);
        // Mall (activity: classify lists, goods lists and details, cart, settlement, orders, comments,
        // addresses, business application; adapters of the cart, orders and addresses)
        route("api.shop.example/ Matan.GoodsInfo_1.MEGoodsType2", MallCalls::goodsType2);
        route("api-shop.example/ Matan.GoodsInfo_1.MEGoodsType2", MallCalls::goodsType2);
        route("api.shop.example/ Matan.GoodsInfo_1.MEGoodsType", MallCalls::goodsType);
        route("api.shop.example/ Matan.GoodsInfo_1.MEGoodsList", MallCalls::goodsList);
        route("api-shop.example/ Matan.GoodsInfo_1.MEGoodsList", MallCalls::goodsList);
        route("api.mall.example/ Matan.GoodsInfo_1.MEGoodsList", MallCalls::goodsList);
        route("api-md.example/ Matan.GoodsInfo_1.MEGoodsList", MallCalls::goodsList);
        route("api.shop.example/ Matan.GoodsInfo_1.MEGoodsListByKeyword", MallCalls::goodsList);
        route("api.shop.example/ Matan.GoodsInfo_1.MEaddProMesage", MallCalls::addProMessage);
        route("api-md.example/ Matan.GoodsInfo_1.MEGoodsBrand", MallCalls::goodsBrand);
        route("api.example/ Matan.GoodsInfo_1.MEGoodsInfo2", MallCalls::goodsInfo);
        route("api.shop.example/ Matan.GoodsInfo_1.MEGoodsInfo2", MallCalls::goodsInfo);
        route("api.example/ Matan.GoodsInfo_1.MEGoodsLovePage", MallCalls::goodsLovePage);
        route("api.example/ Matan.GoodsInfo_1.MEGoodsDiscuss", MallCalls::goodsDiscuss);
        route("api.shop.example/ Matan.GoodsInfo_1.MEAddGoodsDiscuss", MallCalls::addDiscuss);
        route("api.mall.example/ Matan.OrderAbout_1.MEGoodsInOrderNums", MallCalls::goodsInOrderNums);
        route("api.mall.example/ Matan.OrderAbout_1.MEGoodsShoppingCartAdd", MallCalls::cartAdd);
        route("api.mall.example/ Matan.OrderAbout_1.MEGoodsShoppingCart", MallCalls::cartList);
        route("api.example/ Matan.OrderAbout_1.MEGoodsShoppingCartRemove", MallCalls::cartRemove);
        route("api.mall.example/ Matan.MobileStoreAbout_1.ShoppingCartIsNoWeb", MallCalls::cartWeb);
        route("api.example/ Matan.OrderAbout_1.MEOrderCenter", MallCalls::orderCenter);
        route("api.mall.example/ Matan.OrderAbout_1.MEOrderCenter", MallCalls::orderCenter);
        route("api.example/ Matan.Api.MallCenter.OrderAbout2.MeOrderPay", MallCalls::orderPay);
        route("api.example/ Matan.OrderAbout_1.GetPostAmt", MallCalls::postAmt);
        route("api.example/ Matan.OrderAbout_1.MEOrderList", MallCalls::orderList);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderDtl", MallCalls::orderDetail);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderCancel", MallCalls::orderCancel);
        route("service.shop.example/ Matan.OrderAbout_1.MEOrderCancel", MallCalls::orderCancel);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderConfirmHarvest", MallCalls::orderConfirm);
        route("service.shop.example/ Matan.OrderAbout_1.MEOrderConfirmHarvest", MallCalls::orderConfirm);
        route("api.example/ Matan.OrderAbout_1.MEDeliverInfoShow", MallCalls::deliverInfo);
        route("api.mall.example/ Matan.OrderAbout_1.MEOrderAddress", MallCalls::addresses);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderAddressModify", MallCalls::addressModify);
        route("api.shop.example/ Matan.OrderAbout_1.MEArearSelectSub", MallCalls::areaSub);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderAddressDefault", MallCalls::addressDefault);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderAddressRemove", MallCalls::addressRemove);
        route("api-md.example/ Matan.PageDesign_1.MEBusinessApply", MallCalls::businessApply);
        // Oa (oa: daily-log templates, writing, reading and comments; pictures and voice uploads)
        route("api.oa-service.example/ ydmd.USL.Interface.OaRelevant.ALLTemplateList", OaCalls::allTemplateList);
        route("api.oa-service.example/ ydmd.USL.Interface.OaRelevant.AddTemplate", OaCalls::addTemplate);
        route("api-server.example/ ydmd.USL.Interface.OaRelevant.CreateTemplate", OaCalls::createTemplate);
        route("api-server.example/ ydmd.USL.Interface.OaRelevant.CheckTemplate", OaCalls::checkTemplate);
        route("api-server.example/ ydmd.USL.Interface.OaRelevant.EditTemplate", OaCalls::editTemplate);
        route("api.example/ ydmd.USL.Interface.OaRelevant.PersonnelLevelList", OaCalls::personnelLevelList);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.ReadContent", OaCalls::readContent);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.FillContent", OaCalls::fillContent);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.DelTemplateDetail", OaCalls::delTemplate);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.ViewLog", OaCalls::viewLog);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.CheckFillContent", OaCalls::checkFillContent);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.CommentFillContent", OaCalls::commentFillContent);
        route("api-service.example/ ydmd.USL.Interface.OaRelevant.DelFillContent", OaCalls::delFillContent);
        route("files.example/api/NewValues", OaCalls::uploadImage);
        route("files.example/Api/Audio", OaCalls::uploadAudio);
        route("files.example/oa/*", OaCalls::download);
        // Mine (NewMineActivity, MineActivity, UserCenter_*, members and referees, member cards, share,
        // courses, videos, diplomas, UploadImageActivity)
        route("api-user.portal.example/ ydmd.USL.Interface.UserInfo.personalUserCenter", MineCalls::personalUserCenter);
        route("api-md.service.example/ Matan.PageDesign_1.MEGetButtonByType", WalletCalls::buttonsByType);
        route("api-md.service.example/ Matan.User_1.InviteBonusIssue", MineCalls::inviteBonusIssue);
        route("api-md.service.example/ Matan.User_1.MEUserCenter", AccountCalls::userCenter);
        route("api-md.service.example/ Matan.User_1.MBUserInfoModify", AccountCalls::userInfoModify);
        route("api.shop.example/ Matan.User_1.MEMyStaff", MineCalls::myStaff);
        route("api.example/ Matan.User_1.MEMyStaffList", MineCalls::myStaffList);
        route("203.0.113.10/ IOutMemberConnBind.GetEnterpriseInfoList", MineCalls::enterprises);
        route("203.0.113.10/ IOutMemberConnBind.GetMyBindCardList", MineCalls::boundCards);
        route("203.0.113.10/ IOutMember.GetCardList", MineCalls::cardList);
        route("203.0.113.10/ IOutMember.BindMemberCard", MineCalls::bindCards);
        route("203.0.113.10/ IOutMember.UnBindMemberCard", MineCalls::unbindCard);
        route("203.0.113.10/ IOutMember.GetMemberAccount", MineCalls::memberAccount);
        route("203.0.113.10/ IOutMember.GetCouponsInCard", MineCalls::couponsInCard);
        route("203.0.113.10/ IOutMember.GetConsumptionList", MineCalls::consumptionList);
        route("203.0.113.10/ MatanF3.IOutMember.GetBarCode", MineCalls::barCode); // also the cashier's member code
        route("api.example/ Matan.User_1.MBGetShareInviter", MineCalls::shareInviter);
        route("api.mall.example/ Matan.User_1.MBGetShareInviter", MineCalls::shareInviter);
        route("api.mall.example/ Matan.User_1.GetUserInfo", WalletCalls::userInfo);
        route("api-md.example/ Matan.CourseAbout_1.MECourseList", MineCalls::courseList);
        route("api-md.example/ Matan.CourseAbout_1.MECourseInfo", MineCalls::courseInfo);
        route("203.0.113.10/ V_Interfaces.IMenu.MenuLevel", MineCalls::menuLevel);
        route("203.0.113.10/ V_Interfaces.IVideo.HotVideo", MineCalls::hotVideo);
        route("203.0.113.10/ V_Interfaces.IVideo.GetCityVideo", MineCalls::cityVideo);
        route("203.0.113.10/ V_Interfaces.IVideo.GetModelVideo", MineCalls::modelVideo);
        route("203.0.113.10/ V_Interfaces.IVideo.ClickGood", MineCalls::clickGood);
        route("203.0.113.10/ V_Interfaces.IV_Discuss.GetDiscussList", MineCalls::discussList);
        route("203.0.113.10/ V_Interfaces.IV_Discuss.DiscussSaveData", MineCalls::saveDiscuss);
        route("api.example/ Fy_School_Interface.IGraduate.getGraduateMemberModel", MineCalls::graduate);
        route("img.example/diploma/*", HomeCalls::image);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.UploadImageByAPI", MineCalls::uploadImage);
        // Newmatan (the mall sub-app; its search calls go to a second address; its pictures)
        route("img.example/mall/*", HomeCalls::image);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getAdsInpage", NewmatanCalls::adsInpage);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getIndexForntImage", NewmatanCalls::indexFrontImage);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getIndexGoodsList", NewmatanCalls::indexGoodsList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getTypeClassList", NewmatanCalls::typeClassList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getTypeGoodsList", NewmatanCalls::typeGoodsList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getConditionsByKey", NewmatanCalls::conditionsByKey);
        route("203.0.113.10/Api/ Fy.Mall.Api.IPageIndex.getSaleInfoList", NewmatanCalls::saleInfoList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodInfo", NewmatanCalls::goodInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodsSAttrList", NewmatanCalls::goodsAttrList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodsStockList", NewmatanCalls::goodsStockList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodsPackage", NewmatanCalls::goodsPackage);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodsExpressArea", NewmatanCalls::goodsExpressArea);
        route("203.0.113.10/Api/ Fy.Mall.Api.IGoodsInfo.getGoodsExpressInfo", NewmatanCalls::goodsExpressInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.addShoppingCart", NewmatanCalls::addShoppingCart);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.getShoppingCartByApp", NewmatanCalls::shoppingCart);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.deleteShoppingCart", NewmatanCalls::deleteShoppingCart);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.addOrderByShoppingCart", NewmatanCalls::addOrderByShoppingCart);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.collectionCartGoods", NewmatanCalls::collectionCartGoods);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.getCollection", NewmatanCalls::collection);
        route("203.0.113.10/Api/ Fy.Mall.Api.IShopCartInfo.changeGoodsCollectionState", NewmatanCalls::changeCollection);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.addOrderByGoodsDetail", NewmatanCalls::addOrderByGoodsDetail);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.GetOrderInfo", NewmatanCalls::orderInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.CreateOrderPay", NewmatanCalls::createOrderPay);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.getPayOrderInfo", NewmatanCalls::payOrderInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.payOrderByBalance", NewmatanCalls::payOrderByBalance);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.getWxPayParams", NewmatanCalls::wxPayParams);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.getOrderInfoByUserId", NewmatanCalls::ordersOfUser);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.getOrderDetailById", NewmatanCalls::orderDetailById);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.orderDeliverItemCancel", NewmatanCalls::cancelOrders);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.orderDeliverItemConfirm", NewmatanCalls::confirmReceived);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.orderDeliverItemDel", NewmatanCalls::deleteOrder);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.repayOrderById", NewmatanCalls::repayById);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.OrderDeliverGuid", NewmatanCalls::repayByOrderNo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.GetDeliverInfoByExpressNo", NewmatanCalls::deliverInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.GetCommentList", NewmatanCalls::commentList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.getCommOrderItemInfo", NewmatanCalls::commentItems);
        // (comment pictures: UploadImageByAPI is MineCalls::uploadImage above)
        route("203.0.113.10/Api/ Fy.Mall.Api.IOrderInfo.AddCommOrderItemEvaluate", NewmatanCalls::addComments);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.getAccountLogs", NewmatanCalls::accountLogs);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.returnAccountLogs", NewmatanCalls::accountLog);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.getReceiverInfoList", NewmatanCalls::receiverInfoList);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.saveReceiverInfo", NewmatanCalls::saveReceiverInfo);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.updateReceiverIdNum", NewmatanCalls::updateIdNum);
        route("203.0.113.10/Api/ Fy.Mall.Api.IUserAbout.getUserInfoByPhone", NewmatanCalls::userByPhone);
        route("203.0.113.1/Api/ Fy.Mall.Api.IPageIndex.getConditionsByKey", NewmatanCalls::conditionsByKey);
        route("203.0.113.1/Api/ Fy.Mall.Api.IPageIndex.getSaleInfoList", NewmatanCalls::saleInfoList);
        // Wallet (UserCenter_MoneyBagActivity, Wallet_* screens, TelephoneRechargingActivity, pay/, AlipayActivity, WxPayActivity)
        // (the wallet page's buttons, MEGetButtonByType, are WalletCalls::buttonsByType above)
        route("api.example/ Matan.PayInfo_1.MeGetBankMessage", WalletCalls::bankMessage);
        route("api.example/ Matan.User_1.MEGetAccoutlogs2", WalletCalls::accountLogs);
        route("api.mall.example/ Matan.PayInfo_1.MeCommissionToMoney", WalletCalls::commissionToMoney);
        route("api.example/ Matan.PayInfo_1.MeGetIntegral", WalletCalls::integral);
        route("api.example/ Matan.PayInfo_1.MeIntegralToMoney", WalletCalls::integralToMoney);
        route("api.example/ Matan.User_1.MEGetUserName", WalletCalls::userName);
        route("api.mall.example/ Matan.User_1.MEGetUserName", WalletCalls::userName);
        route("api.example/ Matan.PayInfo_1.MEBindIdCard", WalletCalls::bindIdCard);
        route("api.example/ Matan.PayInfo_1.MEVerifyBankCard", WalletCalls::verifyBankCard);
        route("api.mall.example/ Matan.PayInfo_1.getArea", WalletCalls::area);
        route("api.mall.example/ Matan.PayInfo_1.MERerurnBankCard", WalletCalls::recognizeBankCard);
        route("api.mall.example/ Matan.PayInfo_1.MEBankSure", WalletCalls::bankSure);
        route("api.example/ PayInfo_1.MEGetReurnTelMessage", WalletCalls::accountByPhone);
        route("api.example/ PayInfo_1.MeTransferMoney", WalletCalls::transfer);
        route("api.example/ PayInfo_1.MeWithdrawCash", WalletCalls::withdraw);
        route("api.example/ PayInfo_1.PayChange", WalletCalls::payChange);
        route("pay.mall.example/ ydmd.USL.Interface.PayInfo.zhifuPay2", WalletCalls::alipayOrder);
        route("api-one.example/ ydmd.USL.Interface.PayInfo.weixinPay", WalletCalls::wechatOrder);
        route("api-user.example/ Matan.User_1.GetUserInfo", WalletCalls::userInfo);
        route("api.shop.example/ Matan.User_1.GetUserInfo", WalletCalls::userInfo);
        route("api-pay.example/ ydmd.USL.Interface.ScanCodePayInfo.showScanPay", WalletCalls::scanPayKinds);
        route("api-pay.example/ ydmd.USL.Interface.ScanCodePayInfo.recevieAmt", WalletCalls::receiveAmount);
        route("api-pay.example/ ydmd.USL.Interface.ScanCodePayInfo.payAmt", WalletCalls::chargeAmount);
        route("api.shop.example/ Matan.RechargePhone_1.GetPrice", WalletCalls::phonePrices);
        route("api.shop.example/ Matan.RechargePhone_1.CkPhoneMessage", WalletCalls::phoneMessage);
        route("api.shop.example/ Matan.RechargePhone_1.Recharge", WalletCalls::phoneRecharge);
        // Cashier (the ERP cashier: activity/Billing_*, billing/, activity/billing/*, BarCodeActivity, sweep.CaptureActivity's transfer)
        route("203.0.113.10/ IOutUser.GetObjectByLxdh", CashierCalls::userByPhone);
        route("203.0.113.10/ IOutUser.GetObjectByGh", CashierCalls::userByGh);
        route("203.0.113.10/ IOutUser.GetUserList", CashierCalls::userList);
        route("203.0.113.10/ IOutSellRes.GetSelectList", CashierCalls::selectList);
        route("203.0.113.10/ IOutSellRes.GetCommonSellRes", CashierCalls::commonSellRes);
        route("203.0.113.10/ IOutSellRes.GetHumanResources", CashierCalls::humanResources);
        route("203.0.113.10/ IOutSellRes.GetListForKdV3", CashierCalls::listForKd);
        route("203.0.113.10/ IOutSellBill.GetNextKDSnV2", CashierCalls::nextKdSn);
        route("203.0.113.10/ IOutSellBill.GetObjectBySn", CashierCalls::billBySn);
        route("203.0.113.10/ IOutSellBill.GetUnEndKDWithPage", CashierCalls::unEndBills);
        route("203.0.113.10/ IOutSellBill.SellBillUpdate", CashierCalls::sellBillUpdate);
        route("203.0.113.10/ IOutSellBill.SellBillDelete", CashierCalls::sellBillDelete);
        route("203.0.113.10/ IOutEmployeeOrders.Insert", CashierCalls::orderInsert);
        route("203.0.113.10/ IOutEmployeeOrders.DeleteById", CashierCalls::orderDelete);
        route("203.0.113.10/ IOutEmployeeOrders.GetList", CashierCalls::orderList);
        route("203.0.113.10/ IOutEmployeeOrders.Update", CashierCalls::orderUpdate);
        route("203.0.113.10/ IOutKdV3.GetNextKDObjectV3", CashierCalls::nextKdObject);
        route("203.0.113.10/ IOutKdV3.GetSellBill", CashierCalls::sellBill);
        route("203.0.113.10/ IOutKdV3.GetListByPhoneNum", CashierCalls::billsOfCashier);
        route("203.0.113.10/ IOutKdV3.DeleteSellBill", CashierCalls::deleteBill);
        route("203.0.113.10/ IOutKdV3.SendOtherUser", CashierCalls::sendOtherUser);
        route("203.0.113.10/ IOutKdV3.AddSellRes", CashierCalls::addSellRes);
        route("203.0.113.10/ IOutKdV3.RemoveSellRes", CashierCalls::removeSellRes);
        route("203.0.113.10/ IOutKdV3.SaveIsAllowStoreCardStatus", CashierCalls::allowStoreCard);
        route("203.0.113.10/ IOutKdV3.GetStoreUser", CashierCalls::storeUsers);
        route("203.0.113.10/ IOutKdV3.AddUserToSellRes", CashierCalls::addUsers);
        route("203.0.113.10/ IOutKdV3.RemoveUserFromSellRes", CashierCalls::removeUser);
        route("203.0.113.10/ MatanF3.IOutKdV3.GetSellResList", CashierCalls::sellResList);
        route("203.0.113.10/ MatanF3.IOutKdV3.GetCouponsInCardList", CashierCalls::couponsInCardList);
        route("203.0.113.10/ MatanF3.IOutKdV3.GetSellBillItem", CashierCalls::sellBillItem);
        route("203.0.113.10/ MatanF3.IOutKdV3.UpdateSellBillItemQty", CashierCalls::updateQty);
        route("203.0.113.10/ MatanF3.IOutRRKD.GetSellType", CashierCalls::sellTypes);
        route("203.0.113.10/ IOutKdV3.FromSource", CashierCalls::fromSources);
        route("203.0.113.10/ IOutKdV3.AddMemberBaseInfo", CashierCalls::addMember);
        route("203.0.113.10/ IOutKdV3.GetCardSnByPhoneNum", CashierCalls::posCardSn);
        route("203.0.113.10/ IOutKdV3.AddMemberCard", CashierCalls::addMemberCard);
        route("203.0.113.10/ IOutKdV3.GetMemberInfoList", CashierCalls::memberCards);
        // (the member's bar code, MatanF3.IOutMember.GetBarCode, is MineCalls::barCode above)
        route("203.0.113.10/ IOutKdV3.GetKDPayItemList", CashierCalls::payItemList);
        route("203.0.113.10/ IOutKdV3.GetCICList", CashierCalls::couponList);
        route("203.0.113.10/ IOutKdV3.CouponsInCardPay", CashierCalls::couponsInCardPay);
        route("203.0.113.10/ IOutKdV3.GetCashEndObject", CashierCalls::cashEndObject);
        route("203.0.113.10/ IOutKdV3.CashEnd", CashierCalls::cashEnd);
        route("203.0.113.10/ IOutKdV3.CheckDocStatus", CashierCalls::checkDocStatus);
        route("203.0.113.10/ IOutKdV3.GetMemberArrearsObject", CashierCalls::arrears);
        route("203.0.113.10/ IOutKdV3.EndMemberArrears", CashierCalls::endArrears);
        // Cashier: the wallet log screens (activity/billloglist, activity/billing_details)
        route("api.example/ Matan.User_1.MeGetTiaojian", CashierCalls::logFilters);
        route("api.example/ Matan.User_1.MEGetAccoutlogs3", CashierCalls::accountLogs);
        route("api.example/ Matan.User_1.MEGetAccountDetail", CashierCalls::accountDetail);
        // Attendance (CheckWork_* punch screens, company and department choice, AttendanceActivity,
        // AttendanceDayActivity, CheckWork_MonthListActivity, kaoqinlist and stafflist presenters)
        route("api.example/ Matan.WorkAttendAbout_1.UserInfo", AttendanceCalls::userInfo);
        route("api-md.example/ Matan.WorkAttendAbout_1.UserInfo", AttendanceCalls::userInfo);
        route("api.example/ Matan.WorkAttendAbout_1.UserInfoSe", AttendanceCalls::userInfoSe);
        route("203.0.113.10/ MatanF3.IOutUser.APPKQSetType", AttendanceCalls::setKqType);
        route("api.example/ Matan.WorkAttendAbout_1.WorkAtt", AttendanceCalls::workAtt);
        route("api-md.example/ Matan.WorkAttendAbout_1.WorkAtt", AttendanceCalls::workAtt);
        route("api.example/ Matan.WorkAttendAbout_1.WorkAttSe", AttendanceCalls::workAttSe);
        route("api-md.vendor.example/ Matan.WorkAttendAbout_1.AccessInfor", AttendanceCalls::accessInfor);
        route("api.example/ Matan.WorkAttendAbout_1.JoinCampany", AttendanceCalls::joinCampany);
        route("api-md.vendor.example/ Matan.WorkAttendAbout_1.getAttendanceRecord", AttendanceCalls::attendanceRecord);
        route("api.attendance.example/ Matan.WorkAttendAbout_1.AttendanceRecordDetails", AttendanceCalls::recordDetails);
        route("api.attendance.example/ Matan.WorkAttendAbout_1.ManagerconfirmList", AttendanceCalls::managerConfirmList);
        route("api.attendance.example/ Matan.WorkAttendAbout_1.AttendanceConfirmation", AttendanceCalls::attendanceConfirmation);
        route("api.example/ Matan.WorkAttendAbout_1.AttendanceConfirmation", AttendanceCalls::attendanceConfirmation);
        route("api.attendance.example/ Matan.WorkAttendAbout_1.ReviseRecord", AttendanceCalls::reviseRecord);
        route("203.0.113.10/ IOutUser.GetHrMenusInfoV2", AttendanceCalls::hrMenusInfo);
        route("203.0.113.10/ IOutUser.GetHrMenusKQTimeV2", AttendanceCalls::hrMenusKqTime);
        route("203.0.113.10/ IOutUser.GetAPPHrNews", AttendanceCalls::hrNews);
        // Seeding (seeding: the live rooms and profiles; the live-video engine's conference server;
        // the rooms' pictures)
        route("service.example/ XQPlay.Interface.XQPlayInterface.GetPageIndex", SeedingCalls::pageIndex);
        route("service.example/ XQPlay.Interface.XQPlayInterface.GetUserInfoDtl", SeedingCalls::userInfoDtl);
        route("conf.live-video.example/conf/enter", SeedingCalls::confEnter);
        route("conf.live-video.example/conf/exit", SeedingCalls::confExit);
        route("conf.live-video.example/conf/speak", SeedingCalls::confSpeak);
        route("conf.live-video.example/conf/grant", SeedingCalls::confGrant);
        route("conf.live-video.example/conf/link", SeedingCalls::confLink);
        route("img.example/live/*", HomeCalls::image);
        // Mystore (mystore: MyStoreHomeActivity and its menu, local service screens, goods lists and details,
        // staff, store registration; activity.HomeActivity of MyStoreTabActivity; beautysalon: store choice, member cards)
        route("api.example/ Matan.ShopAbout_1.MEGetShopMenberId", MystoreCalls::shopOfUser);
        route("api.example/ Matan.ShopAbout_1.MEGetShopButtonByid", MystoreCalls::shopButtons);
        route("api.example/ Matan.ShopAbout_1.MEGetShopFirstImage", MystoreCalls::shopFirstImages);
        route("api.example/ Matan.ShopAbout_1.MEShopAddressUpdate", MystoreCalls::shopAddressUpdate);
        route("api.example/ Matan.ShopAbout_1.MEGetServiceAres", MystoreCalls::serviceAreas);
        route("api.example/ PayInfo_1.MBSystemInfo", MystoreCalls::systemInfo);
        route("api.example/ PageDesign_1.GetIndexBrand", MystoreCalls::indexBrand);
        route("api.example/ Matan.PageDesign_1.MEReturnActivityPageforIOS", MystoreCalls::activityPage);
        route("api.shop-service.example/ PageDesign_1.GetIndexBrand", MystoreCalls::indexBrand);
        route("api.shop-service.example/ PayInfo_1.MBSystemInfo", MystoreCalls::systemInfo);
        route("api.shop-service.example/ Matan.NewsAbout_1.redNewsList", MystoreCalls::redNewsList);
        route("api.store.example/ Matan.ShopAbout_1.MELoaclShopList", MystoreCalls::localShops);
        route("api.shop.example/ Matan.ShopAbout_1.MELoaclShopList", MystoreCalls::localShops);
        route("service.shop-backend.example/ Matan.ShopAbout_1.MELoaclShopList", MystoreCalls::localShops);
        route("api.store.example/ Matan.ShopAbout_1.MEGetShopMenberByShopId", MystoreCalls::shopById);
        route("api.store.example/ Matan.GoodsInfo_1.MEGoodsList", MystoreCalls::shopGoodsList);
        route("service.shop-backend.example/ Matan.GoodsInfo_1.MEGoodsList", MystoreCalls::shopGoodsList);
        route("service.shop-backend.example/ Matan.GoodsInfo_1.MESpcialGoodsList", MystoreCalls::specialGoods);
        route("api.shop.example/ Matan.ShopAbout_1.MELocalGoodsList", MystoreCalls::localGoods);
        route("api.shop.example/ Matan.GoodsInfo_1.GetShopGoodsById2", MystoreCalls::shopGoodsInfo);
        route("api-md.store.example/ Matan.OrderAbout_1.MEGoodsInOrderNums", MallCalls::goodsInOrderNums);
        route("api-md.store.example/ Matan.OrderAbout_1.MEGoodsShoppingCartAdd", MallCalls::cartAdd);
        route("api.shop.example/ Matan.OrderAbout_1.MEGoodsInOrderNums", MallCalls::goodsInOrderNums);
        route("api.shop.example/ Matan.OrderAbout_1.MEGoodsShoppingCartAdd", MallCalls::cartAdd);
        route("api.shop.example/ Matan.OrderAbout_1.MEOrderAddress", MallCalls::addresses);
        route("api.shop.example/ Matan.ShopAbout_1.MEOpenShopMessage", MystoreCalls::openShop);
        route("api-md.shop.example/ Matan.User_1.MEUserCenter", MystoreCalls::salonUserCenter);
        route("api-md.shop.example/ Matan.MobileStoreAbout_1.storesInfo", MystoreCalls::salonStores);
        route("api-md.shop.example/ Matan.MobileStoreAbout_1.joinStores", MystoreCalls::joinStore);
        route("203.0.113.10/ MatanF3.IOutMember.YdmdGetCardList", MystoreCalls::salonCards);
        route("203.0.113.10/ MatanF3.IOutSellRes.YdmdGetCouponsList", MystoreCalls::salonCoupons);
        route("203.0.113.10/ MatanF3.IOutSellRes.YdmdReceiveCoupons", MystoreCalls::receiveSalonCoupon);
        route("img.example/mystore/*", HomeCalls::image);
        // Zytg (the group-buy sub-app zhongyitonggou: shops, products, orders, coupons; buyer and merchant)
        route("api.shop.example/ ZongShopng.Interface.ZongAround.getAdsInpage", ZytgCalls::adsInpage);
        route("mobile-api.example/ ZongShopng.Interface.ZongAround.getAdsInpage", ZytgCalls::adsInpage);
        route("shop-api.example/ ZongShopng.Interface.ZongAround.getNearyShop", ZytgCalls::nearShops);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.getDetailShop", ZytgCalls::detailShop);
        route("api.shop.example/ ZongShopng.Interface.ZongDetailInfo.getDetailShop", ZytgCalls::detailShop);
        route("api.shop.example/ ZongShopng.Interface.ZongDetailInfo.getDetailShopproduct", ZytgCalls::detailShopProduct);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.getShopdata", ZytgCalls::shopData);
        route("service.example/ ZongShopng.Interface.ZongDetailInfo.getShopdata", ZytgCalls::shopData);
        route("shop-api.example/ ZongShopng.Interface.ZongDetailInfo.getShopdata", ZytgCalls::shopData);
        route("service.example/ ZongShopng.Interface.ZongDetailInfo.getproductShop", ZytgCalls::productShop);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.gettakeoutFoodList", ZytgCalls::takeoutFoodList);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.takeoutApplicationInfo", ZytgCalls::takeoutApply);
        route("portal.example/ZongMy.aspx", ZytgCalls::merchantPage);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.findProductInfo", ZytgCalls::findProductInfo);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.getShopProductList", ZytgCalls::shopProductList);
        route("api.example/ ZongShopng.Interface.ZongDetailInfo.uploadproduct", ZytgCalls::uploadProduct);
        route("service.example/ ZongShopng.Interface.OrderPayInfo.addOrderByGoodsDetail", ZytgCalls::addOrder);
        route("api.example/ ZongShopng.Interface.OrderPayInfo.addOrderByGoodsDetail", ZytgCalls::addOrder);
        route("api.shop.example/ ZongShopng.Interface.OrderPayInfo.getOrderDetail", ZytgCalls::orderForm);
        route("api.shop.example/ ZongShopng.Interface.OrderPayInfo.submitOrder", ZytgCalls::submitOrder);
        route("shop-api.example/ ZongShopng.Interface.OrderPayInfo.getOrderSumAmt", ZytgCalls::orderSumAmt);
        route("shop-api.example/ ZongShopng.Interface.OrderPayInfo.getPayList", ZytgCalls::payList);
        route("api.shop.example/ ZongShopng.Interface.OrderPayInfo.orderPay", ZytgCalls::orderPay);
        route("shop-api.example/ ZongShopng.Interface.OrderPayInfo.orderPay", ZytgCalls::orderPay);
        route("orders-api.example/ ZongShopng.Interface.OrderInfo.getOrderListPro", ZytgCalls::buyerOrders);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.getOrderListShop", ZytgCalls::shopOrders);
        route("api.example/ ZongShopng.Interface.OrderInfo.orderDetail", ZytgCalls::orderDetail);
        route("order-api.example/ ZongShopng.Interface.OrderInfo.orderDetail", ZytgCalls::orderDetail);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.orderItemCancel", ZytgCalls::orderCancel);
        route("api.shop.example/ ZongShopng.Interface.OrderInfo.orderItemCancel", ZytgCalls::orderCancel);
        route("orders-api.example/ ZongShopng.Interface.OrderInfo.orderItemCancel", ZytgCalls::orderCancel);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.orderConfirm", ZytgCalls::orderConfirm);
        route("api.shop.example/ ZongShopng.Interface.OrderInfo.orderConfirm", ZytgCalls::orderConfirm);
        route("orders-api.example/ ZongShopng.Interface.OrderInfo.orderConfirm", ZytgCalls::orderConfirm);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.applyRefund", ZytgCalls::applyRefund);
        route("api.shop.example/ ZongShopng.Interface.OrderInfo.applyRefund", ZytgCalls::applyRefund);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.receiveOrder", ZytgCalls::receiveOrder);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.refuseOrder", ZytgCalls::refuseOrder);
        route("shop-api.example/ ZongShopng.Interface.OrderInfo.sendOrder", ZytgCalls::sendOrder);
        route("api.example/ ZongShopng.Interface.OrderInfo.confirmSendPro", ZytgCalls::confirmSend);
        route("api.example/ ZongShopng.Interface.ZongCouponInfo.addCounpon", ZytgCalls::addCoupon);
        route("shop-service.example/ ZongShopng.Interface.ZongCouponInfo.addCounpon", ZytgCalls::addCoupon);
        route("api.coupon-shop.example/ ZongShopng.Interface.ZongCouponInfo.showLingquList", ZytgCalls::couponsToGet);
        route("api.shop.example/ ZongShopng.Interface.ZongCouponInfo.showLingquList", ZytgCalls::couponsToGet);
        route("api.coupon-shop.example/ ZongShopng.Interface.ZongCouponInfo.lingquCounpon", ZytgCalls::getCoupon);
        route("api.shop.example/ ZongShopng.Interface.ZongCouponInfo.lingquCounpon", ZytgCalls::getCoupon);
        route("api.example/ ZongShopng.Interface.ZongCouponInfo.showCouponUser", ZytgCalls::myCoupons);
        route("api.example/ ZongShopng.Interface.ZongCouponInfo.returnerweima", ZytgCalls::couponCode);
        route("api.example/ ZongShopng.Interface.ZongCouponInfo.showShopCounpon", ZytgCalls::shopCouponList);
        // Home2: the union stores list (UnionStoreListActivity), the store payments (MobileStoreActivity, MoblieStorePayActivity), the old home screen (activity.HomeActivity)
        route("api-md.example/ Matan.PageDesign_1.GetShopCoordinateV2", Home2Calls::shopCoordinate);
        route("api.example/ Matan.Api.IMJT.IMJT_ShopPay.GetShopPayList", Home2Calls::shopPayList);
        route("api.example/ Matan.Api.IMJT.IMJT_ShopPay.GetMemberCard", Home2Calls::memberCard);
        route("api.example/ Matan.Api.IMJT.IMJT_ShopPay.SubmitPay", Home2Calls::submitPay);
        // Staff (shop reports BossShop*, staff performance Single_employees* and SingleEmplyeeDetalis*,
        // deductions, store transfers EmployeesExchage* and ExchahgeShopCheck*, task matching EmployeeMatch*)
        route("203.0.113.10/ IOutStoreHR.GetMyStoreListV2", StaffCalls::myStores);
        route("203.0.113.10/ IOutStoreHR.GetRDailyTurnOver1List", StaffCalls::dailyTurnovers);
        route("203.0.113.10/ IOutStoreHR.GetRDailyTurnOver2List", StaffCalls::dailyTurnoverDetail);
        route("203.0.113.10/ IOutStoreHR.GetSellPref", StaffCalls::sellPrefs);
        route("203.0.113.10/ IOutStoreHR.GetSellPrefDetail", StaffCalls::sellPrefDetail);
        route("203.0.113.10/ IOutStoreHR.AskQuestionOfSellPref", StaffCalls::askSellPref);
        route("203.0.113.10/ MatanF3.IOutStoreHR.ConfirmSellPref", StaffCalls::confirmSellPref);
        route("203.0.113.10/ MatanF3.IOutStoreHR.GetWageDailyData", StaffCalls::wageDeductions);
        route("203.0.113.10/ MatanF3.IOutUser.GetObjectByGh", StaffCalls::userByGh);
        route("203.0.113.10/ MatanF3.IOutUser.GetDepList", StaffCalls::departments);
        route("203.0.113.10/ MatanF3.IOutUser.applyChangeDept", StaffCalls::applyChangeDept);
        route("203.0.113.10/ IOutUser.GetChangeDeptList", StaffCalls::changeDeptList);
        route("203.0.113.10/ MatanF3.IOutUser.confirmChangeDept", StaffCalls::confirmChangeDept);
        route("api.service.example/ ydmd.USL.Interface.MatchingInfo.getIco", StaffCalls::matchIcons);
        route("api.service.example/ ydmd.USL.Interface.MatchingInfo.getAdsInPage", StaffCalls::matchAds);
        route("api.service.example/ ydmd.USL.Interface.MatchingInfo.showTaskList", StaffCalls::showTasks);
        route("api.service.example/ ydmd.USL.Interface.MatchingInfo.searchTaskList", StaffCalls::searchTasks);
        // Huangdou (the points mall sub-app, on its own hosts: its home blocks are its own, its other mall calls go to the mall's handlers)
        route("mall-api.example/ Fy.Mall.Api.IPageIndex.getAdsInpage", HuangdouCalls::adsInpage);
        route("mall-api.example/ Fy.Mall.Api.IPageIndex.getIndexForntImage", HuangdouCalls::indexFrontImage);
        route("mall-api.example/ Fy.Mall.Api.IPageIndex.getTypeClassList", NewmatanCalls::typeClassList);
        route("mall-api.example/ Fy.Mall.Api.IPageIndex.getTypeGoodsList", NewmatanCalls::typeGoodsList);
        route("api.shop.example/ Fy.Mall.Api.IPageIndex.getConditionsByKey", NewmatanCalls::conditionsByKey);
        route("api.shop.example/ Fy.Mall.Api.IPageIndex.getSaleInfoList", NewmatanCalls::saleInfoList);
        route("shop-api.example/ Fy.Mall.Api.IGoodsInfo.getGoodInfo", NewmatanCalls::goodInfo);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.getShoppingCartByApp", NewmatanCalls::shoppingCart);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.deleteShoppingCart", NewmatanCalls::deleteShoppingCart);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.addOrderByShoppingCart", NewmatanCalls::addOrderByShoppingCart);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.collectionCartGoods", NewmatanCalls::collectionCartGoods);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.getCollection", NewmatanCalls::collection);
        route("api.example/ Fy.Mall.Api.IShopCartInfo.changeGoodsCollectionState", NewmatanCalls::changeCollection);
        route("api.shop.example/ Fy.Mall.Api.IShopCartInfo.getCollectionCount", HuangdouCalls::collectionCount);
        route("api.example/ Fy.Mall.Api.IOrderInfo.GetOrderInfo", NewmatanCalls::orderInfo);
        route("api.example/ Fy.Mall.Api.IOrderInfo.getDeduction", HuangdouCalls::deduction);
        route("api.example/ Fy.Mall.Api.IOrderInfo.CreateOrderPay", HuangdouCalls::createOrderPay);
        route("api.example/ Fy.Mall.Api.IOrderInfo.getOrderDetailById", NewmatanCalls::orderDetailById);
        route("api.example/ Fy.Mall.Api.IOrderInfo.orderDeliverItemCancel", NewmatanCalls::cancelOrders);
        route("api.example/ Fy.Mall.Api.IOrderInfo.orderDeliverItemConfirm", NewmatanCalls::confirmReceived);
        route("api.example/ Fy.Mall.Api.IOrderInfo.orderDeliverItemDel", NewmatanCalls::deleteOrder);
        route("api.example/ Fy.Mall.Api.IOrderInfo.OrderDeliverGuid", NewmatanCalls::repayByOrderNo);
        route("shop-api.example/ Fy.Mall.Api.IOrderInfo.GetDeliverInfoByExpressNo", NewmatanCalls::deliverInfo);
        route("api-host.example/ Fy.Mall.Api.IOrderInfo.getCommOrderItemInfo", NewmatanCalls::commentItems);
        route("api-host.example/ Fy.Mall.Api.IOrderInfo.UploadImageByAPI", MineCalls::uploadImage);
        route("api-host.example/ Fy.Mall.Api.IOrderInfo.AddCommOrderItemEvaluate", NewmatanCalls::addComments);
        route("api-host.example/ Fy.Mall.Api.IUserAbout.getAccountLogs", NewmatanCalls::accountLogs);
        route("api-host.example/ Fy.Mall.Api.IUserAbout.returnAccountLogs", NewmatanCalls::accountLog);
        route("api.shop.example/ Fy.Mall.Api.IUserAbout.getButtonByType", HuangdouCalls::buttonsByType);
        route("api.shop.example/ Fy.Mall.Api.IUserAbout.getUserInfo", HuangdouCalls::userInfo);
        // Talk (talk/: the chat server's rooms, messages and their poll, friends, groups, red packets,
        // moments, service accounts; the phone contacts check; the default head picture)
        String chat = "chat.api.example/ MaTan.Api.Chat.";
        route(chat + "IChatServer.创建私聊", TalkCalls::createPrivate);
        route(chat + "IChatServer.创建聊天", TalkCalls::createGroup);
        route(chat + "IChatServer.加入聊天", TalkCalls::join);
        route(chat + "IChatServer.离开聊天", TalkCalls::leave);
        route(chat + "IChatServer.获取聊天室信息", TalkCalls::roomInfo);
        route(chat + "IChatServer.获取聊天室成员", TalkCalls::roomMembers);
        route(chat + "IChatServer.设置房间为安静模式", TalkCalls::quiet);
        route(chat + "IChatServer.发言", TalkCalls::speak);
        route(chat + "IChatServer.转发语音", TalkCalls::forwardVoice);
        route(chat + "IChatServer.发传送门", TalkCalls::door);
        route(chat + "IChatServer.发红包", TalkCalls::sendRedPacket);
        route(chat + "IChatServer.获取发言", TalkCalls::receive);
        route("chat.api.app.example/ MaTan.Api.Chat.IChatServer.领红包", TalkCalls::openRedPacket);
        route("chat.api.mall.example/ MaTan.Api.Chat.IChatServer.批量加入聊天", TalkCalls::joinMany);
        route("chat.api.example/ IChatServer.获取用户信息", TalkCalls::roleInRoom);
        route("chat.api.example/ IChatManager.禁言", TalkCalls::silence);
        route("chat.api.example/ IChatManager.设置管理员", TalkCalls::setManager);
        route("chat.api.example/ Matan.Api.Chat.IChatManager.RemoveMember", TalkCalls::removeMember);
        route("chat.api.example/ Matan.Api.Chat.IChatManager.SetRoomSilence", TalkCalls::setRoomSilence);
        route("chat.api.example/ Matan.Api.Chat.IChatManager.ApprovalDeal", TalkCalls::approve);
        route("chat.api.talk.example/ Matan.Api.Chat.IChatManager.SetRoomSilence", TalkCalls::setRoomSilence);
        route("chat.api.talk.example/ Matan.Api.Chat.IChatManager.SetApprovalType", TalkCalls::setApproval);
        route("chat.api.talk.example/ Matan.Api.Chat.IChatManager.SetRoomName", TalkCalls::setRoomName);
        route("chat.api.talk.example/ Matan.Api.Chat.IChatManager.InviteUser", TalkCalls::invite);
        route("chat.api.talk.example/ Matan.Api.Chat.IChatManager.ApprovalUserList", TalkCalls::applicants);
        route(chat + "IFriendServer.好友信息", TalkCalls::friendInfo);
        route(chat + "IFriendServer.添加关注", TalkCalls::follow);
        route(chat + "IFriendServer.删除关注", TalkCalls::unfollow);
        route(chat + "IFriendServer.拉黑", TalkCalls::black);
        route(chat + "IFriendServer.解黑", TalkCalls::unblack);
        route(chat + "IFriendServer.我的关注", TalkCalls::follows);
        route("chat.api.mall.example/ MaTan.Api.Chat.IFriendServer.我的关注", TalkCalls::follows);
        route(chat + "IFriendServer.我的黑名单", TalkCalls::blacks);
        route(chat + "IFriendServer.批量添加关注", TalkCalls::followMany);
        route(chat + "IFriendServer.搜索好友", TalkCalls::searchFriend);
        route(chat + "IFriendServer.附近的人", TalkCalls::nearby);
        route(chat + "IUserServer.FindUser", TalkCalls::findUser);
        route(chat + "IUserServer.获取用户信息", TalkCalls::userInfo);
        route("chat.api.talk.example/ MaTan.Api.Chat.IPostServer.ReadPosts", TalkCalls::readPosts);
        route("chat.service.example/ MaTan.Api.Chat.IOfficialUserServer.搜索服务号", TalkCalls::searchOfficial);
        route("chat.service.example/ MaTan.Api.Chat.IOfficialUserServer.服务号详情", TalkCalls::officialDetail);
        route("chat.service.example/ MaTan.Api.Chat.IOfficialUserServer.订阅", TalkCalls::subscribe);
        route("chat.service.example/ MaTan.Api.Chat.IOfficialUserServer.取消订阅", TalkCalls::unsubscribe);
        route("api-md.app.example/ Matan.User_1.MBRegisterPhone", TalkCalls::registeredPhones);
        route("images.example/usercenter/images/*", HomeCalls::image);
        route("cdn.example/usercenter/images/*", HomeCalls::image);
        route("img.example/talk/*", HomeCalls::image);
        // Home, part 3: the stores of a type for an in-app link (CommonStoreListForSchemeActivity), the special goods
        // list (SpecialGoodsListActivity)
        route("api-md.example/ Matan.PageDesign_1.GetShopCoordinate", Home2Calls::shopsOfType);
        route("api.shop.example/ Matan.GoodsInfo_1.MESpcialGoodsList", MallCalls::specialGoods);
        // Wallet: member card bills of alliance shops (UnionPayMainActivity, UnionPayForDetailActivity,
        // UnionPayForDetailNextActivity)
        route("203.0.113.10/ Matan.IOutAlliance.GetBillList", UnionPayCalls::billList);
        route("203.0.113.10/ Matan.IOutAlliance.GetBillDetail", UnionPayCalls::billDetail);
        route("203.0.113.10/ Matan.IOutMemberConnBind.GetMyBindCardList", MineCalls::boundCards);
        route("203.0.113.10/ Matan.IOutPay.MemberCardPay", UnionPayCalls::memberCardPay);
        // Charge (charge/: the ERP recharge bill ChargeActivity, ChargeProgramActivity, ChargePhoneActivity;
        // its business types, GetSellType, and its staff, IOutKdV3.AddUserToSellRes/RemoveUserFromSellRes, are the cashier's above)
        route("203.0.113.10/ MatanF3.IOutRRKD.GetNewObject", ChargeCalls::newObject);
        route("203.0.113.10/ MatanF3.IOutRRKD.InputAmt", ChargeCalls::inputAmt);
        route("203.0.113.10/ MatanF3.IOutRRKD.GetCSList", ChargeCalls::schemes);
        route("203.0.113.10/ MatanF3.IOutRRKD.SelectCS", ChargeCalls::selectScheme);
        route("203.0.113.10/ MatanF3.IOutRRKD.GetStoredCardType", ChargeCalls::storedCardTypes);
        route("203.0.113.10/ IOutMember.GetMyCardList", ChargeCalls::cardsOf);
        route("203.0.113.10/ IOutRRKD.GetSalesMan", ChargeCalls::salesmen);
        route("203.0.113.10/ IOutRRKD.EndRechargeRecords", ChargeCalls::end);
    }

    private void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Starts a server on the port (0 = a free one) with the store read from the seed file. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.fromSeed());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.front = new ProxyFront(port, server.http.getAddress().getPort());
        return server;
    }

    /** The port to point the proxy setting at. */
    public int port() {
        return front.port();
    }

    public void stop() throws IOException {
        front.stop();
        http.stop(0);
    }

    /** The server's records, for tests to read and change. */
    public Store store() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            Handler handler = find(call);
            if (handler == null) {
                System.err.println("backend: no handler for " + call);
                reply = Reply.status(404, "no handler for " + call);
            } else {
                synchronized (store) {
                    reply = handler.handle(call, store);
                }
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("backend: " + trace);
            reply = Reply.status(500, trace.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private Handler find(Call call) {
        String place = call.host + call.path;
        Handler h = null;
        if (call.name() != null) {
            h = routes.get(place + " " + call.name());
        }
        if (h == null) {
            h = routes.get(place);
        }
        if (h == null) {
            h = routes.get(place.substring(0, place.lastIndexOf('/') + 1) + "*");
        }
        return h;
    }

    /** An answer: status, content type and bytes. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** The app's envelope with State 1 (success) and the Body. */
        public static Reply ok(Object body) {
            return message(1, body, null);
        }

        /** The app's envelope with State 0 and a message the screens show. */
        public static Reply fail(String customMessage) {
            return message(0, null, customMessage);
        }

        public static Reply message(int state, Object body, String customMessage) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("State", state);
            m.put("Body", body);
            m.put("CustomMessage", customMessage);
            m.put("CustomCode", null);
            m.put("Token", null);
            return json(m);
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8",
                    Store.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] bytes) {
            return new Reply(200, contentType, bytes);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
