package com.alvinor.mtbs.newmatan.address.address_new;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgReceiverInfo;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新增/编辑收货地址: with the extra "newreceiverinfoid" the form edits that address, else it adds one.
 * A saved address closes the form with RESULT_OK.
 */
public class AddressNewActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_province)
    EditText etProvince;
    @Bind(R.id.et_city)
    EditText etCity;
    @Bind(R.id.et_district)
    EditText etDistrict;
    @Bind(R.id.et_street)
    EditText etStreet;
    @Bind(R.id.et_idnum)
    EditText etIdnum;
    @Bind(R.id.cb_default)
    CheckBox cbDefault;
    @Bind(R.id.btn_save)
    TextView btnSave;

    private int receiverInfoId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_addressnew);
        ButterKnife.bind(this);
        String id = getIntent().getStringExtra("newreceiverinfoid");
        if (!TextUtils.isEmpty(id)) {
            receiverInfoId = Integer.parseInt(id);
        }
        toolbar.setTitle(receiverInfoId == -1 ? "新增收货地址" : "编辑收货地址");
        setSupportActionBar(toolbar);
        initBack();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (receiverInfoId != -1) {
            load();
        }
    }

    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Checks the form (name, an 11-digit phone, the region and the street are needed) and sends it.
     */
    private void save() {
        String phone = text(etPhone);
        if (text(etName).isEmpty()) {
            T.showShort(this, "请填写收货人");
        } else if (!phone.matches("1\\d{10}")) {
            T.showShort(this, "请填写正确的手机号");
        } else if (text(etProvince).isEmpty() || text(etCity).isEmpty() || text(etDistrict).isEmpty()) {
            T.showShort(this, "请填写所在地区");
        } else if (text(etStreet).isEmpty()) {
            T.showShort(this, "请填写详细地址");
        } else {
            saveReceiverInfo();
        }
    }

    private void saveReceiverInfo() {
        com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                .url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "saveReceiverInfo")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
                .addParams("receiverName", GSONUtils.toJson(text(etName)))
                .addParams("receiverPhone", GSONUtils.toJson(text(etPhone)))
                .addParams("province", GSONUtils.toJson(text(etProvince)))
                .addParams("city", GSONUtils.toJson(text(etCity)))
                .addParams("district", GSONUtils.toJson(text(etDistrict)))
                .addParams("streetNumber", GSONUtils.toJson(text(etStreet)))
                .addParams("idNum", GSONUtils.toJson(text(etIdnum)))
                .addParams("isDefault", GSONUtils.toJson(cbDefault.isChecked()));
        if (receiverInfoId != -1) {
            builder.addParams("receiverInfoId", GSONUtils.toJson(receiverInfoId));
        }
        builder.build().execute(new Callback<String>() {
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
                    T.showShort(AddressNewActivity.this, "保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * Fills the form with the address being edited.
     */
    private void load() {
        OkHttpUtils.get()
                .url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "getReceiverInfoList")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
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
                        Message<List<MsgReceiverInfo>> data = GSONUtils.fromJson(response,
                                new TypeToken<Message<List<MsgReceiverInfo>>>() {
                                });
                        if (data.getState() != Constants.OKHTTP_RESULT_SUCESS) {
                            return;
                        }
                        for (MsgReceiverInfo info : data.getBody()) {
                            if (info.getId() == receiverInfoId) {
                                etName.setText(info.getReceiverName());
                                etPhone.setText(info.getReceiverPhone());
                                etProvince.setText(info.getProvince());
                                etCity.setText(info.getCity());
                                etDistrict.setText(info.getDistrict());
                                etStreet.setText(info.getStreetNumber());
                                etIdnum.setText(info.getIdNum());
                                cbDefault.setChecked(info.isDefault());
                            }
                        }
                    }
                });
    }
}
