/*
 * Lets the user pick one entry from a server-supplied list of names for a sold resource and assign
 * it to an employee identified by job number, creating an employee order on the server. Launch
 * extras give the resource id, display name, bill number and item index; loadData fills the list
 * from the resource id. A row click opens a job-number dialog, and confirming chains two requests:
 * addItem1 resolves the job number to an employee and builds the order, then addItem2 inserts it.
 * The openFlag field keeps only one such dialog open at a time.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Billing_ChoicePersonAdapter;
import com.alvinor.mtbs.bean.BillingEmployeeOrders;
import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Billing_ChoicePersonActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "Billing_ChoiceActivity";
    private Billing_ChoicePersonAdapter adapter;
    public XListView listview;
    private Integer sellResId;
    /**
     * Shown as the header text and copied into every order built here; null when the launching
     * intent has no such extra.
     */
    private String sellResName;
    /**
     * Bill number copied into each order; null when the extra is absent.
     */
    private String sellBillSn;
    /**
     * Copied unchanged into each order; -1 when the launching intent did not supply it.
     */
    private Integer itemIndex;
    private TextView itemdetail;
    /**
     * False while a job-number dialog is open; it returns to true when the dialog is cancelled or
     * the job number is accepted.
     */
    private boolean openFlag=true;//控制防止多次弹出dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_choiceperson);
        initTitle(getResources().getString(R.string.billing_choiceperson_title));
        initBack();
        find();
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    /**
     * Numeric extras fall back to -1 and string extras to null when absent, and these values go
     * into requests and orders without further checks.
     */
    private void find(){
        Intent intent = getIntent();
        sellResId=intent.getIntExtra("sellResId",-1);
        itemIndex=intent.getIntExtra("itemIndex",-1);
        sellResName=intent.getStringExtra("sellResName");
        sellBillSn=intent.getStringExtra("sellBillSn");

        itemdetail=(TextView)findViewById(R.id.choiceperson_tv_itemdetail);
        itemdetail.setText(sellResName);



    }

    /**
     * Pull-to-refresh and pull-to-load are both turned off. The listener is registered with id 1,
     * and onLoadMore is the only path besides onCreate that runs loadData again.
     */
    private void initListView() {

        listview = (XListView) findViewById(R.id.list_listview);
        list=new ArrayList<String>();
        adapter=new Billing_ChoicePersonAdapter(this,list);

        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setRefreshTime();
        listview.startLoadMore();
        listview.setXListViewListener(this, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }
    private List<String> list;
    /**
     * Requests the name list for sellResId. On State 1 the body is appended with addAll, so a
     * repeat call from onLoadMore adds to the rows already shown instead of replacing them. Any
     * other State shows the server's CustomMessage, and transport failures are only logged.
     */
    private void loadData() {

        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellRes");
        params.put("_Methed", "GetHumanResources");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("resId", GSONUtils.toJson(sellResId));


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
                        TypeToken<Message<List<String>>> token = new TypeToken<Message<List<String>>>() {
                        };
                        Message<List<String>> dataPackage = GSONUtils
                                .fromJson(data, token);
                        if (dataPackage.State == 1) {

                            adapter.addAll(dataPackage.Body);

                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        // The base class's shared progress dialog stays visible for the lifetime
                        // of the request; the library calls onFinish after both success and
                        // failure, so it is always hidden again.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (openFlag) {
            openFlag=false;
            final Dialog del_dialog = new Dialog(mContext,
                    R.style.MyDialogStyleTheme);
            del_dialog.setContentView(R.layout.pop_billing_choiceperson);

            if (del_dialog != null) {
                del_dialog.show();
            }

            WindowManager windowManager = mContext.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = del_dialog.getWindow()
                    .getAttributes();
            // Stretches the dialog window to the full pixel width of the default display.
            lp.width = display.getWidth(); // 设置宽度
            del_dialog.getWindow().setAttributes(lp);

            Window window = del_dialog.getWindow();
            Button cancel = (Button) window.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFlag=true;
                    del_dialog.cancel();
                }
            });
            Button confirm = (Button) window.findViewById(R.id.confirm);
            final TextView jobnumber = (TextView)window.findViewById(R.id.billing_choice_entryjobnumber);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty job number leaves the dialog open and openFlag false, so no other
                    // row can open a dialog until this one is confirmed or cancelled.
                    if (!"".equals(jobnumber.getText().toString())) {

                        // The chosen name is read at position minus one in the adapter's list, so
                        // row position 1 maps to list index 0. The typed text is passed as the job
                        // number.
                        addItem1(jobnumber.getText().toString(), adapter.list.get(position-1));
                        openFlag=true;

                        del_dialog.cancel();
                    } else {
                        AppToast.toastShortMessage(mContext, getString(R.string.employee_num_cannot_empty));

                    }
                }
            });
            // Every cancel ends here, including the cancel() calls made by both buttons, so the
            // flag is reset however the dialog closes.
            del_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    openFlag=true;
                }
            });
        }

    }




    /**
     * First step of an assignment: looks up the employee whose job number is gh. Only on State 1
     * does it build the order and hand it to addItem2. On any other State the CustomMessage is
     * shown and nothing is inserted.
     */
    private void addItem1(String gh, final String zymc){

        RequestParams params = new RequestParams() ;
        params.put("_Interface", "IOutUser");
        params.put("_Methed", "GetObjectByGh");
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("gh", GSONUtils.toJson(gh));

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
                        TypeToken<Message<BillingUserEntity>> token = new TypeToken<Message<BillingUserEntity>>() {
                        };
                        Message<BillingUserEntity> dataPackage = GSONUtils
                                .fromJson(data, token);
                        if (dataPackage.State == 1) {

                            // The "from" fields come from the logged-in billing user and the "to"
                            // fields from the looked-up employee. Each new order starts in status
                            // BILLPERSON_WORKSTATUS_UNDO.
                            BillingEmployeeOrders item = new BillingEmployeeOrders();
                            item.setSellBillSn(sellBillSn);
                            item.setSellResName(sellResName);
                            item.setZymc(zymc);
                            item.setOrderFrom(getBillingUser().getGh());
                            item.setOrderFrom_(getBillingUser().getXm());
                            item.setOrderTo(dataPackage.Body.getGh());
                            item.setOrderTo_(dataPackage.Body.getXm());
                            item.setStatus(CharConst.BILLPERSON_WORKSTATUS_UNDO);
                            item.setItemIndex(itemIndex);
                            addItem2(item);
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

    /**
     * Inserts the order, sent as JSON in saveObj. Success only shows a toast; the list and the
     * screen stay as they are, so further entries can be assigned in turn.
     */
    private void addItem2(BillingEmployeeOrders item){

        RequestParams params = new RequestParams() ;
        params.put("_Interface", "IOutEmployeeOrders");
        params.put("_Methed", "Insert");
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("saveObj", GSONUtils.toJson(item));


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
                        Result_string dataPackage = GSONUtils
                                .fromJson(data, Result_string.class);
                        if (dataPackage.State == 1) {

                            AppToast.toastShortMessage(mContext, getString(R.string.address_done));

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

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        loadData();
    }

}
