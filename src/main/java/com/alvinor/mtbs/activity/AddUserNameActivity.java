/*
 * Lets the signed-in user change their display name. The save action in the title bar first checks
 * that the name field is not blank, then posts the new name, the device id, and the user's verify
 * token and id to the MBUserInfoModify method. The reply is parsed into Result, and only State 1
 * with a true Body closes the screen with a toast. Any other State shows the server's
 * CustomMessage, and the BaseActivity dialog is shown and dismissed around the request.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import org.apache.http.Header;

public class AddUserNameActivity extends BaseActivity {

    private TextView action;
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addusername);
        initTitle(getString(R.string.real_name));
        initBack();
        initAction();
        // find runs after the save listener is attached, which works because et_name is only read
        // when save is tapped, and by then it has been assigned.
        find();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    public void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setText(getResources().getString(R.string.save));
        action.setTextColor(getResources().getColor(R.color.bule_57));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input never reaches the server; the null_no toast is shown instead and
                // nothing is posted.
                if (!StringUtils.isEmptyAll(et_name.getText().toString())) {
                    loadData();
                } else {
                    AppToast.toastShortMessage(mContext, getString(R.string.null_no));
                }
            }
        });
    }

    public void find() {
        et_name = (EditText) findViewById(R.id.et_name);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "User_1");
        params.put("_Methed", "MBUserInfoModify");
        // Every parameter value is passed through GSONUtils.toJson before being added, the same
        // way the other requests in these screens are built.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("UserName", GSONUtils.toJson(et_name.getText().toString()));
        HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged, so the user sees no message and the screen
                // stays open for another try.
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                // State 1 with a false Body does nothing at all: no toast appears and the screen
                // is not closed.
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        AppToast.toastShortMessage(mContext, getString(R.string.message_edit_done));
                        finish();
                    }
                } else AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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
}
