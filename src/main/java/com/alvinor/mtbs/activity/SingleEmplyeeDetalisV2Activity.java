/*
 * Shows a paged list of sales performance detail rows for one employee, store and date range, all
 * passed in the Intent, and lets the user attach an opinion to a tapped row and send it back.
 * onCreate reads the extras into fields and header labels, sets up the list, then requests page 1.
 * Each successful load appends rows to the adapter, advances page_num and keeps load-more enabled
 * until the reported PageNo equals PageCnt. onLoadMore repeats the request only while no other
 * request is in flight. Tapping a row stores it in outSellPrefDetail and opens an edit dialog
 * whose confirm button writes the text into that row and sends it through askDate.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutSellPrefDetailAdpter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutSellPrefDetail;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SingleEmplyeeDetalisV2Activity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SingleEmplyeeDetalisV2Activity";
    /**
     * These filter values come from Intent extras in find() and are sent unchanged with every page
     * request.
     */
    private String storeSn;
    private String ghStr;
    private String beginDate;
    private String endDate;
    private String flag;
    private String total_cost;
    private TextView cost_tv_name;
    private TextView begin_time_tv;
    private TextView end_time_tv;
    private TextView total_cost_tv;
    private TextView shop_name_tv;
    private XListView listView;
    /**
     * The adapter is built on this same list, so rows are added through the adapter rather than
     * here.
     */
    private List<OutSellPrefDetail> list;
    private OutSellPrefDetailAdpter adapter;
    private String storeName;
    /**
     * Holds the row chosen by the last tap; the confirm handler writes the opinion into it, and
     * askDate serializes it.
     */
    private OutSellPrefDetail outSellPrefDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // find() must run before loadData(), because the request reads the fields it fills.
        // initListView() must also come first, because the response handler uses adapter and
        // listView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_emplyee_detalisv2);
        initTitle(getResources().getString(R.string.my_single_employees_details));
        initBack();
        find();
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.attendancelistView);
        list = new ArrayList<>();
        adapter = new OutSellPrefDetailAdpter(this, list);
        // Load-more starts off and is turned on only by a response that reports more pages.
        listView.setPullLoadEnable(false);
        // 关闭下拉刷新
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        // 设置刷新时间
        listView.setRefreshTime();
        // The loading state started here is ended by stopLoadMore() in loadData's onFinish.
        listView.startLoadMore();
        // 设置刷新回调接口
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * The next page to request, starting at 1. It advances only after a non-empty successful page,
     * so an empty or failed response requests the same page again.
     */
    private int page_num = 1;
    /**
     * False between a request's onStart and onFinish; onLoadMore checks it so that two page
     * requests never overlap.
     */
    private boolean loadfinish = true;

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutStoreHR");
        params.put("_Methed", "GetSellPrefDetail");
        // Apart from the two routing names, every value is JSON-encoded by GSONUtils before it is
        // sent.
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("gh", GSONUtils.toJson(ghStr));
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        params.put("storeSn", GSONUtils.toJson(storeSn));
        params.put("beginDate", GSONUtils.toJson(beginDate));
        params.put("endDate", GSONUtils.toJson(endDate));
        params.put("flag", GSONUtils.toJson(flag));
        params.put("page", GSONUtils.toJson(page_num));
        // Page size is fixed at 20 rows.
        params.put("pagecount", GSONUtils.toJson(20));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<OutSellPrefDetail>>> token = new TypeToken<Message<Page<OutSellPrefDetail>>>() {
                };
                Message<Page<OutSellPrefDetail>> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 means success; any other state shows the server's CustomMessage and
                // leaves the list and page_num unchanged.
                if (dataPackage.State == 1) {
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        page_num++;
                        // For example, with PageNo 2 and PageCnt 3, load-more stays on; with
                        // PageNo 3 and PageCnt 3, it is turned off.
                        if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page is taken as the end of the data.
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }

            }

            @Override
            public void onStart() {
                // dialog is not declared in this class and is used only when non-null.
                if (dialog != null) {
                    dialog.show();
                }
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // onFinish runs after both success and failure, so the footer stops and loadfinish
                // is reset either way.
                listView.stopLoadMore();
                loadfinish = true;
            }

        });
    }

    /**
     * Sends the tapped row, with the opinion already written into it by the confirm handler, as a
     * GET request. The only outcome the user sees is a toast.
     */
    private void askDate() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutStoreHR");
        params.put("_Method", "AskQuestionOfSellPref");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("outSPD", GSONUtils.toJson(outSellPrefDetail));
        HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                if (dataPackage.State == 1) {
                    // Success is shown as a short toast; the list is not reloaded.
                    AppToast.toastShortMessage(mContext, "留言成功");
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
     * Reads the Intent extras and copies them straight into the header labels, with flag shown as
     * the cost label text.
     */
    private void find() {
        storeSn = this.getIntent().getStringExtra("storeSn");
        ghStr = this.getIntent().getStringExtra("gh");
        storeName = this.getIntent().getStringExtra("storeName");
        beginDate = this.getIntent().getStringExtra("beginDate");
        endDate = this.getIntent().getStringExtra("endDate");
        flag = this.getIntent().getStringExtra("flag");
        total_cost = this.getIntent().getStringExtra("total_cost");
        cost_tv_name = (TextView) findViewById(R.id.cost_tv);
        begin_time_tv = (TextView) findViewById(R.id.begin_time_tv);
        end_time_tv = (TextView) findViewById(R.id.end_time_tv);
        total_cost_tv = (TextView) findViewById(R.id.total_cost_tv);
        shop_name_tv = (TextView) findViewById(R.id.shop_name_tv);
        cost_tv_name.setText(flag);
        begin_time_tv.setText(beginDate);
        end_time_tv.setText(endDate);
        total_cost_tv.setText(total_cost);
        shop_name_tv.setText(storeName);
    }

    /**
     * Builds a new edit dialog on every tap; its local dialog hides the class field of the same
     * name.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        dialog.setContentView(R.layout.dialog_edit);
        final EditText details = (EditText) dialog.findViewById(R.id.details);
        if (dialog != null) {
            dialog.show();
        }
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is made 80 pixels narrower than the display, so a 1080-pixel screen gives a
        // 1000-pixel dialog. The attributes are applied after show().
        lp.width = display.getWidth() - 80;
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opinion must be set on the shared row before askDate(), because askDate
                // serializes that object.
                outSellPrefDetail.setOpinion(details.getText().toString());
                askDate();
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // A load-more gesture during an active request is ignored rather than queued.
        if (loadfinish) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is offset by one, so position 1 maps to adapter item 0.
        outSellPrefDetail = adapter.list.get(position - 1);
        Log.e(outSellPrefDetail.getXssdh(), "aa");

        showDialog();
    }
}
