package com.alvinor.mtbs.zhongyitonggou.couponmanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券管理: 本店发布的优惠券 (内容, 已领/总数, 有效期), 以及新建满减券和折扣券的入口; 回到本页时重新读取.
 */
public class CouponManagerActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rvIcon;
    private View ivEmpty;
    private TextView tvManjian;
    private TextView tvZhekou;

    private RecyclerAdapter<MsgZongCounpon> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_couponmanager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvIcon = (RecyclerView) findViewById(R.id.rv_icon);
        ivEmpty = findViewById(R.id.iv_empty);
        tvManjian = (TextView) findViewById(R.id.tv_manjian);
        tvZhekou = (TextView) findViewById(R.id.tv_zhekou);
        toolbar.setTitle("优惠券管理");
        setSupportActionBar(toolbar);
        initBack();
        adapter = new RecyclerAdapter<MsgZongCounpon>(this, new int[]{R.layout.couponmycell_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgZongCounpon info) {
                if (info.getCounponType() != null && info.getCounponType() == CouponType.MANJIAN.getIndex()) {
                    helper.setText(R.id.tv_youhuicontent, "￥" + BigDecimalUtil.df.format(info.getDiscountAmt()));
                    helper.setText(R.id.tv_content, "满" + info.getMaxAmt() + "使用");
                } else {
                    helper.setText(R.id.tv_youhuicontent, info.getDisCount() + "折");
                    helper.setText(R.id.tv_content, info.getMemo());
                }
                helper.setText(R.id.tv_name, "已领取 " + info.getReceiveNum() + "/" + info.getCounponNum());
                helper.setText(R.id.tv_youxiaoqi, "有效期至: " + info.getOverTime());
                helper.setText(R.id.tv_action, info.getCounponType() != null && CouponType.MANJIAN.getIndex() == info.getCounponType() ? "满减券" : "折扣券");
            }
        };
        rvIcon.setLayoutManager(new LinearLayoutManager(this));
        rvIcon.setAdapter(adapter);
        tvManjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(CouponManagerActivity.this,
                        com.alvinor.mtbs.zhongyitonggou.couponnew_manjian.CouponNewActivity.class);
            }
        });
        tvZhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(CouponManagerActivity.this,
                        com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou.CouponNewActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCoupons();
    }

    private void loadCoupons() {
        try {
            OkHttpUtils.post().url("http://api.example/")
                    .addParams("_Interface", "ZongShopng.Interface.ZongCouponInfo")
                    .addParams("_Method", "showShopCounpon")
                    .addParams("userId", GSONUtils.toJson(getUser_2().getUserId()))
                    .build().execute(new Callback<String>() {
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
                    try {
                        TypeToken<Message<List<MsgZongCounpon>>> token = new TypeToken<Message<List<MsgZongCounpon>>>() {
                        };
                        Message<List<MsgZongCounpon>> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            adapter.replaceAll(dataPackage.getBody());
                            ivEmpty.setVisibility(dataPackage.getBody().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
