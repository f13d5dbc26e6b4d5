/*
 * Builds a recharge screen that talks to one remote service through three form posts, each naming
 * an interface and a method. On creation it loads the sell-type options into a hidden drop-down
 * list and requests a new recharge record, whose serial number is kept in mRechargeRecordsKD. The
 * confirm button sends the entered amount, the chosen sell type and an optional old-customer phone
 * against that serial number. On success it opens ChargeProgramActivity with the same serial
 * number. All three calls share the base class dialog, which is shown when a request starts and
 * dismissed when it finishes.
 */
package com.alvinor.mtbs.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

public class ChargeActivity extends BaseActivity{

    private Button btn_sure;
    private EditText et_zong;
    private TextView tv_business;
    private EditText et_old_number;
    /**
     * Tracks whether the drop-down list is open; only tv_business toggles it, so selecting an
     * option hides the list without clearing it.
     */
    private boolean click = false;
    private RecyclerView rv_list;
    private RecyclerAdapter<SysOption> mDropAdapter;
    private RecyclerAdapter<RechargeRecordsKDPayItem> mAdapter;
    // selected sell type passed to InputAmt; -1 when none is chosen
    private int valueData = -1;
    /**
     * Stays null until GetNewObject succeeds, and the confirm button refuses to submit while it is
     * null.
     */
    private RechargeRecordsKD mRechargeRecordsKD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: find must run before the adapter and view setup because both use its
        // views, and initAdapter must run before iniView, which attaches mDropAdapter, and before
        // GetStoredCardType, whose response fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initBack();
        initTitle("充值");
        find();
        initAdapter();
        iniView();
        GetStoredCardType();
        initAction();
        // The two requests are asynchronous, so listeners are already registered when responses
        // arrive; this catch only sees exceptions raised while starting the request, and network
        // errors reach onFailure instead.
        try {
            GetNewObject(user.accountMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void find(){
        btn_sure = (Button) findViewById(R.id.btn_sure);
        et_zong = (EditText) findViewById(R.id.et_zong);
        tv_business = (TextView) findViewById(R.id.tv_business);
        et_old_number = (EditText) findViewById(R.id.et_old_number);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
    }

    private void initAdapter(){
        mDropAdapter = new RecyclerAdapter<SysOption>(this, R.layout.item_drop_spinner){

            @Override
            protected void convert(RecyclerAdapterHelper helper, final SysOption item) {
                // Each row shows the option text; tapping it copies that text into tv_business,
                // stores the option value for InputAmt and closes the list.
                helper.setText(R.id.tv_img_name, item.getTextData());
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_business.setText(item.getTextData());
                        valueData = item.getValueData();
                        rv_list.setVisibility(View.GONE);
                    }
                });
            }
        };
    }

    private void iniView(){
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rv_list.setAdapter(mDropAdapter);
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initAction(){
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount goes to the server as typed, without
                // numeric parsing.
                if(!"".equals(et_zong.getText().toString())){
                    // If the record has not arrived yet, the tap asks for it again instead of
                    // submitting, and the user has to tap again once it succeeds.
                    if(mRechargeRecordsKD == null){
                        GetNewObject(user.accountMobile);
                        return;
                    }
                    InputAmt(getUser_2().accountMobile, mRechargeRecordsKD.getSn(), et_zong.getText().toString(), valueData, et_old_number.getText().toString());
                }else{
                    Toast.makeText(ChargeActivity.this,"金额不能为空！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and shows or hides the list to match.
                if(click){
                    click = false;
                    rv_list.setVisibility(View.GONE);
                }else{
                    click = true;
                    rv_list.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Asks the server for a new recharge record for the phone number; unlike the other two calls,
     * the number is JSON-encoded through GSONUtils.toJson before it is sent.
     */
    private  void GetNewObject(String phoneNum) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "GetNewObject");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<RechargeRecordsKD>> typeToken = new TypeToken<Message<RechargeRecordsKD>>(){};
                Message<RechargeRecordsKD> dataPackage = GSONUtils.fromJson(data, typeToken);
                // State 1 means success in all three handlers; any other value only shows the
                // server CustomMessage, so mRechargeRecordsKD keeps its previous value and may
                // still be null.
                if (dataPackage.State == 1) {
                    mRechargeRecordsKD = dataPackage.Body;

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The base class may not provide a dialog, so every handler checks for null before
                // showing or dismissing it.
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
     * Submits the recharge for the given serial number; oldCustomerPhone is always sent, even when
     * the field is empty.
     */
    private void InputAmt(final String phoneNum, String sn, String totalAmt, int sellType, String oldCustomerPhone) {

        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "InputAmt");
        params.put("phoneNum", phoneNum);
        params.put("sn", sn);
        params.put("totalAmt", totalAmt);
        params.put("oldCustomerPhone", oldCustomerPhone);
        // With no option chosen, valueData is still -1 and the sellType field is left out of the
        // request; a chosen value of 3 is sent as the text "3".
        if(sellType != -1) {
            params.put("sellType", String.valueOf(sellType));
        }
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    Intent intent = new Intent(mContext, ChargeProgramActivity.class);
                    // The serial number is read from the field again rather than from the sn
                    // parameter; at submit time that field supplied sn, so both hold the same
                    // value.
                    intent.putExtra("sn", mRechargeRecordsKD.getSn());
                    startActivity(intent);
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
    /**
     * Fetches the sell-type options that fill the drop-down list.
     */
    private void GetStoredCardType() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "GetSellType");
        params.put("phoneNum", getUser_2().accountMobile);
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<SysOption>>> typeToken = new TypeToken<Message<List<SysOption>>>() {
                };
                Message<List<SysOption>> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    // addAll appends to the existing rows, so calling this again would duplicate
                    // the options; in this class it runs only once, from onCreate.
                    mDropAdapter.addAll(dataPackage.getBody());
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
}
