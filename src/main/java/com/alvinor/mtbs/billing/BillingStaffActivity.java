/*
 * Lets the user pick staff and a usage count for one item of a sell bill, then submit that count.
 * The bill number and item index arrive as Intent extras. Every onResume reloads the item from the
 * server, refills the shared mList that BillingStaffAdapter shows, and sets the AmountView's limit
 * and value. mycount keeps the user's last AmountView choice so a reload does not overwrite it.
 * The finish button opens a confirm dialog; confirming posts the AmountView count and, on success,
 * returns ResultCode to the caller.
 */
package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingStaffAdapter;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.billing.bean.OutSellPref;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.widget.AmountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description:
 * 选择员工
 */

public class BillingStaffActivity extends BaseActivity {
    private ListView mListView;
    private BillingStaffAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter; it is cleared and refilled in place so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    private List<OutSellPref> mList = new ArrayList<OutSellPref>();
    private Button finish;
    private String sn;
    /**
     * Position of the item inside the bill; defaults to 0 when the caller sends no itemIndex
     * extra.
     */
    private int itemIndex;
    private OutSellBillItem mOutSellBillItem;
    private AmountView mAmountView;
    /**
     * Result code handed to setResult after a successful count update.
     */
    private int ResultCode = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingstaff);
        Intent intent = getIntent();
        // Extras must be read before find(), because find() passes sn and itemIndex into the
        // adapter.
        sn = intent.getStringExtra("sn");
        itemIndex = intent.getIntExtra("itemIndex", 0);
        initTitle("选择员工");
        initBack();
        find();
        addAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the item every time the screen returns
        // to the foreground.
        GetSellBillItem(sn, itemIndex);
    }

    @Override
    protected void refeshData() throws Exception {

    }

    void find() {
        mListView = (ListView) findViewById(R.id.lv_group);
        // The adapter receives mList itself, so the in-place changes made later in GetSellBillItem
        // reach it.
        mAdapter = new BillingStaffAdapter(this, mList);
        mAdapter.setSn(sn);
        mAdapter.setItemindex(itemIndex);
        mAdapter.setPhone(user.accountMobile);
        mListView.setAdapter(mAdapter);


        mAmountView = (AmountView) findViewById(R.id.amount);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Remember the user's choice; GetSellBillItem reads it to decide whether to keep
                // it over the server quantity.
                mycount = amount;
            }
        });
        finish = (Button) findViewById(R.id.finish);
    }

    void addAction() {
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFinish();
            }
        });
    }

    private void confirmFinish() {
        // The first listener goes with the 取消 label and only closes the dialog; the second goes
        // with 确认 and submits the count.
        DialogViewUtils.showNoneViewNoCancel(BillingStaffActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
                UpdateSellBillItemQty(sn,itemIndex);
            }
        }, "取消", "确认", "确认完成？");
    }

    /**
     * 设置消费详情
     */
    void GetSellBillItem(String sn, int itemindex) {
        // Each argument is passed through GSONUtils.toJson before it is added, and the server
        // method is picked by the _Interface and _Methed fields.
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutKdV3");
        params.put("_Methed", "GetSellBillItem");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("itemIndex", GSONUtils.toJson(itemindex));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                try {
                    TypeToken<Message<OutSellBillItem>> token = new TypeToken<Message<OutSellBillItem>>() {
                    };
                    Message<OutSellBillItem> dataPackage = GSONUtils.fromJson(data, token);
                    // State 1 marks success; any other state shows the server's CustomMessage and
                    // leaves the list and AmountView as they were.
                    if (dataPackage.State == 1) {
                        mOutSellBillItem = dataPackage.Body;
                        mList.clear();
                        // Replace the rows in place instead of assigning a new list, so the
                        // adapter holding mList stays in sync.
                        mList.addAll(mOutSellBillItem.getSellPrefs().getUserType());
                        // The maximum quantity becomes the AmountView limit; intValue drops any
                        // fraction, so a MaxQty of 5.7 gives 5.
                        mAmountView.setGoods_storage(new BigDecimal(mOutSellBillItem.getSellPrefs().getMaxQty().toString()).intValue());
                        // mycount 0 means no count has been picked (or 0 was picked), so the
                        // server quantity is shown: Qty 3.00 scales to 3 and parses as 3.
                        // setScale(0) without a rounding mode throws when the fraction is
                        // non-zero, and the catch below receives that.
                        if (mycount == 0) {
                            mAmountView.setAmount(Integer.parseInt(mOutSellBillItem.getSellPrefs().getQty().setScale(0).toString()));
                        } else {
                            mAmountView.setAmount(mycount);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
    /**
     * Zero until the AmountView reports a change; kept across onResume reloads.
     */
    private int mycount = 0;
    /**
     * 完成计次
     */
    void UpdateSellBillItemQty(String sn, int itemindex) {
        mloading("加载中。。");
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutKdV3");
        params.put("_Methed", "UpdateSellBillItemQty");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("itemIndex", GSONUtils.toJson(itemindex));
        // The submitted qty is read from the AmountView at confirmation time, not from mycount.
        params.put("qty", GSONUtils.toJson(mAmountView.getCount()));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mcancleLoading();
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                mcancleLoading();
                LogUtil.i(TAG, data);
                    TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                    };
                    Message<String> dataPackage = GSONUtils.fromJson(data, token);
                    // On State 1 the result code is set before finish so the caller receives it;
                    // otherwise the server message is shown and the screen stays open.
                    if (dataPackage.State == 1) {
                        setResult(ResultCode);
                        mContext.finish();
                    } else {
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
