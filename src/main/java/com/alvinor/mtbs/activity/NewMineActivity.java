/*
 * Shows the personal center screen: a profile header, a grid of store channels and a grid of
 * tools. onCreate inflates the layout, binds the header views and sets up both grids with empty
 * lists and click handlers. Each onResume first paints the header from user info cached as JSON
 * under SP_USERINFO. It then requests fresh user info, which is cached and repainted, and the
 * button list, which is split by parentType into the two grids. An extra empty button is appended
 * to the channel grid and works as logout. Header taps open fixed scheme links, and back must be
 * pressed twice within two seconds to exit.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.stafflist.StaffActListFragment;
import com.alvinor.mtbs.adapter.NewMineAdapter;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgMstoresButton;
import com.alvinor.mtbs.bean.MsgUserInfoNew;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.newmatan.components.CircleImageView;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新mine界面
 */
public class NewMineActivity extends BaseActivity {


    /**
     * Preference key for the cached user-info JSON; onResume reads it, getUserInfo writes it and
     * the logout branch removes it.
     */
    private static final String SP_USERINFO = "sp_userinfo";
    /**
     * Store-channel grid, filled in getAuthorization with parentType 82 buttons plus the trailing
     * logout entry.
     */
    public MyGridView listview;     // 店铺通道
    private NewMineAdapter adapter;
    private RelativeLayout usercenter_ll_exit;
    private List<MsgMstoresButton> list;

    /**
     * Tools grid, filled in getAuthorization with parentType 81 buttons only; it has no logout
     * entry.
     */
    public MyGridView usercenter_mytool;    // 我的工具
    private List<MsgMstoresButton> myList;
    private NewMineAdapter myToolAdapter;
    /**
     * Time in milliseconds of the previous back press. Being static it starts at 0, so the first
     * press in the process always shows the toast.
     */
    private static long firstTime;
    @Bind(R.id.iv_header)
    CircleImageView ivHeader;
    @Bind(R.id.tv_huiyuan)
    TextView tvHuiyuan;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_lingqukaquan)
    TextView tvLingqukaquan;
    @Bind(R.id.tv_huiyuanka)
    TextView tvHuiyuanka;
    @Bind(R.id.tv_jiangli)
    TextView tvJiangli;
    @Bind(R.id.tv_qianbao)
    TextView tvQianbao;
    @Bind(R.id.tv_shoufukuan)
    TextView tvShoufukuan;
    @Bind(R.id.tv_wodedingdan)
    TextView tvWodedingdan;
    @Bind(R.id.tv_shouhuodizhi)
    TextView tvShouhuodizhi;
    @Bind(R.id.tv_dashang)
    TextView tvDashang;
    @Bind(R.id.tv_daiquerenzhifu)
    TextView tvDaiquerenzhifu;
    @Bind(R.id.iv_userset)
    ImageView ivUserset;
    @Bind(R.id.iv_usershare)
    ImageView ivUsershare;
    @Bind(R.id.rl_newgay)
    RelativeLayout rlNewgay;
    @Bind(R.id.iv_theset)
    ImageView ivTheset;
    @Bind(R.id.tv_airvip)
    TextView tvAirvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks the required
        // ids up in this content view.
        setContentView(R.layout.personal_center);

        ButterKnife.bind(this);

        // Any setup failure is only logged. The screen then stays with whatever steps finished
        // before the exception, for example a channel grid without a tools grid.
        try {
            find();

            initListView();
            initMyTools();
            initAction();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // If nothing is cached the default is returned, the check below fails, and the header
            // keeps its layout defaults until the network reply arrives.
            String temp = String.valueOf(SPUtils.get(getApplicationContext(), SP_USERINFO, ""));

            if (!"".equals(temp)) {
                // Painting the cached profile first shows last-known data at once; the request
                // below overwrites it when it succeeds.
                MsgUserInfoNew infoNew = GSONUtils.fromJson(temp, MsgUserInfoNew.class);
                setViewInfo(infoNew);
            }

            // Both requests are sent asynchronously on every resume, so returning to this screen
            // always refreshes the header and both grids.
            getUserInfo();
            getAuthorization();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }

    }

    private void find() throws Exception {
        usercenter_ll_exit = (RelativeLayout) findViewById(R.id.usercenter_ll_exit);
    }

    /**
     * One handler serves every clickable header view wired in the binder. Each case opens a page
     * through IntentUtils, except the scan icon, which starts CaptureActivity directly. Ids not
     * listed fall to the default and do nothing.
     */
    @OnClick({R.id.tv_username, R.id.iv_header, R.id.tv_phone, R.id.tv_lingqukaquan, R.id.iv_theset, R.id.tv_huiyuanka, R.id.tv_jiangli, R.id.tv_qianbao, R.id.tv_shoufukuan,
            R.id.tv_huiyuan, R.id.iv_userset, R.id.iv_usershare, R.id.rl_newgay, R.id.tv_wodedingdan, R.id.tv_shouhuodizhi, R.id.tv_dashang, R.id.tv_daiquerenzhifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_username:
                IntentUtils.startSchemeIntent(mContext, "");
                break;
            case R.id.iv_header:
                IntentUtils.startSchemeIntent(mContext, "");
                break;
            case R.id.tv_phone:
                IntentUtils.startSchemeIntent(mContext, "");
                break;
            case R.id.tv_lingqukaquan:  // 领取卡券
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/salonkaquanlist");
                break;
            // The set icon and the new-user row (rl_newgay) open the same user-info page.
            case R.id.iv_theset:    // 设置
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/adduserinfo");
                break;
            case R.id.tv_huiyuanka: // 会员卡
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=会员卡&html_type=0&pageUrl=http://erp.portal.example/Default.aspx?hrtype=6&Flag=23");
                break;
            case R.id.tv_jiangli:   // 奖励
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=奖励&webtype=0&pageUrl=http://mm.portal.example/EveryReturnAmt/View_ReturnAmtList.aspx");
                break;
            case R.id.tv_qianbao:   // 钱包
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/usercenter/mywalletabout");
                break;
            case R.id.tv_shoufukuan:    // 收付款
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/moneypage/personalfukuanqrcode");
                break;
            case R.id.tv_huiyuan:   // 会员卡
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=会员卡&webtype=0&pageUrl=http://erp.portal.example/Default.aspx?hrtype=6&Flag=23");
                break;
            // The scan action is a direct activity start rather than a scheme link.
            case R.id.iv_userset:   // 扫一扫

                IntentUtils.startActivity(this, CaptureActivity.class);
                break;
            case R.id.iv_usershare: // 分享
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?webtype=0&pageUrl=http://home.portal.example/userCenter/ydmderweima.aspx?webtype=0");
                break;
            case R.id.rl_newgay:    // 完善信息
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/adduserinfo");
                break;
            case R.id.tv_wodedingdan:   // 我的订单
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=我的订单&webtype=0&pageUrl=http://home.portal.example/orderList/myOrderList.aspx");
                break;
            case R.id.tv_shouhuodizhi:  // 收货地址
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/usercenter/receiveaddress");
                break;
            case R.id.tv_dashang:       // 打赏
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=打赏&webtype=0&pageUrl=http://mm.portal.example/Reward/ProduceMa.aspx?apptype=matanbianli");
                break;
            case R.id.tv_daiquerenzhifu:    // 待确认支付
                IntentUtils.startSchemeIntent(mContext, "matansalon://mm.portal.example/page/html?title=待确认支付&webtype=0&pageUrl=http://erp.portal.example/YDMD/waitPayConfirmList.aspx");
                break;
            default:
                break;
        }
    }

    private void initAction() {
    }

    /**
     * The grid starts with an empty list; content appears only after getAuthorization succeeds.
     */
    private void initListView() {
        listview = ((MyGridView) findViewById(R.id.usercenter_list_staff));

        list = new ArrayList<>();

        adapter = new NewMineAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from adapter.list, the list the adapter currently displays, so the
                // position matches what the user tapped after changeList.
                MsgMstoresButton mine = adapter.list.get(position);
                // A button with a null id takes the logout path. Otherwise the button's URL
                // decides where the tap goes.
                if (mine.getId() == null) {
                    // The login flags and cached data are cleared in the "MTBS" preferences;
                    // commit writes synchronously, so LoginActivity already sees the logged-out
                    // state.
                    SharedPreferences sharedPreferences = getSharedPreferences("MTBS",
                            Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("is_login", false);
                    editor.putBoolean("is_billinglogin", false);
                    editor.remove("shopInfo");
                    editor.remove(SP_USERINFO);

                    editor.commit();

                    // The store info and the static user references held by the adapter, fragment,
                    // store, talk and database classes are cleared as well, so no screen keeps the
                    // old session.
                    SPUtils.remove(getApplicationContext(), StaffActListFragment.SP_SRTOREINFO);
                    BaseListAdapter.user = null;
                    BaseFragment.user = null;
                    MyStoreBaseActivity.user = null;
                    TalkTabActivity.user = null;
                    DbHelper.user = null;

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);

                    // Finishing removes this screen from the back stack, so back from the login
                    // page cannot return to it.
                    finish();
                } else {
                    // A button without a URL ignores the tap.
                    if (mine.getClickUrl() == null) {
                        return;
                    }
                    Uri uri = Uri.parse(mine.getClickUrl());
                    Intent intent = new Intent();
                    // The URI scheme picks the target. The custom scheme becomes an ACTION_VIEW
                    // intent that the system resolves, and the HTTP scheme opens HtmlActivity with
                    // the title, html_type 0 and the URL. Any other scheme is ignored.
                    if (uri != null) {
                        if ("matansalon".equals(uri.getScheme())) {

                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                        } else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
                            intent.setClass(mContext, HtmlActivity.class);
                            intent.putExtra("title", mine.getTitle());
                            intent.putExtra("html_type", 0);
                            intent.putExtra("url", adapter.list.get(position).getClickUrl());
                        } else {
                            return;
                        }

                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the channel grid, without the logout branch, since tool buttons always carry an
     * id from the server.
     */
    private void initMyTools() {
        usercenter_mytool = (MyGridView) findViewById(R.id.usercenter_mytool);
        myList = new ArrayList<>();
        myToolAdapter = new NewMineAdapter(this, myList);
        usercenter_mytool.setAdapter(myToolAdapter);

        usercenter_mytool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgMstoresButton mine = myToolAdapter.list.get(position);
                if (mine.getClickUrl() == null) {
                    return;
                }
                Uri uri = Uri.parse(mine.getClickUrl());
                Intent intent = new Intent();
                if (uri != null) {
                    if ("matansalon".equals(uri.getScheme())) {

                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                    } else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
                        intent.setClass(mContext, HtmlActivity.class);
                        intent.putExtra("title", mine.getTitle());
                        intent.putExtra("html_type", 0);
                        intent.putExtra("url", myToolAdapter.list.get(position).getClickUrl());
                    } else {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void refeshData() throws Exception {

    }

    /**
     * Example: with firstTime 0, a press at t=10000 shows the toast and stores 10000. A press at
     * 11500 exits because 12000 > 11500. A press at 12500 instead shows the toast again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(mContext);
        } else {
            AppToast.toastShortMessage(this, getString(R.string.click_again_exit));
        }
        // The time is updated on both branches, so each toast opens a fresh two-second window.
        firstTime = System.currentTimeMillis();
    }

    // 获取用户基本信息
    private void getUserInfo() {
        // Sends the personalUserCenter method of the user-info interface with the current user's
        // id as JSON.
        RequestParams params = new RequestParams();
        params.put("_Interface", "ydmd.USL.Interface.UserInfo");
        params.put("_Methed", "personalUserCenter");
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api-user.portal.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-user.portal.example/", throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the generic type Message<MsgUserInfoNew>,
                // so GSON can build the body as MsgUserInfoNew.
                TypeToken<Message<MsgUserInfoNew>> token = new TypeToken<Message<MsgUserInfoNew>>() {

                };

                Message<MsgUserInfoNew> dataPackage = GSONUtils.fromJson(data, token);

                // State 1 means success. The body is cached as JSON for the next onResume and then
                // painted.
                if (dataPackage.State == 1) {
                    MsgUserInfoNew infoNew = dataPackage.getBody();
                    SPUtils.put(getApplicationContext(), SP_USERINFO, GSONUtils.toJson(infoNew));
                    setViewInfo(infoNew);
                } else {
                    // CustomCode "1" additionally opens the passport page with the pay-password
                    // type. The server's message is shown as a toast in every failure case.
                    if ("1".equals(dataPackage.CustomCode)) {
                        Intent intent = new Intent(NewMineActivity.this, Common_PassPort_FirstActivity.class);
                        intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
                        startActivity(intent);
                    }
                    AppToast.toastLongMessage(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The base-class progress dialog is shown for the request's lifetime when one
                // exists.
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Called both with cached data from onResume and with fresh data from getUserInfo, so it must
     * only set view state and never rely on being called once.
     */
    private void setViewInfo(final MsgUserInfoNew infoNew) {
        // 头像
        ImageLoader.getInstance().displayImage(infoNew.getHeadImg(), ivHeader);

        // The member label and the airplane block are wrapped separately, so a failure there still
        // lets the name, phone and new-user row update.
        try {
            tvHuiyuan.setText(infoNew.getMemo());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 用户名
        tvUsername.setText(infoNew.getNickName());

        // 电话初始化
        tvPhone.setText(infoNew.getAccountMobile());

        // New users see the complete-your-info row, which onViewClicked routes to the user-info
        // page; others have it removed from layout with GONE.
        if (infoNew.getUserNew()) {   // 新用户，显示完善信息栏
            this.rlNewgay.setVisibility(View.VISIBLE);
        } else {
            this.rlNewgay.setVisibility(View.GONE);
        }

        try {
            tvAirvip.setText(infoNew.getAirplaneTitle());
            // The listener is replaced on every call and captures the latest infoNew, so a tap
            // uses the most recent airplane URL.
            tvAirvip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startSchemeIntent(getApplicationContext(), infoNew.getAirplaneUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获取店铺通道等权限数据
    private void getAuthorization() {
        // The userList request carries device id, verify token, user id and store id, each
        // JSON-encoded, and returns the buttons for both grids.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "userList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("storesId", GSONUtils.toJson(getUser_2().storesId));


        HttpUtil.post("http://api-store.portal.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-store.portal.example/", throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                TypeToken<Message<List<MsgMstoresButton>>> token = new TypeToken<Message<List<MsgMstoresButton>>>() {

                };

                Message<List<MsgMstoresButton>> dataPackage = GSONUtils.fromJson(data, token);

                // Buttons with parentType 81 go to tools, those with 82 go to channels, and any
                // other type is dropped. Example: types [81, 82, 82, 90] give one tool and two
                // channels, and the channel grid shows three entries after the logout button is
                // added.
                if (dataPackage.State == 1) {
                    // 区分ParentType的数据，parentType=81为我的工具，parentType=82为店铺通道
                    List<MsgMstoresButton> array = new ArrayList<>();
                    List<MsgMstoresButton> myToolArray = new ArrayList<>();
                    for (int i = 0; i < dataPackage.Body.size(); i++) {
                        if (dataPackage.getBody().get(i).getParentType() == 81) {
                            myToolArray.add(dataPackage.getBody().get(i));
                        } else if (dataPackage.getBody().get(i).getParentType() == 82) {
                            array.add(dataPackage.getBody().get(i));
                        }
                    }

                    // 添加退出按钮
                    array.add(new MsgMstoresButton());

                    // Both grids are refreshed only here, so a failed or non-1 response leaves
                    // them as they were, possibly empty.
                    adapter.changeList(array, 0);
                    myToolAdapter.changeList(myToolArray, 0);
                } else {
                    if ("1".equals(dataPackage.CustomCode)) {
                        Intent intent = new Intent(NewMineActivity.this, Common_PassPort_FirstActivity.class);
                        intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
                        startActivity(intent);
                    }
                    AppToast.toastLongMessage(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
