/*
 * Lists the current user's bills, fetched by phone number through GetListByPhoneNum and shown with
 * BillingListAdapter. The adapter also receives the phone number and, when present, the "Sn"
 * extra. Every onResume reloads the list, so returning from any screen refreshes it. The "from"
 * extra decides what the back button does.
 */
package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingListAdapter;
import com.alvinor.mtbs.billing.bean.OutSellBill;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：水单一览
 */
public class BillingListActivity extends BaseActivity {
    private ListView mListView;
    private BillingListAdapter mAdapter;
    private List<OutSellBill> mList = new ArrayList<>();
    private LinearLayout mParent;

    private String sn;
    /**
     * Holds -1 when the extra is absent. A value of 1 makes the back button open
     * BillingNumberActivity instead of finishing.
     */
    private int from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billinglist);
        initTitle("水单一览");
        initBack();
        Intent intent = getIntent();
        sn = intent.getStringExtra("Sn");
        from = intent.getIntExtra("from",-1);
        find();
    }

    /**
     * Replaces the inherited back handling. A layout without back_img gets no back button.
     */
    @Override
    protected void initBack() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        if(back_img != null) {
            back_img.setVisibility(View.VISIBLE);
            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts BillingNumberActivity without calling finish, so this activity stays
                    // on the back stack beneath it.
                    if(from == 1) {
                        Intent intent = new Intent(BillingListActivity.this,BillingNumberActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    void find() {
        mListView = (ListView) findViewById(R.id.listview);
        mParent = (LinearLayout) findViewById(R.id.parent);
        mAdapter = new BillingListAdapter(this, mList);
        mAdapter.setPhonenum(user.accountMobile);
        // Without the extra, setSn is never called and the adapter's sn keeps whatever value it
        // starts with.
        if (sn != null) {
            mAdapter.setSn(sn);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first display, because onResume follows onCreate.
        GetListByPhoneNum();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    /**
     * Uses only the inherited dialog, with no progress dialog of its own. When State is 1, the
     * list is replaced wholesale; any other state shows the server's CustomMessage.
     */
    void GetListByPhoneNum() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "GetListByPhoneNum");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<Message<List<OutSellBill>>> token = new TypeToken<Message<List<OutSellBill>>>() {
                };
                Message<List<OutSellBill>> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.State == 1) {
                    mList.clear();
                    mList.addAll(dataPackage.Body);
                    mAdapter.notifyDataSetChanged();
                }else {
                    AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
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
        // A result of 17 for request code 1 triggers a reload of the bill list.
        if(requestCode == 1 && resultCode == 17) {
            GetListByPhoneNum();
        }
    }
}
