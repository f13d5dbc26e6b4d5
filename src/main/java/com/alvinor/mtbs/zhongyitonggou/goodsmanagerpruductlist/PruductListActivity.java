package com.alvinor.mtbs.zhongyitonggou.goodsmanagerpruductlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgUploadproduct;
import com.alvinor.mtbs.zhongyitonggou.constant.Const;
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
 * 产品管理: 本店的产品, 卡券或外卖 (按所选类型); 点一项修改它, "发布" 新建一项所选类型的产品.
 * 回到本页时重新读取.
 */
public class PruductListActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private RadioGroup rgType;
    private RecyclerView rvIcon;
    private View ivEmpty;
    private TextView tvAdd;

    private int productType = Const.PRODUCTYPE_CHANPIN;
    private RecyclerAdapter<ZyMsgUploadproduct> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_productlist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        rvIcon = (RecyclerView) findViewById(R.id.rv_icon);
        ivEmpty = findViewById(R.id.iv_empty);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        toolbar.setTitle("产品管理");
        setSupportActionBar(toolbar);
        initBack();
        adapter = new RecyclerAdapter<ZyMsgUploadproduct>(this, new int[]{R.layout.zytg_adp_productmanage}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ZyMsgUploadproduct item) {
                helper.setText(R.id.tv_name, item.getGoodsName());
                helper.setText(R.id.tv_price, item.getGoodsPrice() == null ? "" : "￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
                helper.setText(R.id.tv_stock, "库存: " + item.getStock());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApply(item.getProductId() == null ? -1 : item.getProductId());
                    }
                });
            }
        };
        rvIcon.setLayoutManager(new LinearLayoutManager(this));
        rvIcon.setAdapter(adapter);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_kaquan) {
                    productType = Const.PRODUCTYPE_KAQUAN;
                } else if (checkedId == R.id.rb_waimai) {
                    productType = Const.PRODUCTYPE_WAIMAI;
                } else {
                    productType = Const.PRODUCTYPE_CHANPIN;
                }
                loadProducts();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApply(-1);
            }
        });
    }

    private void openApply(int productId) {
        Intent intent = new Intent(this, ApplyProductActivity.class);
        intent.putExtra(ApplyProductActivity.ID_TYPE, productType);
        intent.putExtra(ApplyProductActivity.ID_PRODUCT, productId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProducts();
    }

    private void loadProducts() {
        try {
            OkHttpUtils.post().url("http://api.example/")
                    .addParams("_Interface", "ZongShopng.Interface.ZongDetailInfo")
                    .addParams("_Method", "getShopProductList")
                    .addParams("userId", GSONUtils.toJson(getUser_2().getUserId()))
                    .addParams("productType", GSONUtils.toJson(productType))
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
                        TypeToken<Message<List<ZyMsgUploadproduct>>> token = new TypeToken<Message<List<ZyMsgUploadproduct>>>() {
                        };
                        Message<List<ZyMsgUploadproduct>> dataPackage = GSONUtils.fromJson(response, token);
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
