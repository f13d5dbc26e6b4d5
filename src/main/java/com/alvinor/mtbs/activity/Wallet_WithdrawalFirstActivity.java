/*
 * Runs the first step of a wallet withdrawal. The user types a phone number, or picks one from
 * Wallet_PhoneListActivity. The server is asked whether that number belongs to a wallet account.
 * On success the account is saved to local search history and Wallet_WithdrawalSecondActivity
 * opens with its name, phone and passport id. Every resume also sends a user-name request, which
 * acts only when the reply is an error. Both requests share the inherited dialog, shown when a
 * request starts and dismissed when it finishes.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgMenber;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class Wallet_WithdrawalFirstActivity extends BaseActivity {
    private static final String TAG = "Wallet_WithdrawalFirstActivity";
    private Button withdrawal_btn_next;
    private EditText input_phone;
    private ImageView phone_number_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdrawal_first);
        initTitle(getResources().getString(R.string.withdrawal_tv_title));
        initBack();
        find();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the phone picker closes, so the
        // user check is re-sent each time.
        initData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        withdrawal_btn_next = (Button) findViewById(R.id.withdrawal_btn_next);
        input_phone = (EditText) findViewById(R.id.input_phone);
        phone_number_iv = (ImageView) findViewById(R.id.phone_number_iv);
    }

    private void initAction() {
        withdrawal_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        phone_number_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Wallet_PhoneListActivity.class);
                // onActivityResult compares 1002 with the result code, not the request code, so
                // the picker must return 1002 as its result for the phone to be filled in.
                startActivityForResult(intent, 1002);
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MEGetUserName");
        // Each value is passed through GSONUtils.toJson, so a string field is sent in its
        // JSON-encoded form rather than as raw text.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // dialog is inherited and may be null, so the show and dismiss calls are both
                // guarded.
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);

                // Only a State other than 1 is acted on; a successful reply's content is logged
                // and otherwise ignored.
                if (dataPackage.State != 1) {
                    ExceptionHandle.handleError(Wallet_WithdrawalFirstActivity.this, dataPackage.CustomCode, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
            }
        });
    }


    /**
     * 检测该钱包 是否存在该账号
     */
    private void loadData() {
        // Only a completely empty field is rejected; input made only of spaces is still sent to
        // the server.
        if ("".equals(input_phone.getText().toString())) {
            AppToast.toastShortMessage(mContext, getString(R.string.input_acount_number));
        } else {
            RequestParams params = new RequestParams();
            params.put("_Interface", "PayInfo_1");
            params.put("_Methed", "MEGetReurnTelMessage");
            params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
            params.put("verify", GSONUtils.toJson(getUser_2().verify));
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
            // The number is read again at send time, so it is whatever the field holds when the
            // button is pressed.
            params.put("tels", GSONUtils.toJson(input_phone.getText().toString()));
            HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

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

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {
                    LogUtil.i(TAG, data);

                    // The anonymous TypeToken subclass keeps the generic argument MsgMenber at
                    // runtime, which Gson needs to build Body as a MsgMenber.
                    TypeToken<Message<MsgMenber>> type = new TypeToken<Message<MsgMenber>>() {
                    };
                    Message<MsgMenber> dataPackage = GSONUtils.fromJson(data, type);

                    if (dataPackage.State == 1) {
                        // Navigation happens only when Body is present; a State of 1 with no Body
                        // does nothing visible.
                        if (dataPackage.Body != null && !"".equals(dataPackage.Body)) {
                            // The account goes into search history before the next screen opens,
                            // so it is stored even if that screen is left at once.
                            AddSearchDataDB(dataPackage.Body);
                            Intent intent = new Intent(mContext, Wallet_WithdrawalSecondActivity.class);
                            intent.putExtra("name", dataPackage.Body.Name);
                            intent.putExtra("phone", dataPackage.Body.PhoneNum);
                            intent.putExtra("fromuserid", dataPackage.Body.PassPortId);
                            startActivity(intent);
                        }
                    } else {
                        AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                        // fromUrl is inherited and reset first, so a route from an earlier failure
                        // is not reused. For example, CustomCode "2" leads to the receive-address
                        // page. Any code other than "1", "2" or "3" passes the empty string to
                        // SchemeUtil.
                        fromUrl = "";
                        if ("1".equals(dataPackage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, "");
                        } else if ("2".equals(dataPackage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS, "");
                        } else if ("3".equals(dataPackage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME, "");
                        }
                        SchemeUtil.startSchemeIntent(mContext, fromUrl);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.e(TAG, "http://api.example/", throwable);
                }
            });
        }
    }

    //添加搜索历史数据到本地数据库
    private void AddSearchDataDB(MsgMenber info) {
        // Stores the passport id, name and phone returned by the server, not the raw text the user
        // typed.
        SQLiteDataController.addSearchPhoneData(mContext, info.PassPortId, info.Name, info.PhoneNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The switch is on resultCode, so the value set by the picker decides whether the field is
        // filled.
        switch (resultCode) {
            case 1002:
                // data is null when the picker closes without setting a result intent; the field
                // then keeps its current text.
                if (data != null) {
                    String phone = data.getStringExtra("phone");
                    input_phone.setText(phone);
                }
                break;
            default:
                break;
        }

    }


}
