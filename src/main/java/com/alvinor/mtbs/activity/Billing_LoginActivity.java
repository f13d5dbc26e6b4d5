/*
 * Performs the billing sign-in. It requires the main app login, looks up the billing user by the
 * logged-in account's mobile number, and saves that user under the entered code. On success the
 * user record is stored as JSON in the "MTBS" preferences together with a billing-login flag, and
 * the screen closes.
 */
package com.alvinor.mtbs.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class Billing_LoginActivity extends BaseActivity {

    private static final String TAG = "Billing_BillingActivity";
    private EditText login_et_lianjiema;
    private Button login_bt_denglu;
    private int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_login);
        initTitle(getResources().getString(R.string.billing_login_title));
        initBack();
        find();
        initAction();

    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find(){
        flag=getIntent().getIntExtra("flag", -1);

        login_et_lianjiema=(EditText)findViewById(R.id.login_et_lianjiema);
        login_bt_denglu=(Button)findViewById(R.id.login_bt_denglu);
    }


    private void initAction(){
        // Only a non-empty code starts loadData. The code itself is not sent in the request.
        login_bt_denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(login_et_lianjiema.getText().toString()))
                    loadData();
                else
                    AppToast.toastShortMessage(mContext,getString(R.string.billing_login_hint_lianjiema));

            }
        });

    }
    private void loadData() {
        //判断是否已登录
        if(!isLogin()){
            AppToast.toastShortMessage(mContext, getString(R.string.login_matan_first));

        }
        else{

        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutUser");
        params.put("_Methed", "GetObjectByLxdh");
        // This lookup sends a fixed conn value. The entered code is used only after success, as
        // the conn stored on the user.
        params.put("conn", GSONUtils.toJson("001"));
        params.put("lxdh", GSONUtils.toJson(getUser_2().accountMobile));
            Log.e("AAAAAAAAAAA",""+getUser_2().accountMobile);

        HttpUtil.post("http://203.0.113.10:30099/", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<Message<BillingUserEntity>> token = new TypeToken<Message<BillingUserEntity>>() {
                        };
                        Message<BillingUserEntity> dataPackage = GSONUtils
                                .fromJson(data, token);
                        if (dataPackage.State == 1) {

                            final BillingUserEntity temp=dataPackage.Body;

                            // A State of 1 with a null body stores nothing, shows no message and
                            // leaves the screen open.
                            if(temp!=null){
                                // The entered code becomes the stored user's conn, which the other
                                // billing screens send as conn through getBillingUser().getConn().
                                temp.setConn(login_et_lianjiema.getText().toString());
                                SharedPreferences sf=getSharedPreferences("MTBS",MODE_MULTI_PROCESS);
                                SharedPreferences.Editor editor=sf.edit();
                                editor.putString("billinguser", GSONUtils.toJson(temp));
                                editor.putBoolean("is_billinglogin",true);
                                // commit writes synchronously before finish(), so the screen
                                // resumed next already finds the saved user and flag.
                                editor.commit();
                                finish();
                            }

                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                            // One specific CustomCode also closes the screen after its message;
                            // any other failure leaves it open for another attempt.
                            if("2002".equals(dataPackage.CustomCode)){
                                finish();
                            }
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
    }}


}
