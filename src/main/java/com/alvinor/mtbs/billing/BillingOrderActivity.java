package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.activity.billing.settlement.SettlementActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingOrderAdapter;
import com.alvinor.mtbs.billing.bean.OutSellBill;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：核对水单: 各项目的金额和付款方式, 合计, 然后去结算
 */
public class BillingOrderActivity extends BaseActivity {
    private String sn;
    private String phoneNum;
    private ListView mListView;
    private BillingOrderAdapter mAdapter;
    private List<OutSellBillItem> mList = new ArrayList<>();
    private TextView tvSn;
    private TextView tvPhone;
    private TextView tvTotal;
    private TextView tvSettlement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingorder);
        initTitle("核对水单");
        initBack();
        Intent intent = getIntent();
        sn = intent.getStringExtra("sn");
        phoneNum = intent.getStringExtra("phoneNum");
        find();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetSellBill(user.accountMobile, sn);
    }

    @Override
    protected void refeshData() throws Exception {
    }

    void find() {
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new BillingOrderAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        tvSn = (TextView) findViewById(R.id.tv_sn);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvSettlement = (TextView) findViewById(R.id.tv_settlement);
        tvSn.setText("水单号:" + (sn == null ? "" : sn));
        if (phoneNum != null && !"".equals(phoneNum)) {
            tvPhone.setText("顾客手机号:" + phoneNum);
        }
        tvSettlement.setEnabled(false);
        tvSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.isEmpty()) {
                    AppToast.toastShortMessage(mContext, "水单还没有项目");
                    return;
                }
                Intent intent = new Intent(mContext, SettlementActivity.class);
                intent.putExtra("sn", sn);
                startActivity(intent);
            }
        });
    }

    void GetSellBill(String phone, String billSn) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "GetSellBill");
        params.put("phoneNum", GSONUtils.toJson(phone));
        params.put("sn", GSONUtils.toJson(billSn));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<OutSellBill>> token = new TypeToken<Message<OutSellBill>>() {
                };
                Message<OutSellBill> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage != null && dataPackage.State == 1) {
                    OutSellBill bill = dataPackage.Body;
                    tvSn.setText("水单号:" + bill.getSn());
                    if (bill.getCustomerPhoneNum() != null) {
                        tvPhone.setText("顾客手机号:" + bill.getCustomerPhoneNum());
                    }
                    mList.clear();
                    BigDecimal total = BigDecimal.ZERO;
                    if (bill.getDetails() != null) {
                        mList.addAll(bill.getDetails());
                        for (OutSellBillItem item : bill.getDetails()) {
                            total = total.add(item.getAmt());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    tvTotal.setText("合计：" + df.format(total));
                    tvSettlement.setEnabled(true);
                } else if (dataPackage != null) {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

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
        });
    }
}
