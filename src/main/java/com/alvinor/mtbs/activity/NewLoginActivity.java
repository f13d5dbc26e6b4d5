/*
 * Logs the user in and routes them onward based on the "index" extra that opened this screen. The
 * login button trims and checks the account and password, then posts them with the device serial.
 * A reply with State 1 saves the user JSON, a login flag and the device id in the "MTBS"
 * preferences and sets the user id as the push alias. The screen then finishes, opens the shared
 * mall page, or opens TabActivity. The two loginEvent methods read those saved values back to
 * build a mall login page, and back-press handling also depends on the same index.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.util.Tool;

import java.util.Set;

import org.apache.http.Header;

public class NewLoginActivity extends BaseActivity {

    private EditText user_name_text;
    private EditText password_text;

    private String user_name;
    private String password;
    /**
     * Copied from the "index" extra, default 0, in onCreate. After login, 0 just finishes, 10
     * opens the shared mall page and then finishes, and any other value opens TabActivity. Values
     * 2 and 3 also switch back-press to a double-press exit.
     */
    private int activity_type;

    /**
     * Time of the last back press, shared by every instance because it is static. It starts at 0,
     * so the first press on an index 2 or 3 screen always shows the toast: 0 + 2000 is far below
     * the current time.
     */
    private static long firstTime;
    private final static String TAG = "LoginActivity";

    // JPush 设置别名的结果回调
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        // Every result code, success included, ends in a short toast with the same text that was
        // logged. For 6002 an extra line is logged only when Tool.isConnected reports no
        // connection, and nothing here schedules another attempt.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (!Tool.isConnected(getApplicationContext())) {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }
            AppToast.toastShortMessage(mContext, logs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        initTitle(getResources().getString(R.string.login));
        // 来源页面类型
        activity_type = getIntent().getIntExtra("index", 0);

        // Must come after setContentView, because it looks up the two input fields in the login
        // layout.
        find();

        // One listener serves all three ids, and onClick tells them apart by view id.
        addOnClickListener(R.id.login_button, R.id.register_button, R.id.password_lost);
    }


    @Override
    protected void refeshData() throws Exception {

    }

    protected void find() {
        user_name_text = (EditText) findViewById(R.id.user_name);
        password_text = (EditText) findViewById(R.id.password);
    }

    /**
     * Reads the user_name and password fields, so onClick must fill them first. The account is
     * checked first, so when both are empty only the account toast appears and the method returns
     * false.
     */
    public boolean verification() {
        boolean result = true;
        if (StringUtils.isEmptyAll(user_name)) {
            AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.null_no));
            result = false;
        } else if (StringUtils.isEmptyAll(password)) {
            AppToast.toastLongMessage(mContext, getString(R.string.password) + getString(R.string.null_no));
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.login_button:
                // Both values are trimmed and kept in fields, because verification and loadData
                // read the fields rather than the views.
                user_name = user_name_text.getText().toString().trim();
                password = password_text.getText().toString().trim();
                if (verification()) {
                    loadData();
                }
                break;
            case R.id.register_button:
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.password_lost:
                String url = "http://mm.mall.example/czmm.aspx";
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.find_password));
                // This page uses html_type 0; the mall login pages below use 13 and 10.
                intent.putExtra("html_type", 0);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }

    }

    /**
     * Every value goes through GSONUtils.toJson instead of being put raw. The reply is handled on
     * the handler's callbacks, and onStart/onFinish bracket the request with the shared progress
     * dialog.
     */
    private void loadData() {
        RequestParams param = new RequestParams();
        // 接口
        param.put("_Interface", "Matan.User_1");
        // 方法名
        param.put("_Methed", "MBUserLogin");
        // 设备id
        param.put("deviceid", GSONUtils.toJson(SerialNumber));
        // 手机号
        param.put("accountMobile", GSONUtils.toJson(user_name));
        // 密码
        param.put("password", GSONUtils.toJson(password));
        HttpUtil.post("http://api.mall.example/", param, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                // A failed request is only logged, with no toast; the dialog is still closed in
                // onFinish.
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgUserInfo>> typeToken = new TypeToken<Message<MsgUserInfo>>() {
                };
                Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, typeToken);
                // State 1 is the only success path; any other state shows the server's
                // CustomMessage and leaves this screen open.
                if (dataPackage.State == 1) {

                    // Sets the inherited user field before saving, so the JSON written below and
                    // the alias both come from this reply.
                    user = dataPackage.Body;

                    SharedPreferences sp = getSharedPreferences("MTBS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    String sp_user = GSONUtils.toJson(user);
                    edit.putString("user", sp_user);
                    edit.putBoolean("is_login", true);
                    edit.putString("sp_device_id", SerialNumber);
                    // commit writes synchronously, so loginEventForShare, which reads these same
                    // keys right after, sees the new user and device id.
                    edit.commit();

                    // 将用户id设为别名
                    JPushInterface.setAlias(mContext, Integer.toString(user.userId), mTagsCallback);

                    // VefiryUsed is checked for null before comparing with 0, because that
                    // comparison unboxes it and would throw on null.
                    if (user.VefiryUsed != null && user.VefiryUsed == 0) {
                        AppToast.toastShortMessage(mContext, user.addressInfo);
                    }

                    if (activity_type == 0) {
                        finish();
                    } else if (activity_type == 10) {
                        loginEventForShare();
                        finish();
                    } else {
                        // This branch does not call finish, so the login screen stays under
                        // TabActivity.
                        Intent intent = new Intent();
                        intent.setClass(mContext, TabActivity.class);
                        intent.putExtra("index", 3);
                        startActivity(intent);
                    }

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The dialog may be null, so show and dismiss are both guarded.
                if (null != dialog) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * 登录H5商城
     */
    public void loginEventForWebView() {
        SharedPreferences sp = getSharedPreferences("MTBS", Context.MODE_PRIVATE);

        // Reads back the user JSON that loadData stored under "user".
        MsgUserInfo user = GSONUtils.fromJson(sp.getString("user", null), MsgUserInfo.class);

        // 获得数据
        if (user != null && !"0".equals(sp.getString("sp_device_id", "0"))) {

            // The page address carries the stored device id, userId and verify token as query
            // values.
            String url = "http://h5.mall.example/user/applogin/?deviceid=" + sp.getString("sp_device_id", "0")
                    + "&userid=" + user.userId + "&verify=" + user.verify;

            Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
            intent.putExtra("html_type", 13);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    /**
     * 登录H5商城（分享）
     */
    public void loginEventForShare() {

        SharedPreferences sp = getSharedPreferences("MTBS", Context.MODE_PRIVATE);

        MsgUserInfo user = GSONUtils.fromJson(sp.getString("user", null), MsgUserInfo.class);

        // 获得数据
        if (user != null && !"0".equals(sp.getString("sp_device_id", "0"))) {

            String url = "http://h5.mall.example/user/applogin/?deviceid=" + sp.getString("sp_device_id", "0")
                    + "&userid=" + user.userId + "&verify=" + user.verify;

            Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
            intent.putExtra("html_type", 10);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // For any index other than 2 or 3, back just closes this screen. Otherwise a second press
        // within 2000 ms exits: first press at 10000 sets firstTime to 10000, a press at 11500
        // exits since 12000 > 11500, but a press at 12500 only toasts again and resets firstTime.
        if (activity_type != 2 && activity_type != 3) {
            finish();
        } else {
            if ((firstTime + 2000) > System.currentTimeMillis()) {
                AppManager.getAppManager().AppExit(mContext);
            } else {
                AppToast.toastShortMessage(this, getString(R.string.click_again_exit));
            }
            firstTime = System.currentTimeMillis();
        }
    }
}
