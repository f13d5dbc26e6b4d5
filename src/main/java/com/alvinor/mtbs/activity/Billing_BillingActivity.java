/*
 * Opens a new bill for a customer number typed into a pop-up prompt, then shows and maintains that
 * bill's item list. The prompt appears in onCreate. Only a confirmed non-empty number builds the
 * views and calls loadData, which asks the server for the next bill serial for this store, user
 * and customer. The serial is kept in the static mSn and reused by refreshData, which onResume
 * calls after each return to reload the bill's items by serial. Groups and children are shared
 * with the adapter through parentsArray and childArray, and both loaders append to them.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Billing_BillingExpAdapter;
import com.alvinor.mtbs.bean.BillingOutSellBill;
import com.alvinor.mtbs.bean.BillingOutSellBillItem;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Billing_BillingActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener,ExpandableListView.OnChildClickListener{
    private static final String TAG = "Billing_BillingActivity";
    public ExpandableListView listview;
    /**
     * Because this is static, the bill serial outlives this instance and is shared by every
     * instance of the class. loadData and refreshData set it, and refreshData reads it.
     */
    public static String mSn;
    private List<BillingOutSellBillItem> list;
    private Billing_BillingExpAdapter adapter;
    /**
     * Group rows, one per bill item, shared by reference with the adapter created in initListView.
     */
    private List<BillingOutSellBillItem> parentsArray = new ArrayList<BillingOutSellBillItem>();
    /**
     * Child rows keyed by item getId(). A repeated id replaces the earlier child list.
     */
    private Map<Integer,List<List4Phone>> childArray = new HashMap<Integer, List<List4Phone>>();

    private TextView action;
    private TextView billing_tv_shuiddanhao,billing_tv_kaidanriqi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_billing);
        initTitle(getResources().getString(R.string.billing_billing_title));
        initBack();
        //顾客号弹框
        dialogpop = new Dialog(mContext,R.style.MyDialogStyleTheme);
        dialogpop.setContentView(R.layout.prompt_billing);

        TextView prompt_title = (TextView) dialogpop.findViewById(R.id.prompt_title);
        prompt_et_kehucode = (EditText) dialogpop.findViewById(R.id.prompt_et_kehucode);
        prompt_title.setText("输入顾客号");

        if (dialogpop != null) {
            dialogpop.show();
        }
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogpop.getWindow().getAttributes();
        // Display.getWidth() gives the full screen width in pixels, so the prompt spans the
        // screen.
        lp.width = display.getWidth();
        dialogpop.getWindow().setAttributes(lp);
        Window window = dialogpop.getWindow();
        Button cancel = (Button) window.findViewById(R.id.cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also finishes the activity, so no bill screen remains without a
                // customer number.
                dialogpop.dismiss();
                finish();
            }
        });
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and keeps the prompt open. A non-empty one
                // sets up the views and sends the request, and the prompt closes only once that
                // request succeeds.
                if(!"".equals(prompt_et_kehucode.getText().toString())){
                    find();
                    initAction();
                    initListView();
                    loadData();
                }else{
                    AppToast.toastShortMessage(mContext,"请输入顾客号");
                }
            }
        });
    }
    /**
     * The prompt and its input field. loadData reads the field's text again, both for the request
     * and for the title.
     */
    private Dialog dialogpop;
    private EditText prompt_et_kehucode;

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the first confirm, so the onResume that directly follows
        // onCreate does nothing. Later resumes, such as returning from the item-choice screen,
        // clear the adapter and reload the bill by mSn.
        if(adapter != null){
            adapter.removeAll();
            refreshData();
        }
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        action= (TextView) findViewById(R.id.action);
        action.setText(getString(R.string.common_addItem));
        action.setVisibility(View.VISIBLE);
        billing_tv_shuiddanhao = (TextView) findViewById(R.id.billing_tv_shuiddanhao);
        billing_tv_kaidanriqi = (TextView) findViewById(R.id.billing_tv_kaidanriqi);
    }
    //新增按钮点击事件
    private void initAction() {
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择项目
                Intent intent = new Intent(mContext, Billing_ChoiceItemActivity.class);
                // The serial comes from the header view, which loadData fills only after the
                // server has assigned one.
                intent.putExtra("shuiddanhao", billing_tv_shuiddanhao.getText().toString());
                // Request code 1002. onActivityResult ignores it, and onResume performs the
                // reload.
                startActivityForResult(intent, 1002);
            }
        });
    }

    private void initListView() {
        listview = (ExpandableListView)findViewById(R.id.list_listview);
        list = new ArrayList<BillingOutSellBillItem>();
        adapter = new Billing_BillingExpAdapter(this,parentsArray,childArray);
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listview.setAdapter(adapter);
        listview.setOnChildClickListener(this);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellBill");
        // Asks for the next bill serial, given the store, the user's getXm() as kdName and the
        // typed customer number.
        params.put("_Methed", "GetNextKDSnV2");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("storeSn", GSONUtils.toJson(getBillingUser().getStoresn()));
        params.put("kdName", GSONUtils.toJson(getBillingUser().getXm()));
        params.put("customerNum",GSONUtils.toJson(prompt_et_kehucode.getText().toString()));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged. The prompt stays open, so confirming again retries.
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<BillingOutSellBill>> token = new TypeToken<Message<BillingOutSellBill>>() {
                };
                Message<BillingOutSellBill> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Stores the new serial so later refreshData calls reload this same bill.
                    mSn = dataPackage.Body.getSn();

                    for(BillingOutSellBillItem temp :dataPackage.Body.getDetails()){
                        parentsArray.add(temp);
                        childArray.put(temp.getId(),temp.getLiEmp());
                    }
                    adapter.addAll(parentsArray,childArray);
                    // Every group is expanded so child rows show at once. For two items, groups 0
                    // and 1 are expanded.
                    int groupCount = listview.getExpandableListAdapter().getGroupCount();
                    for (int i=0; i<groupCount; i++) {
                        listview.expandGroup(i);
                    }
                    billing_tv_shuiddanhao.setText(dataPackage.Body.getSn());
                    billing_tv_kaidanriqi.setText(dataPackage.Body.getKdsj());
                    // The title becomes the typed number, then 号客户, then the normal title. For
                    // customer 12 it starts with 12号客户.
                    initTitle(prompt_et_kehucode.getText().toString()+"号客户"+getResources().getString(R.string.billing_billing_title));
                    // The prompt closes only on success. On a non-success State it stays open so
                    // another number can be confirmed.
                    dialogpop.dismiss();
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
     * Reloads an existing bill by the serial in mSn, using the same group and child rebuild as
     * loadData. A null details list skips that rebuild, so the list stays as removeAll left it.
     */
    private void refreshData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellBill");
        params.put("_Methed", "GetObjectBySn");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("sn", GSONUtils.toJson(mSn));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<BillingOutSellBill>> token = new TypeToken<Message<BillingOutSellBill>>() {
                };
                Message<BillingOutSellBill> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // mSn is refreshed from the response before the items are rebuilt.
                    mSn = dataPackage.Body.getSn();
                    if(dataPackage.Body.getDetails() != null){
                        for(BillingOutSellBillItem temp :dataPackage.Body.getDetails()){
                            parentsArray.add(temp);
                            childArray.put(temp.getId(),temp.getLiEmp());
                        }
                        adapter.addAll(parentsArray,childArray);
                        int groupCount = listview.getExpandableListAdapter().getGroupCount();
                        for (int i=0; i<groupCount; i++) {
                            listview.expandGroup(i);
                        }
                    }
                } else {
                    // A non-success State shows the server's CustomMessage and leaves the list as
                    // removeAll left it.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog is inherited and may be null. onFinish dismisses it after both success
                // and failure.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code, including 1002 from the add-item screen, returns without acting. The
        // reload comes from onResume.
        switch (requestCode){
            default:
                return;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list view's default handling.
        return false;
    }
}
