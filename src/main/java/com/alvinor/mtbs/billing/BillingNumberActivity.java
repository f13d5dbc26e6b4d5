package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 描述：开单前输入顾客手机号(可选业务类型和介绍人手机号), 然后进入开单
 */
public class BillingNumberActivity extends BaseActivity {
    private EditText etCustomerPhone;
    private EditText etOldCustomerPhone;
    private TextView tvSellType;
    private TextView tvCreate;
    private RecyclerView rvList;
    private RecyclerAdapter<SysOption> mDropAdapter;
    private boolean click = false;
    /** 选中的业务类型, 未选为 -1 */
    private int sellType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingnumber);
        initTitle("开单");
        initBack();
        find();
        initAction();
        GetSellType();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    void find() {
        etCustomerPhone = (EditText) findViewById(R.id.et_customer_phone);
        etOldCustomerPhone = (EditText) findViewById(R.id.et_old_customer_phone);
        tvSellType = (TextView) findViewById(R.id.tv_sell_type);
        tvCreate = (TextView) findViewById(R.id.tv_create);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        mDropAdapter = new RecyclerAdapter<SysOption>(this, R.layout.item_drop_spinner) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SysOption item) {
                helper.setText(R.id.tv_img_name, item.getTextData());
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvSellType.setText(item.getTextData());
                        sellType = item.getValueData();
                        click = false;
                        rvList.setVisibility(View.GONE);
                    }
                });
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvList.setAdapter(mDropAdapter);
    }

    void initAction() {
        tvSellType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = !click;
                rvList.setVisibility(click ? View.VISIBLE : View.GONE);
            }
        });
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etCustomerPhone.getText().toString().trim();
                String oldPhone = etOldCustomerPhone.getText().toString().trim();
                if (!RegexUtils.isMobileExact(phone)) {
                    AppToast.toastShortMessage(mContext, "请输入正确格式的顾客手机号");
                } else if (!"".equals(oldPhone) && !RegexUtils.isMobileExact(oldPhone)) {
                    AppToast.toastShortMessage(mContext, "请输入正确格式的介绍人手机号");
                } else {
                    Intent intent = new Intent(mContext, BillingCreateActivity.class);
                    intent.putExtra("customerPhone", phone);
                    intent.putExtra("oldCustomerPhone", oldPhone);
                    intent.putExtra("sellType", sellType);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 业务类型
     */
    void GetSellType() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "GetSellType");
        params.put("phoneNum", user.accountMobile);
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<SysOption>>> token = new TypeToken<Message<List<SysOption>>>() {
                };
                Message<List<SysOption>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage != null && dataPackage.State == 1) {
                    mDropAdapter.addAll(dataPackage.getBody());
                } else if (dataPackage != null) {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }
}
