package com.alvinor.mtbs.newmatan.nouserid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.firmorder.address.FirmOrderFragment_Address;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 补填身份证号: some goods need the receiver's ID number; this form stores it on the address
 * (extra "addressId") and returns RESULT_OK with the same "addressId".
 */
public class NoUserIdActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_idnum)
    EditText etIdnum;
    @Bind(R.id.btn_save)
    TextView btnSave;

    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_nouserid);
        ButterKnife.bind(this);
        toolbar.setTitle("填写身份证号");
        setSupportActionBar(toolbar);
        initBack();
        addressId = getIntent().getIntExtra(FirmOrderFragment_Address.INTENTNAME_ADDRESSID, -1);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNum = etIdnum.getText().toString().trim();
                if (!idNum.matches("\\d{15}|\\d{17}[0-9Xx]")) {
                    T.showShort(NoUserIdActivity.this, "请填写正确的身份证号");
                } else {
                    updateIdNum(idNum);
                }
            }
        });
    }

    private void updateIdNum(String idNum) {
        OkHttpUtils.post()
                .url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "updateReceiverIdNum")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
                .addParams("receiverInfoId", GSONUtils.toJson(addressId))
                .addParams("idNum", GSONUtils.toJson(idNum))
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.e(e, "something happend");
                    }

                    @Override
                    public void onResponse(String response) {
                        ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS && Boolean.TRUE.equals(data.getBody())) {
                            Intent result = new Intent();
                            result.putExtra(FirmOrderFragment_Address.INTENTNAME_ADDRESSID, addressId);
                            setResult(RESULT_OK, result);
                            finish();
                        } else {
                            showError(data.getCustomCode(), data.getCustomMessage());
                        }
                    }
                });
    }
}
