/*
 * Lets a logged-in user pick the store to join from a server list. The list is sorted by the first
 * letter of each name's pinyin, filtered live by the search box, and reachable by letter through
 * the side bar. On every resume, usercenter refreshes the saved user profile and only then calls
 * getStoresList. Tapping a row calls setStoreInfo, which saves the chosen store and opens the
 * share login page through loginEventForShare. The fromFlag extra decides the exit: 1 means the
 * caller awaits a result, and any other value means going back drops the login flags and returns
 * to LoginActivity.
 */
package com.alvinor.mtbs.beautysalon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserCenterInfo;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.beautysalon.adapter.BeautyStoreChooseAdapter;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BeautyStoreComparator;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak","rawtypes", "DefaultLocale"})
public class BeautyStoreChooseActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "SmserListActivity";
    private static long firstTime;

    // Full sorted copy of the last fetched store list; the search filter rebuilds the adapter from
    // it on every keystroke, so filtering must never modify it.
    private List<MsgstoresInfo> localListItem = new ArrayList<>();

    // 根据拼音来排列ListView里面的数据类
    private BeautyStoreComparator comparator;
    private CharacterParser characterParser;

    // Empty list handed to the adapter at creation; fetched or filtered data later replaces the
    // adapter's contents through adapter.changeList.
    private List<MsgstoresInfo> list;
    private BeautyStoreChooseAdapter adapter;
    private XListView listView;
    private EditText search;
    private SideBar sideBar;
    private TextView tv_dialog;
    private ImageView action;// 右上角的按钮引导扫一扫

    // Read from the launching intent and -1 when absent; only the value 1 is treated specially, in
    // setStoreInfo and backFunction.
    private int fromFlag;

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_store_choose);
        initTitle(getResources().getString(R.string.beauty_storechoose_title));
        initBack();
        find();
        initListView();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen re-validates the session and fetches
        // the store list again.
        usercenter();
    }

    private void find() {
        fromFlag = getIntent().getIntExtra("fromFlag", -1);
        action = (ImageView) findViewById(R.id.menu_img);

        //右上角的扫一扫
        action.setImageResource(R.drawable.bt_navb_scan_red);
        action.setVisibility(View.VISIBLE);

        // The comparator orders stores by their sort letters, and the shared CharacterParser
        // converts store names to pinyin so those letters can be derived.
        comparator = new BeautyStoreComparator();
        characterParser = CharacterParser.getInstance();

        search = (EditText) findViewById(R.id.search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tv_dialog = (TextView) findViewById(R.id.dialog);
        listView = (XListView) findViewById(R.id.smser_listview);
    }

    /**
     * 从服务器获取用户中心信息，更新本地用户数据后加载店铺列表
     */
    private void usercenter() {
        // Every parameter value is serialised with GSONUtils.toJson before posting; the device id,
        // verify token and user id together identify the session.
        RequestParams params = new RequestParams();

        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MEUserCenter");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));

        HttpUtil.post("http://api-md.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                // A transport failure is only logged; no redirect or retry follows.
                LogUtil.e(TAG, "http://api-md.shop.example/", throwable);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgUserCenterInfo>> token = new TypeToken<Message<MsgUserCenterInfo>>() {
                };
                Message<MsgUserCenterInfo> dataPackage = GSONUtils.fromJson(data, token);

                // State 1 is success: the profile is saved first and the store list is requested
                // only after that, so a rejected session never loads stores.
                if (dataPackage.State == 1) {
                    UpdateUserInfo(dataPackage);
                    getStoresList();
                } else {
                    // 非正常状态
                    AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                    // Cleared by default, so the redirect below gets an empty target unless the
                    // server reports code 7.
                    BaseActivity.fromUrl = "";
                    // Code 7 wipes both login flags and the saved shop, then points the redirect
                    // at the multi-device login page.
                    if ("7".equals(dataPackage.CustomCode)) {
                        //自动登录失败时需要清除所有登录信息
                        SharedPreferences sf = getSharedPreferences("MTBS", MODE_MULTI_PROCESS);
                        SharedPreferences.Editor editor = sf.edit();
                        editor.putBoolean("is_login", false);
                        editor.putBoolean("is_billinglogin", false);
                        editor.remove("shopInfo");
                        editor.commit();
                        BaseActivity.fromUrl = UrlConst.getWholeUrl(UrlConst.URL_MULTIDEVICELOGIN, "");
                    }

                    SchemeUtil.startSchemeIntentWithFinish(mContext, BaseActivity.fromUrl);
                }
            }

            // Copies name, avatar and phone from the response onto the current user and rewrites
            // the whole user JSON under "user", which loginEventForShare later reads back.
            private void UpdateUserInfo(Message<MsgUserCenterInfo> dataPackage) {
                MsgUserInfo user = getUser_2();
                user.nickName = dataPackage.Body.UserName;
                user.headImg = dataPackage.Body.HeadImg;
                user.accountMobile = dataPackage.Body.PhoneNum;

                SharedPreferences sf = getSharedPreferences("MTBS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sf.edit();
                editor.putString("user", GSONUtils.toJson(user));
                editor.commit();
            }

        });
    }

    private void initAction() {

        sideBar.setTextView(tv_dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        // 根据输入框输入值的改变来过滤搜索
        search.addTextChangedListener(new EditChangedListener());
        // 键盘上的搜索键
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Filtering already happens on each keystroke, so the search key only hides the
                // keyboard; returning true consumes that action, while other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    result = true;
                }
                return result;
            }
        });

        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scanning replaces this screen: the scanner starts with fromFlag 1 and this
                // activity finishes.
                Intent intent = new Intent(mContext, CaptureActivity.class);
                intent.putExtra("fromFlag", 1);
                startActivity(intent);
                finish();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one past the adapter index, so position 1 maps to
                // adapter.list entry 0; the adapter's current, possibly filtered, list is used
                // rather than localListItem.
                setStoreInfo(adapter.list.get(position - 1).getStoresId());
            }
        });

    }

    private void initListView() {

        list = new ArrayList<MsgstoresInfo>();
        adapter = new BeautyStoreChooseAdapter(this, list);

        // Pull to refresh and load more are both off; the list is filled only by getStoresList.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Image loading continues during normal scrolling but pauses during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
                true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
    }

    // Required by IXListViewListener; left empty because pulling is disabled in initListView.
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    private void getStoresList() {
        RequestParams params = new RequestParams();

        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "storesInfo");
        params.put("userId", GSONUtils.toJson(getUser_2().userId));

        HttpUtil.post("http://api-md.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // dialog comes from BaseActivity and may be null; it is shown for the request and
                // dismissed in onFinish, which runs after both success and failure.
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgstoresInfo>>> token = new TypeToken<Message<List<MsgstoresInfo>>>() {
                };
                Message<List<MsgstoresInfo>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {

                    // 正常
                    // 设置每个店铺名称的首字母
                    List<MsgstoresInfo> array = dataPackage.Body;
                    // Each store gets a sort letter from the first pinyin character, uppercased. A
                    // name whose pinyin starts with "m" gets "M", while an empty pinyin or a first
                    // character outside A-Z, such as a digit, gets "#".
                    for (int i = 0; i < array.size(); i++) {
                        String pinyin = characterParser.getSelling(array.get(i).getStoresName());
                        if (pinyin == null || "".equals(pinyin)) {
                            array.get(i).setSortLetters("#");
                        } else {
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                array.get(i).setSortLetters(sortString);
                            } else {
                                array.get(i).setSortLetters("#");
                            }
                        }
                    }

                    // 根据a-z进行排序源数据
                    Collections.sort(dataPackage.Body, comparator);

                    // localListItem is replaced rather than appended, so a refetch on resume does
                    // not duplicate stores.
                    localListItem.clear();
                    localListItem.addAll(array);
                    adapter.changeList(array, 0);
                } else {
                    // Any state other than 1 only shows the server message; the current list stays
                    // unchanged.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.shop.example/", throwable);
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
     * 选择店铺信息
     *
     * @param storeId
     */
    private void setStoreInfo(int storeId) {
        RequestParams params = new RequestParams();

        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "joinStores");
        params.put("storesId", GSONUtils.toJson(storeId));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));

        HttpUtil.post("http://api-md.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgstoresInfo>> token = new TypeToken<Message<MsgstoresInfo>>() {
                };
                Message<MsgstoresInfo> dataPackage = GSONUtils.fromJson(data, token);

                if (dataPackage.State == 1) {
                    // 正常
                    MsgstoresInfo info = dataPackage.Body;

                    // The chosen store is saved as JSON under "shopInfo" before loginEventForShare
                    // runs, because that method reads it back from preferences.
                    SharedPreferences sf = getSharedPreferences("MTBS",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sf.edit();
                    editor.putString("shopInfo", GSONUtils.toJson(info));
                    editor.commit();

                    // With fromFlag 1 the caller receives RESULT_OK and this screen closes;
                    // otherwise this screen stays open behind the share page.
                    if (fromFlag == 1) {
                        loginEventForShare();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        loginEventForShare();
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.shop.example/", throwable);
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    // Opens the share login page only when a saved user, a saved shop and a stored device id are
    // all present. "0" is the default for a missing device id, so an absent id skips the page.
    public void loginEventForShare() {
        // 登陆事件统计，用于分享功能
        SharedPreferences sf = BeautyStoreChooseActivity.this.getSharedPreferences(
                "MTBS", Context.MODE_PRIVATE);
        MsgUserInfo user = GSONUtils
                .fromJson(sf.getString("user", null), MsgUserInfo.class);
        MsgstoresInfo shopInfo = GSONUtils.fromJson(sf.getString("shopInfo", null),
                MsgstoresInfo.class);
        if (user != null && shopInfo != null) {
            if (!"0".equals(sf.getString("sp_device_id", "0"))) {
                // The URL carries the device id, user id, verify token and store id as plain query
                // parameters.
                String url = "http://h5.shop.example/user/applogin/?"
                        + "deviceid="
                        + sf.getString("sp_device_id", "0")
                        + "&userid=" + user.userId
                        + "&verify=" + user.verify
                        + "&storeid=" + shopInfo.getStoresId();
                Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
                intent.putExtra("html_type", 13);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Resets the adapter to the full list and then removes the stores that do not match,
            // so deleting characters widens the result again.
            adapter.changeList(localListItem, 0);

            // A store stays when either its raw name or its lowercased name contains the
            // lowercased query. For the query "Spa", the name "Spa Lux" is kept through the
            // lowercased check. An empty query matches every name.
            for (int i = 0; i < localListItem.size(); i++) {
                if (!localListItem.get(i).getStoresName()
                        .contains(search.getText().toString().toLowerCase()) &&
                        !localListItem.get(i).getStoresName().toLowerCase()
                                .contains(search.getText().toString().toLowerCase())) {
                    adapter.remove(localListItem.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onBackPressed() {
        backFunction();
    }

    private void backFunction() {
        // fromFlag 1 just closes back to the caller. Otherwise both login flags are cleared, the
        // saved shop is kept, and the user is sent to LoginActivity, so leaving without choosing a
        // store ends the session.
        if (fromFlag == 1) {
            finish();
        } else {
            SharedPreferences sf = getSharedPreferences("MTBS", MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sf.edit();
            editor.putBoolean("is_login", false);
            editor.putBoolean("is_billinglogin", false);
            editor.commit();

            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // Overrides the base back button so the header arrow takes the same path through backFunction
    // as the hardware back key.
    @Override
    protected void initBack() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backFunction();
            }
        });
    }

}
