/*
 * Serves as the billing home screen. It opens the billing login if needed, closes itself when the
 * user comes back without logging in, and otherwise makes sure four local sell-resource tables are
 * filled from the server. Each table is fetched only when it is empty, and index i of tableArr
 * doubles as the sellType sent to the server. Its tiles start the other billing screens, and the
 * exit action clears the login flag and starts this screen afresh.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.BillingOutSellRes;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.List;

import org.apache.http.Header;

public class Billing_MainActivity extends BaseActivity {

    private static final String TAG = "Billing_MainActivity";
    public LinearLayout  billing_main_gerenjianjie,
            billing_main_gerenzuopin;
    private TextView action;
    public XListView listview;
    public LinearLayout billing_main_meirizifeiyilan, billing_main_kaidan,
            billing_main_wodedanzi, billing_main_shuidanyilan,
            billing_main_wodeyuyue;
    /**
     * Index i is both the sellType sent to the server and the local table it fills: 0 goes to
     * "bill_sellres_service_table" and 3 to "bill_sellres_money_table".
     */
    private String[] tableArr={"bill_sellres_service_table","bill_sellres_goods_table",
            "bill_sellres_cards_table","bill_sellres_money_table"};

    /**
     * Counts onResume calls, so that only the first resume is allowed while not logged in.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_main);
        initTitle(getResources().getString(R.string.billing_main_title));
        initBack();
        find();
        initAction();
        // Login opens on top of this screen; onResume decides later whether this screen stays.
        if(!isBillingLogin()){
            Intent intent = new Intent(mContext, Billing_LoginActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBillingLogin()) {
            // The bound 4 matches the length of tableArr.
            for(int i=0;i<4;i++){
                loadData(i, tableArr[i]);
            }

        }else {
            if (count>0) {
                finish();
            }

        }

        count++;
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        billing_main_meirizifeiyilan = (LinearLayout) findViewById(R.id.billing_main_meirizifeiyilan);
        billing_main_kaidan = (LinearLayout) findViewById(R.id.billing_main_kaidan);
        billing_main_wodedanzi = (LinearLayout) findViewById(R.id.billing_main_wodedanzi);
        billing_main_shuidanyilan = (LinearLayout) findViewById(R.id.billing_main_shuidanyilan);
        billing_main_wodeyuyue = (LinearLayout) findViewById(R.id.billing_main_wodeyuyue);
        billing_main_gerenjianjie = (LinearLayout) findViewById(R.id.billing_main_gerenjianjie);
        billing_main_gerenzuopin = (LinearLayout) findViewById(R.id.billing_main_gerenzuopin);
        action = (TextView) findViewById(R.id.action);
        action.setText(getString(R.string.billing_exit));
        action.setVisibility(View.VISIBLE);

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit only clears the flag; the stored billing user is left in the preferences.
                SharedPreferences sf=getSharedPreferences("MTBS",MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor=sf.edit();

                editor.putBoolean("is_billinglogin",false);

                editor.commit();

                // Starts a new instance and finishes this one, so the flow runs from onCreate
                // again and the login check runs anew.
                Intent intent = new Intent(mContext, Billing_MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initAction() {

        billing_main_meirizifeiyilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Single_employeesV2Activity.class);
                startActivity(intent);
            }
        });

        billing_main_kaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Billing_BillingActivity.class);
                startActivity(intent);
            }
        });

        billing_main_wodedanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Billing_MyBillActivity.class);
                startActivity(intent);
            }
        });

        billing_main_shuidanyilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Billing_BillListActivity.class);
                startActivity(intent);
            }
        });

        billing_main_wodeyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        billing_main_gerenjianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        billing_main_gerenzuopin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Uses the server only when the local table has no rows. Once rows exist, they are never
     * fetched again from here. If a response stores nothing, the next onResume requests that table
     * again.
     */
    private void loadData(int status, final String table) {
        if(SQLiteDataController.queryAllSellResDataSize(mContext, table)==0) {


            RequestParams params = new RequestParams();
            params.put("_Interface", "IOutSellRes");
            params.put("_Methed", "GetSelectList");
            params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
            // status is the tableArr index, sent along with the billing user's store number.
            params.put("sellType", GSONUtils.toJson(status));
            params.put("storeSn", GSONUtils.toJson(getBillingUser().getStoresn()));


            HttpUtil.post("http://203.0.113.10:30099/", params,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String data) {
                            LogUtil.i(TAG, data);
                            TypeToken<Message<List<BillingOutSellRes>>> token = new TypeToken<Message<List<BillingOutSellRes>>>() {
                            };
                            Message<List<BillingOutSellRes>> dataPackage = GSONUtils
                                    .fromJson(data, token);
                            if (dataPackage.State == 1) {

                                // Writes the returned list into the given table; it is the rows
                                // stored here that stop later resumes from fetching again.
                                SQLiteDataController.addBillSellResListData(mContext, dataPackage.Body, table);

                            } else {
                                AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                            }
                        }

                        @Override
                        public void onStart() {
                            if (dialog != null)
                                dialog.show();
                        }

                        @Override
                        public void onFinish() {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
        }
    }


}
