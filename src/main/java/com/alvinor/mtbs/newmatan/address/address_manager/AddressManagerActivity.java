package com.alvinor.mtbs.newmatan.address.address_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgReceiverInfo;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.firmorder.address.FirmOrderFragment_Address;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收货地址管理: the member's addresses; a tap chooses one and returns it (RESULT_OK with
 * "addressId", "ReceiveName", "ReceivePhone", "ReceiveAddress" and the whole address as JSON under
 * "addressInfo"); edit and add open the address form.
 */
public class AddressManagerActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private RecyclerAdapter<MsgReceiverInfo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_addressmanager);
        ButterKnife.bind(this);
        toolbar.setTitle("收货地址");
        setSupportActionBar(toolbar);
        initBack();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.height_explore_divider_5).colorResId(R.color.gray_theme).build());
        mAdapter = new RecyclerAdapter<MsgReceiverInfo>(this, new int[]{R.layout.nm_item_address}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgReceiverInfo item) {
                helper.setText(R.id.tv_name, item.getReceiverName());
                helper.setText(R.id.tv_phone, item.getReceiverPhone());
                helper.setText(R.id.tv_address, fullAddress(item));
                helper.setVisible(R.id.tv_default, item.isDefault() ? View.VISIBLE : View.GONE);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(item);
                    }
                });
                helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddressManagerActivity.this, AddressNewActivity.class);
                        intent.putExtra("newreceiverinfoid", String.valueOf(item.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManagerActivity.this, AddressNewActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReceiverInfoList();
    }

    static String fullAddress(MsgReceiverInfo item) {
        return item.getProvince() + item.getCity() + item.getDistrict() + item.getStreetNumber();
    }

    private void choose(MsgReceiverInfo item) {
        Intent data = new Intent();
        data.putExtra(FirmOrderFragment_Address.INTENTNAME_ADDRESSID, item.getId());
        data.putExtra(FirmOrderFragment_Address.INTENTNAME_ADDRESSINFO, GSONUtils.toJson(item));
        data.putExtra("ReceiveName", item.getReceiverName());
        data.putExtra("ReceivePhone", item.getReceiverPhone());
        data.putExtra("ReceiveAddress", fullAddress(item));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 获取收货地址列表
     */
    private void getReceiverInfoList() {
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
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mAdapter.replaceAll(data.getBody());
                            tvEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            showError(data.getCustomCode(), data.getCustomMessage());
                        }
                    }
                });
    }
}
