/*
 * Runs the sign-in screen: account-and-password login, phone-plus-code quick login, and sign-in
 * through QQ and WeChat. Two tabs switch which input groups are visible, and whether the account
 * group is visible later decides which request the login button sends and which number is saved as
 * the account. Password login first asks the server whether the account exists, then opens a
 * password dialog that either logs in or registers. Quick login asks for a text or voice code and
 * then verifies it. Every successful path saves the user and store in the MTBS preferences, sets
 * the push alias to the user id and opens TabActivity.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.TabEntity;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Several pieces of state are shared between the UI callbacks and the network callbacks:
 * user_name, openId, popDialog and the visibility of rl_account. Each request reads them when its
 * response arrives, not when it was sent.
 */
public class LoginActivity extends BaseActivity {
    private EditText user_name_text;
    private String user_name;
    private IWXAPI api;
    private ImageView btnWx, btnqq;
    private int activity_type;
    private static final String TAG = "LoginActivity";
    private EditText etuser_phone;
    private EditText etuser_code;
    private CommonTabLayout commonTab;
    private TextView tv_voice;
    /**
     * Countdown message types for mHandler. MSG updates the remaining seconds and MSG_2 ends the
     * countdown and restores the clickable voice-code link.
     */
    private static final int MSG = 1;
    private static final int MSG_2 = 2;

    private RelativeLayout rl_phone;
    private RelativeLayout rl_account;
    private RelativeLayout rl_code;
    private Button btnTextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // find() must run before initAction(), because initAction attaches listeners to the views
        // find() looks up; reversing them would throw a NullPointerException. The title and layout
        // are set first so that the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlogin);
        initTitle(getResources().getString(R.string.login));
        activity_type = getIntent().getIntExtra("index", 0);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        find();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // These are the three ids that the onClick switch below handles; the QQ button and the
        // code button get their own listeners in initAction.
        addOnClickListener(R.id.login_button, R.id.password_lost, R.id.btnwx);
        initAction();
        ImageView main_menu_img = (ImageView) findViewById(R.id.main_menu_img);
        if (main_menu_img != null) {
            main_menu_img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refeshData() throws Exception {
    }

    /**
     * Set from the QQ authorization response in initOpenidAndToken and read later by checkWxPhone.
     * It is assigned before the token check, so it can hold a value even when the token fields
     * were empty.
     */
    private String openId;
    /**
     * Read by the QQ button to choose between re-login and plain logout when a session is already
     * valid.
     */
    boolean isServerSideLogin = false;

    void initAction() {
        // Requests a text-message code; bvoice is false, so MBVerificationCode leaves the bvoice
        // parameter out of the request entirely.
        btnTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etuser_phone.getText())) {
                    MBVerificationCode("YOUR_SMS_API_KEY", etuser_phone.getText().toString(), false);
                } else {
                    AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.null_no));
                }
            }
        });

        // Only the text from character offset 9 to the end is colored and clickable; the first
        // nine characters stay plain. mHandler rebuilds exactly the same span when a voice
        // countdown ends, so the two blocks must stay in step.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.get_voice_code));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        spannableString.setSpan(colorSpan,9,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        MyClickableSpan clickableSpan = new MyClickableSpan();
        spannableString.setSpan(clickableSpan,9,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps; the
        // transparent highlight stops a colored flash on press.
        tv_voice.setMovementMethod(LinkMovementMethod.getInstance());
        tv_voice.setHighlightColor(Color.TRANSPARENT);
        tv_voice.setText(spannableString);

        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows only the account group; tab 1 shows phone, code and the voice link.
                // onClick and afterCommit both test rl_account's visibility to tell which mode is
                // active, so these visibility rules also decide behavior.
                if(position == 0){
                    rl_phone.setVisibility(View.GONE);
                    rl_code.setVisibility(View.GONE);
                    rl_account.setVisibility(View.VISIBLE);
                    tv_voice.setVisibility(View.GONE);
                }else if(position == 1){
                    rl_account.setVisibility(View.GONE);
                    rl_phone.setVisibility(View.VISIBLE);
                    rl_code.setVisibility(View.VISIBLE);
                    tv_voice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        btnqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes. With no valid session it starts a login; with a valid session
                // and isServerSideLogin set it logs out and logs in again; otherwise it only logs
                // out, so a second tap on an active session signs the user out without signing in.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(LoginActivity.this, "all", loginListener);
                    isServerSideLogin = false;
                    Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                } else {
                    if (isServerSideLogin) {
                        mTencent.logout(LoginActivity.this);
                        mTencent.login(LoginActivity.this, "all", loginListener);
                        isServerSideLogin = false;
                        Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                        return;
                    }
                    mTencent.logout(LoginActivity.this);
                }
            }
        });
    }

    /**
     * Looks up every view used elsewhere and fills the tab bar. titles is an instance field
     * initializer, so it is already set when onCreate calls this method, even though it is
     * declared further down.
     */
    protected void find() {
        user_name_text = (EditText) findViewById(R.id.user_name);

        btnWx = (ImageView) findViewById(R.id.btnwx);
        btnqq = (ImageView) findViewById(R.id.btnqq);
        etuser_phone = (EditText) findViewById(R.id.user_phone);
        etuser_code = (EditText) findViewById(R.id.user_code);
        commonTab = (CommonTabLayout) findViewById(R.id.common_tab);
        tv_voice = (TextView) findViewById(R.id.tv_voice);

        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);

        btnTextCode = (Button) findViewById(R.id.btn_getcode);

        //为Tab准备数据
        mTabEntities.clear();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        commonTab.setTabData(mTabEntities);
        // Starting on tab 0 matches the account group being the visible one, so the first login
        // tap follows the password path.
        commonTab.setCurrentTab(0);
    }

    private String[] titles = {"账号密码登录", "快捷登录"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    /**
     * Only checks that the trimmed account text is non-empty; it shows a toast and returns false
     * in that case so that no request is sent.
     */
    public boolean verification() {
        boolean result = true;

        if (StringUtils.isEmptyAll(user_name)) {
            AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.null_no));
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login_button:
                // user_name is read in both modes, but only the password path and afterCommit's
                // account-mode branch use it.
                user_name = user_name_text.getText().toString().trim();
                // In quick-login mode, an empty phone or code field makes the tap do nothing at
                // all, with no toast.
                if (rl_account.getVisibility() == View.VISIBLE) {
                    if (verification()) {
                        checkRigster();
                    }
                }else {
                    if (!TextUtils.isEmpty(etuser_phone.getText()) && !TextUtils.isEmpty(etuser_code.getText())) {
                        checkSMSPhone(etuser_phone.getText().toString(), etuser_code.getText().toString());
                    }
                }
                break;
            case R.id.password_lost:
                intent.setClass(mContext, Common_PassPort_FirstActivity.class);
                intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_LOAD);
                startActivity(intent);

                break;
            case R.id.btnwx:
                // The state string is sent back unchanged in the WeChat reply; no handler for that
                // reply is in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }
    }

    /**
     * Sends only the device id and account and treats State 1 as "account exists". Any other
     * State, including server errors, leads to the registration dialog. On network failure the
     * failure is only logged and no dialog opens.
     */
    private void checkRigster() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "GetUserReg");
        // Each value is JSON-encoded before being sent, so a string is sent with its quotes, for
        // example an account of 13800000000 becomes "13800000000".
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        params.put("accountMobile", GSONUtils.toJson(user_name));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                if (dataPackage.State == 1) {
                    // 登陆
                    showLoginDialog();
                } else {
                    // 注册
                    showRegDialog();
                }
            }


            @Override
            public void onStart() {
                // dialog is a shared progress dialog; it is shown on start and dismissed in
                // onFinish, which the library calls after success or failure.
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Registers and logs in with the chosen password in one call. On State 1 the account is saved
     * through afterCommit before the success toast; otherwise the server's CustomMessage is shown.
     */
    private void rigster(String password) {
        RequestParams params = new RequestParams();

        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "UserRegisterLogin");
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        params.put("accountMobile", GSONUtils.toJson(user_name));
        params.put("password", GSONUtils.toJson(password));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                com.alvinor.mtbs.bean.Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, new TypeToken<com.alvinor.mtbs.bean.Message<MsgUserInfo>>() {
                });
                if (dataPackage.State == 1) {
                    afterCommit(dataPackage);
                    AppToast.toastShortMessageWithNoticfi(mContext,
                            getString(R.string.register_success));
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext,
                            dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Shared ending for password login, registration and SMS verification. It must run only after
     * a State 1 response, because it dereferences Body directly.
     */
    private void afterCommit(com.alvinor.mtbs.bean.Message<MsgUserInfo> dataPackage) {
        user = dataPackage.Body;
        // The account number saved is the typed account in password mode and the phone field in
        // quick-login mode, judged by which group is visible now, not when the request was sent.
        user.accountMobile = rl_account.getVisibility() == View.VISIBLE ? user_name : etuser_phone.getText().toString();
        // The same keys are written in checkWxPhone's success branch, so the two writers must stay
        // in step for whatever later reads is_login and user.
        SharedPreferences preferences = getSharedPreferences("MTBS",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // saveState
        MsgstoresInfo info = new MsgstoresInfo();
        info.setStoresId(user.storesId);
        info.setStoresName(user.storesName);
        editor.putString("shopInfo", GSONUtils.toJson(info));
        editor.putString("user", GSONUtils.toJson(user));
        editor.putBoolean("is_login", true);
        editor.putString("sp_device_id", SerialNumber);
        // commit() writes synchronously, so the values are on disk before TabActivity starts
        // below.
        editor.commit();
        // A reduced copy with only userId, verify and accountMobile goes to a separate store; the
        // full object stays under "user" above.
        MsgUserInfo msgUserInfo = new MsgUserInfo();
        msgUserInfo.userId = user.userId;
        msgUserInfo.verify = user.verify;
        msgUserInfo.accountMobile = user.accountMobile;
        SPUtils.put(getApplicationContext(), "SP_STRING_USER", GSONUtils.toJson(msgUserInfo));
        // The alias is the numeric user id as a decimal string, for example userId 42 becomes
        // "42"; the result arrives later in mTagsCallback.
        JPushInterface.setAlias(mContext, Integer.toString(user.userId), mTagsCallback);
        // The null check must come first: VefiryUsed is compared as a boxed value, and unboxing
        // null would throw.
        if (user.VefiryUsed != null && user.VefiryUsed == 0) {
            AppToast.toastShortMessage(mContext, user.addressInfo);
        }
        // popDialog exists only on the password paths; in quick-login mode it is null unless an
        // earlier dialog was opened, hence the check.
        if (popDialog != null) {
            popDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(mContext, TabActivity.class);
        startActivity(intent);
    }

    /**
     * Same request shape as rigster but with the UserLogin method; on failure the dialog stays
     * open so the user can retry the password.
     */
    private void login(String password) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "UserLogin");
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        params.put("accountMobile", GSONUtils.toJson(user_name));
        params.put("password", GSONUtils.toJson(password));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                com.alvinor.mtbs.bean.Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, new TypeToken<com.alvinor.mtbs.bean.Message<MsgUserInfo>>() {
                });
                if (dataPackage.State == 1) {
                    afterCommit(dataPackage);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Holds whichever password dialog was opened last, either login or register, so afterCommit
     * can close it after success.
     */
    private Dialog popDialog;

    /**
     * Builds a fresh dialog on each call. The window width is changed only after show(), and is
     * set to the full display width in pixels.
     */
    private void showLoginDialog() {
        popDialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        popDialog.setContentView(R.layout.prompt_login);
        TextView prompt_title = (TextView) popDialog
                .findViewById(R.id.prompt_title);
        prompt_title.setText(getString(R.string.input_acount_password));
        if (popDialog != null) {
            popDialog.show();
        }
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = popDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        popDialog.getWindow().setAttributes(lp);
        Window window = popDialog.getWindow();
        Button cancel = (Button) window.findViewById(R.id.cancel);
        cancel.setText(getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setText(getString(R.string.confirm));
        final EditText login_et_password = (EditText) window
                .findViewById(R.id.login_et_password);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; a password of spaces is sent as typed,
                // untrimmed.
                if ("".equals(login_et_password.getText().toString())) {
                    AppToast.toastShortMessage(mContext,
                            getString(R.string.enter_password));
                    return;
                }
                login(login_et_password.getText().toString());

            }
        });
    }

    /**
     * Identical to showLoginDialog except for the layout, the title text and calling rigster
     * instead of login on confirm.
     */
    private void showRegDialog() {
        popDialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        popDialog.setContentView(R.layout.prompt_register);
        TextView prompt_title = (TextView) popDialog
                .findViewById(R.id.prompt_title);
        prompt_title.setText(getString(R.string.first_set_password));
        if (popDialog != null) {
            popDialog.show();
        }
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = popDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        popDialog.getWindow().setAttributes(lp);
        Window window = popDialog.getWindow();
        Button cancel = (Button) window.findViewById(R.id.cancel);
        cancel.setText(getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setText(getString(R.string.confirm));
        final EditText login_et_password = (EditText) window
                .findViewById(R.id.login_et_password);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("".equals(login_et_password.getText().toString())) {
                    AppToast.toastShortMessage(mContext,
                            getString(R.string.enter_password));
                    return;
                }
                rigster(login_et_password.getText().toString());

            }
        });
    }

    /**
     * Static, so the last back-press time survives this activity being recreated.
     */
    private static long firstTime;

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. For example, a press at 10000 stores 10000, and a
        // press at 11500 passes because 12000 > 11500. The time is refreshed on every press, so a
        // third press at 13000 only shows the toast again.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(mContext);
        } else {
            AppToast.toastShortMessage(this,
                    getString(R.string.click_again_exit));
        }
        firstTime = System.currentTimeMillis();
    }

    /**
     * Requests a verification code for the given number. bvoice is sent only when true, so a text
     * request carries no bvoice field. Note that this method uses the _Method key where the other
     * password requests use _Methed.
     */
    private void MBVerificationCode(String ApiKey, String account, boolean bvoice) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "User_1");
        params.put("_Method", "MBVerificationCode");
        params.put("ApiKey", GSONUtils.toJson(ApiKey));
        params.put("account", GSONUtils.toJson(account));
        if (bvoice) {
            params.put("bvoice", GSONUtils.toJson(bvoice));
        }
        HttpUtil.post("http://api-md.service.example:80/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example:80/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                com.alvinor.mtbs.bean.Message<Boolean> dataPackage = GSONUtils.fromJson(data, new TypeToken<com.alvinor.mtbs.bean.Message<Boolean>>() {
                });
                // State 1 with Body false shows nothing; State 1 with Body true shows the
                // call-waiting toast and starts the countdown, whether a text or a voice code was
                // requested.
                if (dataPackage.State == 1) {
                    // 发送：发送成功-True，发送失败-False
                    if (dataPackage.Body) {
                        AppToast.toastShortMessage(mContext, "耐心等待，您将会接到电话");
                        // 20秒倒计时，结束后恢复语音验证码入口
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for(int i=0; i<= 20; i++){
                                    android.os.Message msg = new android.os.Message();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if(i!=20){
                                        msg.what = MSG;
                                    }else {
                                        msg.what = MSG_2;
                                    }
                                    msg.arg1 = i;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }


                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * updates run on the UI thread even though the countdown thread sends them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG:
                    // arg1 runs from 0 to 19 here, so the text shows 20 - arg1, which is 20
                    // seconds first and 1 second last.
                    tv_voice.setText(String.format(getString(R.string.get_voice_code_countdonw),20 - msg.arg1));
                    break;
                case MSG_2:
                    // While the countdown text is shown the link span is gone, so taps do nothing;
                    // this rebuilds the same span as initAction to make voice codes requestable
                    // again.
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.get_voice_code));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
                    spannableString.setSpan(colorSpan, 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MyClickableSpan clickableSpan = new MyClickableSpan();
                    spannableString.setSpan(clickableSpan, 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_voice.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_voice.setHighlightColor(Color.TRANSPARENT);
                    tv_voice.setText(spannableString);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The clickable part of the voice-code text; it requests a voice code (bvoice true) for the
     * phone field, or shows the same empty-number toast as the text-code button.
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(etuser_phone.getText())) {
                MBVerificationCode("YOUR_SMS_API_KEY",etuser_phone.getText().toString(),true);
            } else {
                AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.null_no));
            }
        }
    }

    /**
     * Verifies the phone and code. The JSON-encoded values go out as parameters, and the raw
     * unencoded values, in a separate map, are passed to Tool.getRSA to build the RSA field. On
     * State 1 it ends in afterCommit like the password paths.
     */
    private void checkSMSPhone(String accountMobile, String code) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "ydmd.USL.Interface.UserInfo");
        params.put("_Methed", "checkSMSPhone");
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        params.put("accountMobile", GSONUtils.toJson(accountMobile));
        params.put("code", GSONUtils.toJson(code));
        HashMap<String, String> param = new HashMap<>();
        param.put("deviceid", SerialNumber);
        param.put("accountMobile", accountMobile);
        param.put("code", code);
        params.put("RSA", GSONUtils.toJson(Tool.getRSA(param)));
        HttpUtil.post("http://api-ydmd.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-ydmd.service.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                com.alvinor.mtbs.bean.Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, new TypeToken<com.alvinor.mtbs.bean.Message<MsgUserInfo>>() {
                });
                if (dataPackage.State == 1) {
                    afterCommit(dataPackage);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Static, so one QQ client instance is shared by every LoginActivity; each onCreate replaces
     * it with a new instance bound to the new activity.
     */
    private static Tencent mTencent;
    /**
     * Step one of QQ sign-in: it receives the authorization result and hands the token fields to
     * initOpenidAndToken.
     */
    IUiListener loginListener = new BaseUiListener() {

        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
        }
    };
    /**
     * Step two: it receives the QQ profile and passes it to getUserInfo; the super call is the
     * empty base hook.
     */
    IUiListener userInfoListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            super.doComplete(values);
            getUserInfo(values);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Only these two request codes are passed to the QQ SDK, which then calls loginListener;
        // other results go only to the superclass.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //第二步：获取token信息，
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
                userInfo.getUserInfo(userInfoListener);
            }
        } catch (Exception e) {
        }
    }

    //第三步：获取用户信息
    public void getUserInfo(JSONObject jsonObject) {
        // Any exception from checkWxPhone is already caught inside it, so this catch is a second
        // layer only.
        try {
            checkWxPhone(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the QQ profile to the server and takes one of three outcomes. With State 1 and a Body,
     * it saves the user as afterCommit does (except for SP_STRING_USER) and opens TabActivity.
     * With State 1 and a null Body, it opens WxLoginActivity with bindtype 0. Any other State, or
     * a network failure, does nothing visible.
     */
    public void checkWxPhone(JSONObject jsonObject) {
        try {
            String nickname = jsonObject
                    .getString("nickname"); // 你的昵称
            // A gender value equal to "男" maps to 1; any other value, including an empty one, maps
            // to 0.
            int sex = jsonObject.getString("gender")
                    .equals("男") ? 1 : 0; // 性别


            String province = jsonObject.getString("province");
            String city = jsonObject.getString("city");
            SharedPreferences preferences = getSharedPreferences("MTBS",
                    android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor speditor = preferences.edit();
            // These are saved before the request is sent, so they stay in preferences even when
            // the server call fails.
            speditor.putString("unionid", openId);
            speditor.putInt("logintype", 2);
            speditor.commit();
            RequestParams params = new RequestParams();
            params.put("_Interface", "ydmd.USL.Interface.UserInfo");
            params.put("_Method", "checkWxPhone");
            // deviceid is sent as the raw string here, while every other value in this request is
            // JSON-encoded.
            params.put("deviceid", SerialNumber);
            params.put("unionid", GSONUtils.toJson(openId));
            params.put("nickname", GSONUtils.toJson(nickname));
            params.put("province", GSONUtils.toJson(province));
            params.put("city", GSONUtils.toJson(city));
            params.put("sex", GSONUtils.toJson(sex));
            params.put("logintype", GSONUtils.toJson(2));
            HttpUtil.get("http://api-ydmd.service.example/", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String dataString) {
                    LogUtil.i(TAG, dataString);
                    com.alvinor.mtbs.bean.Message<MsgUserInfo> msg = GSONUtils.fromJson(
                            dataString, new TypeToken<com.alvinor.mtbs.bean.Message<MsgUserInfo>>() {
                            });
                    if (msg.State == 1) {
                        if (msg.Body != null) {
                            user = msg.Body;
                            SharedPreferences preferences = getSharedPreferences("MTBS",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // saveState
                            MsgstoresInfo info = new MsgstoresInfo();
                            info.setStoresId(user.storesId);
                            info.setStoresName(user.storesName);
                            editor.putString("shopInfo", GSONUtils.toJson(info));
                            editor.putString("user", GSONUtils.toJson(user));
                            editor.putBoolean("is_login", true);
                            editor.putString("sp_device_id", SerialNumber);
                            editor.commit();
                            JPushInterface.setAlias(mContext, Integer.toString(user.userId), mTagsCallback);
                            Intent intent = new Intent();
                            intent.setClass(mContext, TabActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, WxLoginActivity.class);
                            intent.putExtra("bindtype", 0);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common QQ callback. It rejects a null response and an empty JSON object with the same toast,
     * and passes anything else to doComplete. onError and onCancel do nothing, so a cancelled or
     * failed login leaves the screen unchanged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The cast assumes the SDK always delivers a JSONObject; any other type would throw
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Reports the result of the push alias call from afterCommit and checkWxPhone. Code 0 and 6002
     * are logged at info level and every other code at error level, and every outcome is also
     * shown to the user as a toast.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = null;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

            AppToast.toastShortMessage(mContext, logs);
        }

    };
}
